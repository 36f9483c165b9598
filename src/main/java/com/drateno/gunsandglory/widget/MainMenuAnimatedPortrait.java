package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The portrait on the main menu. It plays its states down to 0 (at rest), one every FRAME_TIME ms;
 * the state is the image level, so a level-list drawable shows one picture per state.
 */
public class MainMenuAnimatedPortrait extends ImageView {
	private static final int FRAME_TIME = 150;

	/** -1 = still, no animation; 0 = at rest after the animation. */
	private int mState = -1;

	private final Runnable mNextState = new Runnable() {
		@Override
		public void run() {
			setState(mState - 1);
		}
	};

	public MainMenuAnimatedPortrait(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setState(int state) {
		removeCallbacks(mNextState);
		mState = state;
		setImageLevel(Math.max(state, 0));
		if (state > 0) {
			postDelayed(mNextState, FRAME_TIME);
		}
	}

	/** Plays the animation again from the given state, unless it is still before that state. */
	public void resetToState(int state) {
		if (mState < state) {
			setState(state);
		}
	}
}
