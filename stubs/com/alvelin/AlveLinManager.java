/*
 * Stand-in for the AlveLin ad SDK's manager (com.alvelin.AlveLinManager): the ad network can't be had, so it fetches
 * no ads. pngSize picks the close button's image (3: the hi-res one); nothing sets it here, so the normal one shows.
 */
package com.alvelin;

public class AlveLinManager {

	public static int pngSize = 1;
}
