package com.jallarix.loan.util;

/**
 * Logger under the name some callers use.
 */
public class LogUtil extends Logger {

	public static void log(String message) {
		debug(message);
	}
}
