/*
 * Part of the stand-in for Drateno's more-games UI SDK (com.drateno.game.ui), which can't be had here.
 */
package com.drateno.game.ui;

public interface Yodo1MoreGamesListener {
	void onMoreGamesResult(int result);
}
