/*
 * Full-screen menu backdrop that draws a sky image, with optional side and top pieces, and three
 * clouds drifting left to right. Drawables and cloud state are static, so they load on the first
 * construction and later instances share them. onMeasure takes the display size and sets the sky
 * bounds. onDraw paints the sky, advances each cloud by elapsed time and calls invalidate() so
 * drawing repeats.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.util.Util;

public class MenuBackground extends View {

	private static Drawable skyTop, skyLeft, skyRight, skyCenter;

	private int mWidthPixels, mHeightPixels;

	private static final int CLOUD_SPEED = 3500;
	private static final int CLOUD_SPEED_VAR = 250;

	private static final int CLOUD_COUNT = 3;
	private static Drawable[] clouds;
	private static long[] cloudTimer;
	private static int[] cloudSpeed;
	private static Rect[] cloudPositions;
	private static RectF[] cloudPositionsFine;

	public MenuBackground(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mWidthPixels = dm.widthPixels;
		mHeightPixels = dm.heightPixels;

		if (skyCenter == null) {
			skyCenter = context.getResources().getDrawable(R.drawable.gng_startmenu_0_bg_0_sky);
			// Side and top pieces load only if the first construction's screen exceeds 480 dp wide
			// or 320 dp tall.
			if (dm.widthPixels / dm.density > 480) {
				skyLeft = context.getResources().getDrawable(R.drawable.gng_startmenu_0_bg_0_sky_left);
				skyRight = context.getResources().getDrawable(R.drawable.gng_startmenu_0_bg_0_sky_right);
			}
			if (dm.heightPixels / dm.density > 320)
				skyTop = context.getResources().getDrawable(R.drawable.gng_startmenu_0_bg_0_sky_top);
		}

		if (clouds == null) {
			clouds = new Drawable[CLOUD_COUNT];
			cloudPositions = new Rect[CLOUD_COUNT];
			cloudPositionsFine = new RectF[CLOUD_COUNT];
			cloudSpeed = new int[CLOUD_COUNT];
			cloudTimer = new long[CLOUD_COUNT];

			for (int i = 0; i < CLOUD_COUNT; i++) {
				// Relies on the cloud drawables, and the cloud top dimensions used in
				// setCloudPosition, having consecutive resource IDs.
				clouds[i] = context.getResources().getDrawable(R.drawable.gng_startmenu_0_bg_1_cloud_0_1+i);
				setCloudPosition(i, true);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mWidthPixels, mHeightPixels);
		float imageWidth = skyCenter.getIntrinsicWidth();
		float imageHeight = skyCenter.getIntrinsicHeight();
		if (skyLeft != null) {
			imageWidth += skyLeft.getIntrinsicWidth();
			imageWidth += skyRight.getIntrinsicWidth();
		}
		if (skyTop != null) {
			imageHeight += skyTop.getIntrinsicHeight();
		}
		float scaleX = mWidthPixels / imageWidth;
		float scaleY = mHeightPixels / imageHeight;
		if (scaleX < 1)
			scaleX = 1;
		if (scaleY < 1)
			scaleY = 1;
		// For 800x480 px with a 480x320 center, 100 px sides and an 80 px top: scaleX = 800/680 ≈
		// 1.18 and scaleY = 480/400 = 1.2, so scale is 1.2; neither falls below 1.
		float scale = Math.max(scaleX, scaleY);

		int centerWidth = Math.round(skyCenter.getIntrinsicWidth() * scale) + 2;
		int centerHeight = Math.round(skyCenter.getIntrinsicHeight() * scale) + 2;
		// The center is bottom-pinned and centered; in the example it is 578x386 at left 111, top
		// 94.
		int centerTop = mHeightPixels - centerHeight; 
		int centerLeft = (mWidthPixels - centerWidth) / 2;
		skyCenter.setBounds(centerLeft, centerTop, centerLeft + centerWidth, centerTop + centerHeight);

		// skyRight is loaded together with skyLeft, so this check covers both.
		if (skyLeft != null) {
			int width = Math.round(skyLeft.getIntrinsicWidth() * scale);
			int left = centerLeft - width;
			skyLeft.setBounds(left, centerTop, left + width, centerTop + centerHeight);

			width = Math.round(skyRight.getIntrinsicWidth() * scale);
			left = centerLeft + centerWidth;
			skyRight.setBounds(left, centerTop, left + width, centerTop + centerHeight);
		}

		if (skyTop != null) {
			int height = Math.round(skyTop.getIntrinsicHeight() * scale);
			int top = centerTop - height;
			int width = Math.round(skyTop.getIntrinsicWidth() * scale) + 2;
			int left = (mWidthPixels - width) / 2;
			skyTop.setBounds(left, top, left + width, top + height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		skyCenter.draw(canvas);
		if (skyLeft != null) {
			skyLeft.draw(canvas);
			skyRight.draw(canvas);
		}
		if (skyTop != null)
			skyTop.draw(canvas);

		for (int i = 0; i < CLOUD_COUNT; i++) {
			updateCloud(i, canvas.getWidth());
			clouds[i].draw(canvas);
		}
		// Requests the next frame at once, which keeps the clouds moving.
		invalidate();
	}

	private void updateCloud(int index, int maxWidth) {
		long currentTime = System.currentTimeMillis();
		float frameTime = currentTime - cloudTimer[index];
		// Gaps over a second, including the first frame while the timer is 0, move the cloud zero
		// instead of jumping.
		if (frameTime > 1000)
			frameTime = 0;
		// Since cloudSpeed is near widthPixels*3500/480, this is about 480/3500 ≈ 0.14 px/ms on
		// any screen, crossing 480 px in roughly 3.5 s.
		float speed = ((float) getResources().getDisplayMetrics().widthPixels) / cloudSpeed[index] * frameTime;
		cloudPositionsFine[index].left += speed;
		cloudPositionsFine[index].right += speed;

		if (cloudPositionsFine[index].left > maxWidth) {
			setCloudPosition(index, false);
		}
		cloudPositions[index].set((int) cloudPositionsFine[index].left, (int) cloudPositionsFine[index].top, (int) cloudPositionsFine[index].right, (int) cloudPositionsFine[index].bottom);
		clouds[index].setBounds(cloudPositions[index]);
		cloudTimer[index] = currentTime;
	}

	private void setCloudPosition(int index, boolean firstTime) {
		float left, top;
		if (firstTime) {
			left = (float) (Math.random() * getResources().getDisplayMetrics().widthPixels);
			top = getResources().getDimensionPixelOffset(R.dimen.gng_startmenu_0_bg_1_clouds_top + index);
			cloudPositionsFine[index] = new RectF();
			cloudPositions[index] = new Rect();
		} else {
			// Restarts an unscaled cloud width plus up to 160 px left of the edge, at the same
			// height.
			left = -clouds[index].getIntrinsicWidth() - (float) (Math.random() * 160);
			top = cloudPositionsFine[index].top;
		}
		cloudPositionsFine[index].set(left, top, left + clouds[index].getIntrinsicWidth()*GunsAndGloryApp.customScale,
										top + clouds[index].getIntrinsicHeight()*GunsAndGloryApp.customScale);

		// new cloud speed
		float speed = getResources().getDisplayMetrics().widthPixels * CLOUD_SPEED / 480.0f;
		// Adds Util.random(2 * CLOUD_SPEED_VAR) to the base minus CLOUD_SPEED_VAR, varying speed
		// per cloud.
		cloudSpeed[index] = (int) (Util.random(2 * CLOUD_SPEED_VAR) + speed - CLOUD_SPEED_VAR);
	}
}
