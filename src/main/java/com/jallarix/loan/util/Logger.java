/*
 * Thin wrapper over android.util.Log at debug, error and info levels; the one-argument forms log
 * under the fixed LOG_LABEL tag.
 */
package com.jallarix.loan.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

	/**
	 * Global switch, public and mutable: while false, every method logs nothing.
	 */
	public static boolean enabled = true;


	public static void debug(String message) {

		// Null or empty messages are dropped at every level.
		if (enabled && !TextUtils.isEmpty(message)) {
			Log.d(LOG_LABEL, message);
		}
	}
	
	public static void debug(String tag ,String message) {

		if (enabled && !TextUtils.isEmpty(message)) {
			Log.d(tag, message);
		}
	}

	public static void error(String message) {

		if (enabled && !TextUtils.isEmpty(message)) {
			Log.e(LOG_LABEL, message);
		}
	}
	
	public static void error(String tag, String message) {

		if (enabled && !TextUtils.isEmpty(message)) {
			Log.e(tag, message);
		}
	}

	public static void info(String message) {

		if (enabled && !TextUtils.isEmpty(message)) {
			Log.i(LOG_LABEL, message);
		}
	}
	
	public static void info(String tag, String message) {

		if (enabled && !TextUtils.isEmpty(message)) {
			Log.i(tag, message);
		}
	}

	private static final String LOG_LABEL = "demoapp";

}
