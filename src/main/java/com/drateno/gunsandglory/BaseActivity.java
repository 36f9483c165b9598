package com.drateno.gunsandglory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

import com.drateno.gunsandglory.game.CustomDialog;

/**
 * Base class of the screens that run inside the GameActivity.
 */
public class BaseActivity extends Activity {

	/** The locale the screen's texts were set in. */
	private Locale mLocale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocale = getResources().getConfiguration().locale;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Locale locale = getResources().getConfiguration().locale;
		if (!locale.equals(mLocale)) {
			mLocale = locale;
			onLocaleChanged();
		}
	}

	/**
	 * Called when the locale has changed while the screen was away: the screen sets its texts again.
	 */
	public void onLocaleChanged() {
	}

	/**
	 * Sets up the SDKs once the main menu shows. The billing, community and share stand-ins need no set-up.
	 */
	protected void initSDK() {
	}

	/** In-app billing came or went. */
	public void onInAppBillingAvailabilityChanged(boolean newValue) {
	}

	/** An in-app item was bought. */
	public void onItemPurchased(String itemId, int quantity) {
	}

	/**
	 * Releases the images of the given view and its children.
	 */
	protected void removeBackgroundDrawable(View currView) {
		CustomDialog.removeBackgroundDrawable(currView);
	}
}
