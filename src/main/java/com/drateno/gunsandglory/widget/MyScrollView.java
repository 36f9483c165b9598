/*
 * Scroll view that adds a bottom margin once when GunsAndGloryApp.hasPSXKeys is set, returns to
 * the top on each attach, and turns off scrollbar fading.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;

import java.lang.reflect.Method;

public class MyScrollView extends ScrollView {

	private boolean marginsCalculated;
	
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Saved scroll position is not restored, in line with the reset to the top on attach.
		setSaveEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Done once, so repeated measure passes do not keep adding the offset.
		if (!marginsCalculated) {
			int paddingOffset = 0;
			if (GunsAndGloryApp.hasPSXKeys) {
				paddingOffset = getResources().getDimensionPixelOffset(R.dimen.dialog_content_bottom_padding_psx_icons);
			}
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();
			p.bottomMargin += paddingOffset;
			setLayoutParams(p);
			marginsCalculated = true;
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		scrollTo(0, 0);
		
		
		try {
			// disable scrollbar fading, looked up via reflection
			Method m = ScrollView.class.getMethod("setScrollbarFadingEnabled", boolean.class);
			m.invoke(this, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
