/*
 * Image view that, when GunsAndGloryApp.customScale is above 1, multiplies its margins by it on
 * the first measure only and its measured width and height on every measure.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drateno.gunsandglory.GunsAndGloryApp;

public class ScaleImageView extends ImageView {
	private boolean marginsCalculated = false;
	
	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The cast requires margin-capable layout params from the parent. marginsCalculated keeps
		// repeated measures from compounding the scale.
		if (GunsAndGloryApp.customScale > 1.0f && !marginsCalculated) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();
			p.topMargin = (int) (p.topMargin * GunsAndGloryApp.customScale);
			p.bottomMargin = (int) (p.bottomMargin * GunsAndGloryApp.customScale);
			p.leftMargin = (int) (p.leftMargin * GunsAndGloryApp.customScale);
			p.rightMargin = (int) (p.rightMargin * GunsAndGloryApp.customScale);
			setLayoutParams(p);
			marginsCalculated = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (GunsAndGloryApp.customScale > 1.0f) {						
			// For example, a 64 by 64 measurement at scale 2 is reported as 128 by 128.
			setMeasuredDimension((int) (GunsAndGloryApp.customScale * getMeasuredWidth()), (int) (GunsAndGloryApp.customScale * getMeasuredHeight()));
		}
	}
}
