package com.landetec.lib.report;

import java.util.UUID;

public class IdUtil {

	/**
	 * Name-based (MD5) UUID string of the given bytes, e.g. "3f2b...-...".
	 */
	public static String fromBytes(byte[] bytes) {
		return UUID.nameUUIDFromBytes(bytes).toString();
	}
}
