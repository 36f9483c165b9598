/*
 * Runs the main menu screen. The static isFirstStart flag survives across instances of this
 * activity and is cleared at the end of onCreate, so the first-start work runs once per process:
 * the slide-in animations, background preparation, initSDK and the channel metadata read. On later
 * creations input is enabled at once and the portrait jumps straight to state -1. Each onCreate
 * forces the profile's sound flag to agree with GameInterface.isMusicEnabled() and sets up the buy
 * and feature buttons. Most click handlers check inputAllowed before playing the wood-button sound
 * and switching screens through GameActivity.
 */
package com.drateno.gunsandglory;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.gamecommunity.api.GameCommunity;

import com.hg.android.Configuration;
import com.hg.android.mg.MoreGames;
import com.umeng.analytics.MobclickAgent;
import com.drateno.game.ui.Yodo1GameUI;
import com.drateno.game.ui.Yodo1MoreGamesListener;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.widget.MainMenuAnimatedPortrait;
import com.drateno.gunsandglory.widget.ScaleButton;
import com.drateno.sns.ui.Yodo1ShareListener;
import com.drateno.sns.ui.Yodo1SnsUI;

import java.util.Random;

/**
 * The share and more-games callbacks below take their results without acting on any value.
 */
public class MainMenuScreenActivity extends BaseActivity implements Yodo1MoreGamesListener,Yodo1ShareListener{
	private final String TAG = "MainMenuScreenActivity";
    /**
     * Only the sound, portrait, buy, start and help handlers check this gate; the twitter, bubble,
     * recommend and exit handlers run even while the intro is still animating.
     */
    private boolean inputAllowed;
    private String mTrackingName;
    /**
     * Static, so it keeps its value when the activity is destroyed and created again; it stays
     * false once the first onCreate has finished.
     */
    private static boolean isFirstStart = true;
    
    
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.screen_main_menu);

		mTrackingName = "menu/main";


		// On first start, input stays blocked until the button animation built in setupAnimations
		// fires its end listener.
		if (isFirstStart) 
		{
			// Brirevex Background
			GameActivity.getInstance().prepareBrirevex();

			// Animations
			inputAllowed = false;
			setupAnimations();
		}
		else
		{
			// With no intro, the portrait is set to state -1 directly instead of the state 3 that
			// the portrait animation's end listener sets on first start.
			inputAllowed = true;

			MainMenuAnimatedPortrait portrait = (MainMenuAnimatedPortrait)findViewById(R.id.ms_portrait);

			if (portrait != null)
				portrait.setState(-1);
		}


		// Full version? Hide "Buy Now" button...
		setupBuyButton();
		
		setupFeatureButton("twitter");
		
		// The main theme is set before the music check below, which then either restarts
		// Sound.currentBackgroundLoop or silences it with loop 0.
		Sound.setBackgroundLoop(R.raw.music_maintheme);
		Sound.playSound(R.raw.sound_wood_button);
		
		// switchSound toggles the flag, so it is called only when the profile disagrees with the
		// external music setting; calling it unconditionally would invert a setting that already
		// matches.
		if(GameInterface.isMusicEnabled())
		{
			
			if(!UserProfile.getCurrentProfile().isSoundEnabled())
			{
				UserProfile.getCurrentProfile().switchSound();
			}
			
			Sound.setBackgroundLoop(Sound.currentBackgroundLoop);
			
		}
		else
		{
			if(UserProfile.getCurrentProfile().isSoundEnabled())
			{
				UserProfile.getCurrentProfile().switchSound();
			}
			
			Sound.setBackgroundLoop(0);
			
		}
		
		if(isFirstStart)
		{
			initSDK();
		}
		
		if (isFirstStart) {
			String channel = "";
			// Exceptions thrown while reading the manifest metadata are swallowed and channel
			// keeps its initial value.
			try {
			    ApplicationInfo appi = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			    channel = (String) appi.metaData.get("UMENG_CHANNEL");
			} catch (Exception e) {

			}

			channel.startsWith("ANZHI");
		}

		
		// Notifications are requested on every creation, not only on first start.
		MoreGames.Notifications.requestNotification(this);
		// Cleared last so that every check above still sees the first-start value during this
		// call.
		isFirstStart = false;


	}
	
	/**
	 * Shows or hides a feature button depending on whether Configuration holds an entry for the
	 * feature; only "twitter" is mapped to a view id and a fade-in animation. The fade-in plays
	 * only on first start, and on later creations the visible button is left as laid out.
	 */
	private void setupFeatureButton(String feature)
	{
		// Feature button
		int id = -1;
		int animId = -1;
		
		if (feature.equals("twitter"))
		{
			id = R.id.ms_twitter_button;
			animId = R.anim.twitter_button_fade_in;
		}
		else
		{
			Log.d("GnG", "No feature available, no image id / animation id known!");
		}

		// GONE rather than INVISIBLE, so the missing feature takes no space in the layout.
		if (Configuration.getFeature(feature) == null)
		{
			findViewById(id).setVisibility(View.GONE);
		}
		else
		{
			if (isFirstStart)
			{
				View image = findViewById(id);
				
			    Animation imageAnimation = AnimationUtils.loadAnimation(this, animId);
			    image.setAnimation(imageAnimation);
			    imageAnimation.startNow();
			}
		}

	}
	
	/**
	 * Bases the buy button on the package name alone: when the name contains "free" the button is
	 * shown with the full-version text, and otherwise it is hidden. In both cases the more-games
	 * button's top margin is reset to 0. Both directions are set explicitly, so the method can run
	 * again after billing availability changes or a purchase. The null checks let it work with
	 * layouts that lack either view.
	 */
	private void setupBuyButton()
	{
		boolean enable = getPackageName().contains("free");
		String text = getResources().getString(R.string.T_IA_MENU_BUY_FULL);
		
		Log.e("hg.ads", "buy button enabled: " + enable);
		if (!enable)
		{
			// Full Version: no buy button
			View buy = findViewById(R.id.ms_buy_button);
			if (buy != null)
			{
				buy.setVisibility(View.GONE);
			}
			
			// Full version: reset the more games button's top margin
			View help = findViewById(R.id.ms_mg_button);
			if (help != null)
			{
				// The cast requires the more-games button's parent to supply margin layout params.
				ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)help.getLayoutParams();
				p.topMargin = 0;
				help.setLayoutParams(p);
			}
		}
		else
		{
			View buy = findViewById(R.id.ms_buy_button);
			if (buy != null)
			{
				buy.setVisibility(View.VISIBLE);
				((ScaleButton)buy).setText(text);
			}
			View help = findViewById(R.id.ms_mg_button);
			if (help != null)
			{
				ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)help.getLayoutParams();
				p.topMargin = 0;
				help.setLayoutParams(p);
			}

		}
	}
	
	@Override
	public void onInAppBillingAvailabilityChanged(boolean newValue)
	{
		setupBuyButton();
	}
	
	@Override
	public void onItemPurchased(String itemId, int quantity) 
	{
    	super.onItemPurchased(itemId, quantity);
    	
    	setupBuyButton();
	}
    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		removeBackgroundDrawable(findViewById(R.id.main_menu_screen));
	}

	/**
	 * Back is consumed by returning true, so the default finish never runs. The exit prompt
	 * decides instead: confirming closes the whole application and cancelling does nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        switch(keyCode) 
        {
        	case KeyEvent.KEYCODE_BACK:
			GameInterface.exit(new GameInterface.GameExitCallback() {
				
				@Override
				public void onConfirmExit() {
					GameActivity.closeApplication();
					
				}
				
				@Override
				public void onCancelExit() {
					
				}
			});
        		return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Toggles the profile flag first and then applies it, with loop 0 when sound is now off and
	 * the current loop id when it is on.
	 */
	public void onSoundButtonClick(View v) 
	{
		if (inputAllowed)
		{
			Sound.playSound(R.raw.sound_wood_button);

			UserProfile.getCurrentProfile().switchSound();
			
			if (UserProfile.getCurrentProfile().isSoundEnabled())
			{
				Sound.setBackgroundLoop(Sound.currentBackgroundLoop);
			}
			else
			{
				Sound.setBackgroundLoop(0);
			}
		}
	}
	
	/**
	 * The clicked view must be the MainMenuAnimatedPortrait itself for the cast to hold.
	 */
	public void onPortraitImageClick(View v)
	{
		if (inputAllowed)
		{
			((MainMenuAnimatedPortrait)v).resetToState(2);
		}
	}
	
	/**
	 * A null buy URL does nothing. If no activity can open the URL, the fallback opens the
	 * homepage string from the resources instead.
	 */
	public void onBuyButtonClick(View v) 
	{
		if (inputAllowed)
		{
			Sound.playSound(R.raw.sound_wood_button);
			
			try
			{
				String url = GunsAndGloryApp.getApplication().getBuyConfig();
				if(url != null)
				{
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(myIntent);
				}
			}
			catch (ActivityNotFoundException e)
			{
				String pageUrl = getResources().getString(R.string.url_homepage);
				Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
				startActivity(webIntent); 
			}
		}
	}
	
	/**
	 * Candidate share messages, one of which is picked at random per tap.
	 */
	int[] mShareTextArray = new int[]{
			R.string.share_text1,
			R.string.share_text2,
			R.string.share_text3,
			R.string.share_text4,
			R.string.share_text5,
			R.string.share_text6
			};
	public void onTwitterButtonClick(View v) 
	{
		// Reduces a random int into the array range; for example, nextInt() returning 13 gives 13
		// % 6 = 1, which selects share_text2.
		int shareTextIndex = (Math.abs(new Random().nextInt())) %(mShareTextArray.length);
		// The cast holds only while the string resource has no styling, because getText then
		// returns a styled CharSequence instead of a String.
		String text = (String) getText(mShareTextArray[shareTextIndex]);
		
		
		Yodo1SnsUI shareHelper = Yodo1SnsUI.getInstance();
		shareHelper.shareText(this, text, 0, 0, this);
	}
	
	public void onStartButtonClick(View v) 
	{
		if (inputAllowed)
		{
			Sound.playSound(R.raw.sound_wood_button);

			// The page view is recorded before switching screens.
			GameActivity.getInstance().trackPageView(mTrackingName, true);
			GameActivity.switchActivity(MapSelectionActivity.class);
		}
	}
	
	
	public void onHelpButtonClick(View v) 
	{
		if (inputAllowed)
		{
			Sound.playSound(R.raw.sound_wood_button);
			GameActivity.switchActivity(HelpScreenActivity.class);
		}
	}
	
	public void onMgButtonClick(View v) 
	{
	}
	
	public void onOpenBubble(View v)
	{
		GameCommunity.launchGameCommunity(this);
	}
	
	public void onOpenRecommend(View v)
	{
		GameCommunity.launchGameRecommend(this);
	}
	
	/**
	 * Uses the same confirm-to-close flow as the back key, but it is not gated by inputAllowed.
	 */
	public void onExitGame(View v)
	{

		GameInterface.exit(new GameInterface.GameExitCallback() {
			
			@Override
			public void onConfirmExit() {
				GameActivity.closeApplication();
				
			}
			
			@Override
			public void onCancelExit() {
				
			}
		});
	}
    
	/**
	 * Builds three one-second translate animations with accelerate-decelerate easing. The button
	 * layout slides in horizontally from screenW pixels to 0, for example from 800 px on an
	 * 800-pixel-wide screen. The portrait column slides in from 30% of the parent width, which is
	 * 240 px at that width. The logo drops from one own height above its place. Only the button
	 * animation's end re-enables input; the portrait's end switches the portrait to state 3.
	 */
	private void setupAnimations()
    {
	    // Start animations
	    int screenW = GunsAndGloryApp.getApplication().getScreenWidth(this);
	    int screenH = GunsAndGloryApp.getApplication().getScreenHeight(this);
	    
	    // Buttons
		View buttonBox = findViewById(R.id.ms_button_box);
		
		TranslateAnimation mButtonBackgroundAnimation = new TranslateAnimation(
				 Animation.ABSOLUTE,  screenW,
				 Animation.ABSOLUTE, 0,
				 Animation.RELATIVE_TO_PARENT, 0,
				 Animation.RELATIVE_TO_PARENT, 0);
		
		// initialize resolves relative values against these sizes: the view's own size for
		// RELATIVE_TO_SELF and the screen size passed as the parent size.
		mButtonBackgroundAnimation.initialize(buttonBox.getWidth(), buttonBox.getHeight(), screenW, screenH);
		
		mButtonBackgroundAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		mButtonBackgroundAnimation.setDuration(1000);
		mButtonBackgroundAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) { }
			
			@Override
			public void onAnimationRepeat(Animation animation) { }
			
			@Override
			public void onAnimationEnd(Animation animation) {

				inputAllowed = true;
			}
		});
		
		mButtonBackgroundAnimation.startNow();

		View buttons = findViewById(R.id.ms_buttons_layout);
		buttons.setAnimation(mButtonBackgroundAnimation);
		
		// Portrait
		View portrait = findViewById(R.id.ms_column_0);
		
		TranslateAnimation mPortraitAnimation = new TranslateAnimation(
				 Animation.RELATIVE_TO_PARENT,  0.3f,
				 Animation.ABSOLUTE, 0,
				 Animation.RELATIVE_TO_PARENT, 0,
				 Animation.RELATIVE_TO_PARENT, 0);
		
		mPortraitAnimation.initialize(portrait.getWidth(), portrait.getHeight(), screenW, screenH);
		
		mPortraitAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		mPortraitAnimation.setDuration(1000);
		mPortraitAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) 
			{
	    			((MainMenuAnimatedPortrait)findViewById(R.id.ms_portrait)).setState(3);
			}
		});
		mPortraitAnimation.startNow();
		
		portrait.setAnimation(mPortraitAnimation);
		
		// Logo
		View logoImage = findViewById(R.id.ms_logo_image);
		
		TranslateAnimation mLogoAnimation = new TranslateAnimation(
				 Animation.RELATIVE_TO_PARENT,  0,
				 Animation.RELATIVE_TO_PARENT, 0,
				 Animation.RELATIVE_TO_SELF, -1,
				 Animation.RELATIVE_TO_SELF, 0);
		
		mLogoAnimation.initialize(logoImage.getWidth(), logoImage.getHeight(), screenW, screenH);
		
		mLogoAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		mLogoAnimation.setDuration(1000);
		mLogoAnimation.startNow();
		logoImage.setAnimation(mLogoAnimation);
    }
	
	/**
	 * Re-reads the four button labels from resources for the new locale; the buy label is set even
	 * while that button is hidden.
	 */
	@Override
	public void onLocaleChanged()
	{
		((TextView)findViewById(R.id.ms_start_button)).setText(R.string.T_IA_MENU_START);
		((TextView)findViewById(R.id.ms_help_button)).setText(R.string.T_IA_MENU_HELP);
		((TextView)findViewById(R.id.ms_mg_button)).setText(R.string.T_MENU_MOREGAMES);
		((TextView)findViewById(R.id.ms_buy_button)).setText(R.string.T_IA_MENU_BUY_FULL);
	}
	
	// 打开推荐游戏
	private void openMoreGames(boolean offline){
		// This activity is passed as the listener, so the result arrives in onMoreGamesResult.
		Yodo1GameUI game = Yodo1GameUI.getInstance();
		game.showMoreGames(this, offline,this);
	}

	@Override
	public void onYodo1ShareResult(int arg0) {
		
	}
	
	@Override
	public void onMoreGamesResult(int result) {
		switch (result){
        default:
        }
	}
	/**
	 * The analytics pause and resume calls are paired, each made after the matching superclass
	 * callback.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
}
