/*
 * Sound toggle image that loops through three "on" drawables while sound is enabled in the current
 * UserProfile and shows a single "off" frame otherwise. A java.util.Timer task checks the profile
 * every 150 ms, moves currentFrame and asks for a redraw. Measure and draw use only the current
 * frame and the shared drawingBounds. Focus tints all frames with one static LightingColorFilter,
 * and detaching clears the tint and cancels the timer.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.UserProfile;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SoundButton extends ImageButton {
	/**
	 * Index 0 is the off frame, and indices 1 to 3 form the on loop.
	 */
	private Drawable[] frames;
	private int currentFrame;
	/**
	 * One rectangle is shared by every frame and is applied to a frame when it becomes current.
	 */
	private Rect drawingBounds;
	private Timer timer;
	private boolean marginsCalculated = false;
	private static ColorFilter lightingColorFilter;
	
	private static class SoundAnimationTimer extends TimerTask {
		/**
		 * A weak reference, so the scheduled task does not keep the view reachable.
		 */
		WeakReference<SoundButton> view;
		
		public SoundAnimationTimer(SoundButton parent) {
			this.view = new WeakReference<SoundButton>(parent);
		}
		
		@Override
		public void run() {
			SoundButton btn = this.view.get();
			if (btn != null) {
				int lastFrame = btn.currentFrame;

				if (UserProfile.getCurrentProfile().isSoundEnabled()) {
					// While sound is on the frames cycle 1, 2, 3, 1 and never return to 0. Turning
					// sound off jumps straight to 0.
					if (btn.currentFrame < btn.frames.length - 1) {
						btn.currentFrame++;
					} else {
						btn.currentFrame = 1;
					}
				} else {
					btn.currentFrame = 0;
				}
				
				// Work is done only when the frame changes. postInvalidate is used because run
				// executes on the Timer's thread rather than the UI thread.
				if (lastFrame != btn.currentFrame) {					
					btn.frames[btn.currentFrame].setBounds(btn.drawingBounds);
					btn.postInvalidate();
				}
			}
		}
	}

    public SoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        frames = new Drawable[4];
        
        frames[0] = getResources().getDrawable(R.drawable.gng_startmenu_2_menu_2_sound_off);
        frames[1] = getResources().getDrawable(R.drawable.gng_startmenu_2_menu_2_sound_on);
        frames[2] = getResources().getDrawable(R.drawable.gng_startmenu_2_menu_2_sound_on_a);
        frames[3] = getResources().getDrawable(R.drawable.gng_startmenu_2_menu_2_sound_on_b);
        
        // The size comes from frame 0 scaled by customScale, so 60 by 40 at 1.5 gives 90 by 60,
        // truncated.
        drawingBounds = new Rect(0, 0, 
        		(int)(frames[0].getIntrinsicWidth() * GunsAndGloryApp.customScale), 
        		(int)(frames[0].getIntrinsicHeight() * GunsAndGloryApp.customScale));
        
        timer = new Timer();
		// The task starts at once and repeats every 150 ms.
		timer.schedule(new SoundAnimationTimer(this), 0, 150);

		if (UserProfile.getCurrentProfile().isSoundEnabled()) {
			currentFrame = 1;
		} else {
			currentFrame = 0;
		}
		
		frames[currentFrame].setBounds(drawingBounds);
    }
    
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (GunsAndGloryApp.customScale > 1.0f && !marginsCalculated) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();
			p.topMargin = (int) (p.topMargin * GunsAndGloryApp.customScale);
			p.bottomMargin = (int) (p.bottomMargin * GunsAndGloryApp.customScale);
			p.leftMargin = (int) (p.leftMargin * GunsAndGloryApp.customScale);
			p.rightMargin = (int) (p.rightMargin * GunsAndGloryApp.customScale);
			setLayoutParams(p);
			marginsCalculated = true;
		}

		// Neither super.onMeasure nor the measure specs are used; the size is always that of
		// drawingBounds.
		setMeasuredDimension(drawingBounds.width(), drawingBounds.height());
	}
	
	@Override
	public void draw(Canvas canvas) {
		frames[currentFrame].draw(canvas);
	}

	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if (gainFocus) {
			if (lightingColorFilter == null) {
				// Multiplying by white keeps each colour and adding 75 brightens every channel,
				// clamped at 255. The filter is created once and shared by all instances.
				lightingColorFilter = new LightingColorFilter(0xffffffff, Color.rgb(75, 75, 75));
			}
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] != null) {
					frames[i].setColorFilter(lightingColorFilter);
				}
			}
		} else {
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] != null) {
					frames[i].setColorFilter(null);
				}
			}
		}
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] != null) {
				frames[i].setColorFilter(null);
			}
		}
		// A cancelled Timer accepts no new tasks and nothing here schedules another, so the
		// animation stops for good.
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}
}
