package com.drateno.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import cn.telvebex.gamebilling.api.GameInterface;

import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.CollisionObject;
import com.drateno.gunsandglory.gamelogic.GameObjectCollectable;
import com.drateno.gunsandglory.gamelogic.GameObjectEnemy;
import com.drateno.gunsandglory.gamelogic.GameObjectSpawnLocation;
import com.drateno.gunsandglory.host.ShadowGameSurface;
import com.drateno.gunsandglory.host.ShadowKeyboard;
import com.drateno.gunsandglory.host.ShadowManagedDialogs;
import com.drateno.gunsandglory.units.DynamiteBox;
import com.drateno.gunsandglory.units.Gambler;
import com.drateno.gunsandglory.units.GameObjectUnit;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.function.BooleanSupplier;

/**
 * The campaign: all 60 levels and the special units on their maps. The game thread runs on the test's thread, 100 ms
 * of game time a frame; the levels after 1 are paid for by the test's own call to the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = { ShadowGameSurface.class, ShadowManagedDialogs.class, ShadowKeyboard.class }, instrumentedPackages = "com.drateno.gunsandglory.game")
public class CampaignTest {
	// One button per map state of ten levels.
	private static final int[] STATE_BUTTONS = { R.id.map_button_00, R.id.map_button_01, R.id.map_button_02, R.id.map_button_03,
			R.id.map_button_04, R.id.map_button_05 };

	private AppStarter app;
	private GunsAndGloryThread thread;
	private int framesLeft;

	@After
	public void quit() {
		// Billing is reset, so later tests start unpaid.
		GameInterface.setActivateFlag(false);
		app.launcher.pause().stop().destroy();
	}

	/** Paid for, quiet, at the map screen, with the levels up to the given one open as if those before were won. */
	private void openCampaign(int lastLevel) throws Exception {
		GameInterface.setActivateFlag(true);
		app = new AppStarter().start();
		app.click(R.id.ms_sound_button);
		for (int state = 0; state < 6; state++) {
			// Level 25 gives 11, 11 and 5 for the first three states, and a value below zero for
			// the rest.
			UserProfile.getCurrentProfile().setAvailableLevels(state, Math.min(11, lastLevel - 10 * state));
		}
		app.click(R.id.ms_start_button);
	}

	/** From the map screen to the level's overview (a saved game of the state is not continued). */
	private Dialog chooseLevel(int level) {
		// Level 25 picks button 2, then the fifth level button.
		app.click(STATE_BUTTONS[(level - 1) / 10]);
		// Staying on the map screen means a dialog asks first; cancelling it starts the state
		// fresh.
		if (app.screen() instanceof MapSelectionActivity) {
			press(R.id.dialog_cancel);
		}
		// The level buttons' ids are assumed to be consecutive from level1.
		app.click(R.id.level1 + (level - 1) % 10);
		return dialog();
	}

	/** Plays the level from its overview and closes its first message. */
	private void start(Dialog overview) {
		overview.findViewById(R.id.level_overview_dialog_play_button).performClick();
		AppStarter.idle(1000);
		thread = Playfield.mThread;
		thread.close(); // the loop returns once the test stops it
		// Each frame runs the main thread's queue and moves the clock on by 100 ms; the last frame
		// stops the loop.
		ShadowGameSurface.onFrame = () -> {
			shadowOf(Looper.getMainLooper()).idle();
			ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			if (--framesLeft == 0) {
				thread.setRunning(false);
			}
		};
		// One frame, so the level's first message is shown.
		play(1);
		press(R.id.dialog_ok);
	}

	private void startLevel(int level) throws Exception {
		openCampaign(level);
		start(chooseLevel(level));
	}

	/** Runs the game for some frames of 100 ms; an error stops the game thread early. */
	private void play(int frames) {
		framesLeft = frames;
		thread.setRunning(true);
		thread.run();
		// A count left above zero means the thread returned before all frames ran.
		assertEquals("the game stopped with an error", 0, framesLeft);
	}

	private void playUntil(BooleanSupplier done, int frames) {
		// Checked every 5 frames, so up to 4 frames may run after the condition holds; frames is
		// only a cap.
		for (int i = 0; i < frames && !done.getAsBoolean(); i += 5) {
			play(5);
		}
		assertTrue(done.getAsBoolean());
	}

	private static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null once the latest dialog is dismissed.
		return d != null && d.isShowing() ? d : null;
	}

	private void press(int button) {
		AppStarter.idle(400); // the dialog slides in
		dialog().findViewById(button).performClick();
		AppStarter.idle(400);
	}

	private boolean dialogOk() {
		press(R.id.dialog_ok);
		return true;
	}

	private String message() {
		return ((TextView) dialog().findViewById(R.id.dialog_general_message_text)).getText().toString();
	}

	private void key(int code, int action) {
		KeyEvent event = new KeyEvent(action, code);
		if (action == KeyEvent.ACTION_DOWN) {
			app.screen().onKeyDown(code, event);
		} else {
			app.screen().onKeyUp(code, event);
		}
	}

	/** Holds the key for some frames. */
	private void hold(int code, int frames) {
		key(code, KeyEvent.ACTION_DOWN);
		play(frames);
		key(code, KeyEvent.ACTION_UP);
		play(1);
	}

	private void tap(GameObjectUnit u) {
		int tile = GunsAndGloryThread.realTilesize;
		int x = (GunsAndGloryThread.cameraX + u.fineX + u.drawingOffsetX) * tile / 7680;
		// Fine units are 7680 a tile; with 32-pixel tiles a fine 15360 is 64 pixels.
		int y = (GunsAndGloryThread.cameraY + u.fineY + u.drawingOffsetY) * tile / 7680 - 27;
		app.screen().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The release comes 10 ms after the press.
		app.screen().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		play(1);
	}

	private static GameObjectUnit unit(int type, int activity) {
		for (GameObjectUnit u : GunsAndGloryThread.gom.gameObjectsUnit) {
			if (u.unit == type && u.activityStatus == activity) {
				return u;
			}
		}
		return null;
	}

	/** The button X cycles through the units the player commands; it stops at one of the type. */
	private GameObjectUnit select(int type) {
		// At most 30 presses, then the assert fails.
		for (int i = 0; i < 30 && (GunsAndGloryThread.selectedUnit == null || GunsAndGloryThread.selectedUnit.unit != type); i++) {
			hold(KeyEvent.KEYCODE_BUTTON_X, 1);
		}
		assertEquals(type, GunsAndGloryThread.selectedUnit.unit);
		return GunsAndGloryThread.selectedUnit;
	}

	/** Back to the map screen: a lost level's final stats (and new highscore) start it again; the wave's message; pause. */
	private void leaveLevel() {
		if (GunsAndGloryThread.lives <= 0) {
			press(R.id.dialog_ok);
			if (dialog().findViewById(R.id.dialog_new_highscore_name_edit_text) != null) {
				press(R.id.dialog_ok);
			}
			play(1);
		}
		press(R.id.dialog_ok);
		app.key(KeyEvent.KEYCODE_BACK);
		press(R.id.dialog_ok);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void everyLevelShowsItsMinimapAndPlaysItsFirstWave() throws Exception {
		openCampaign(60);
		// Pixels of the canyon colour are the route on the minimap.
		int canyon = app.game.getResources().getColor(R.color.MINI_MAP_CANYON);
		for (int level = 1; level <= 60; level++) {
			Dialog overview = chooseLevel(level);
			Bitmap minimap = ((BitmapDrawable) ((ImageView) overview.findViewById(R.id.level_overview_dialog_minimap_preview)).getDrawable()).getBitmap();
			int route = 0;
			for (int x = 0; x < minimap.getWidth(); x++) {
				for (int y = 0; y < minimap.getHeight(); y++) {
					route += minimap.getPixel(x, y) == canyon ? 1 : 0;
				}
			}
			assertTrue("level " + level + ": the overview's minimap shows no route", route > 0);

			start(overview);
			hold(KeyEvent.KEYCODE_BUTTON_R1, 1); // the wave now
			assertTrue("level " + level + ": no enemy came", GunsAndGloryThread.gom.gameObjectsEnemy.size() > 0);
			// At most 3000 frames, that is 300 seconds of game time.
			playUntil(() -> GunsAndGloryThread.wave == 1 || GunsAndGloryThread.lives <= 0, 3000);
			leaveLevel();
		}
	}

	@Test
	public void dynamiteTriggerBlowsTheBoxThenRecharges() throws Exception {
		startLevel(25);
		GameObjectUnit trigger = unit(GameObjectUnit.UNIT_TYPE_DYNAMITE_TRIGGER, GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
		DynamiteBox box = (DynamiteBox) unit(GameObjectUnit.UNIT_TYPE_DYNAMITE_BOX, GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
		// Half of the box's value [0][4]; the distance is compared squared in long, since 20 tiles
		// is 153600 fine units and its square exceeds int.
		long blast = GameDesignData.unitData.get(GameObjectUnit.UNIT_TYPE_DYNAMITE_BOX)[0][4] / 2;
		GameObjectEnemy[] near = new GameObjectEnemy[1];
		hold(KeyEvent.KEYCODE_BUTTON_R1, 1);
		playUntil(() -> {
			for (GameObjectEnemy e : GunsAndGloryThread.gom.gameObjectsEnemy) {
				long dx = e.fineX - box.fineX, dy = e.fineY - box.fineY;
				if (e.unit != 8 && e.isAlive && dx * dx + dy * dy < blast * blast) {
					near[0] = e;
				}
			}
			return near[0] != null;
		}, 3000);
		int hitPoints = near[0].hitPoints;

		tap(trigger);
		// The blast leaves the box inactive and the enemy with fewer hit points.
		assertFalse(box.isActive());
		assertTrue(near[0].hitPoints < hitPoints);

		tap(trigger); // recharging
		assertEquals(app.game.getString(R.string.T_DYNAMITE_NOT_READY), message());
		press(R.id.dialog_ok);
		assertFalse(box.isActive());
	}

	@Test
	public void gamblerDealsForCashThenRests() throws Exception {
		startLevel(43);
		Gambler gambler = (Gambler) unit(GameObjectUnit.UNIT_TYPE_GAMBLER, GameObjectUnit.UNIT_ACTIVITY_ACTIVE);
		GameObjectSpawnLocation casino = null;
		for (GameObjectSpawnLocation building : GunsAndGloryThread.gom.gameObjectsSpawnLocation) {
			// The last casino in the list is the one kept.
			casino = building.unit == GameObjectSpawnLocation.SPAWN_LOCATION_CASINO ? building : casino;
		}

		// a game costs the stake; the cards bring a unit out of the casino, or money (then the next game after the rest)
		GameObjectUnit won = null;
		for (int game = 0; game < 4 && won == null; game++) {
			tap(gambler);
			int units = GunsAndGloryThread.gom.gameObjectsUnit.size();
			int cash = GunsAndGloryThread.cash;
			assertEquals(app.game.getString(gambler.getTextReadyResId()), message());
			press(R.id.dialog_ok); // deal
			// The stake is paid and any winnings are added as soon as the cards are dealt.
			assertEquals(cash - gambler.requiredCash + gambler.wonCash, GunsAndGloryThread.cash);
			AppStarter.idle(1000); // the cards are turned over
			String result = message().toLowerCase();
			press(R.id.dialog_ok);
			play(20);
			// No cash won means a unit was won.
			if (gambler.wonCash == 0) {
				won = GunsAndGloryThread.gom.gameObjectsUnit.lastElement();
				assertTrue(result, result.contains(app.game.getString(won.getUnitNameResId()).toLowerCase()));
				assertEquals(units + 1, GunsAndGloryThread.gom.gameObjectsUnit.size());
				// Within 1 tile horizontally and 2 vertically of the casino.
				assertTrue(Math.abs(won.fullX - casino.fullX) <= 1 && Math.abs(won.fullY - casino.fullY) <= 2); // it walks out
			} else {
				// 300 frames (30 seconds) of rest before the next game.
				play(300);
			}
		}
		assertNotNull(won);

		tap(gambler); // still resting
		assertEquals(app.game.getString(R.string.T_SPECIAL_UNIT_NOT_READY), message());
		press(R.id.dialog_ok);

		play(300);
		GunsAndGloryThread.cash = 0; // the cash went on hiring
		tap(gambler);
		assertEquals(app.game.getString(R.string.T_SPECIAL_UNIT_NO_CASH), message());
	}

	@Test
	public void trainsAndSteamerMoveOnTheirTracksAndShoot() throws Exception {
		startLevel(60);
		// the steamer keeps off all ground, and off the same tiles whichever way it comes
		BackgroundMap ground = GunsAndGloryThread.bgm;
		for (int x = 0; x < ground.width; x++) {
			for (int y = 0; y < ground.height; y++) {
				// A box covering the whole tile: 0 to 7679.
				CollisionObject tile = new CollisionObject(x * 7680, y * 7680, 7679, 7679, 0, false);
				boolean enters = ground.isReachableX(tile, 0, true);
				// Both axis checks must agree on the same tile.
				assertEquals(x + "," + y, enters, ground.isReachableY(tile, 0, true));
				assertFalse(x + "," + y, enters && ground.isFreeToWalk(x, y));
			}
		}
		// Each row: the unit type, the key along its track, then a key off it.
		int[][] moves = { { 12, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN }, { 22, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT },
				{ 32, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP } };
		GameObjectUnit[] guns = new GameObjectUnit[3];
		for (int i = 0; i < 3; i++) {
			GameObjectUnit gun = guns[i] = select(moves[i][0]);
			int x = gun.fineX, y = gun.fineY;
			hold(moves[i][2], 10); // off the track: nothing
			assertEquals(x, gun.fineX);
			assertEquals(y, gun.fineY);
			hold(moves[i][1], 30); // the vertical train down to the trunk
			// Every move key used is right or down, so moving raises fineX + fineY.
			assertTrue(moves[i][0] + " stayed", gun.fineX + gun.fineY > x + y);
			// Moved on one axis only.
			assertTrue(moves[i][0] + " left its track", gun.fineX == x || gun.fineY == y);
		}

		hold(KeyEvent.KEYCODE_BUTTON_R1, 1);
		boolean[] shot = new boolean[3];
		int[] cooldown = new int[3];
		playUntil(() -> {
			for (int i = 0; i < 3; i++) {
				// A rising cooldown means the gun fired since the last frame.
				shot[i] |= guns[i].currentWeaponCooldown > cooldown[i];
				cooldown[i] = guns[i].currentWeaponCooldown;
			}
			return shot[0] && shot[1] && shot[2];
		}, 3000);
	}

	@Test
	public void spawnPoolSendsReinforcementsFromTheirBuilding() throws Exception {
		startLevel(6); // its first wave's spawn-pool actions let up to 7 desperados, 6 Mexicans, 4 cannons, 5 Indians come
		GameObjectUnit hired = null;
		for (GameObjectUnit u : GunsAndGloryThread.gom.gameObjectsUnit) {
			// Unit types 0 to 4; the last ready unit the cash can pay for is kept.
			if (u.unit <= 4 && u.activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE && u.costs <= GunsAndGloryThread.cash) {
				hired = u;
			}
		}
		tap(hired);
		press(R.id.dialog_ok);
		assertEquals(GameObjectUnit.UNIT_ACTIVITY_ACTIVE, hired.activityStatus);

		// desperados and Mexicans come out of the saloon, cannons out of the fort, Indians out of the tipi
		int home = hired.unit <= 2 ? GameObjectSpawnLocation.SPAWN_LOCATION_SALOON : hired.unit - 1;
		int type = hired.unit;
		playUntil(() -> unit(type, 2) != null || unit(type, 3) != null, 400);
		GameObjectUnit reinforcement = unit(type, 2) != null ? unit(type, 2) : unit(type, 3);
		for (GameObjectSpawnLocation building : GunsAndGloryThread.gom.gameObjectsSpawnLocation) {
			if (building.unit == home) {
				assertTrue(building.spawningMode);
				// The reinforcement starts in the building's column.
				assertEquals(building.fullX, reinforcement.fullX);
			}
		}
		playUntil(() -> reinforcement.activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE, 600); // it waits for hire
	}

	@Test
	public void aUnitCollectsTheChestItReaches() throws Exception {
		startLevel(6);
		playUntil(() -> GunsAndGloryThread.gom.gameObjectsChests.size() > 0 && !GunsAndGloryThread.gom.gameObjectsChests.firstElement().spawn, 400);
		GameObjectCollectable chest = GunsAndGloryThread.gom.gameObjectsChests.firstElement();
		hold(KeyEvent.KEYCODE_BUTTON_X, 1); // the first unit the player commands
		GameObjectUnit walker = GunsAndGloryThread.selectedUnit;
		for (int[] step : route(walker, chest)) {
			// The target is the tile's middle across (3840 of 7680) and three quarters down
			// (5760).
			int cx = step[0] * 7680 + 3840, cy = step[1] * 7680 + 5760;
			// Within 900 fine units counts as arrived; at most 20 presses a step, and the walk
			// ends once the chest is taken.
			for (int i = 0; i < 20 && !chest.despawn && (Math.abs(walker.fineX - cx) > 900 || Math.abs(walker.fineY - cy) > 900); i++) {
				// Across first, then up or down.
				int key = Math.abs(walker.fineX - cx) > 900 ? (walker.fineX < cx ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT)
						: (walker.fineY < cy ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
				hold(key, 1);
			}
		}
		assertTrue(chest.despawn);
	}

	/** The tiles from the unit to the chest over ground the unit may walk (breadth first). */
	private static ArrayDeque<int[]> route(GameObjectUnit u, GameObjectCollectable chest) {
		BackgroundMap ground = GunsAndGloryThread.bgm;
		int[][] from = new int[ground.width][ground.height];
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(new int[] { chest.fullX, chest.fullY });
		// 0 means unvisited and -1 marks the start; other entries are the parent tile as x * 128 +
		// y + 1, so (3,5) is stored as 390, and (0,0) is not taken for unvisited.
		from[chest.fullX][chest.fullY] = -1;
		while (!queue.isEmpty() && from[u.fullX][u.fullY] == 0) {
			int[] t = queue.poll();
			for (int[] d : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } }) {
				int x = t[0] + d[0], y = t[1] + d[1];
				if (x >= 0 && y >= 0 && x < ground.width && y < ground.height && from[x][y] == 0
						&& (x == u.fullX && y == u.fullY || walkable(ground, x, y))) {
					from[x][y] = t[0] * 128 + t[1] + 1;
					queue.add(new int[] { x, y });
				}
			}
		}
		ArrayDeque<int[]> steps = new ArrayDeque<int[]>();
		// Follows the parents from the unit towards the chest, which is the last step; the unit's
		// own tile is left out, and no path gives no steps.
		for (int f = from[u.fullX][u.fullY]; f > 0; f = from[(f - 1) / 128][(f - 1) % 128]) {
			steps.add(new int[] { (f - 1) / 128, (f - 1) % 128 });
		}
		return steps;
	}

	private static boolean walkable(BackgroundMap ground, int x, int y) {
		int bg = ground.getBackground(x, y);
		// These background values block, unless a street runs over them.
		boolean blocked = bg >= 12 && bg <= 14 || bg >= 20 && bg <= 23 || bg >= 48 && bg <= 75 || bg == 96;
		return (!blocked || ground.getStreet(x, y) != 0) && !GunsAndGloryThread.gom.fieldIsBlocked(x, y);
	}

	@Test
	public void finishingALevelUnlocksItsUnitOnTheMapScreen() throws Exception {
		startLevel(20);
		do {
			// Every wave is emptied in turn until the level no longer continues.
			GunsAndGloryThread.ed.emptyCurrentWave(); // the wave is beaten
			playUntil(() -> GameScreenActivity.displayDialog, 300);
		} while (GunsAndGloryThread.continueGame && dialogOk());
		// However many end dialogs come, OK is pressed until the level selection shows.
		while (!(app.screen() instanceof LevelSelectionScreenActivity)) {
			press(R.id.dialog_ok); // the end text, the final stats, the highscore's name
		}
		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.screen() instanceof MapSelectionActivity);
		assertEquals(app.game.getString(R.string.T_UNLOCK_UNIT_06), message());
		assertTrue(GameObjectUnit.isUnlocked(GameObjectUnit.UNIT_TYPE_GRANDPA));

		// a chapter's inner level: the gambler comes once level 42 is won, not while it is open
		UserProfile.getCurrentProfile().setAvailableLevels(4, 2);
		assertFalse(GameObjectUnit.isUnlocked(GameObjectUnit.UNIT_TYPE_GAMBLER));
		UserProfile.getCurrentProfile().setAvailableLevels(4, 3);
		assertTrue(GameObjectUnit.isUnlocked(GameObjectUnit.UNIT_TYPE_GAMBLER));
	}
}
