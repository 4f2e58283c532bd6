/*
 * Writes info and error messages to the Android log under one fixed tag, unless the public static
 * switch turns logging off.
 */
package com.privenix.core.util;

import android.util.Log;

public class Logcat {

	public static final String Logcat = "logcat";
	public static boolean isLoggerOn = true;

	public static void i(String log) {
		// A null message is skipped too, so callers can pass possibly null text.
		if (isLoggerOn && log != null) {
			Log.i(Logcat, log);
		}
	}

	public static void e(String log) {
		if (isLoggerOn && log != null) {
			Log.e(Logcat, log);
		}
	}
}
