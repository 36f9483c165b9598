/*
 * Runs one game on screen. onCreate resets the static flags and works out the ad size before
 * inflating the layout, since the game thread reads them. Touch and keys go to Playfield.mThread's
 * queues. Every dialog goes through displayDialog, which pauses the thread and shows a numbered
 * dialog built in onCreateDialog. OK and cancel come back to onDialogOk and onDialogCancel, which
 * end in closeDialog to resume the thread, or switch screens. State is shared with
 * GunsAndGloryThread through static fields, which onDestroy stops, releases and nulls.
 */
package com.drateno.gunsandglory;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamebilling.api.GameInterface;

import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.SaveGame;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.CustomDialog;
import com.drateno.gunsandglory.game.GamblerDialog;
import com.drateno.gunsandglory.game.GunsAndGloryAdMobListener;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.InGameGeneralMessageDialog;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.gamelogic.Wave;
import com.drateno.gunsandglory.gamelogic.WaveManager;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.SheriffStarWidget;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.util.NSDictionary;
import com.drateno.gunsandglory.widget.FinalDialogStatImage;
import com.drateno.gunsandglory.widget.HirePriceImage;
import com.drateno.gunsandglory.widget.ImageTextView;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * The in-game screen: hosts the Playfield (which runs the game thread) and the HUD, hands touch and keys to the
 * thread and shows the dialogs the game asks for.
 */
public class GameScreenActivity extends BaseActivity implements AdListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null while no game screen exists.
	 */
	public static GameScreenActivity instance;
	/** size of the ad banner at the bottom; 0 when the game shows no ad */
	public static int mAdHeight;
	/**
	 * Banner width in pixels, or 0 when the game shows no ad.
	 */
	public static int mAdWidth;
	/**
	 * True when the app's feature list has an AdMob entry; it decides the banner size and whether
	 * a banner is added.
	 */
	public static boolean mAdIncluded;
	/** a unit dialog is up: the thread keeps running until the unit info has slid in */
	public static boolean mShowingUnitDialog;
	/** a dialog is up: the thread drops touch and key input */
	public static boolean displayDialog;
	/** the highscore dialog was reached through OK of the final stats: play on after it */
	public static boolean okOnFinalStats;
	public static boolean mIsFirstWave;

	public int adHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the game thread, created while the layout inflates, needs the instance and the ad size
		instance = this;
		// These statics outlive a screen, so they are reset here; left true from an earlier game,
		// displayDialog would make the new thread drop input.
		displayDialog = false;
		mShowingUnitDialog = false;
		okOnFinalStats = false;
		NSDictionary admob = GunsAndGloryApp.getApplication().getFeature(GunsAndGloryApp.FEATURE_ADMOB);
		mAdIncluded = admob != null;
		AdSize adSize = AdSize.IAB_LEADERBOARD;
		float density = getResources().getDisplayMetrics().density;
		// Converts the leaderboard size from dp to pixels: 728 by 90 dp at density 1.5 gives 1092
		// by 135 px.
		mAdWidth = mAdIncluded ? (int) (adSize.getWidth() * density) : 0;
		mAdHeight = mAdIncluded ? (int) (adSize.getHeight() * density) : 0;
		// Placed at half the screen width plus a margin dimension, at y 0; it must exist before
		// setImageTextView, which sets its number.
		GunsAndGloryThread.mSheriffStar = new SheriffStarWidget(this, GunsAndGloryApp.getApplication().getScreenWidth(this) / 2
				+ getResources().getDimensionPixelOffset(R.dimen.gs_sheriff_image_left_margin), 0);

		setContentView(R.layout.game_screen);
		// Runs after setContentView because it looks up the HUD views by id.
		setImageTextView();
		Playfield.mThread.hideUpgradeSign(true);

		if (mAdIncluded) {
			AdView adView = new AdView(this, adSize, admob.getStringValue(GunsAndGloryApp.ADMOB_KEY_PUBLISHER));
			GunsAndGloryAdMobListener.setAdSize(adSize);
			// The banner gets the pixel size worked out above and sits at the bottom centre of the
			// game_screen layout.
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(mAdWidth, mAdHeight);
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			p.addRule(RelativeLayout.CENTER_HORIZONTAL);
			((RelativeLayout) findViewById(R.id.game_screen)).addView(adView, p);
			// This activity is the listener and forwards both ad callbacks to
			// GunsAndGloryAdMobListener.
			adView.setAdListener(this);
			adView.loadAd(new AdRequest());
		}
	}

	@Override
	protected void onDestroy() {
		// the thread and the Playfield leave their clean-up to the screen
		GunsAndGloryThread thread = Playfield.mThread;
		// The order matters: clear the running flag, close, wake the thread if it waits on its own
		// monitor, wait at most one second for it to end, then clear it.
		if (thread != null) {
			thread.setRunning(false);
			thread.close();
			// notify must be called while holding the thread's monitor, or it throws
			// IllegalMonitorStateException.
			synchronized (thread) {
				thread.notify();
			}
			try {
				thread.join(1000);
			} catch (InterruptedException e) {
			}
			thread.clear();
		}
		// The ad timer is cancelled and dropped so that it does not fire after the screen is gone.
		if (GunsAndGloryAdMobListener.adTimer != null) {
			GunsAndGloryAdMobListener.adTimer.cancel();
			GunsAndGloryAdMobListener.adTimer = null;
		}
		GunsAndGloryAdMobListener.mFailOver = null;
		if (GunsAndGloryThread.mMinimap != null) {
			GunsAndGloryThread.mMinimap.recycleBitmap();
		}
		BitmapManager.sharedInstance().recycleInGameImages();
		GunsAndGloryThread.mSheriffStar = null;
		// The touch, key and dialog paths all check Playfield.mThread for null, so after this they
		// do nothing.
		Playfield.mThread = null;
		instance = null;
		super.onDestroy();
	}

	/** the digits of a HUD number; the cash gets its dollar sign */
	public static String formatStringForImageTextView(int number, boolean digitsOnly) {
		// 250 with digitsOnly false gives "$250"; 3 with true gives "3".
		return (digitsOnly ? "" : "$") + number;
	}

	/** sets all HUD numbers from the game state */
	public void setImageTextView() {
		setHudNumber(R.id.gs_dollars_text, formatStringForImageTextView(GunsAndGloryThread.cash, false), 1);
		// The wave counter counts from 0, so wave 0 shows as 1; the countdown starts at 0.
		setHudNumber(R.id.gs_current_wave_text, formatStringForImageTextView(GunsAndGloryThread.wave + 1, true), 0);
		setHudNumber(R.id.gs_wave_countdown_text, formatStringForImageTextView(0, true), 0);
		GunsAndGloryThread.mSheriffStar.setNumber(formatStringForImageTextView(GunsAndGloryThread.lives, true));
	}

	private void setHudNumber(int id, String number, int align) {
		ImageTextView view = (ImageTextView) findViewById(id);
		// The number bitmap is sized from the view's layout width and height before the digits are
		// set.
		view.setBitmapSize(view.getLayoutParams().width, view.getLayoutParams().height);
		view.setNumber(number, align);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so every touch counts as consumed even when no thread exists to
		// take it.
		if (Playfield.mThread != null) {
			Playfield.mThread.queueMotionEvent(event);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and the gamepad Start key open the pause dialog (id 4) and never reach the thread.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_START) {
			onPauseButtonClick(null);
		} else if (Playfield.mThread != null) {
			Playfield.mThread.queueKeyEvent(event);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The key-up of Back and Start is dropped too, so the thread sees neither half of those
		// presses.
		if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_BUTTON_START && Playfield.mThread != null) {
			Playfield.mThread.queueKeyEvent(event);
		}
		return true;
	}

	public void onPauseButtonClick(View v) {
		displayDialog(4);
	}

	/** shows a dialog of the game; the game thread calls it too, so it goes through the UI thread */
	public void displayDialog(final int id) {
		// showDialog must run on the UI thread; called from the UI thread, the runnable runs at
		// once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					displayDialog = true;
					// Ids 2, 3 and 7 are the hire, not-enough-cash and upgrade dialogs of the
					// selected unit.
					mShowingUnitDialog = id == 2 || id == 3 || id == 7;
					if (Playfield.mThread != null) {
						Playfield.mThread.setPaused(true);
					}
					showDialog(id);
				}
			}
		});
	}

	/** closes a dialog and lets the game go on */
	private void closeDialog(int id) {
		// removeDialog, not dismiss, so the next showDialog of this id calls onCreateDialog again
		// and builds from the current game state.
		removeDialog(id);
		displayDialog = false;
		if (Playfield.mThread != null) {
			Playfield.mThread.setPaused(false);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The unit the thread picked; only cases 2, 3 and 7 read it.
		GameObjectUnit unit = GunsAndGloryThread.selectedUnitForDialog;
		CustomDialog d;
		switch (id) {
		case 0:
		case 11: {
			// Cases 0 and 11 show the current wave's text and portrait, and refresh the HUD with
			// it.
			Wave w = GunsAndGloryThread.wm.waveList.elementAt(GunsAndGloryThread.wave);
			d = message(id, w.getTextResId(), w.getPortraitResId());
			setImageTextView();
			break;
		}
		case 2:
		case 3:
		case 7: {
			InGameGeneralMessageDialog m = new InGameGeneralMessageDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			m.setContentView(R.layout.dialog_hire);
			// Id 2 takes the hire text and id 3 the not-enough-cash text; id 7 overrides text,
			// price and canDo below.
			int text = id == 2 ? unit.getHireStringResId() : unit.getNotEnoughCashStringResId();
			int price = unit.costs;
			boolean canDo = id == 2;
			if (id == 7) {
				canDo = canUpgrade(unit);
				// When no upgrade is left the price is 0, which setPrice hides.
				price = unit.isUpgradePossible(GunsAndGloryThread.maxUpgrades) ? unit.getPriceForUpgrade() : 0;
				text = unit.getUpgradeText(canDo);
			}
			m.setUpDialog(text, unit.getPortraitResId(), unit.getUnitNameResId());
			setPrice(m, price);
			// When the action can't be done, as always for id 3, cancel is hidden and only OK
			// remains.
			if (!canDo) {
				m.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
			}
			d = m;
			break;
		}
		case 4:
			d = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			d.setContentView(R.layout.dialog_pause);
			break;
		case 8: {
			d = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			d.setContentView(R.layout.dialog_final_stats);
			((TextView) d.findViewById(R.id.dialog_final_heading)).setText(GunsAndGloryThread.lives > 0 ? R.string.T_END_LEVEL : R.string.T_GAME_OVER);
			int[] kills = GunsAndGloryThread.ed.enemyKillList;
			int[] score = new int[7];
			for (int i = 0; i < 7; i++) {
				// Each enemy group's score is its kills times column 2 of its unit's design row;
				// the translation table gives 1-based unit numbers, so 1 is subtracted. For
				// example 4 kills at a value of 25 give 100.
				score[i] = kills[i] * GameDesignData.enemyDesignData[WaveManager.translationTableGroupToUnit[i] - 1][2];
			}
			((FinalDialogStatImage) d.findViewById(R.id.dialog_final_stats)).setImages(kills[0], kills[1], kills[2], kills[3], kills[4],
					kills[5], kills[6], score[0], score[1], score[2], score[3], score[4], score[5], score[6]);
			break;
		}
		case 9:
			d = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			d.setContentView(R.layout.dialog_new_highscore);
			((EditText) d.findViewById(R.id.dialog_new_highscore_name_edit_text)).setText(UserProfile.getCurrentProfile().getDefaultHighscoreName());
			break;
		case 10:
			d = message(id, R.string.T_DYNAMITE_NOT_READY, R.drawable.oregon_dakota_portrait_dynamite);
			break;
		case 14:
			d = message(id, R.string.T_SPECIAL_UNIT_NOT_READY, R.drawable.portrait_gambler);
			break;
		case 17:
			d = message(id, R.string.T_SPECIAL_UNIT_NO_CASH, R.drawable.portrait_gambler);
			break;
		case 15: {
			GamblerDialog g = new GamblerDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
			g.setContentView(R.layout.dialog_gambler);
			g.setUpDialog(GunsAndGloryThread.askedGambler.getTextReadyResId(), R.drawable.portrait_gambler, R.string.T_SPECIAL_UNIT_NAME_01);
			setPrice(g, GunsAndGloryThread.askedGambler.requiredCash);
			// Kept on the thread so onDialogOk can tell the first OK from the second.
			GunsAndGloryThread.gamblerDialog = g;
			d = g;
			break;
		}
		case 19:
			d = message(id, GunsAndGloryThread.specialEndText, GunsAndGloryThread.specialEndPortrait);
			break;
		// An unknown id gets no dialog.
		default:
			return null;
		}
		// Applied to every dialog built above.
		d.setDefaultListeners();
		return d;
	}

	private CustomDialog message(int id, int text, int portrait) {
		InGameGeneralMessageDialog m = new InGameGeneralMessageDialog(this, R.style.Theme_GunsAndGloryDialog, id, "onDialogOk", "onDialogCancel");
		m.setContentView(R.layout.dialog_ingame_message);
		m.setUpDialog(text, portrait);
		return m;
	}

	private void setPrice(Dialog d, int price) {
		HirePriceImage image = (HirePriceImage) d.findViewById(R.id.ask_for_hire_dialog_hire_price_text_value);
		image.setBitmapSize(image.getLayoutParams().width, image.getLayoutParams().height);
		// The price shows as "$ " and the number, e.g. "$ 150"; a price of 0 hides the value and
		// its label, and INVISIBLE keeps their space in the layout.
		image.setNumber("$ " + price);
		image.setframe(0);
		if (price == 0) {
			image.setVisibility(View.INVISIBLE);
			d.findViewById(R.id.ask_for_hire_dialog_hire_price_text).setVisibility(View.INVISIBLE);
		}
	}

	private static boolean canUpgrade(GameObjectUnit unit) {
		// Checked again at OK in case 7, rather than relying on what the dialog showed when built.
		return unit.isUpgradePossible(GunsAndGloryThread.maxUpgrades) && GunsAndGloryThread.cash >= unit.getPriceForUpgrade();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog d) {
		super.onPrepareDialog(id, d);
		// The dialog takes the window focus; this makes GameActivity skip pausing the sound for
		// that one focus loss.
		GameActivity.ignoreFocusLost();
		((CustomDialog) d).startFadeInAnimation();
	}

	/** OK of a dialog (called by CustomDialog once the dialog has slid out) */
	public void onDialogOk(View v, int id) {
		GameObjectUnit unit = GunsAndGloryThread.selectedUnitForDialog;
		switch (id) {
		case 11:
			GunsAndGloryThread.mWaitStartLevel = false;
			break;
		case 2:
			GunsAndGloryThread.askedForHireUnit.hire();
			break;
		case 7:
			if (canUpgrade(unit)) {
				// The upgrade price is taken off the cash, and the HUD is refreshed before the
				// unit is upgraded.
				GunsAndGloryThread.cash -= unit.getPriceForUpgrade();
				Playfield.setCashHud(GunsAndGloryThread.cash);
				unit.upgradeUnit();
				Sound.playSound(R.raw.sound_level_up);
				GunsAndGloryThread.upgradeUnitPossible = unit.isUpgradePossible(GunsAndGloryThread.maxUpgrades);
				// After the last possible upgrade the thread's flag is updated and hideUpgradeSign
				// is called with false.
				if (!GunsAndGloryThread.upgradeUnitPossible) {
					Playfield.mThread.hideUpgradeSign(false);
				}
			}
			break;
		case 4:
			// The dialog is closed first, because switchActivity destroys this screen.
			closeDialog(id);
			GameActivity.switchActivity(MapSelectionActivity.class);
			return;
		case 8:
			// With a new highscore, the highscore dialog comes next, and okOnFinalStats makes its
			// OK go on through playOn.
			if (GunsAndGloryThread.checkOnOutputForHighscore()) {
				okOnFinalStats = true;
				closeDialog(id);
				displayDialog(9);
				return;
			}
			playOn();
			break;
		case 9:
			String name = ((EditText) v.getRootView().findViewById(R.id.dialog_new_highscore_name_edit_text)).getText().toString();
			GunsAndGloryApp app = GunsAndGloryApp.getApplication();
			int level = LevelPack.getLevel(false);
			// The score is cashMade plus the cash left, passed through the level pack's score
			// modifier: 1200 made and 300 left give 1500 before the modifier.
			app.setHighscore(level, Playfield.mThread.getLevelPack().getDifficultyModValue(LevelPack.DIFFICULTY_MODIFIER_SCORE,
					GunsAndGloryThread.cashMade + GunsAndGloryThread.cash));
			app.setHighscoreNames(level, name);
			SaveGame.writeHighscore();
			UserProfile.getCurrentProfile().setDefaultHighscoreName(name);
			// A highscore dialog not reached from the final stats goes back to the map selection.
			if (!okOnFinalStats) {
				closeDialog(id);
				GameActivity.switchActivity(MapSelectionActivity.class);
				return;
			}
			playOn();
			break;
		case 15:
			// the first OK plays the cards, the second closes the dialog
			if (GunsAndGloryThread.gamblerDialog != null) {
				GunsAndGloryThread.askedGambler.playCards();
				GunsAndGloryThread.gamblerDialog = null;
				return;
			}
			break;
		case 19:
			// After the special end message come the final stats.
			closeDialog(id);
			displayDialog(8);
			return;
		}
		closeDialog(id);
	}

	/** after the final stats: the next level when it is free or paid for, else the level choice; after a loss the level again */
	private void playOn() {
		// Lives at 0 or less restart the level. Otherwise the next level starts only when the
		// level number isn't a multiple of 10 and the "000" flag is active: level 7 with the flag
		// goes on, level 10 goes to the level selection.
		int level = LevelPack.getLevel(false);
		if (GunsAndGloryThread.lives <= 0) {
			Playfield.mThread.mRestartLevel = true;
		} else if (level % 10 != 0 && GameInterface.getActivateFlag("000")) {
			Playfield.mThread.mStartNextLevel = true;
		} else {
			GameActivity.switchActivity(LevelSelectionScreenActivity.class);
		}
	}

	public void onDialogCancel(int id, boolean backKey) {
		// Drops the thread's reference to the gambler dialog being closed.
		if (id == 15) {
			GunsAndGloryThread.gamblerDialog = null;
		}
		closeDialog(id);
	}

	@Override
	public void onReceiveAd(AdView adView) {
		// Both ad callbacks are handled by GunsAndGloryAdMobListener.
		GunsAndGloryAdMobListener.onReceiveAd(adView);
	}

	@Override
	public void onFailedToReceiveAd(AdView adView, AdRequest request) {
		GunsAndGloryAdMobListener.onFailedToReceiveAd(adView, request);
	}
}
