package com.drateno.util;

import com.drateno.sdk.Yodo1SDK;

/**
 * Facts about this SDK build: its version and the key its stored data is encrypted with.
 */
public class SdkInfo {

	public static int getVersionCode() {
		return 1;
	}

	/** The app's secret, so that what one app stored can't be read with another app's settings. */
	public static String getCryptKey() {
		return Yodo1SDK.getInstance().getAppSecret();
	}
}
