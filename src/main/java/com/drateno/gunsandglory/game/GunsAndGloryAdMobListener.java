package com.drateno.gunsandglory.game;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.hg.android.mg.MoreGames;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * class with callback methods for Google AdMob
 */
public class GunsAndGloryAdMobListener {
	/** true if ad is available or not **/
	public static boolean mAdAvailable = false;

	/** Adsize for banner ads. Default is no ad banner size **/
	public static AdSize sAdSize = null;

	/** Fail over timer to display a fail over banner **/
	public static Timer adTimer;

	/**
	 * automatic remove of old ad views used to prevent leakery if application
	 * runs for a long time
	 */
	public static boolean adCleanUp;

	/** reschedule interval of ads if fail is encountered **/
	private static final long WA_ADMOB_FAIL_REFRESH_INTERVAL = 1000 * 90;

	/** interval of the repeated ad cleanup **/
	private static final long WA_ADMOB_FORCED_REFRESH = 1200 * 1000;

	/** fail over image if Admob is not loading an ad **/
	public static ImageView mFailOver;

	/**
	 * called if the Ad was not able to load
	 * 
	 * @param adView
	 *            {@link AdView} the {@link AdView} which encountered a failure
	 * @param request
	 *            {@link AdRequest} of the {@link AdView}
	 */
	public static void onFailedToReceiveAd(final AdView adView,
			final AdRequest request) {
		// Shows the fallback banner and retries after 90 s. It also drops the listener and hides
		// the view so only the retry brings it back.
		Log.i("AdSystem", "onFailedToRecieve");
		checkInFailOver();

		// reschedule ads in background
		rescheduleAdRequest(adView, request);
		adView.setAdListener(null);
		adView.setVisibility(View.INVISIBLE);

		mAdAvailable = true;
		// Sets the same unit info offset state as onReceiveRefreshedAd, so the layout is the same
		// with a real ad or the fallback.
		GunsAndGloryThread.mUnitInfoOffsetForAdMob = 0;
		GunsAndGloryThread.mIncreaseShowUnitOffset = true;
		GunsAndGloryThread.mIncreaseShowUnitOffset = false;
		GunsAndGloryThread.mShowUnitOffsetAnimator = 1f;
	}

	/**
	 * called when refreshed banner could not be loaded
	 * 
	 * @param adView
	 *            {@link AdView} the {@link AdView} which encountered a failure
	 * @param request
	 *            {@link AdRequest} of the {@link AdView}
	 */
	public static void onFailedToReceiveRefreshedAd(final AdView adView,
			AdRequest request) {
		onFailedToReceiveAd(adView, request);
	}

	/**
	 * Ad was loaded display it on the screen
	 * 
	 * @param adView
	 *            {@link AdView} the {@link AdView} who loaded the ad
	 */
	public static void onReceiveAd(final AdView adView) {
		onReceiveRefreshedAd(adView);
	}

	/**
	 * called when a refreshed ad was loaded
	 * 
	 * @param adView
	 *            {@link AdView} the {@link AdView} who loaded the ad
	 */
	public static void onReceiveRefreshedAd(final AdView adView) {

		// Null when no load has failed yet.
		if (mFailOver != null) {
			mFailOver.setVisibility(View.GONE);
		}
		adView.setVisibility(View.VISIBLE);

		mAdAvailable = true;
		GunsAndGloryThread.mUnitInfoOffsetForAdMob = 0;
		GunsAndGloryThread.mIncreaseShowUnitOffset = true;
		GunsAndGloryThread.mIncreaseShowUnitOffset = false;
		GunsAndGloryThread.mShowUnitOffsetAnimator = 1f;
	}

	/**
	 * schedules a ad reload if fail occures ad renews the ad after
	 * WA_ADMOB_FAIL_REFRESH_INTERVAL
	 * 
	 * @param adView
	 *            {@link AdView} the {@link AdView} who encountered a failure
	 * @param request
	 *            {@link AdRequest} of the {@link AdView}
	 */
	private static void rescheduleAdRequest(final AdView adView,
			final AdRequest request) {
		try {
			if (adTimer != null) {
				adTimer.cancel();
				adTimer.purge();
				adTimer = null;
			}

			adTimer = new Timer();
			// The task runs on the timer thread, so view calls are posted to the UI thread. If
			// there is no activity instance, the retry is dropped.
			adTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					GameScreenActivity context = GameScreenActivity.instance;
					if (context != null) {
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The listener was cleared on failure and must be back before
								// loadAd so the result is reported.
								adView.setAdListener(GameScreenActivity.instance);
								adView.loadAd(request);
							}
						});
					}
				}
			}, WA_ADMOB_FAIL_REFRESH_INTERVAL);

			scheduledAdCleanup(adView);
		} catch (Exception e) {
			Log.e("GnG", "Schedule Timer", e);
		}
	}

	/**
	 * Removes all views from the ad except the last two children
	 * 
	 * @param adView
	 *            {@link AdView} the {@link AdView} to clean
	 */
	@SuppressWarnings("unused")
	private static void clearAdViewLeak(AdView adView) {
		// Keeps only the last two children; fewer than three leaves the view untouched.
		if (adView.getChildCount() > 2) {
			adView.removeViews(0, adView.getChildCount() - 2);
		}
		adCleanUp = false;
	}

	/**
	 * checks in the failover image if not already checked in, otherwise shows
	 * it again
	 */
	public static void checkInFailOver() {
		// The image is built and attached once; later calls only make it visible again.
		if (mFailOver == null) {
			mFailOver = new ImageView(GameScreenActivity.instance);

			int failoverBitmapId = R.drawable.banner;

			// Only the leaderboard size gets the 728 image; every other size, including null, uses
			// the default.
			if (sAdSize == AdSize.IAB_LEADERBOARD) {
				failoverBitmapId = R.drawable.banner_offline_728;
			}

			mFailOver.setImageResource(failoverBitmapId);
			mFailOver.setScaleType(ImageView.ScaleType.FIT_XY);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					GameScreenActivity.mAdWidth, GameScreenActivity.mAdHeight);
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			p.addRule(RelativeLayout.CENTER_HORIZONTAL);

			mFailOver.setLayoutParams(p);
			mFailOver.setFocusable(true);
			mFailOver.setFocusableInTouchMode(true);

			// The image is clickable only when MoreGames offers an intro or a button.
			if (MoreGames.hasMoreGamesIntro() || MoreGames.hasMoreGamesButton()) {
				mFailOver.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent("android.intent.action.VIEW",
								Uri.parse("http://more.games.example/android"));
						GameScreenActivity.instance.startActivity(i);
					}
				});
			}

			// If game_screen is missing, the image is never attached, but mFailOver stays set, so
			// later calls only toggle its visibility.
			RelativeLayout dialogLayout = (RelativeLayout) GameScreenActivity.instance
					.findViewById(R.id.game_screen);

			if (dialogLayout != null) {
				dialogLayout
						.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
				dialogLayout.addView(mFailOver);
			}
		} else {
			mFailOver.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Schedules the cleanup of loaded ads
	 * 
	 * @param adView
	 *            {@link AdView} of the failed request
	 */
	private static void scheduledAdCleanup(final AdView adView) {
		// Reschedules itself every 1200 s (20 min) for as long as this timer is alive, and raises
		// adCleanUp, which clearAdViewLeak resets.
		if (adTimer == null) {
			adTimer = new Timer();
		}
		adTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				scheduledAdCleanup(adView);
			}
		}, WA_ADMOB_FORCED_REFRESH);

		if (adView != null) {
			adCleanUp = true;
		}
	}

	/**
	 * set the banner Adsize for AdMob banner ads
	 * 
	 * @param adSize
	 *            {@link AdSize} banner size for ads banner
	 */
	public static void setAdSize(AdSize adSize) {
		sAdSize = adSize;
	}
}
