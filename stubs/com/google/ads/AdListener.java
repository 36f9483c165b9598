/*
 * Part of the stand-in for the old AdMob SDK (com.google.ads), which no registry serves. See AdView.
 */
package com.google.ads;

public interface AdListener {
	void onReceiveAd(AdView adView);

	void onFailedToReceiveAd(AdView adView, AdRequest request);
}
