/*
 * Draws an image button with an extra icon next to its source drawable, sized and placed from
 * custom XML attributes. The constructor reads the icon, the side it sits on and the gap.
 * onMeasure widens the view to fit both drawables, onLayout sets the bounds of each, and draw
 * paints the icon and then the source. All of this applies only when GunsAndGloryApp.hasPSXKeys is
 * true at construction; otherwise psxIcon stays null and measure and layout act as a plain
 * ImageButton.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;

public class PsxImageButton extends ImageButton {
	private static final int ICON_GRAVITY_LEFT = 0;
	private static final int ICON_GRAVITY_RIGHT = 1;
	
	private Drawable psxIcon;
	private int psxIconGravity;
	private int psxIconSpacing;
	
	public PsxImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Returning here leaves psxIcon null, and onMeasure, onLayout and draw all check that
		// field.
		if (!GunsAndGloryApp.hasPSXKeys) {
			return;
		}
		
		String packageName = getContext().getPackageName();
		psxIconGravity = attrs.getAttributeIntValue( "http://schemas.android.com/apk/res/"+packageName, "psxIconGravity", ICON_GRAVITY_LEFT);
		int srcID = attrs.getAttributeResourceValue( "http://schemas.android.com/apk/res/"+packageName, "psxIcon", 0);
		int resID = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
		
		// The default spacing is a fraction of the icon width: 0.85 when the source is but_no_xml,
		// otherwise 0.75. An icon 40 px wide gives 34 or 30, and an explicit psxIconSpacing
		// attribute overrides both.
		if (srcID > 0) {
			psxIcon = getResources().getDrawable(srcID);
			if (psxIcon != null) {
				if (resID == R.drawable.but_no_xml) {
					psxIconSpacing = attrs.getAttributeIntValue( "http://schemas.android.com/apk/res/"+packageName, "psxIconSpacing", (int) (psxIcon.getIntrinsicWidth() * 0.85f));
				} else {
					psxIconSpacing = attrs.getAttributeIntValue( "http://schemas.android.com/apk/res/"+packageName, "psxIconSpacing", (int) (psxIcon.getIntrinsicWidth() * 0.75f));
				}
				
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (psxIcon != null) {
			//setup image size so that there is a place for the psx button icon
			Drawable src = getDrawable();
			if (src != null) {
				// Only the width changes, to the source width plus the spacing (100 + 30 = 130);
				// the height stays as measured.
				setMeasuredDimension(src.getIntrinsicWidth() + psxIconSpacing, getMeasuredHeight());
			}
		}
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (psxIcon == null) {
			super.onLayout(changed, left, top, right, bottom);
			return;
		}

		// super.onLayout is skipped when an icon exists, and the drawable bounds are set here
		// instead.
		Drawable src = getDrawable();
		switch (psxIconGravity) {
		case ICON_GRAVITY_RIGHT:
			if (src != null) {
				src.setBounds(0, 0, src.getIntrinsicWidth(), src.getIntrinsicHeight());
				// The icon's right edge lands at the source width plus the spacing. With a source
				// 100 wide, an icon 40 wide and spacing 30, the icon spans 90 to 130, the right
				// end of the measured width.
				psxIcon.setBounds(src.getIntrinsicWidth() - psxIcon.getIntrinsicWidth() + psxIconSpacing, 0, src.getIntrinsicWidth() + psxIconSpacing, psxIcon.getIntrinsicHeight());
			}
			break;
		case ICON_GRAVITY_LEFT:
		default:
			if (src != null) {
				// The source shifts right by the spacing and the icon sits at 0. With the numbers
				// above, the icon spans 0 to 40 and the source 30 to 130, so they overlap by the
				// icon width minus the spacing.
				src.setBounds(psxIconSpacing, 0, psxIconSpacing + src.getIntrinsicWidth(), src.getIntrinsicHeight());
			}
			psxIcon.setBounds(0, 0, psxIcon.getIntrinsicWidth(), psxIcon.getIntrinsicHeight());
			
			break;
		}		
	}
	
	/**
	 * super.draw is not called, so only these two drawables are painted. The source is drawn
	 * second and covers the icon where the two overlap.
	 */
	@Override
	public void draw(Canvas canvas) {
		if (psxIcon != null) {
			psxIcon.draw(canvas);
		}
		Drawable src = getDrawable();
		if (src != null) {
			src.draw(canvas);
		}		
	}
}
