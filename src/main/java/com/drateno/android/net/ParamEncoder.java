package com.drateno.android.net;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes request parameters as a query/form string or as a multipart/form-data body.
 * Values go out as they are: the callers URL-encode the free texts (status) themselves.
 */
public class ParamEncoder {

	/** The boundary the callers name in their Content-Type header. */
	private static final String BOUNDARY = "7cd4a6d158c";

	public static String encode(HashMap<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	public static void writeMultipart(OutputStream os, HashMap<String, Object> params, byte[] data, String name,
			String mime) throws IOException {
		for (Map.Entry<String, Object> e : params.entrySet()) {
			write(os, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
					+ e.getValue() + "\r\n");
		}
		write(os, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name
				+ "\"\r\nContent-Type: " + mime + "\r\n\r\n");
		os.write(data);
		write(os, "\r\n--" + BOUNDARY + "--\r\n");
	}

	private static void write(OutputStream os, String text) throws IOException {
		os.write(text.getBytes("utf-8"));
	}
}
