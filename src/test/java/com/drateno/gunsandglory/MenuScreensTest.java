package com.drateno.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataOutputStream;

import cn.telvebex.gamebilling.api.GameInterface;

import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.Sound;

/** The menu screens, each job through the app as its launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MenuScreensTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void unpaid() {
		// The paid flag is static; it is reset so the next test starts unpaid.
		GameInterface.setActivateFlag(false);
	}

	/** The highscore file as SaveGame writes it: 60 levels of score and name. */
	private void writeHighscores(int level, int score, String name) throws Exception {
		// The file is named after the app with a 1 appended; mode 0 is MODE_PRIVATE. Each level
		// gets an int score, then a UTF name, in order from 1 to 60, so level 60 is the last read.
		try (DataOutputStream out = new DataOutputStream(context.openFileOutput(context.getString(R.string.T_APPNAME) + 1, 0))) {
			for (int i = 1; i <= 60; i++) {
				out.writeInt(i == level ? score : 0);
				out.writeUTF(i == level ? name : "");
			}
		}
	}

	private static boolean musicPlaying() {
		// Only a looping player counts as music; one-shot sounds do not.
		for (MediaPlayer p : Sound.activePlayers) {
			if (p.isLooping() && p.isPlaying()) return true;
		}
		return false;
	}

	private static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private AppStarter toLevelSelection() throws Exception {
		AppStarter app = new AppStarter().start();
		app.click(R.id.ms_start_button);
		app.click(R.id.map_button_00);
		return app;
	}

	@Test
	public void startLoadsHighscoresAndShowsTheMainMenu() throws Exception {
		writeHighscores(3, 1234, "Ann");
		AppStarter app = new AppStarter().start();

		assertTrue(app.screen() instanceof MainMenuScreenActivity);
		GunsAndGloryApp gng = GunsAndGloryApp.getApplication();
		assertEquals(1234, gng.getHighscore(3));
		assertEquals("Ann", gng.getHighscoreNames(3));
		assertEquals(0, gng.getHighscore(60));
		assertEquals(View.VISIBLE, app.screen().findViewById(R.id.ms_start_button).getVisibility());
		assertEquals(View.VISIBLE, app.screen().findViewById(R.id.ms_help_button).getVisibility());
		assertTrue(musicPlaying());
	}

	@Test
	public void soundSwitchFlipsTheProfileAndTheMusic() throws Exception {
		AppStarter app = new AppStarter().start();
		View sound = app.screen().findViewById(R.id.ms_sound_button);
		assertTrue(UserProfile.getCurrentProfile().isSoundEnabled());

		sound.performClick();
		assertFalse(UserProfile.getCurrentProfile().isSoundEnabled());
		assertFalse(musicPlaying());
		sound.performClick();
		assertTrue(UserProfile.getCurrentProfile().isSoundEnabled());
		assertTrue(musicPlaying());

		sound.performClick();
		// Sound is switched off again, then the app is torn down, so a new profile read from
		// storage must show the stored setting.
		app.launcher.pause().stop().destroy();
		assertFalse(new UserProfile(context, "default").isSoundEnabled());
	}

	@Test
	public void helpPagesTurnAndReturnToTheMainMenu() throws Exception {
		AppStarter app = new AppStarter().start();
		app.click(R.id.ms_help_button);
		assertTrue(app.screen() instanceof HelpScreenActivity);

		app.click(R.id.hs_next_page_button);
		assertEquals(View.VISIBLE, app.screen().findViewById(R.id.hs_second_page_layout).getVisibility());
		assertEquals(View.GONE, app.screen().findViewById(R.id.hs_first_page_layout).getVisibility());
		app.click(R.id.hs_previous_page_button);
		assertEquals(View.VISIBLE, app.screen().findViewById(R.id.hs_first_page_layout).getVisibility());
		assertEquals(View.GONE, app.screen().findViewById(R.id.hs_second_page_layout).getVisibility());

		for (int page = 1; page <= 5; page++) {
			app.click(R.id.hs_next_page_button);
		}
		assertTrue(app.screen() instanceof MainMenuScreenActivity);

		app.click(R.id.ms_help_button);
		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.screen() instanceof MainMenuScreenActivity);
	}

	@Test
	public void mapSelectionOpensStatesBehindTheBilling() throws Exception {
		AppStarter app = new AppStarter().start();
		app.click(R.id.ms_start_button);
		assertTrue(app.screen() instanceof MapSelectionActivity);

		app.click(R.id.map_button_01); // not paid: the billing fails, nothing opens
		assertTrue(app.screen() instanceof MapSelectionActivity);
		assertNull(dialog());

		app.click(R.id.map_button_00);
		assertTrue(app.screen() instanceof LevelSelectionScreenActivity);
		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.screen() instanceof MapSelectionActivity);

		// a savegame of New Mexico, level 3: continue?
		try (DataOutputStream out = new DataOutputStream(context.openFileOutput(context.getString(R.string.T_APPNAME) + 4, 0))) {
			out.writeByte(3);
			out.writeInt(0);
			out.writeByte(2);
			out.writeInt(500);
			out.writeInt(800);
		}
		// Without this status the map button goes straight to the levels, as above.
		UserProfile.getCurrentProfile().setSaveGameStatus(0, 1);
		app.click(R.id.map_button_00);
		assertEquals(context.getString(R.string.T_IA_POPUP_RESUME), text(dialog(), R.id.question_dialog_text));
		dialog().findViewById(R.id.dialog_cancel).performClick();
		// The dialog slides out before the screen changes.
		AppStarter.idle(600);
		assertTrue(app.screen() instanceof LevelSelectionScreenActivity);

		app.key(KeyEvent.KEYCODE_BACK);
		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.screen() instanceof MainMenuScreenActivity);
	}

	@Test
	public void levelSelectionShowsTheOverviewOfOpenLevels() throws Exception {
		AppStarter app = toLevelSelection();
		// An open level has no overlay; a closed one shows a lock.
		assertNull(((ImageView) app.screen().findViewById(R.id.level1)).getDrawable());
		assertNotNull(((ImageView) app.screen().findViewById(R.id.level2)).getDrawable()); // the lock

		app.click(R.id.level2); // not paid: the billing fails
		assertNull(dialog());

		app.click(R.id.level1);
		Dialog overview = dialog();
		assertEquals(context.getString(R.string.T_LEVEL_NAME_01), text(overview, R.id.level_overview_dialog_heading_text));
		assertEquals(context.getString(R.string.T_LEVEL_INFO_01), text(overview, R.id.level_overview_dialog_level_description_text));
		assertNotNull(overview.findViewById(R.id.level_overview_dialog_level_image).getBackground());
		Bitmap minimap = ((BitmapDrawable) ((ImageView) overview.findViewById(R.id.level_overview_dialog_minimap_preview)).getDrawable()).getBitmap();
		// The middle pixel is not 0, so the minimap was drawn.
		assertTrue(minimap.getPixel(minimap.getWidth() / 2, minimap.getHeight() / 2) != 0);
		assertEquals(View.VISIBLE, overview.findViewById(R.id.level_overview_dialog_no_highscore_text).getVisibility());
		overview.findViewById(R.id.level_overview_dialog_left_button).performClick();
		AppStarter.idle(600);
		// The left button closes the overview.
		assertNull(shadowOf(app.screen()).getDialogById(LevelSelectionScreenActivity.DIALOG_ID_LEVEL_OVERVIEW));

		GameInterface.setActivateFlag(true); // paid: level 2 is still locked by the progress
		app.click(R.id.level2);
		assertEquals(context.getString(R.string.T_LEVEL_LOCKED), text(dialog(), R.id.question_dialog_text));
		dialog().findViewById(R.id.dialog_ok).performClick();
		AppStarter.idle(600);

		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.screen() instanceof MapSelectionActivity);
	}

	@Test
	public void highscoreUploadAnswersInAToast() throws Exception {
		writeHighscores(1, 2500, "Bob");
		AppStarter app = toLevelSelection();
		app.click(R.id.level1);
		Dialog overview = dialog();
		assertEquals("Bob", text(overview, R.id.level_overview_dialog_highscore_name_text));
		assertEquals(View.GONE, overview.findViewById(R.id.level_overview_dialog_no_highscore_text).getVisibility());

		overview.findViewById(R.id.level_overview_dialog_upload_score).performClick();
		AppStarter.idle(600);
		assertEquals(context.getString(R.string.share_score_success), ShadowToast.getTextOfLatestToast());
		// The share question carries the score after a colon.
		assertTrue(text(dialog(), R.id.question_dialog_text).contains(": 2500"));
	}

	@Test
	public void buyFullVersionOnlyForAFreePackage() throws Exception {
		AppStarter app = new AppStarter().start();
		// Hidden in this package, so the handler is called directly.
		assertEquals(View.GONE, app.screen().findViewById(R.id.ms_buy_button).getVisibility());

		((MainMenuScreenActivity) app.screen()).onBuyButtonClick(null);
		// The buy config is opened as a view intent.
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(GunsAndGloryApp.getApplication().getBuyConfig(), web.getDataString());
	}

	@Test
	public void exitClosesTheApp() throws Exception {
		AppStarter app = new AppStarter().start();
		app.click(R.id.ms_exit_button);
		assertTrue(app.game.isFinishing());
	}
}
