package com.drateno.sdk;

/**
 * The SDK's settings, read from system properties:
 * drateno.api.server (the API server's base URL, ending in '/'; by default this machine) and drateno.sdk.log.
 */
public class Build {

	public static final String API_SERVER_URL = System.getProperty("drateno.api.server", "http://127.0.0.1:8080/");

	public static boolean isLogEnabled() {
		return Boolean.getBoolean("drateno.sdk.log");
	}
}
