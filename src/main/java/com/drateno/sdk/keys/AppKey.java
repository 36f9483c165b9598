/*
 * Holds one key entry read from JSON; optString leaves empty strings for absent fields, and a null
 * object leaves all four fields null.
 */
package com.drateno.sdk.keys;

import org.json.JSONObject;

/**
 * key模型
 */
public class AppKey {

	private String type;
	private String os;
	private String appKey;
	private String appSecret;

	public void parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			type = jsonObject.optString("type");
			os = jsonObject.optString("os");
			appKey = jsonObject.optString("app_key");
			appSecret = jsonObject.optString("app_secret");
		}
	}
}
