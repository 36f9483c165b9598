/*
 * Stand-in for the old AdMob SDK's banner view (com.google.ads): no registry serves that SDK and no ad
 * server can be had, so every request fails and the listener is told so; the game then shows its fail-over banner.
 */
package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdListener listener;

	public AdView(Activity activity, AdSize adSize, String publisherId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final AdRequest request) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd(AdView.this, request);
				}
			}
		});
	}
}
