package com.drateno.gunsandglory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the app as Android does: the application (Robolectric made it), then the launcher activity named by the
 * manifest; the activities it starts (the splash) are started in turn, until the group shows a screen.
 */
public class AppStarter {
	public ActivityController<?> launcher;
	public GameActivity game;

	public AppStarter start() throws Exception {
		// media files play as one-second clips
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));

		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		launcher = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		game = (GameActivity) launcher.get();

		long end = System.currentTimeMillis() + 20000;
		while (game.getCurrentActivity() == null && System.currentTimeMillis() < end) {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			}
			Thread.sleep(20);
			idle(0);
		}
		idle(2000); // the menu's slide-in
		return this;
	}

	/** Runs the main thread for the given time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public Activity screen() {
		return game.getCurrentActivity();
	}

	/** Clicks the view as the user does, then lets animations finish. */
	public void click(int id) {
		View v = screen().findViewById(id);
		v.performClick();
		idle(2000);
	}

	/** Sends a key press to the group, as the window does. */
	public void key(int keyCode) {
		game.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
		game.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
		idle(2000);
	}
}
