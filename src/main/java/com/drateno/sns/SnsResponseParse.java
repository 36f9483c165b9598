/*
 * Checks the response JSON for a users array, builds one Yodo1SnsUser per element in order, and
 * copies next_cursor onto the page.
 */
package com.drateno.sns;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads a user list answer as a Yodo1SnsUsersPagination; any other answer stays JSON. */
public class SnsResponseParse implements ResponseParser {

	@Override
	public Object parse(Yodo1SDKResponse responseObject) {
		JSONObject json = responseObject.getResponse();
		// A null response body also takes the early return, so the result is null.
		JSONArray array = json == null ? null : json.optJSONArray("users");
		if (array == null) {
			return json;
		}
		Yodo1SnsUsersPagination page = new Yodo1SnsUsersPagination();
		for (int i = 0; i < array.length(); i++) {
			page.users.add(Yodo1SnsUser.createFromJSON(array.optJSONObject(i)));
		}
		// Without next_cursor this is 0, which hasMoreItems reads as the last page.
		page.nextCursor = json.optInt("next_cursor");
		return page;
	}
}
