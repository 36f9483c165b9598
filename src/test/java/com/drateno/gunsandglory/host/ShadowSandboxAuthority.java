/*
 * Host set-up, not project code: Android 35's ActivityThread asks SdkSandboxActivityAuthority whether an intent
 * starts an SDK-sandbox activity, through a package-manager call Robolectric does not support. LocalActivityManager
 * (GameActivity's screens) goes through it; no activity of this app is a sandbox activity.
 */
package com.drateno.gunsandglory.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Refers to a hidden platform class by name, so it is not looked up in the public SDK.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSandboxAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false: every intent takes the normal activity path and never reaches the
		// unsupported package-manager query.
		return false;
	}
}
