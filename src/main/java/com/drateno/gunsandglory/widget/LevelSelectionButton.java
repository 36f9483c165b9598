/*
 * Image button for a level grid that sizes itself from its background drawable times
 * GunsAndGloryApp.customScale and can show a locked state. The first measure pass shrinks the XML
 * margins on screens under 480x320 dp and enlarges them by customScale. The locked flag in mLocked
 * shows as a darkening filter plus a lock image. Touch and focus swap in a brightening filter,
 * then restore the locked filter or none.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;

public class LevelSelectionButton extends ImageButton {

	/**
	 * Guards the margin scaling, because the scaled values are written back into the same layout
	 * params and would compound on every later measure.
	 */
	protected boolean marginsCalculated = false;
	protected boolean mLocked;
	
	public LevelSelectionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// calculate margins if necessary
		if (!marginsCalculated) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();
			// For example, 720 px wide at density 2 gives 720 / 960 = 0.75, so horizontal margins
			// shrink to 75%; once either ratio is below 1, each axis uses its own ratio, even one
			// above 1.
			float xScale = dm.widthPixels / (480 * dm.density);
			float yScale = dm.heightPixels / (320 * dm.density);
			if (xScale < 1 || yScale < 1) {
				p.leftMargin = (int) (p.leftMargin * xScale);
				p.rightMargin = (int) (p.rightMargin * xScale);
				p.topMargin = (int) (p.topMargin * yScale);
				p.bottomMargin = (int) (p.bottomMargin * yScale);
			}
			if (GunsAndGloryApp.customScale > 1) {
				p.topMargin = (int) (p.topMargin * GunsAndGloryApp.customScale);
				p.bottomMargin = (int) (p.bottomMargin * GunsAndGloryApp.customScale);
				p.leftMargin = (int) (p.leftMargin * GunsAndGloryApp.customScale);
				p.rightMargin = (int) (p.rightMargin * GunsAndGloryApp.customScale);
			}
			setLayoutParams(p);
			marginsCalculated = true;
		}
		
		// calculate size based on custom scale
		int width = 0;
		int height = 0;
		Drawable d = getBackground();
		if (d != null) {
			// Measure specs are ignored, so size is the background's intrinsic size times
			// customScale, and with no background the view is 0x0.
			width = Math.round(d.getIntrinsicWidth() * GunsAndGloryApp.customScale);
			height = Math.round(d.getIntrinsicHeight() * GunsAndGloryApp.customScale);
		}
		
		setMeasuredDimension(width, height);
	}
	
	public void setStatus(boolean locked){
		mLocked = locked;
		if (locked) {
			// Multiplies each channel by 30/255 and adds a fixed color; touch and focus rebuild
			// this same filter to restore the locked look.
			getBackground().setColorFilter(new LightingColorFilter(Color.rgb(30,30,30), Color.rgb(198, 150, 96)));
			setImageResource(R.drawable.lvl_locked);
		} else {
			// Unlocking removes only the lock image, and a filter already on the background stays
			// until touch or focus replaces it.
			setImageDrawable(null);
		}
	}
	
	/**
	 * Applies the same locked filter as setStatus but never shows the lock image.
	 */
	public void setStatu(boolean locked){
		mLocked = locked;
		if (locked) {
			getBackground().setColorFilter(new LightingColorFilter(Color.rgb(30,30,30), Color.rgb(198, 150, 96)));
			setImageDrawable(null);
		} else {
			setImageDrawable(null);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		Drawable bg = getBackground();
		if (bg != null) {
			bg.setColorFilter(null);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				// Multiplying by white keeps the colors, and adding 75 per channel brightens the
				// background while pressed.
				getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, Color.rgb(75, 75, 75)));
				invalidate();
				break;
			// Other actions, such as moves, leave the pressed filter in place.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mLocked) {
					getBackground().setColorFilter(new LightingColorFilter(Color.rgb(30,30,30), Color.rgb(198, 150, 96)));
				} else {
					getBackground().setColorFilter(null);
				}
				invalidate();
				break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		
		// we don't have stateful background, so simulate it
		Drawable background = getBackground();
		if (background != null) {
			if (gainFocus) {
				getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, Color.rgb(75, 75, 75)));
			} else {
				if (mLocked) {
					getBackground().setColorFilter(new LightingColorFilter(Color.rgb(30,30,30), Color.rgb(198, 150, 96)));
				} else {
					getBackground().setColorFilter(null);
				}
			}
		}
	}
}
