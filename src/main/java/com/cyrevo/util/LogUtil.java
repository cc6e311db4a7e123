package com.cyrevo.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log that put each message under the one tag "Cyrevo".
 */
public class LogUtil {
	private static final String TAG = "Cyrevo";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
