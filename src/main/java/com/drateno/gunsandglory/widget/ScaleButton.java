/*
 * Button that grows by GunsAndGloryApp.customScale when that value is above 1. On its first
 * measure it scales its margins and text size once, and on every measure it multiplies the
 * measured width and height.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import com.drateno.gunsandglory.GunsAndGloryApp;

public class ScaleButton extends Button {
	private boolean marginsCalculated = false;
	
	public ScaleButton(Context context) {
		super(context);
	}
	
	public ScaleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScaleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The flag keeps the margins and text size from compounding across repeated measure
		// passes. The cast requires the parent to supply MarginLayoutParams.
		if (GunsAndGloryApp.customScale > 1.0f && !marginsCalculated) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();
			p.topMargin = (int) (p.topMargin * GunsAndGloryApp.customScale);
			p.bottomMargin = (int) (p.bottomMargin * GunsAndGloryApp.customScale);
			p.leftMargin = (int) (p.leftMargin * GunsAndGloryApp.customScale);
			p.rightMargin = (int) (p.rightMargin * GunsAndGloryApp.customScale);
			setLayoutParams(p);
			
			TextPaint t = getPaint();
			t.setTextSize(t.getTextSize() * GunsAndGloryApp.customScale);
			
			marginsCalculated = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (GunsAndGloryApp.customScale > 1.0f) {						
			// This runs on each pass after super, so at scale 1.5 a 200 by 80 result becomes 300
			// by 120, truncated to int.
			setMeasuredDimension((int) (GunsAndGloryApp.customScale * getMeasuredWidth()), (int) (GunsAndGloryApp.customScale * getMeasuredHeight()));
		}
	}
}
