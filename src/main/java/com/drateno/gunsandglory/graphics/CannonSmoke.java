/*
 * A short-lived cannon smoke effect: update advances a countdown, that countdown picks one of five
 * frames from a shared strip, and draw places the frame centred on the effect's world position.
 */
package com.drateno.gunsandglory.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;

public class CannonSmoke {

	/**
	 * Starts at 499, so anim/100 runs from 4 down to 0, giving frames 0 to 4.
	 */
	public static final int MAX_ANIMATION_LENGTH = 100 * 4 + 99;

	private int animFrm;
	private int anim;
	private int x;
	private int y;

	private static Rect src = new Rect();
	private static RectF dst = new RectF();

	public CannonSmoke(int startX, int startY) {

		this.x = startX;
		this.y = startY;
		this.anim = MAX_ANIMATION_LENGTH;
	}

	public void update(float fuel) {

		// Example: anim 499 and fuel 1.7 give 497 after the cast. Anim 350 gives frame 1, and anim
		// -150 gives frame 5, which is clamped to 4.
		this.anim = (int) (this.anim - fuel);
		this.animFrm = 4 - this.anim / 100;
		if (this.animFrm > 4)
			this.animFrm = 4;
	}

	public boolean dustIsGone() {

		return (this.anim <= 0);
	}

	public void draw(Canvas canvas, float cameraX, float cameraY) {

		Bitmap image = BitmapManager.sharedInstance().getBitmap(R.drawable.sfx_cannon_smoke);
		final int w = GunsAndGloryThread.realTilesize;
		final int imgwidth = image.getWidth() / 5;
		final int imgheight = image.getHeight();
		// World units are scaled by realTilesize/7680, then the image is centred by subtracting
		// half its size.
		final float dstX = (x + cameraX) * GunsAndGloryThread.realTilesize / 7680.0F
				- imgwidth / 2;
		final float dstY = (y + cameraY) * GunsAndGloryThread.realTilesize / 7680.0F
				- imgheight / 2;
		dst.set(dstX, dstY, dstX + imgwidth, dstY + imgheight);
		src.set(animFrm * w, 0, (animFrm + 1) * w, w);
		canvas.drawBitmap(image, src, dst, null);
	}
}
