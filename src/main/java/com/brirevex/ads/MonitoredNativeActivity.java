/*
 * NativeActivity counterpart of MonitoredActivity, targeting API level 9, where NativeActivity was
 * introduced.
 */
package com.brirevex.ads;

import android.annotation.TargetApi;
import android.app.NativeActivity;

@TargetApi(9)
public class MonitoredNativeActivity extends NativeActivity {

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
