package com.drateno.sns;

import org.json.JSONException;
import org.json.JSONObject;

/** A user of a social network; screenNameSpell is the name's spelling in Latin letters, which lists sort by. */
public class Yodo1SnsUser {

	public String uid;
	public String screenName;
	public String screenNameSpell;

	public static Yodo1SnsUser createFromJSON(JSONObject json) {
		Yodo1SnsUser user = new Yodo1SnsUser();
		user.uid = json.optString("id");
		user.screenName = json.optString("screen_name");
		user.screenNameSpell = json.optString("screen_name_spell", user.screenName);
		return user;
	}

	public JSONObject toJSON() throws JSONException {
		return new JSONObject().put("id", uid).put("screen_name", screenName).put("screen_name_spell", screenNameSpell);
	}
}
