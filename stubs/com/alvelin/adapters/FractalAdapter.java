/*
 * Stand-in for the AlveLin ad SDK's full-screen ad adapter (com.alvelin.adapters.FractalAdapter): the ad network
 * can't be had, so impressions and clicks are recorded here instead of being reported to its server.
 */
package com.alvelin.adapters;

public class FractalAdapter {

	private int impressions;
	private int clicks;

	public void sendImp() {
		impressions++;
	}

	public void sendClick() {
		clicks++;
	}

	public int getImpressions() {
		return impressions;
	}

	public int getClicks() {
		return clicks;
	}
}
