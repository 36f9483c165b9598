package com.drateno.gunsandglory;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.sdk.Yodo1SDK;
import com.hg.android.Configuration;
import com.hg.android.mg.MoreGames;
import com.hg.android.mg.MoreGamesWebActivity;
import com.umeng.analytics.MobclickAgent;

public class GameActivity extends ActivityGroup {

	private static int activityID = 0;

	/** Indicates whether or not the Main-Activity has been launched already. */
	private static boolean launched = false;

	private static GameActivity instance = null;

	/** Name of the user profile (its shared preferences). */
	private static final String PROFILE_NAME = "default";

	/** The screen running inside the group, its id and its root view. */
	private static Activity currentActivity;
	private static String currentId;
	private static View rootView;

	/** Set by a dialog that takes the focus: the next focus loss does not pause the sound. */
	private static boolean ignoreFocusLost = false;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.ActivityGroup#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		currentActivity = null;
		currentId = null;
		rootView = null;

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		GunsAndGloryApp.screenDensity = metrics.density;
		GunsAndGloryThread.mScalingFactor = 1.5f; // tiles are drawn at 48 px, the art is made for 32 px

		LevelPack.registerLevelPacks();
		GameObjectUnit.registerUnitTypes();
		UserProfile.setCurrentProfile(new UserProfile(this, PROFILE_NAME));

		Configuration.init(this);
		MoreGames.init(this);
		MoreGames.Notifications.updateCounters();
		Yodo1SDK.init(this, getString(R.string.drateno_app_key), getString(R.string.drateno_app_secret));

		showIntro();
	}

	/**
	 * Shows the splash screen, which loads the game and then lets the group show the main menu.
	 */
	private void showIntro() {
		// the first launch goes through the more-games intro, which goes on to the splash
		startActivity(new Intent(this, launched ? SplashScreenActivity.class : MoreGamesWebActivity.class));
		launched = true;
	}

	/**
	 * Runs the given screen inside the group; the screen it replaces is destroyed.
	 */
	public static void switchActivity(Class<?> activity) {
		switchActivity(new Intent(instance, activity));
	}

	public static void switchActivity(Intent intent) {
		LocalActivityManager manager = instance.getLocalActivityManager();
		String oldId = currentId;
		currentId = "id" + activityID++;
		rootView = manager.startActivity(currentId, intent).getDecorView();
		currentActivity = manager.getActivity(currentId);
		instance.setContentView(rootView);
		if (oldId != null) {
			manager.destroyActivity(oldId, true);
		}
	}

	/** The root view of the current screen. */
	public static View getRootView() {
		return rootView;
	}

	@Override
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public static void ignoreFocusLost() {
		ignoreFocusLost = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			Sound.resumeMusic();
		} else if (ignoreFocusLost) {
			ignoreFocusLost = false;
		} else {
			Sound.pauseAllSounds();
		}
	}

	public static void closeApplication() {
		Sound.setBackgroundLoop(0);
		instance.finish();
	}

	/** Analytics: no tracker is built into this version. */
	public void trackPageView(String page, boolean dispatch) {
	}

	public void trackEvent(String category, String action, String label, int value) {
	}

	/** The Brirevex audio-ad SDK is not used in this version, so there is nothing to prepare or mute. */
	public void prepareBrirevex() {
	}

	public boolean useBrirevex() {
		return false;
	}

	public void muteBrirevex() {
	}

	public void unmuteBrirevex() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.ActivityGroup#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
		UserProfile.getCurrentProfile().save(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();

	}
	
	
	public static GameActivity getInstance() {
		return instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_MENU:
			ret = super.onKeyDown(keyCode, event);
			break;

		default:
			Activity act = getCurrentActivity();
			if (act != null) ret = act.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_MENU:
			ret = super.onKeyUp(keyCode, event);
			break;

		default:
			Activity act = getCurrentActivity();
			if (act != null) ret = act.onKeyUp(keyCode, event);
			break;
		}
		return ret;
	}
}
