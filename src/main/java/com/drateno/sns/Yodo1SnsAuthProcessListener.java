package com.drateno.sns;

import android.app.Activity;

/** Shows the network's login page at url and reports to authListener. */
public interface Yodo1SnsAuthProcessListener {

	public void processYodo1SnsAuth(Activity activity, String provider, String snsName, String url,
			Yodo1SnsAuthListener authListener);
}
