/*
 * Shows a text button together with a map icon taken from its android:src attribute, sizing the
 * view to fit both. It tints the icon to show press, focus and a locked state. The constructor
 * sets the locked state once. On its first pass, onMeasure adapts the margins and text size and
 * records the text-only size, which onDraw then uses to centre the text over a wider icon.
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
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.UserProfile;

public class DifficultyButton extends TextView {

	protected int originalWidth, originalHeight;
	protected boolean marginsCalculated = false;
	protected Drawable mapIcon;
	protected String text;
	private boolean isLocked;
	/**
	 * Scales every channel down to about 30/255 and adds a fixed brown-orange offset, so a locked
	 * icon turns dark and tinted.
	 */
	private ColorFilter locked = new LightingColorFilter(Color.rgb(30, 30, 30),
			Color.rgb(198, 150, 96));
	protected int textY, textX;
	protected float scaleValue = 1.0f;

	public DifficultyButton(Context context, AttributeSet set) {
		super(context, set);
		int srcID = set.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "src", 0);
		// mutate() gives this view its own drawable state, so the colour filters set later do not
		// carry over to other users of the same resource.
		mapIcon = (Drawable) getResources().getDrawable(srcID).mutate();

		isLocked = false;
		// Only the boss portrait can be locked, and it stays locked until the current profile has
		// hard mode unlocked.
		if (mapIcon != null && srcID == R.drawable.oregon_dakota_portrait_boss) {
			if (!UserProfile.getCurrentProfile().isHardModeUnlocked()) {
				mapIcon.setColorFilter(locked);
				isLocked = true;
				setTextColor(0xffcccccc);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs once because setLayoutParams below requests another layout. Without the flag, every
		// pass would rescale the margins again.
		if (!marginsCalculated) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();

			// Compares the screen in dp with a 480x320 reference. For example, 800x480 px at
			// density 2 gives xScale 0.83 and yScale 0.75, so a left margin of 30 becomes 24 (the
			// compound assignment truncates).
			float xScale = (((float) dm.widthPixels) / (480.0f * dm.density));
			float yScale = (((float) dm.heightPixels) / (320.0f * dm.density));

			if ((xScale < 1.0f) || (yScale < 1.0f)) {
				p.leftMargin *= xScale;
				p.rightMargin *= xScale;
				p.topMargin *= yScale;
				p.bottomMargin *= yScale;
			}

			if (scaleValue > 1.0f) {
				p.topMargin *= scaleValue;
				p.bottomMargin *= scaleValue;
				p.leftMargin *= scaleValue;
				p.rightMargin *= scaleValue;
			}

			setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scaleValue);
			setLayoutParams(p);

			marginsCalculated = true;
		}

		// Measures the plain text only once; later passes reuse it so the icon is never added onto
		// an already enlarged size.
		if (originalWidth == 0 && originalHeight == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			originalWidth = getMeasuredWidth();
			originalHeight = getMeasuredHeight();
		}

		int width = getMeasuredWidth();
		int height = getMeasuredWidth();

		// Takes the wider of text and icon and stacks the text height over the icon. For example,
		// text 100x30, icon 120x120 and scale 1 give 120x150.
		if (mapIcon != null) {
			width = Math.round(Math.max(originalWidth,
					mapIcon.getIntrinsicWidth()) * scaleValue);
			height = Math.round(originalHeight
					+ mapIcon.getIntrinsicHeight() * scaleValue);
		}

		this.setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (mapIcon != null) {
			int w = Math.round(mapIcon.getIntrinsicWidth());
			int h = Math.round(mapIcon.getIntrinsicHeight());

			setFrame(left, top, right, bottom);
			mapIcon.setBounds(0, 0, w, h);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean value = super.onTouchEvent(event);
		final int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mapIcon.setColorFilter(new LightingColorFilter(0xffffffff, Color
					.rgb(75, 75, 75)));
			invalidate();
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// On release or cancel the icon returns to its resting look, which is the locked tint
			// for a locked button.
			if (isLocked) {
				mapIcon.setColorFilter(locked);
			} else {
				mapIcon.setColorFilter(null);
			}
			invalidate();
			break;
		}

		return value;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);

		if (mapIcon != null) {
			if (focused) {
				mapIcon.setColorFilter(new LightingColorFilter(0xffffffff, Color
						.rgb(75, 75, 75)));
			} else {
				if (isLocked) {
					mapIcon.setColorFilter(locked);
				} else {
					mapIcon.setColorFilter(null);
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Shifts only the TextView text, centring it when the view is wider than the scaled text.
		// The icon is drawn after restore, untranslated.
		if (originalWidth * scaleValue < getMeasuredWidth()) {
			canvas.translate((getMeasuredWidth() - originalWidth * scaleValue) / 2.0f, 0);
		}
		super.onDraw(canvas);
		canvas.restore();

		if (mapIcon != null) {
			mapIcon.draw(canvas);
		}

		if (text != null) {
			canvas.drawText(text, textX, textY, getPaint());
		}
	}
}
