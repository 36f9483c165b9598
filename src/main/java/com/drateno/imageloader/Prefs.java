/*
 * Static helpers that read, write and remove single string values in a named private
 * SharedPreferences file.
 */
package com.drateno.imageloader;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

	public static String getString(Context context,String prefersname, String key, String value) {
		// A null context yields null, not the given default value.
		if (context == null) {
			return null;
		}
		SharedPreferences share = context
				.getSharedPreferences(prefersname, Context.MODE_PRIVATE);
		return share.getString(key, value);
	}

	public static void putString(Context context,String prefersname, String key, String value) {
		if (context == null) {
			return;
		}
		SharedPreferences share = context
				.getSharedPreferences(prefersname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

	public static void remove(Context context,String prefersname, String key) {
		SharedPreferences share = context
				.getSharedPreferences(prefersname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.remove(key);
		editor.commit();
	}
}
