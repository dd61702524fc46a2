package com.melladex.guotuan.util;

import java.util.regex.Pattern;

public class StringUtil {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** True for null, "" and the text "null". */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isPhoneNum(String s) {
		return s != null && PHONE.matcher(s.trim()).matches();
	}
}
