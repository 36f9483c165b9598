/*
 * Base Activity that tells Ads about each pause and resume, after the platform callback has run.
 */
package com.brirevex.ads;

import android.app.Activity;

public class MonitoredActivity extends Activity {

	@Override
	protected void onPause() {
		super.onPause();
		Ads.onPauseActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Ads.onResumeActivity(this);
	}

}
