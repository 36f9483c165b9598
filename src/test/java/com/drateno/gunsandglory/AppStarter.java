package com.drateno.gunsandglory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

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
		// The launcher activity is the one the manifest names, not a fixed class.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		launcher = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		game = (GameActivity) launcher.get();

		// At most 20 seconds of real time; the loop ends without failing, so screen() may then be
		// null.
		long end = System.currentTimeMillis() + 20000;
		while (game.getCurrentActivity() == null && System.currentTimeMillis() < end) {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				// Each activity the previous one started (the splash first) is created in turn.
				Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			}
			Thread.sleep(20);
			idle(0);
		}
		idle(1200); // the menu's slide-in
		return this;
	}

	/** Runs the main thread for the given time, drawing the windows every frame as the device does (view animations run while drawn). */
	public static void idle(long millis) {
		// Frames of 16 ms; even 0 runs one frame.
		for (long t = 0; t <= millis; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// Copied, since drawing may add or remove windows.
			for (View root : new java.util.ArrayList<View>(WindowManagerGlobal.getInstance().getWindowViews())) {
				Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
				// Windows not yet attached or laid out are skipped.
				if (attachInfo != null && root.getWidth() > 0) {
					// Animations read the drawing time, so it must follow the clock the looper
					// advanced.
					ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
					root.draw(FRAME);
				}
			}
		}
	}

	/**
	 * One shared 2048 by 2048 canvas, big enough for any window; ALPHA_8 keeps it to one byte a
	 * pixel.
	 */
	private static final Canvas FRAME = new Canvas(Bitmap.createBitmap(2048, 2048, Bitmap.Config.ALPHA_8));

	public Activity screen() {
		return game.getCurrentActivity();
	}

	/** Clicks the view as the user does, then lets animations finish. */
	public void click(int id) {
		View v = screen().findViewById(id);
		v.performClick();
		idle(600);
	}

	/** Sends a key press to the group, as the window does. */
	public void key(int keyCode) {
		game.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
		game.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
		idle(600);
	}
}
