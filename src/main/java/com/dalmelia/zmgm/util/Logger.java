/*
 * Sends log lines at verbose, debug, info and error level, all under the single tag zmgm, so one
 * logcat filter shows them all.
 */
package com.dalmelia.zmgm.util;

import android.util.Log;

/**
 * Thin android.util.Log wrappers under one tag.
 */
public class Logger {

	private static final String TAG = "zmgm";

	public static void log(String msg) {
		Log.v(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(Throwable e) {
		// Logs the throwable's stack trace along with its message.
		Log.e(TAG, e.getMessage(), e);
	}
}
