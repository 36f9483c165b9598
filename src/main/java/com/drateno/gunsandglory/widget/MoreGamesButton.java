/*
 * Shows a rotating banner that opens a link when clicked. The constructor turns the application's
 * more-games entries into drawables and URIs, or hides the view when there are none. A slide-in
 * starts at construction; when it ends, an eight-second CountDownTimer runs, its onFinish starts
 * the slide-out, and the end of the slide-out moves currentBanner to the next entry and slides in
 * again. onMeasure sizes the view using the app's custom scale and places every banner in one
 * shared rectangle, onDraw paints the current banner, and onClick opens that banner's link.
 */
package com.drateno.gunsandglory.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.util.NSDictionary;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A simple View that slides in show a banner with links to other games.
 * 
 */
public class MoreGamesButton extends ImageButton {

	/**
	 * banners and links are parallel arrays indexed like the entries list; a banner is null when
	 * no drawable matched its name.
	 */
	private Drawable[] banners;
	private Uri[] links;

	private CountDownTimer timer;
	/**
	 * Index into banners and links of the entry on show; starts at 0 and wraps in SlideOut.
	 */
	private int currentBanner;

	private Animation slideIn;
	private Animation slideOut;

	private Rect drawingRect;
	
	/**
	 * Limits margin scaling to a single run, since onMeasure can be called many times.
	 */
	private boolean marginsCalculated = false;

	/**
	 * Constructor inflating the XML definition.
	 * 
	 * @param context The application's context.
	 * @param attrs The attributes defined in XML.
	 */
	public MoreGamesButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Build the banners and links from the more-games entries
		ArrayList<NSDictionary> entries = GunsAndGloryApp.getApplication().getMoreGamesEntries();
		if (entries != null) {
			banners = new Drawable[entries.size()];
			links = new Uri[entries.size()];

			int n = entries.size();
			for (int i = 0; i < n; i++) {
				// The image name is lowercased and its extension dropped to match a drawable
				// resource name, e.g. "Banner.PNG" becomes "banner".
				String value = entries.get(i).getStringValue("image").toLowerCase(Locale.ENGLISH);
				value = value.substring(0, value.lastIndexOf("."));
				int resID = context.getResources().getIdentifier(value, "drawable", context.getPackageName());
				// getIdentifier returns 0 when no drawable has that name; the slot then stays null
				// and onDraw draws nothing for that entry.
				if (resID != 0)
					banners[i] = getResources().getDrawable(resID);
				links[i] = Uri.parse(entries.get(i).getStringValue("url"));
			}

			// Create the count down to time out the banner's visibility
			timer = new AnimationScheduler(8000, 8000);
			slideIn = AnimationUtils.loadAnimation(context, R.anim.moregames_slide_in);
			slideIn.setAnimationListener(new SlideIn());
			slideOut = AnimationUtils.loadAnimation(context, R.anim.moregames_slide_out);
			slideOut.setAnimationListener(new SlideOut());

			// Starting the slide-in here begins the rotation; timer must already exist, because
			// SlideIn's end callback starts it.
			setAnimation(slideIn);
			slideIn.startNow();
		} else {
			setVisibility(View.GONE);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing the listeners breaks the slide-in/slide-out chain once the view leaves the
		// window, so no later animation end restarts the timer or advances the banner.
		if (slideIn != null)
			slideIn.setAnimationListener(null);
		if (slideOut != null)
			slideOut.setAnimationListener(null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Margins are multiplied only when the scale exceeds 1, and only once; without the flag a
		// scale of 2 would turn a margin of 10 into 20, then 40 on the next pass.
		if (GunsAndGloryApp.customScale > 1 && !marginsCalculated) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();

			// adjust margins
			p.topMargin *= GunsAndGloryApp.customScale;
			p.bottomMargin *= GunsAndGloryApp.customScale;
			p.leftMargin *= GunsAndGloryApp.customScale;
			p.rightMargin *= GunsAndGloryApp.customScale;
			setLayoutParams(p);

			marginsCalculated = true;
		}

		// Size comes from the background's intrinsic size, else from the first banner's, both
		// times the custom scale, else from the default measurement.
		Drawable bg = getBackground();
		if (bg != null) {
			setMeasuredDimension(Math.round(bg.getIntrinsicWidth() * GunsAndGloryApp.customScale), Math.round(bg.getIntrinsicHeight() * GunsAndGloryApp.customScale));
		} else if (banners[0] != null) {
			setMeasuredDimension(Math.round(banners[0].getIntrinsicWidth() * GunsAndGloryApp.customScale), Math.round(banners[0].getIntrinsicHeight() * GunsAndGloryApp.customScale));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// Calculate the drawing rectangle
		if (banners[0] != null) {
			int bannerWidth = Math.round(banners[0].getIntrinsicWidth() * GunsAndGloryApp.customScale);
			int bannerHeight = Math.round(banners[0].getIntrinsicHeight() * GunsAndGloryApp.customScale);

			// The banner is centred horizontally and aligned to the bottom; a 300x100 view and a
			// 200x80 banner give left 50 and top 20.
			int left = (width - bannerWidth) / 2;
			int top = height - bannerHeight;
			drawingRect = new Rect(left, top, left + bannerWidth, top + bannerHeight);
		}

		// Every banner is given the first banner's rectangle, whatever its own intrinsic size.
		int n = banners.length;
		for (int i = 0; i < n; i++) {
			if (banners[i] != null && drawingRect != null)
				banners[i].setBounds(drawingRect);
		}
	}

	/** Visits the URL of the currently visible banner if this View was clicked. */
	public void onClick() {
		// Takes no View argument, so it is not the View.OnClickListener callback; it plays the
		// button sound, then opens the current banner's link.
		Sound.playSound(R.raw.sound_wood_button);
		try {
			Intent webIntent = new Intent(Intent.ACTION_VIEW, links[currentBanner]);
			getContext().startActivity(webIntent);
		} catch (ActivityNotFoundException ex) {
			// If no activity can handle the banner's link, a fixed fallback address is opened
			// instead; a failure there is not caught.
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example"));
			getContext().startActivity(webIntent);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// A null banner leaves the view blank for its turn in the rotation.
		if (banners[currentBanner] != null) {
			banners[currentBanner].draw(canvas);
		}
	}

	/**
	 * Internal class slides out the banner time out by the count down.
	 * 
	 */
	private class AnimationScheduler extends CountDownTimer {

		public AnimationScheduler(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.CountDownTimer#onFinish()
		 */
		@Override
		public void onFinish() {
			// The slide-out's listener advances to the next banner when this animation ends;
			// postInvalidate redraws the view so the animation shows.
			setAnimation(slideOut);
			slideOut.startNow();
			postInvalidate();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.os.CountDownTimer#onTick(long)
		 */
		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Internal class starts the animation count-down.
	 * 
	 */
	private class SlideIn implements Animation.AnimationListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			// Each completed slide-in restarts the eight-second display time.
			timer.start();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
		 */
		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
		 */
		@Override
		public void onAnimationStart(Animation animation) {

		}
	}

	/**
	 * Internal class slides out the banner and slides in the next banner.
	 * 
	 */
	private class SlideOut implements Animation.AnimationListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			// Wraps to 0 after the last banner, so with three entries the order is 0, 1, 2, 0.
			currentBanner++;
			if (currentBanner >= banners.length)
				currentBanner = 0;
			setAnimation(slideIn);
			slideIn.startNow();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
		 */
		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
		 */
		@Override
		public void onAnimationStart(Animation animation) {

		}
	}

}
