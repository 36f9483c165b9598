package com.brirevex.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install referrer, broadcast as Play sends it and delivered as the manifest registers the receiver. */
@RunWith(RobolectricTestRunner.class)
public class InstallsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private void broadcast(String referrer) {
		// The package is set, so only this app's receiver from the manifest gets it.
		Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName());
		if (referrer != null) {
			intent.putExtra("referrer", referrer);
		}
		context.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void referrerGoesToFirstFreeSlot() {
		SharedPreferences prefs = context.getSharedPreferences("brirevex.installs", 0);
		// Slot "0" is taken, so the referrer must land in "1" and leave "0" as it was.
		prefs.edit().putString("0", "earlier").commit();
		broadcast("utm_source=play");
		assertEquals("utm_source=play", prefs.getString("1", null));
		assertEquals("earlier", prefs.getString("0", null));

		// A broadcast without a referrer stores nothing: still two entries.
		broadcast(null);
		assertEquals(2, prefs.getAll().size());
	}
}
