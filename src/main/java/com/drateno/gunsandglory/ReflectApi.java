/*
 * Calls Activity.overridePendingTransition through reflection, caching the Method after the first
 * lookup; the first failed lookup or call logs a warning and clears mHasTransitionOverride, so
 * later calls do nothing.
 */
package com.drateno.gunsandglory;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

public class ReflectApi {

	private static boolean mHasTransitionOverride = true;
	private static Method mTransitionOverride;

	public static void overridePendingTransition(Activity base, int enterAnim,	int exitAnim) {
		if (mHasTransitionOverride) {
			try {
				if (mTransitionOverride == null) {
					mTransitionOverride = Activity.class
							.getMethod(
									"overridePendingTransition",
									new Class[] { int.class, int.class });
				}
				mTransitionOverride.invoke(base, new Object[] { Integer.valueOf(enterAnim), Integer.valueOf(exitAnim) });
			} catch (Exception e) {
				Log.w("ReflectAPI", "overridePendingTransition() not supported");
				mHasTransitionOverride = false;
			}
		}
	}
}
