package com.drateno.gunsandglory;

import android.content.Intent;
import android.webkit.WebView;

import com.hg.android.mg.MoreGamesActivityListener;
import com.hg.android.mg.MoreGamesWebActivity;

public class MoreGamesWebViewListener implements MoreGamesActivityListener 
{

	@Override
	public boolean onCreate(WebView webview) {
		return false;
	}

	@Override
	public void dispose() {
		
	}

	/**
	 * Starts the splash screen from GameActivity's instance, then finishes the web activity.
	 * Returning true reports the button as handled.
	 */
	@Override
	public boolean onWebviewButton(MoreGamesWebActivity webviewActivity) {
		//Start the splash screen
		GameActivity.getInstance().startActivity(new Intent(GameActivity.getInstance(), SplashScreenActivity.class));
		//And finish the WebviewActivity
		webviewActivity.finish();
		//and tell the Webview that we are done
		return true;
	}

}
