package com.drateno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A LinearLayout that tells a listener when its size changes (e.g. when the soft keyboard opens). */
public class ResizeDetectableLinearLayout extends LinearLayout {

	public interface OnResizeListener {
		void onViewSizeChanged(View view, int w, int h, int oldw, int oldh);
	}

	private OnResizeListener listener;

	public ResizeDetectableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.onViewSizeChanged(this, w, h, oldw, oldh);
		}
	}
}
