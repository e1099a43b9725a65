package com.jallarix.loan.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The IM password arrives Base64-encoded (UTF-8) in the server response.
 */
public class PasswordCodec {

	public static String decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		try {
			return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return encoded;
		} catch (IllegalArgumentException e) {
			// 不是Base64时原样使用
			return encoded;
		}
	}
}
