/*
 * Relative layout that, when GunsAndGloryApp.customScale is above 1, scales its own margins and
 * padding once on its first measure and then measures normally. Unlike the other scaling widgets
 * here, it leaves the measured size itself unscaled.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drateno.gunsandglory.GunsAndGloryApp;

public class ScaleRelativeLayout extends RelativeLayout {
	
	private boolean marginsCalculated = false;
	
	public ScaleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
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
			// Padding is rounded while margins are truncated, so 7 at 1.5 becomes 11 as padding
			// but 10 as a margin.
			setPadding(
				Math.round(getPaddingLeft() * GunsAndGloryApp.customScale), 
				Math.round(getPaddingTop() * GunsAndGloryApp.customScale), 
				Math.round(getPaddingRight() * GunsAndGloryApp.customScale), 
				Math.round(getPaddingBottom() * GunsAndGloryApp.customScale)
			);
			marginsCalculated = true;
		}
		// Children are measured inside the enlarged padding.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);						
	}
}
