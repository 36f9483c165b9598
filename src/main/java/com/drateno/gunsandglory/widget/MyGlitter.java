/*
 * Plays a short sparkle animation at randomly chosen spots. A java.util.Timer calls advanceStep on
 * a background thread, which steps through the frames of a horizontal strip bitmap and then, after
 * a pause, moves to a new spot. The timer is cancelled when the view is detached or hidden and
 * recreated when it is attached or shown again, and scheduleNextStep drops requests while no timer
 * exists.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;

import java.util.Timer;
import java.util.TimerTask;

public class MyGlitter extends View {
	private final static int FRAME_COUNT = 3;
	private final static int FRAME_DURATION = 100;
	
	private Timer mTimer;

	private Bitmap mGlitterBitmap;

	/**
	 * -1 means hidden between sparkles; 0 to 4 are the steps of one run.
	 */
	int mStep = -1;
	Rect mDst = new Rect();
	Rect mSrc = new Rect();
	
	/**
	 * Pairs of x, y centres in density-independent units, scaled by screen density in
	 * selectPosition.
	 */
	private final static int[] POSITIONS = {
		91, 222,
		88, 185,
		72, 128,
		121,124,
		165,123,
		320,120,
		364,131,
		411,129,
		402,176,
		403,218,
		239,78,
	};
	
	public MyGlitter(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGlitterBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sfx_glitter);
		mTimer = new Timer();
		scheduleNextStep(FRAME_DURATION);
	}

	void advanceStep() {
		// Steps 0 to 4 map to frames 0, 1, 2, 1, 0, so the sparkle grows and fades; step 3 gives 2
		// - (3 - 2) = 1.
		if (mStep + 1 < FRAME_COUNT * 2 - 1) {
			++mStep;
			
			int effectiveStep = mStep;
			if (effectiveStep >= FRAME_COUNT) {
				effectiveStep = (FRAME_COUNT - 1) - (effectiveStep - (FRAME_COUNT - 1));
			}
			
			final int frmWidth = mGlitterBitmap.getWidth() / FRAME_COUNT;
			int left = effectiveStep * frmWidth;
			mSrc.set(left, 0, left + frmWidth, mGlitterBitmap.getHeight());
			// Runs on the timer thread, hence postInvalidate instead of invalidate.
			postInvalidate();
			scheduleNextStep(FRAME_DURATION);
		} else {
			mStep = -1;
			postInvalidate();
			selectPosition();
			// After a run the sparkle hides and waits 200 to 700 ms before the next run at a new
			// spot.
			scheduleNextStep(200 + Math.round(500 * Math.random()));
		}
	}

	private void scheduleNextStep(long when) {
		// Local copy, so a concurrent cancel that nulls mTimer cannot change the timer between the
		// check and the schedule call.
		final Timer timer = mTimer;
		if (timer == null) {
			return;
		}
		try {
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					advanceStep();
				}
			}, when);
		} catch (IllegalStateException e) {
			// timer was cancelled meanwhile
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTimer == null && getVisibility() == View.VISIBLE) {
			mTimer = new Timer();
			scheduleNextStep(FRAME_DURATION);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDetachedFromWindow();
	}

	void selectPosition() {
		final int frmWidth = mGlitterBitmap.getWidth() / FRAME_COUNT;
		final int frmHeight = mGlitterBitmap.getHeight();

		// Picks one of the 11 pairs; half the array length is the number of points.
		int pos = (int) (POSITIONS.length / 2 * Math.random());
		int left = Math.round(POSITIONS[pos * 2] * GunsAndGloryApp.screenDensity);
		int top = Math.round(POSITIONS[pos * 2 + 1] * GunsAndGloryApp.screenDensity);
		
		// Centres one frame on the chosen point.
		mDst.set(left - frmWidth / 2, top - frmHeight / 2, frmWidth / 2 + left, frmHeight / 2 + top);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
		} else if (mTimer == null) {
			mTimer = new Timer();
			scheduleNextStep(FRAME_DURATION);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mStep >= 0) {
			canvas.drawBitmap(mGlitterBitmap, mSrc, mDst, null);
		}
	}
}
