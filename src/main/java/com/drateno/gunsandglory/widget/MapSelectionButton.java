/*
 * Text view for a map choice that stacks a map icon under its text, scales margins, text and size
 * by customScale, and can overlay a lock image. The constructor reads android:tag and android:src.
 * onMeasure scales once and records the first measured text size, which onLayout uses to move the
 * frame and place the icon, tag string and lock. onDraw paints the text, icon, lock and tag string
 * in that order. Touch and focus brighten the icon and clear it afterwards.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telvebex.gamebilling.api.GameInterface;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;

public class MapSelectionButton extends TextView {

	protected boolean marginsCalculated = false;
	protected Drawable mapIcon;
	protected int originalWidth,originalHeight;
	protected String text;
	protected int textX,textY;
	protected float scaleValue;
	private Drawable lock = getResources().getDrawable(R.drawable.lvl_locked);
	private String tag;
	
	public MapSelectionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A missing src leaves mapIcon null, which turns off icon layout, drawing and filters; tag
		// is read again in onDraw.
		tag = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
		int srcID = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
		if(srcID > 0){
			// mutate() gives this button its own drawable state, so its press and focus filters do
			// not tint other users of the resource.
			mapIcon = getResources().getDrawable(srcID).mutate();
		}
		scaleValue = GunsAndGloryApp.customScale;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// calculate margins if necessary
		if (!marginsCalculated) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();
			float xScale = dm.widthPixels / (480 * dm.density);
			float yScale = dm.heightPixels / (320 * dm.density);
			if (xScale < 1 || yScale < 1) {
				p.leftMargin = (int) (p.leftMargin * xScale);
				p.rightMargin = (int) (p.rightMargin * xScale);
				p.topMargin = (int) (p.topMargin * yScale);
				p.bottomMargin = (int) (p.bottomMargin * yScale);
			}
			if (scaleValue > 1) {
				p.topMargin = (int) (p.topMargin * scaleValue);
				p.bottomMargin = (int) (p.bottomMargin * scaleValue);
				p.leftMargin = (int) (p.leftMargin * scaleValue);
				p.rightMargin = (int) (p.rightMargin * scaleValue);
			}
			// Scaled before the first super measure, so originalWidth and originalHeight already
			// include the larger text.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scaleValue);
			setLayoutParams(p);
			marginsCalculated = true;
		}
		
		// measure the unscaled size once
		if (originalWidth == 0 && originalHeight == 0) {
			// Runs only while both stored sizes are zero, so later passes reuse the first result.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			originalWidth = getMeasuredWidth();
			originalHeight = getMeasuredHeight();
		}
		
		int width = getMeasuredWidth();
		int height = getMeasuredWidth();
		if(mapIcon != null){
			// Text 60x20 with an 80x80 icon at scale 1.5 gives width max(60, 80) * 1.5 = 120 and
			// height 20 + 120 = 140.
			width = Math.round(Math.max(originalWidth, mapIcon.getIntrinsicWidth()) * scaleValue);
			height = Math.round(originalHeight + mapIcon.getIntrinsicHeight() * scaleValue);
		}
			setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if(mapIcon != null){
			int height = bottom - top;			
			int iconWidth = Math.round(mapIcon.getIntrinsicWidth() * scaleValue);
			int iconHeight = Math.round(mapIcon.getIntrinsicHeight() * scaleValue);
			int statusWidth = Math.round(lock.getIntrinsicWidth() * scaleValue);
			// Shifts the frame left by half the text width and up by the text height plus half the
			// icon width, keeping the text width and laid-out height.
			int newLeft = left - originalWidth/2;
			int newTop = top - (originalHeight + iconWidth/2);
			setFrame(newLeft, newTop, newLeft + originalWidth, newTop + height);
			// The icon is bottom-aligned and horizontally centered within originalWidth.
			left = (originalWidth - iconWidth)/2;
			top = height - iconHeight;
			mapIcon.setBounds(left, top, left + iconWidth, top + iconHeight);
			
			text = (String) getTag();
			if(text != null){
				textX = (int) getPaint().measureText(text) + 1;
				textX = (originalWidth - textX)/2;
				textY = (int) getPaint().getFontSpacing() + 1;
				// ascent() is negative, so subtracting it turns the centered line's top into a
				// baseline inside the icon area below the text.
				textY = originalHeight+ (iconHeight - textY) / 2 - (int) getPaint().ascent();
			}
			lock.setBounds(left + 10, top, (left + iconWidth), top+iconHeight);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				if(mapIcon != null)
					mapIcon.setColorFilter(new LightingColorFilter(Color.WHITE, Color.rgb(75, 75, 75)));
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(mapIcon != null)
					mapIcon.setColorFilter(null);
				invalidate();
				break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if(mapIcon != null){
			if (gainFocus) {
				mapIcon.setColorFilter(new LightingColorFilter(Color.WHITE, Color.rgb(75, 75, 75)));
			} else {
				mapIcon.setColorFilter(null);
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		
		// Centers the view's own text, and restoring before the icon keeps drawable bounds in view
		// coordinates.
		if (originalWidth * scaleValue < getMeasuredWidth() ) {
			float translation = (getMeasuredWidth() - originalWidth * scaleValue) / 2.0f;
			canvas.translate(translation, 0);
		}
		super.onDraw(canvas);
		
		canvas.restore();
		if(mapIcon != null){
			mapIcon.draw(canvas);
		}
		// The lock shows unless the activate flag is set or the tag is "1".
		boolean isActivate = GameInterface.getActivateFlag("000");
		if(!isActivate && !tag.equals("1"))
			lock.draw(canvas);
		if(text != null){
			canvas.drawText(text, textX, textY, getPaint());
		}
	}
}
