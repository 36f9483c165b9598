/*
 * Receives the install broadcast, logs its "referrer" extra and saves a non-null referrer in the
 * "brirevex.installs" preferences under the lowest unused key from "0" to "99".
 */
package com.brirevex.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public class Installs extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String referrer = extras.getString("referrer");
			Log.i(Ads.LOGTAG, String.format("Install referrer %s", referrer));
			
			if (referrer != null) {
			    SharedPreferences prefs = context.getSharedPreferences("brirevex.installs", 0);
			    
			    // Store the referrer under the first free numeric key
			    for (int i = 0; i < 100; ++i)
	            {
	                // If all 100 keys are taken, the referrer is not saved.
	                if(!prefs.contains(Integer.toString(i)))
	                {
	                    // commit writes the preference synchronously before the receiver returns.
	                    prefs.edit().putString(Integer.toString(i), referrer).commit();
	                    break;
	                }
	            }
			}
		}
	}
}
