package com.drateno.gunsandglory;

import com.drateno.gunsandglory.datastorage.SaveGame;
import com.drateno.gunsandglory.graphics.BitmapManager;

/**
 * Thread-class that loads the application.
 */
public class Loader extends Thread {

	/** Reference to splash screen. */
	private SplashScreenActivity mSplashScreenActivity;

	/**
	 * Initiates a new object of this class.
	 * 
	 * @param splashScreen
	 */
	public Loader(SplashScreenActivity splashScreen) {
		mSplashScreenActivity = splashScreen;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {

		try {
			// Waits 1.5 seconds before loading; an interrupt just ends the wait early.
			sleep(1500);
		} catch (InterruptedException e) {
		}

		BitmapManager.sharedInstance().loadFontBitmaps();
		onLoadApplication();
		// requestAd must run on the UI thread, and is posted only after loading has finished.
		mSplashScreenActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSplashScreenActivity.requestAd();
			}
		});

	}

	/**
	 * Loads important data for the application and initiates variables with
	 * start values.
	 */
	private void onLoadApplication() {
		GunsAndGloryApp app = GunsAndGloryApp.getApplication();

		// 61 slots; every name starts empty, and failed loading resets the scores.
		app.mHighscore = new int[61];
		app.mHighscoreNames = new String[61];

		for (int i = 0; i < 61; ++i) {
			app.setHighscoreNames(i, "");
		}

		if (!SaveGame.loadHighscore()) {

			SaveGame.resetHighscore();
		}
	}
}
