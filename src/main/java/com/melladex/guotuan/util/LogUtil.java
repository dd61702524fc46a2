package com.melladex.guotuan.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "guotuan";
	public static boolean isDebug = true;

	public static void showPrint(String msg) {
		if (isDebug) {
			Log.i(TAG, "" + msg);
		}
	}

	public static void showLog(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, "" + msg);
		}
	}
}
