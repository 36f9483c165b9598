package com.drateno.gunsandglory;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

/* the in-game screen: hosts the Playfield, the HUD and the in-game dialogs */
public class GameScreenActivity extends BaseActivity implements AdListener {
	public static GameScreenActivity instance;
	public static int mAdHeight;
	public static int mAdWidth;
	public static boolean mAdIncluded;
	public static boolean mShowingUnitDialog;
	public static boolean displayDialog;
	public static boolean okOnFinalStats;
	public static boolean mIsFirstWave;

	public int adHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.game_screen);
	}

	public static String formatStringForImageTextView(int number, boolean b) {
		return String.valueOf(number);
	}

	public void displayDialog(final int id) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showDialog(id);
			}
		});
	}

	public void setImageTextView() {
	}

	public void onPauseButtonClick(View v) {
	}

	public void onDialogOk(View v, int dialogId) {
		removeDialog(dialogId);
	}

	public void onDialogCancel(int dialogId, boolean backKey) {
		removeDialog(dialogId);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return null;
	}

	@Override
	public void onReceiveAd(AdView adView) {
	}

	@Override
	public void onFailedToReceiveAd(AdView adView, AdRequest request) {
	}
}
