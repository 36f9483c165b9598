/*
 * Stand-in for Drateno's more-games UI SDK (com.drateno.game.ui): its game catalogue server can't be had,
 * so there are no games to show and nothing is shown.
 */
package com.drateno.game.ui;

import android.app.Activity;

public class Yodo1GameUI {

	private static Yodo1GameUI instance;

	public static Yodo1GameUI getInstance() {
		if (instance == null) {
			instance = new Yodo1GameUI();
		}
		return instance;
	}

	public void showMoreGames(Activity activity, boolean offline, Yodo1MoreGamesListener listener) {
	}
}
