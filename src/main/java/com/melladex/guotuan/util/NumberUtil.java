package com.melladex.guotuan.util;

import java.math.BigDecimal;

public class NumberUtil {

	/** The number with two decimals, e.g. 3 gives "3.00". */
	public static String doubleTwo(double d) {
		return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** The number with one decimal, e.g. 4.25 gives "4.3". */
	public static String doubleOne(double d) {
		return new BigDecimal(Double.toString(d)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
