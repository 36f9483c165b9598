/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics): the served artifact fails Java's bytecode
 * verification under Robolectric, and its server can't be had. Records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
