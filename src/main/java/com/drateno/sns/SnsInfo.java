/*
 * Filled from one JSON entry by parse; fields keep their defaults until it is called.
 */
package com.drateno.sns;

import org.json.JSONObject;

/** One social network of the server's list (sns/list.json). */
public class SnsInfo {

	private String snsType;
	private String snsName;
	private int wordsLimit;

	public void parse(JSONObject json) {
		snsType = json.optString("sns_id", null);
		snsName = json.optString("name");
		// An entry without words_limit gets 140.
		wordsLimit = json.optInt("words_limit", 140);
	}

	public String getSnsType() {
		return snsType;
	}

	public String getSnsName() {
		return snsName;
	}

	public int getWordsLimit() {
		return wordsLimit;
	}
}
