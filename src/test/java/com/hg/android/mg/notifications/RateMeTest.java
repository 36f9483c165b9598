package com.hg.android.mg.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.MainMenuScreenActivity;
import com.hg.android.Configuration;
import com.hg.android.mg.MoreGames;
import com.hg.android.mg.R;

@RunWith(RobolectricTestRunner.class)
public class RateMeTest {

	private static final String STORE_URL = "market://details?id=com.drateno.gunsandglory";

	private ActivityController<GameActivity> running;

	/** Starts the app (ending the run before) and shows its main menu; returns the rate-me dialog shown there, or null. */
	private Dialog startApp() {
		// Ends the previous run, so each call counts as a new start.
		if (running != null)
			running.pause().stop().destroy();
		running = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity.switchActivity(MainMenuScreenActivity.class);
		Activity menu = GameActivity.getInstance().getCurrentActivity();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing dialog owned by this start's menu counts; the latest dialog may be left
		// over from an earlier run.
		return (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == menu) ? dialog : null;
	}

	private int startsBetweenRequests() {
		return Configuration.getFeature("rateme").getIntValue("count");
	}

	private static Intent lastStarted() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent last = null;
		// Drains the queue and keeps only the last intent.
		for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity())
			last = i;
		return last;
	}

	private Dialog startUntilAsked() {
		startApp();
		// The first start is unchecked, starts 2 to count-1 must not ask, and start number count
		// must. With a count of 5, starts 2 to 4 stay silent and start 5 shows the dialog.
		for (int i = 2; i < startsBetweenRequests(); i++)
			assertNull(startApp());
		Dialog dialog = startApp();
		assertNotNull(dialog);
		return dialog;
	}

	@Test
	public void dialogOnTheMainMenuAfterTheCount() throws Exception {
		Dialog dialog = startUntilAsked();

		// clicks are ignored for a moment at first
		dialog.findViewById(R.id.bt_rateme_ratenever).performClick();
		assertTrue(dialog.isShowing());

		// later: asked again after the count, on that start's main menu
		Thread.sleep(RateMeNotification.LOCK_TIME);
		dialog.findViewById(R.id.bt_rateme_ratelater).performClick();
		// After "later" the count begins again: count-1 quiet starts, then the dialog.
		for (int i = 1; i < startsBetweenRequests(); i++)
			assertNull(startApp());
		dialog = startApp();
		assertNotNull(dialog);

		// rate now: opens the store, and never asks again
		lastStarted();
		Thread.sleep(RateMeNotification.LOCK_TIME);
		dialog.findViewById(R.id.bt_rateme_ratenow).performClick();
		Intent store = lastStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE_URL, store.getDataString());
		// A full count of starts passes without asking.
		for (int i = 0; i < startsBetweenRequests(); i++)
			assertNull(startApp());
	}

	/** Opens the rate-me activity and clicks the button; returns what the activity started. */
	private Intent clickInActivity(int button) {
		// Built directly rather than through the game; earlier intents are drained first so only
		// the click's intent remains.
		RateMeActivity activity = Robolectric.buildActivity(RateMeActivity.class).setup().get();
		lastStarted();
		activity.findViewById(button).performClick();
		assertTrue(activity.isFinishing());
		return lastStarted();
	}

	/** Whether the rate-me notification is closed for good, as the last start read it. */
	private static boolean closed() {
		// get(0) is the single rate-me notification.
		return MoreGames.Notifications.getNotifications(RateMeNotification.class).get(0).isClosed();
	}

	@Test
	public void rateMeActivity() {
		startApp();
		assertEquals(STORE_URL, clickInActivity(R.id.bt_rateme_ratenow).getDataString());
		// The closed state is read back on the next start.
		startApp();
		assertTrue(closed());

		// Reopens the notification before the next button is tried.
		MoreGames.Notifications.resetAll();
		// "Never" opens nothing and still closes the notification for good.
		assertNull(clickInActivity(R.id.bt_rateme_ratenever));
		startApp();
		assertTrue(closed());

		MoreGames.Notifications.resetAll();
		clickInActivity(R.id.bt_rateme_ratelater);
		for (int i = 1; i < startsBetweenRequests(); i++)
			assertNull(startApp());
		assertNotNull(startApp());
	}
}
