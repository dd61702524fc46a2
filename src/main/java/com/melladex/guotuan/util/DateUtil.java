package com.melladex.guotuan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formats and comparisons. Note the two directions: compare_date returns 1 when the first
 * date is later, while compare_dateAll, compare_dateHM and compareDate return a positive value when
 * the second date is later (as their callers read them).
 */
public class DateUtil {

	public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	public static final String YYYYMMDDHHMM = "yyyyMMddHHmm";
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	public static String parseDate2Str(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date parseStr2Date(String str, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(str);
	}

	/** Rewrites a date text from one pattern to another; an unreadable text is returned as it is. */
	public static String parseStr2StrAnther(String str, String fromPattern, String toPattern) {
		try {
			return parseDate2Str(parseStr2Date(str, fromPattern), toPattern);
		} catch (ParseException e) {
			return str;
		}
	}

	/** Today, "yyyy-MM-dd". */
	public static String get_tody_date() {
		return parseDate2Str(new Date(), YYYY_MM_DD);
	}

	/** Now, "yyyy-MM-dd HH:mm". */
	public static String get_tody_dates() {
		return parseDate2Str(new Date(), YYYY_MM_DD_HH_MM);
	}

	/** "yyyy-MM-dd HH:mm:ss" texts: 1 when a is later than b, -1 when earlier, 0 otherwise. */
	public static int compare_date(String a, String b) {
		return signOf(a, b, YYYY_MM_DD_HH_MM_SS, false);
	}

	/** "yyyy-MM-dd" texts: 1 when b is later than a, -1 when earlier, 0 otherwise. */
	public static int compare_dateAll(String a, String b) {
		return signOf(a, b, YYYY_MM_DD, true);
	}

	/** "yyyy-MM-dd HH:mm" texts: 1 when b is later than a, -1 when earlier, 0 otherwise. */
	public static int compare_dateHM(String a, String b) {
		return signOf(a, b, YYYY_MM_DD_HH_MM, true);
	}

	/** "yyyy-MM-dd" texts: 1 when b is a later day than a, -1 when earlier, 0 the same day. */
	public static int compareDate(String a, String b) {
		return signOf(a, b, YYYY_MM_DD, true);
	}

	/** Days from a to b ("yyyy-MM-dd"), e.g. 2016-12-01 to 2016-12-03 is 2; 0 when unreadable. */
	public static long getDiffDay(String a, String b) {
		try {
			long diff = parseStr2Date(b, YYYY_MM_DD).getTime() - parseStr2Date(a, YYYY_MM_DD).getTime();
			return Math.round((double) diff / DAY_MS);
		} catch (Exception e) {
			return 0;
		}
	}

	private static int signOf(String a, String b, String pattern, boolean secondLater) {
		try {
			int c = parseStr2Date(a, pattern).compareTo(parseStr2Date(b, pattern));
			c = c > 0 ? 1 : (c < 0 ? -1 : 0);
			return secondLater ? -c : c;
		} catch (Exception e) {
			return 0;
		}
	}
}
