package com.hg.android.mg;

import android.webkit.WebView;

/**
 * Callbacks for MoreGamesWebActivity. Release anything tied to the web view from onCreate in
 * dispose, because the activity is destroyed by then.
 */
public interface MoreGamesActivityListener {

	/**
	 * Called with the web view of the "more games" activity when it is created.
	 */
	public boolean onCreate(WebView webView);
	
	/**
	 * Button has been pressed (onWebviewButton). Do custom actions and/or modifications here.
	 * If this method returns {@code true} no further (default) action will be performed.
	 * 
	 * @param activity The "more games" web activity that received this event.
	 * @return Whether this event has been handled (true) or not (false). Default action
	 * will be suppressed, if true is returned.
	 */
	public boolean onWebviewButton(MoreGamesWebActivity activity);
	
	/**
	 * The activity has been destroyed. Can dispose its resources.
	 */
	public void dispose();
	
}
