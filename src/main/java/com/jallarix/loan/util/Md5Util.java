/*
 * Returns the MD5 digest of the string's bytes as 32 lowercase hex characters, or an empty string
 * if MD5 is unavailable.
 */
package com.jallarix.loan.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static String md5(String str) {
		MessageDigest digest;
		String result = "";
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(str.getBytes());

			byte b[] = digest.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Bytes are signed, so -3 becomes 253 and prints "fd"; values below 16, such as 5,
				// get a leading zero, giving "05".
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			result = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result;
	}
}
