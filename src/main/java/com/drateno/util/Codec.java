package com.drateno.util;

import android.util.Base64;

/**
 * Base64 text form of bytes, used for preference keys and cached data.
 */
public class Codec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
