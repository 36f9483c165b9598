package com.drateno.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cn.telvebex.gamebilling.api.GameInterface;

import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.GunsAndGloryAdMobListener;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.GameObjectEnemy;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.host.ShadowGameSurface;
import com.drateno.gunsandglory.host.ShadowKeyboard;
import com.drateno.gunsandglory.host.ShadowManagedDialogs;

/**
 * Playing a level, from the main menu as the player goes. The game thread runs on the test's thread, one frame at a
 * time; its clock (instrumented) moves 100 ms a frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = { ShadowGameSurface.class, ShadowManagedDialogs.class, ShadowKeyboard.class }, instrumentedPackages = "com.drateno.gunsandglory.game")
public class GameScreenActivityTest {
	// Built fresh by each test's startLevel1; quit tears it down after every test.
	private AppStarter app;
	private GunsAndGloryThread thread;
	// Counted down by the frame hook. play(n) must pass at least 1, because with 0 the count goes
	// below 0 and the hook never stops the loop.
	private int framesLeft;

	@After
	public void quit() {
		// The paid flag is static, so it is reset here or the next test would start as paid.
		GameInterface.setActivateFlag(false);
		app.launcher.pause().stop().destroy();
	}

	/** From the main menu to level 1's intro. */
	private void startLevel1() throws Exception {
		app = new AppStarter().start();
		app.click(R.id.ms_sound_button); // quiet: Robolectric's media players cannot keep up with the game's clock
		app.click(R.id.ms_start_button);
		app.click(R.id.map_button_00);
		app.click(R.id.level1);
		ShadowDialog.getLatestDialog().findViewById(R.id.level_overview_dialog_play_button).performClick();
		// The play button opens the game screen; idling lets it come up and set Playfield.mThread
		// before gameThread reads it.
		AppStarter.idle(1000);
		gameThread();
	}

	private void gameThread() {
		// Playfield.mThread is static and belongs to the current game screen, so after a resume it
		// must be read and hooked again.
		thread = Playfield.mThread;
		thread.close(); // the loop returns once the test stops it
		// The surface shadow calls this after every frame. The main looper runs first, so dialogs
		// raised in a frame are up before the clock moves. Each frame then sees exactly 100 ms.
		ShadowGameSurface.onFrame = () -> {
			shadowOf(Looper.getMainLooper()).idle(); // the UI thread's work of the last frame
			ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			if (--framesLeft == 0) {
				thread.setRunning(false);
			}
		};
	}

	/** Runs the game for some frames of 100 ms. */
	private void play(int frames) {
		framesLeft = frames;
		// Set before run(): the hook's setRunning(false) is what ends the loop.
		thread.setRunning(true);
		// Called directly, not started, so it blocks on the test thread until framesLeft reaches
		// 0.
		thread.run();
	}

	/** Plays until a dialog is up (at most about the given frames; a dialog pauses the game); the dialog, or null. */
	private Dialog playUntilDialog(int frames) {
		// Steps of 10 frames, checked between steps. For example, 15 frames runs 20 and 100 runs
		// 100. A dialog raised mid-step pauses the game, so the rest of that step does not move
		// it.
		for (int i = 0; i < frames && !GameScreenActivity.displayDialog; i += 10) {
			play(10);
		}
		// displayDialog is the game's static flag. dialog() still gives null if the latest dialog
		// is not showing.
		return GameScreenActivity.displayDialog ? dialog() : null;
	}

	private static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the latest dialog counts, and only while it shows; a dismissed one gives null.
		return d != null && d.isShowing() ? d : null;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private void press(int button) {
		AppStarter.idle(400); // the dialog slides in
		dialog().findViewById(button).performClick();
		// The dialog slides out and its button's action takes effect before the next step.
		AppStarter.idle(400);
	}

	/** The name for a new highscore. */
	private void enterName(String name) {
		((EditText) dialog().findViewById(R.id.dialog_new_highscore_name_edit_text)).setText(name);
		press(R.id.dialog_ok);
	}

	private GameObjectUnit unit(int type, int activity) {
		// The first match in list order, or null if there is none.
		for (GameObjectUnit u : GunsAndGloryThread.gom.gameObjectsUnit) {
			if (u.unit == type && u.activityStatus == activity) {
				return u;
			}
		}
		return null;
	}

	private int count(int type, int activity) {
		int n = 0;
		for (GameObjectUnit u : GunsAndGloryThread.gom.gameObjectsUnit) {
			n += u.unit == type && u.activityStatus == activity ? 1 : 0;
		}
		return n;
	}

	private void tap(float x, float y) {
		// A down and an up at the same point, 10 ms apart, make a tap. One frame lets the game act
		// on it.
		app.screen().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		app.screen().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		play(1);
	}

	private void tap(GameObjectUnit u) {
		tap(screenX(u), screenY(u));
	}

	/** Touches the unit and drags the finger the given tiles down (up if negative), held for some frames. */
	private void drag(GameObjectUnit u, int tiles) {
		// The offset is in pixels. For example, 2 tiles at a realTilesize of 48 is 96 px down.
		int x = screenX(u), y = screenY(u), to = y + tiles * GunsAndGloryThread.realTilesize;
		app.screen().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		app.screen().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, to, 0));
		// The finger stays down for 5 frames (500 ms of game clock) so the unit follows before the
		// release.
		play(5);
		app.screen().dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, to, 0));
		play(1);
	}

	private static int screenX(GameObjectUnit u) {
		// Fine coordinates hold 7680 per tile (fineY / 7680 is a tile row below). For example,
		// with realTilesize 48, a sum of 15360 lands at 96 px.
		return (GunsAndGloryThread.cameraX + u.fineX + u.drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680;
	}

	private static int screenY(GameObjectUnit u) {
		return (GunsAndGloryThread.cameraY + u.fineY + u.drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 - 27;
	}

	/** Hires the sleeping unit of the type when the cash allows (and the ad banner does not cover it). */
	private void hire(int type) {
		GameObjectUnit u = unit(type, GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE);
		if (u != null && GunsAndGloryThread.cash >= u.costs && screenY(u) < thread.mCanvasHeight - GameScreenActivity.mAdHeight) {
			tap(u);
			press(R.id.dialog_ok);
		}
	}

	/** Plays the waves, hiring as the cash allows and closing the wave dialogs, until the final stats (or the level's end text). */
	private Dialog playToTheEnd(boolean hire) {
		// At most 200 rounds of up to 100 frames each. Gives null if neither the stats nor the end
		// text shows up.
		for (int i = 0; i < 200; i++) {
			if (hire) {
				hire(1);
				hire(2);
			}
			Dialog d = playUntilDialog(100);
			// The end is either the final stats, or the end text shown when the wave is empty and
			// the game will not continue. Any other dialog is a wave text and gets OK.
			if (d != null && (d.findViewById(R.id.dialog_final_stats) != null || GunsAndGloryThread.wm.waveEmpty && !GunsAndGloryThread.continueGame)) {
				return d;
			}
			if (d != null) {
				press(R.id.dialog_ok);
			}
		}
		return null;
	}

	@Test
	public void playsLevel1ToItsEndThenTheNextLevel() throws Exception {
		startLevel1();
		// One frame brings up the intro dialog.
		play(1);
		Dialog intro = dialog();
		assertEquals(app.game.getString(R.string.T_CAMPAIGN_01_01_POINTER), text(intro, R.id.dialog_general_message_text));
		press(R.id.dialog_ok);
		// OK on the intro starts the level.
		assertFalse(GunsAndGloryThread.mWaitStartLevel);

		// as the intro says: the desperado follows a held, dragging finger, and goes back to the path
		GameObjectUnit desperado = unit(1, GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
		int y = desperado.fineY;
		drag(desperado, 2);
		assertTrue(desperado.fineY > y);
		drag(desperado, -2);

		// enemies come from the spawn point on the west border and walk the path east
		play(20);
		GameObjectEnemy first = GunsAndGloryThread.gom.gameObjectsEnemy.firstElement();
		// Tile row 3, in fine units of 7680 per tile.
		assertEquals(3, first.fineY / 7680);
		int x = first.fineX;
		play(20);
		assertTrue(first.fineX > x);

		Dialog end = playToTheEnd(true);
		assertEquals(app.game.getString(R.string.T_END_LEVEL), text(end, R.id.dialog_general_message_text));
		assertEquals(7, GunsAndGloryThread.wave);
		assertTrue(GunsAndGloryThread.lives > 0);
		assertTrue(GunsAndGloryThread.cashMade > 0);
		assertTrue(GunsAndGloryThread.ed.enemyKillList[0] > 0);
		// Winning level 1 opens level 2 in state 0.
		assertEquals(2, UserProfile.getCurrentProfile().getAvailableLevels(0));
		press(R.id.dialog_ok);
		Dialog stats = dialog();
		assertNotNull(stats.findViewById(R.id.dialog_final_stats));
		assertEquals(app.game.getString(R.string.T_END_LEVEL), text(stats, R.id.dialog_final_heading));

		// paid for: OK goes on to level 2 (after the name for the first highscore)
		GameInterface.setActivateFlag(true);
		press(R.id.dialog_ok);
		enterName("Wyatt");
		play(1);
		assertEquals(2, LevelPack.getLevel(false));
		assertEquals(0, GunsAndGloryThread.wave);
		assertNotNull(dialog());
		press(R.id.dialog_ok);

		// level 2's first wave waits 15 s; R1 starts it at once
		play(10);
		// After 10 frames (1 s of the 15 s) the countdown still runs.
		assertTrue(GunsAndGloryThread.wm.getWaveCountdown() > 0);
		assertEquals(0, GunsAndGloryThread.gom.gameObjectsEnemy.size());
		app.screen().onKeyDown(KeyEvent.KEYCODE_BUTTON_R1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1));
		play(5);
		assertEquals(0, GunsAndGloryThread.wm.getWaveCountdown());
		assertTrue(GunsAndGloryThread.gom.gameObjectsEnemy.size() > 0);
	}

	@Test
	public void losingEndsWithTheFinalStatsThenRestarts() throws Exception {
		startLevel1();
		play(1);
		press(R.id.dialog_ok);
		int lives = GunsAndGloryThread.lives;
		Dialog stats = playToTheEnd(false);
		assertEquals(0, GunsAndGloryThread.lives);
		// The lives ran out before the last wave.
		assertTrue(GunsAndGloryThread.wave < 7);
		assertEquals(app.game.getString(R.string.T_GAME_OVER), text(stats, R.id.dialog_final_heading));

		press(R.id.dialog_ok);
		enterName("Doc"); // the score is a first highscore
		play(1);
		assertEquals(1, LevelPack.getLevel(false));
		// The restart gives back the starting lives.
		assertEquals(lives, GunsAndGloryThread.lives);
		assertEquals(0, GunsAndGloryThread.wave);
		assertEquals(app.game.getString(R.string.T_CAMPAIGN_01_01_POINTER), text(dialog(), R.id.dialog_general_message_text));
		assertTrue(GunsAndGloryThread.mWaitStartLevel);
	}

	@Test
	public void hiresASleepingUnitOnlyWithEnoughCash() throws Exception {
		startLevel1();
		play(1);
		press(R.id.dialog_ok);
		GameObjectUnit first = unit(1, GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE);
		tap(first);
		Dialog d = dialog();
		assertEquals(app.game.getString(R.string.T_UNIT_HIRE_01), text(d, R.id.dialog_general_message_text));
		press(R.id.dialog_ok);
		assertEquals(50, GunsAndGloryThread.cash);
		assertEquals(GameObjectUnit.UNIT_ACTIVITY_ACTIVE, first.activityStatus);

		GameObjectUnit second = unit(2, GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE);
		tap(second);
		d = dialog();
		assertEquals(app.game.getString(R.string.T_UNIT_CANNOT_HIRE_02), text(d, R.id.dialog_general_message_text));
		// The cannot-hire dialog offers OK only.
		assertEquals(View.GONE, d.findViewById(R.id.dialog_cancel).getVisibility());
		press(R.id.dialog_ok);
		assertEquals(50, GunsAndGloryThread.cash);
		assertEquals(GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE, second.activityStatus);
	}

	@Test
	public void upgradesAUnitUpToTheLevelsMaximum() throws Exception {
		startLevel1();
		play(1);
		press(R.id.dialog_ok);
		GameObjectUnit desperado = unit(1, GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
		// Selection can carry over from the start, and a tap toggles it.
		if (GunsAndGloryThread.selectedUnit == desperado) {
			tap(desperado); // a tap on the selected unit lets it go
		}
		tap(desperado);
		assertFalse(GunsAndGloryThread.mUpgradeSignHidden);
		// 24 px in from the bottom-left corner.
		tap(24, thread.mCanvasHeight - 24); // the upgrade sign
		assertEquals(app.game.getString(R.string.T_UNIT_UPGRADE_01), text(dialog(), R.id.dialog_general_message_text));
		press(R.id.dialog_ok);
		assertEquals(1, desperado.upgradeLevel);
		assertEquals(50, GunsAndGloryThread.cash);

		// level 1 allows one upgrade: the sign is gone and L1 asks for nothing
		assertTrue(GunsAndGloryThread.mUpgradeSignHidden);
		app.screen().onKeyDown(KeyEvent.KEYCODE_BUTTON_L1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L1));
		play(1);
		assertFalse(GameScreenActivity.displayDialog);
		assertEquals(1, desperado.upgradeLevel);
	}

	@Test
	public void pausesAndResumes() throws Exception {
		startLevel1();
		play(1);
		press(R.id.dialog_ok);
		play(10);
		// Just right of the screen's middle, 24 px from the top.
		tap(app.game.getResources().getDisplayMetrics().widthPixels / 2 + 5, 24); // the pause button
		assertNotNull(dialog().findViewById(R.id.dialog_cancel));
		// NOW is the game clock; it stands still while the pause dialog is up.
		long now = GunsAndGloryThread.NOW;
		play(10);
		assertEquals(now, GunsAndGloryThread.NOW);
		press(R.id.dialog_cancel);
		play(10);
		assertTrue(GunsAndGloryThread.NOW > now);

		// BACK pauses too; OK leaves the level
		app.key(KeyEvent.KEYCODE_BACK);
		press(R.id.dialog_ok);
		assertTrue(app.screen() instanceof MapSelectionActivity);
	}

	@Test
	public void savesAfterAWaveAndContinues() throws Exception {
		startLevel1();
		play(1);
		press(R.id.dialog_ok);
		hire(1);
		// Up to 2000 frames (200 s of game clock) for wave 1's end dialog.
		Dialog next = playUntilDialog(2000);
		assertNotNull(next);
		int wave = GunsAndGloryThread.wave, cash = GunsAndGloryThread.cash, lives = GunsAndGloryThread.lives;
		assertEquals(1, wave);
		// State 0 now has a savegame, which makes the map button offer to resume.
		assertEquals(1, UserProfile.getCurrentProfile().getSaveGameStatus(0));
		press(R.id.dialog_ok);
		app.key(KeyEvent.KEYCODE_BACK);
		// BACK pauses the game and OK leaves to the map.
		press(R.id.dialog_ok);

		app.click(R.id.map_button_00);
		assertEquals(app.game.getString(R.string.T_IA_POPUP_RESUME), text(dialog(), R.id.question_dialog_text));
		press(R.id.dialog_ok);
		assertTrue(app.screen() instanceof GameScreenActivity);
		gameThread();
		assertEquals(1, LevelPack.getLevel(false));
		assertEquals(wave, GunsAndGloryThread.wave);
		assertEquals(cash, GunsAndGloryThread.cash);
		assertEquals(lives, GunsAndGloryThread.lives);
		// The hired desperado plus the one active from the start.
		assertEquals(2, count(1, GameObjectUnit.UNIT_ACTIVITY_ACTIVE)); // the hired desperado is back at work
		assertEquals(1, count(1, GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE));
		assertEquals(1, count(2, GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE));
		assertFalse(GunsAndGloryThread.mWaitStartLevel);
		play(1);
		assertNotNull(dialog()); // the next wave's text
	}

	@Test
	public void storesANewHighscore() throws Exception {
		startLevel1();
		play(1);
		press(R.id.dialog_ok);
		playToTheEnd(false);
		press(R.id.dialog_cancel); // leave: the score is a new highscore
		enterName("Wyatt");
		assertTrue(app.screen() instanceof MapSelectionActivity);
		GunsAndGloryApp gng = GunsAndGloryApp.getApplication();
		int score = gng.getHighscore(1);
		assertTrue(score > 0);
		assertEquals("Wyatt", gng.getHighscoreNames(1));

		app.click(R.id.map_button_00);
		press(R.id.dialog_cancel); // not the saved game of the lost level: the level choice
		app.click(R.id.level1);
		assertEquals("Wyatt", text(dialog(), R.id.level_overview_dialog_highscore_name_text));

		// a new start reads the highscores from the file
		gng.mHighscore = null;
		gng.mHighscoreNames = null;
		new AppStarter().start();
		assertEquals(score, gng.getHighscore(1));
		assertEquals("Wyatt", gng.getHighscoreNames(1));
	}

	@Test
	public void showsTheFailOverBannerWhenTheAdFails() throws Exception {
		startLevel1();
		assertTrue(GameScreenActivity.mAdIncluded);
		View banner = GunsAndGloryAdMobListener.mFailOver;
		assertNotNull(banner);
		// The banner hangs directly in the game screen layout.
		assertSame(app.screen().findViewById(R.id.game_screen), banner.getParent());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
