/*
 * Image button that, when GunsAndGloryApp.customScale is above 1, scales its margins once and its
 * measured size on every measure pass. It also turns off focus for any id except
 * ms_twitter_button.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;

public class ScaleImageButton extends ImageButton {
	private boolean marginsCalculated = false;
	
	public ScaleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the button with id ms_twitter_button stays focusable.
		if (getId() != R.id.ms_twitter_button) {
			setFocusable(false);
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Margins are truncated after scaling, so 7 at 1.5 gives 10. The flag stops them from
		// being scaled again on later passes.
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
			setMeasuredDimension((int) (GunsAndGloryApp.customScale * getMeasuredWidth()), (int) (GunsAndGloryApp.customScale * getMeasuredHeight()));
		}
	}
}
