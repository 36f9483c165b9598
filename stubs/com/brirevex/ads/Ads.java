/*
 * Stand-in for the Brirevex ad SDK's main class (com.brirevex.ads.Ads): the ad service can't be had, so no ads are
 * fetched or played. It keeps the log tag and the activity hooks that HostAudioTracker, Installs and the monitored
 * activities call.
 */
package com.brirevex.ads;

import android.app.Activity;
import android.util.Log;

public class Ads {

	public static final String LOGTAG = "Brirevex";

	static void LogDebug(String message, Exception e) {
		Log.d(LOGTAG, message, e);
	}

	/** No ad is playing, so there is nothing to pause. */
	static void onPauseActivity(Activity activity) {
	}

	static void onResumeActivity(Activity activity) {
	}
}
