/*
 * Application object that loads the game's plist config at startup, serves its feature sections,
 * caches the screen size and holds per-level high scores and names. The constructor publishes
 * itself as the static instance returned by getApplication and fetches the shared BitmapManager;
 * onCreate then sets the hasPSXKeys flag and reads config.plist. The config getters reload the
 * plist if it is still null, then walk nested dictionaries using the FEATURE_ and key constants.
 * Both high-score arrays are created on first access and then filled through
 * SaveGame.loadHighscore.
 */
package com.drateno.gunsandglory;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

import com.drateno.gunsandglory.datastorage.SaveGame;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.util.NSDictionary;

import java.util.ArrayList;

public class GunsAndGloryApp extends Application {
	public static final String TAG = "GnG";
	
    public static final String ADMOB_KEY_PUBLISHER = "publisher.id";
    
    public static final String FEATURE_FACEBOOK = "facebook";
    public static final String FEATURE_TWITTER = "twitter";
    public static final String FEATURE_ADMOB = "admob";
    public static final String FEATURE_BUY_NOW = "buy.now";
    public static final String FEATURE_MOREGAMES = "moregames";
    public static final String FEATURE_INAPP_PURCHASE = "inapp.purchase";
    public static final String FEATURE_KEY_TEASER = "teaser";
    public static final String FEATURE_ANALYTICS = "google.analytics";
	

    public static final String MOREGAMES_KEY_LINKLIST = "linklist";
    public static final String MOREGAMES_KEY_IMAGE = "image";
    public static final String MOREGAMES_KEY_URL = "url";

	
	public static final String BUY_NOW_KEY_URL = "url";


	public static boolean launched = false;

	
	public static float customScale = 1.0f;
	public int[] mHighscore;
	public String[] mHighscoreNames;

	public static float screenDensity;
	public static boolean hasPSXKeys = false;
	/**
	 * This contains the config information as provided by the config.plist
	 */
	private NSDictionary mGameConfig;
	
	/**
	 * Holds the instance of this object
	 */
	private static GunsAndGloryApp instance;

	public GunsAndGloryApp() {
		super();
		instance = this;
		bmpCache = BitmapManager.sharedInstance();
	}
	
	/**
	 * Manages the bitmaps used in the app
	 */
	private BitmapManager bmpCache;

	@Override
	public void onCreate() {
		super.onCreate();
		hasPSXKeys = false;
	 	// Any exception while reading the Build fields is swallowed, which leaves hasPSXKeys
	 	// false.
	 	try {
	 		if ((Build.DEVICE.startsWith("R800")) && (Build.MANUFACTURER.equals("Sony Ericsson"))) {
	 			hasPSXKeys = true;
	 		}
	 	} catch (Exception e) {
	 	}
	 	setupConfig();
	}


	/**
	 * The cached pixel size is shared by every caller, and 0 means not yet measured. The first
	 * getScreenWidth or getScreenHeight call measures the caller's default display, and later
	 * calls reuse that value whatever activity they pass.
	 */
	private static int screenWidht = 0;
	private static int screenHeight = 0;

	public int getScreenWidth(Activity caller) {
		if (screenWidht == 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			caller.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenWidht = metrics.widthPixels;
		}
		return screenWidht;
	}
	
	public int getScreenHeight(Activity caller) {
		if (screenHeight == 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			caller.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenHeight = metrics.heightPixels;
		}
		return screenHeight;
	}
	
	/**
	 * Overrides the cached size; passing 0 for a side makes the next getter measure the display
	 * again.
	 */
	public void setScreenDimens(int w, int h) {
		screenWidht = w;
		screenHeight = h;
	}
	
	/**
	 * Reads in the content of config.plist
	 */
	private void setupConfig() {
		this.mGameConfig = NSDictionary.dictionaryWithAsset(this, "config.plist");
	}
	
	/**
	 * Retrieves the url configured for the buy now feature.
	 * @return null if there is no such setting
	 */
	public String getBuyConfig() {
		// Retries the asset load if the read in onCreate gave null; if it still fails, every
		// lookup below falls through to null.
		if (this.mGameConfig == null)
			setupConfig();
		
		if (this.mGameConfig != null) {
			// Looks up the buy.now section and then its url string, so a missing section also
			// yields null.
			NSDictionary nsd = (NSDictionary) mGameConfig.objectForKey(GunsAndGloryApp.FEATURE_BUY_NOW);
			if (nsd != null) {
				return nsd.getStringValue(GunsAndGloryApp.BUY_NOW_KEY_URL);
			}
		}		
		return null;
	}

	/**
	 * Retrieves a list of all the more games entries in the config
	 * @return null if there is no such setting
	 */
	public ArrayList<NSDictionary> getMoreGamesEntries() {
		if (this.mGameConfig == null)
			setupConfig();
		
		if (this.mGameConfig != null) {
			NSDictionary moregamesConfig = (NSDictionary)mGameConfig.objectForKey(FEATURE_MOREGAMES);
			if (moregamesConfig != null) {
				// Only the ArrayList type is checked at run time, not the element type, so callers
				// get the entries exactly as the plist stores them.
				return (ArrayList<NSDictionary>)moregamesConfig.objectForKey(MOREGAMES_KEY_LINKLIST);
			}
		}		
		return null;
	}
	/**
	 * Returns a whole config section for a feature key such as FEATURE_ADMOB, or null when the
	 * config or the key is absent.
	 */
	public NSDictionary getFeature(String feature) {
		if (this.mGameConfig == null)
			setupConfig();
		
		if (this.mGameConfig != null) {
			return (NSDictionary) mGameConfig.objectForKey(feature);
		}		
		return null;
	}
	
	/**
	 * Retrieves this application's static instance
	 * @return GunsAndGloryApp object
	 */
	public static GunsAndGloryApp getApplication() {
        return instance;
    }
	/**
	 * Slots run from 0 to 60, and any other level throws ArrayIndexOutOfBoundsException. The array
	 * is filled with empty strings and assigned before SaveGame.loadHighscore runs, so untouched
	 * levels read as "" and a call back into these accessors during loading finds the array
	 * already in place.
	 */
	public String getHighscoreNames(int level) {
		if(mHighscoreNames == null) {
			mHighscoreNames = new String[61];
			for(int i=0; i < 61;i++){
				mHighscoreNames[i] = new String();
			}
			//initialize Leaderboard
			SaveGame.loadHighscore();
		}
		
		return mHighscoreNames[level];
	}
	public void setHighscoreNames(int level, String name) {
		if(mHighscoreNames == null) {
			mHighscoreNames = new String[61];

			for(int i=0; i < 61;i++){
				mHighscoreNames[i] = new String();
			}

			//initialize Leaderboard
			SaveGame.loadHighscore();
		}
		mHighscoreNames[level] = name;
	}
	
	/**
	 * Scores start at 0. This array is created and loaded apart from the names, so the first name
	 * access and the first score access each trigger a loadHighscore call.
	 */
	public int getHighscore(int level) {
		if(mHighscore == null) {
			mHighscore = new int[61];

			//initialize Leaderboard
			SaveGame.loadHighscore();
		}
		
		return mHighscore[level];
	}
	
	public void setHighscore(int level, int score) {
		if(mHighscore == null) {
			mHighscore = new int[61];

			//initialize Leaderboard
			SaveGame.loadHighscore();
		}
		mHighscore[level] = score;
	}

	
}
