/*
 * Activity that pages through a row of help layouts with slide animations, keeping one page
 * visible at a time. helpScreens lists the page view IDs between two -1 sentinels, and pageIndex
 * points at the current entry. mPreviousPageId, mCurrentPageId and mNextPageId mirror the entries
 * at pageIndex-1, pageIndex and pageIndex+1. The left and right handlers start a pair of slides,
 * hide the arrow buttons and then shift those fields; the slide-in listeners later restore the
 * buttons and hide the neighbours of the new current page. Stepping past either end, or pressing
 * back, switches to the main menu.
 */
package com.drateno.gunsandglory;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drateno.gunsandglory.game.Sound;

public class HelpScreenActivity extends BaseActivity {

	/*
	 * Holds the view IDs of all screens in the help screen. First and last entry must be -1 in order to prevent scrolling too far
	 */
	private static int[] helpScreens = {-1, R.id.hs_zero_page_layout, R.id.hs_first_page_layout, R.id.hs_second_page_layout, R.id.hs_third_page_layout, R.id.hs_four_page_layout, R.id.hs_five_page_layout, -1};
	
	private Animation mSlideInAnimationFromLeft;
	private Animation mSlideInAnimationFromRight;
	private Animation mSlideOutAnimationToLeft;
	private Animation mSlideOutAnimationToRight;
	
	private int mCurrentPageId;
	private int mNextPageId;
	private int mPreviousPageId;
	/**
	 * Index into helpScreens of the shown page: 1 is the first real page and helpScreens.length -
	 * 2 is the last.
	 */
	private int pageIndex = 1;

	private String mTrackingName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_help);
		mPreviousPageId = -1;
		
		// With the extra keys the zero page opens the sequence, so it is shown and the first page
		// is hidden; otherwise the list starts at the first page and leaves the zero page out.
		if(GunsAndGloryApp.hasPSXKeys) {
			findViewById(R.id.hs_first_page_layout).setVisibility(View.GONE);
			findViewById(R.id.hs_zero_page_layout).setVisibility(View.VISIBLE);
			
			helpScreens = new int[] {-1, R.id.hs_zero_page_layout, R.id.hs_first_page_layout, R.id.hs_second_page_layout, R.id.hs_third_page_layout, R.id.hs_four_page_layout, R.id.hs_five_page_layout, -1};
			
		}else {
			helpScreens = new int[] {-1, R.id.hs_first_page_layout, R.id.hs_second_page_layout, R.id.hs_third_page_layout, R.id.hs_four_page_layout, R.id.hs_five_page_layout, -1};
		}
		
		// Paging starts at index 1. Without the zero page, for example, current is hs_first_page,
		// next is hs_second_page and previous is the -1 sentinel.
		mCurrentPageId = helpScreens[1];
		mNextPageId = helpScreens[2];
		
		setupAnimations();
	 
		mTrackingName = "menu/help";
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		removeBackgroundDrawable(findViewById(R.id.help_screen));
	}

	private void setupAnimations() {
		mSlideInAnimationFromRight = AnimationUtils.loadAnimation(this,
				R.anim.help_slide_in_from_right);

		mSlideInAnimationFromRight.setAnimationListener(new Animation.AnimationListener() {
			// This runs after the turn has already shifted the page fields, so it hides the
			// neighbours of the new current page and brings back the arrows that were hidden when
			// the turn began.
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.hs_previous_page_button).setVisibility(View.VISIBLE);
				findViewById(R.id.hs_next_page_button).setVisibility(View.VISIBLE);
				if (mPreviousPageId != -1)
					findViewById(mPreviousPageId).setVisibility(View.GONE);
				if (mNextPageId != -1)
					findViewById(mNextPageId).setVisibility(View.GONE);
			}

			public void onAnimationRepeat(Animation animation) {					
			}

			public void onAnimationStart(Animation animation) {
			}

		});

		mSlideOutAnimationToRight = AnimationUtils.loadAnimation(this,
				R.anim.help_slide_out_to_right);

		mSlideInAnimationFromLeft = AnimationUtils.loadAnimation(this,
				R.anim.help_slide_in);

		mSlideInAnimationFromLeft.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.hs_previous_page_button).setVisibility(View.VISIBLE);
				findViewById(R.id.hs_next_page_button).setVisibility(View.VISIBLE);
				if (mPreviousPageId != -1)
					findViewById(mPreviousPageId).setVisibility(View.GONE);
				if (mNextPageId != -1)
					findViewById(mNextPageId).setVisibility(View.GONE);

			}

			public void onAnimationRepeat(Animation animation) {					
			}

			public void onAnimationStart(Animation animation) {
			}

		});

		mSlideOutAnimationToLeft = AnimationUtils.loadAnimation(this,
				R.anim.help_slide_out);
	}
	
	@Override
	public void onLocaleChanged() {
		((TextView) findViewById(R.id.hs_first_page_text_1)).setText(R.string.T_IA_HELP_01);
		((TextView) findViewById(R.id.hs_first_page_text_2)).setText(R.string.T_IA_HELP_02_ANDROID);

		((TextView) findViewById(R.id.hs_second_page_text_1)).setText(R.string.T_IA_HELP_03);
		((TextView) findViewById(R.id.hs_second_page_text_2)).setText(R.string.T_IA_HELP_06);

		((TextView) findViewById(R.id.hs_third_page_text_1)).setText(R.string.T_IA_HELP_UNITS_WEAK);
		((TextView) findViewById(R.id.hs_third_page_text_2)).setText(R.string.T_IA_HELP_UNITS_STRONG);

		((TextView) findViewById(R.id.hs_four_page_text_2)).setText(R.string.help_title);
		((TextView) findViewById(R.id.hs_four_page_text_1)).setText(R.string.help_flow_warning);

		((TextView) findViewById(R.id.hs_five_page_text_2)).setText(R.string.T_MENU_INFO);
		((TextView) findViewById(R.id.hs_five_page_text_1)).setText(R.string.T_VENDOR);
		
	}
	
	public void onLeftButton(View v) {
		Sound.playSound(R.raw.sound_wood_button);
		// At the first page there is nothing to the left, so the button leaves the help screen
		// instead.
		if (mCurrentPageId != helpScreens[1]) {

			findViewById(mPreviousPageId).setVisibility(View.VISIBLE);
			findViewById(mCurrentPageId).setVisibility(View.VISIBLE);
			
			findViewById(mPreviousPageId).setAnimation(mSlideInAnimationFromLeft);
			findViewById(mCurrentPageId).setAnimation(mSlideOutAnimationToRight);
			
			mSlideOutAnimationToRight.startNow();
			mSlideInAnimationFromLeft.startNow();

			// The arrows stay invisible until a slide-in listener shows them, so the on-screen
			// buttons cannot start another turn mid-slide.
			findViewById(R.id.hs_previous_page_button).setVisibility(View.INVISIBLE);
			findViewById(R.id.hs_next_page_button).setVisibility(View.INVISIBLE);
			
			// A next page still carrying an animation from an earlier turn is cleared and hidden,
			// so only two pages take part in the slide.
			if (mNextPageId != -1) {
				findViewById(mNextPageId).setAnimation(null);
				findViewById(mNextPageId).setVisibility(View.GONE);
			}

			// Example: at pageIndex 3 the page at 3 becomes next, pageIndex drops to 2, and
			// entries 2 and 1 become current and previous. Moving to index 1 reads the -1 sentinel
			// at index 0 as previous.
			mNextPageId = helpScreens[pageIndex];
			pageIndex--;
			mCurrentPageId = helpScreens[pageIndex];
			mPreviousPageId = helpScreens[pageIndex - 1];
		}
		else {
			onBack();
		}
	}

	public void onRightButton(View v) {
		Sound.playSound(R.raw.sound_wood_button);
		// helpScreens.length - 2 is the last real page because the final entry is the -1 sentinel;
		// turning right there leaves the screen.
		if (mCurrentPageId != helpScreens[helpScreens.length - 2] ) {

			findViewById(mNextPageId).setVisibility(View.VISIBLE);
			findViewById(mCurrentPageId).setVisibility(View.VISIBLE);
			
			findViewById(mNextPageId).setAnimation(mSlideInAnimationFromRight);
			findViewById(mCurrentPageId).setAnimation(mSlideOutAnimationToLeft);

			if (mPreviousPageId != -1) {
				findViewById(mPreviousPageId).setAnimation(null);
				findViewById(mPreviousPageId).setVisibility(View.GONE);
			}

			mSlideOutAnimationToLeft.startNow();
			mSlideInAnimationFromRight.startNow();

			findViewById(R.id.hs_previous_page_button).setVisibility(View.INVISIBLE);
			findViewById(R.id.hs_next_page_button).setVisibility(View.INVISIBLE);

			
			// This mirrors the left shift. Without the zero page, moving from index 4 to 5 makes
			// next helpScreens[6], the -1 sentinel, which both the listener and the next turn
			// skip.
			mPreviousPageId = helpScreens[pageIndex];
			pageIndex++;
			mCurrentPageId = helpScreens[pageIndex];
			mNextPageId = helpScreens[pageIndex + 1];
		}
		else {
			onBack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled keys return true so the system does not also act on them. D-pad center turns
		// forward like right, and the handlers ignore their View argument, so null is passed.
		boolean result = true;
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBack();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			onLeftButton(null);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			onRightButton(null);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the screen starts, the page view is reported under menu/help through the game
		// activity.
		GameActivity.getInstance().trackPageView(mTrackingName, true);
	}

	private void onBack() {
		GameActivity.switchActivity(MainMenuScreenActivity.class);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are paired with calls to the Umeng analytics agent for this activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
