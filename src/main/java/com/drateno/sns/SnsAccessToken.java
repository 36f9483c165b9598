/*
 * Holds one network's sns_id, uid and access token, built from a redirect Uri's query or a
 * database row and written back as ContentValues.
 */
package com.drateno.sns;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** A user's token for one social network, as the login redirect gives it and the tokens table keeps it. */
public class SnsAccessToken {

	private String snsId;
	private String uid;
	private String token;

	private SnsAccessToken(String snsId, String uid, String token) {
		this.snsId = snsId;
		this.uid = uid;
		this.token = token;
	}

	public static SnsAccessToken fromUri(Uri u) {
		// A missing query parameter leaves that field null.
		return new SnsAccessToken(u.getQueryParameter("sns_id"), u.getQueryParameter("uid"),
				u.getQueryParameter("access_token"));
	}

	public static SnsAccessToken fromCursor(Cursor c) {
		return new SnsAccessToken(c.getString(c.getColumnIndex("sns_id")), c.getString(c.getColumnIndex("uid")),
				c.getString(c.getColumnIndex("access_token")));
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// Uses the same column names fromCursor reads, so a stored row reads back as the same
		// three values.
		values.put("sns_id", snsId);
		values.put("uid", uid);
		values.put("access_token", token);
		return values;
	}

	public String getSnsId() {
		return snsId;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
