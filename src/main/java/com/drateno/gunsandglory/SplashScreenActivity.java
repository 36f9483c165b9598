package com.drateno.gunsandglory;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shown while the Loader loads the fonts and highscores; then the group shows the main menu.
 */
public class SplashScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Loader(this).start();
	}

	/**
	 * Called by the Loader when the game is loaded. This version shows no ad: the splash ends.
	 */
	public void requestAd() {
		GameActivity.switchActivity(MainMenuScreenActivity.class);
		finish();
	}
}
