package com.hg.android.mg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hg.android.Configuration;
import com.hg.android.mg.notifications.Notification;
import com.hg.android.mg.notifications.RateMeNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All static state. Call init(Context) first, because preferences stays null until then.
 */
public class MoreGames {

	public static final String LOG_TAG = "HG.MoreGames";
	
	/** Features */
	public static final String FEATURE_MOREGAMES_INTRO = "moregames.intro";
	public static final String FEATURE_MOREGAMES_BUTTON = "moregames.button";
	public static final String FEATURE_MOREGAMES_ATTR_URL = "url";
	
	private static SharedPreferences preferences;
	
	/** The default url to use, if there isn't one configured for the feature. */
	private static final String MOREGAMES_DEFAULT_URL = "http://more.handy-games.com/android/";
	
	private static final String PREFERENCES_NAME = "moregames";
	private static final String PREFERENCE_LAST_VERSION = "last_version";
	
	/**
	 * Uses the application context for preferences, then initialises notifications. Notifications
	 * read preferences, so the order matters.
	 */
	public static void init(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		
		Notifications.init(context);
	}
	
	public static class Notifications {
		
		/**
		 * 3 days in milliseconds is 259,200,000, which fits in an int. Values above about 24.8
		 * days would overflow.
		 */
		public static final int DEFAULT_TIMEOUT_FIRST_DISPLAY = 3 * 24 * 60 * 60 * 1000;
		public static final int DEFAULT_STARTUPS_FIRST_DISPLAY = 5;
		
		/**
		 * Fixed-size list, so notifications cannot be added or removed at runtime.
		 */
		private static List<? extends Notification> notifications = Arrays.asList(new Notification[] {
				new RateMeNotification()
		});
		
		/**
		 * Each notification loads its stored state before the version check, so isClosed reflects
		 * saved data.
		 */
		private static void init(Context context) {
			// init
			for (Notification n : getNotifications()) {
				n.init(preferences);
			}
			
			// check version number
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				
				// The -1 default makes the very first launch count as a version change.
				final int lastVersion = preferences.getInt(PREFERENCE_LAST_VERSION, -1);
				// if different version -> setup default values
				if ( lastVersion != packageInfo.versionCode )
				{
					Log.i(LOG_TAG, "Version number has changed from " + lastVersion + " to " + packageInfo.versionCode);
					for (Notification n : getNotifications()) {
						// After an update, only closed notifications are set up again. Open ones
						// keep their current counters.
						if ( n.isClosed() == true )
						{
							n.setup();
							n.writeConfig(preferences);
						}
					}
					
					// The version is stored after the resets. If the app dies before this point,
					// the resets repeat next start.
					SharedPreferences.Editor ed = preferences.edit();
					ed.putInt(PREFERENCE_LAST_VERSION, packageInfo.versionCode);
					ed.commit();
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(LOG_TAG, "", e);
			}
		}
		
		public static List<? extends Notification> getNotifications() {
			return notifications;
		}
		
		/**
		 * Keeps the list order and filters by runtime type. Passing Notification.class returns all
		 * notifications. The cast follows the isInstance check.
		 */
		public static <T extends Notification> List<T> getNotifications(Class<T> clazz) {
			List<T> result = new ArrayList<T>();
			for (Notification n : notifications) {
				if (clazz.isInstance(n)) {
					result.add((T) n);
				}
			}
			return result;
		}
		
		/**
		 * Updates counters (runnings, launches, ...). Should be
		 * called once the application has been started.
		 */
		public static void updateCounters() {
			updateCounters(Notification.class);
		}
		
		/**
		 * Updates counters (runnings, launches, ...)
		 * of the specified notification types. Should be
		 * called once the application has been started.
		 */
		public static void updateCounters(Class<? extends Notification> clazz) {
			for (Notification n : getNotifications(clazz)) {
				// Closed notifications never count further.
				if ( n.isClosed() == false ) {
					n.updateCounters();
				}
			}
		}
		
		/**
		 * Requests (and displays) the first open notification that asks to be displayed.
		 * If one was requested and displayed, the method returns true.
		 * Otherwise, false.
		 */
		public static boolean requestNotification(Activity currentActivity) {
			return requestNotification(currentActivity, Notification.class);
		}
		
		/**
		 * Requests (and displays) the first open notification of the given type
		 * that asks to be displayed.
		 * If one was requested and displayed, the method returns true.
		 * Otherwise, false.
		 */
		public static boolean requestNotification(Activity currentActivity, Class<? extends Notification> clazz) {
			boolean displayed = false;
			for (Notification n : getNotifications(clazz)) {
				// Short-circuit: closed notifications are not asked. The first one that agrees is
				// displayed, and later ones are not asked at all. At most one is shown per call.
				if ( n.isClosed() == false && n.onRequestNotification() ) {
					/*
					 * notification has requested to be displayed.
					 */
					n.display(currentActivity);
					
					displayed = true;
					break;
				}
			}
			
			return displayed;
		}
		
		/**
		 * Requests (and displays) one forced notification, if there is one
		 * available. If one was requested and displayed, the method returns true.
		 * Otherwise, false.
		 */
		public static boolean requestForcedNotification(Activity currentActivity, Class<? extends Notification> clazz) {
			boolean displayed = false;
			for (Notification n : getNotifications(clazz)) {
				// Same first-match rule as requestNotification, but it asks the forced hook
				// instead.
				if ( n.isClosed() == false && n.onRequestForcedNotification() ) {
					/*
					 * notification has requested to be displayed.
					 */
					n.display(currentActivity);
					
					displayed = true;
					break;
				}
			}
			
			return displayed;
		}
		
		/**
		 * Sets up all notifications again and stores their configuration.
		 */
		public static void resetAll() {
			// Unlike the version-change path, this resets open notifications too.
			for (Notification n : getNotifications()) {
				n.setup();
				n.writeConfig(preferences);
			}
		}
	}
	
	/**
	 * Returns the preferences, that are used to store/manage
	 * the "more games" subsystem.
	 * Can be used to externally store some statistics, etc.
	 */
	public static SharedPreferences getSharedPreferences() {
		// Null before init has been called.
		return preferences;
	}
	
	/**
	 * Checks, if there is any "more games" feature available.
	 * Which means if there is "moregames.button" or "moregames.intro"
	 * configured.
	 */
	@Deprecated
	public static boolean isMoreGamesAvailable() {
		return hasMoreGamesButton() || hasMoreGamesIntro();
	}
	
	/**
	 * Returns whether there is at least one "moregames.button" feature configured.
	 */
	public static boolean hasMoreGamesButton() {
		return Configuration.getFeature(FEATURE_MOREGAMES_BUTTON) != null;
	}
	
	/**
	 * Returns whether there is at least one "moregames.intro" feature configured.
	 */
	public static boolean hasMoreGamesIntro() {
		return Configuration.getFeature(FEATURE_MOREGAMES_INTRO) != null;
	}
	
	/**
	 * Opens the "more games" dialog using the default feature
	 * of the available, if there is at least one.
	 * The order in which they will be probed is:
	 * <ol>
	 * <li>First {@code moregames.button}
	 * <li>If not found it probes for {@code moregames.intro}
	 * </ol>
	 * If there isn't any feature available, the method does nothing.
	 * 
	 * @param context The context to use when creating new dialog/views.
	 * @param webview A static webview for the "more games" dialog (can be null)
	 * @see #FEATURE_MOREGAMES_BUTTON
	 * @see #FEATURE_MOREGAMES_INTRO 
	 * @see #isMoreGamesAvailable() 
	 */
	public static void displayMoreGames(final Activity context, WebView webview) {
		// A button feature wins over an intro feature when both are configured.
		if ( Configuration.getFeature(FEATURE_MOREGAMES_BUTTON) != null ) {
			displayMoreGames(context, FEATURE_MOREGAMES_BUTTON, webview);
		} else if ( Configuration.getFeature(FEATURE_MOREGAMES_INTRO) != null ) {
			displayMoreGames(context, FEATURE_MOREGAMES_INTRO, webview);
		}
	}
	
	/**
	 * Opens the "more games" dialog using the specified feature.
	 * Must call {@link #isMoreGamesAvailable()} before to test,
	 * if there is at least one feature available. And also which one is
	 * the default, by using {@link #displayMoreGames(Activity, WebView)}. Otherwise
	 * this method could have no effect.
	 * 
	 * @param context The activity to use when creating new dialog/views.
	 * @param feature Which feature to use.
	 * @param webview A static webview for the "more games" dialog (can be null)
	 * @see #isMoreGamesAvailable()
	 */
	public static void displayMoreGames(final Activity context, String feature, final WebView webview) {
		// Checks that any feature exists, not the given one. A feature without a url attribute
		// falls back to the default url.
		if ( isMoreGamesAvailable() ) {
			String url = Configuration.getFeatureConfigString(feature, FEATURE_MOREGAMES_ATTR_URL);
			url = url != null ? url : MOREGAMES_DEFAULT_URL;
			
			// Store links go to an external activity. If none can handle them, the error is only
			// logged.
			if ( url.startsWith("market://") ) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					context.startActivity(intent);
				} catch ( ActivityNotFoundException e ) {
					Log.e(LOG_TAG, "when trying to open: " + url, e);
				}
			} else {
				final String finalUrl = url;
				// The WebView and dialogs are created on the UI thread, because the caller may be
				// on another thread.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A supplied web view just loads the url. No progress or dialog is shown.
						if ( webview != null ) {
							webview.loadUrl(finalUrl);
						} else {
							final WebView mgView = new WebView(context);
							
							final ProgressDialog progress = new ProgressDialog(context);
							progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							progress.setCancelable(true);
							progress.setProgress(1);
							progress.show();
							progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									mgView.stopLoading();
								}
							});
		
							// shows the page in a dialog once it has finished loading
							final WebChromeClient mgChromeClient = new WebChromeClient() {
								private AlertDialog mgViewDialog;
		
								@Override
								public void onProgressChanged(WebView view, int newProgress) {
									if ( progress.isIndeterminate() ) {
										progress.setIndeterminate(false);
									}
									progress.setProgress(newProgress);
									
									// The null check makes the dialog appear only once, even if
									// 100 is reported again. A null url means nothing was loaded,
									// so no dialog is shown.
									if ( newProgress >= 100 && mgViewDialog == null ) {
										progress.dismiss();
										if ( mgView.getUrl() != null ) {
											mgViewDialog = new AlertDialog.Builder(context)
											.setCancelable(true)
											.setInverseBackgroundForced(true)
											.setView(mgView).create();
											mgViewDialog.show();
										}
									}
								}
							};
							mgView.setWebChromeClient(mgChromeClient);
							mgView.loadUrl(finalUrl);
						}
					}
				});
			}
		}
	}
}
