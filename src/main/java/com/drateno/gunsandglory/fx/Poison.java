/*
 * Loops a six-frame poison sprite that wanders within range of an area centre. The constructor
 * holds it back for poisonTime. update runs the animation countdown and a separate lifetime budget
 * down together, and at each wrap it either disposes the particle or has relocate move it. draw
 * shows nothing while the particle is held back or after a relocation missed a canyon cell.
 */
package com.drateno.gunsandglory.fx;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class Poison extends GameObjectFX {
	private static final int IMAGE = R.drawable.sfx_poison;
	static final int IMAGE_FRAMES_X = 6;
	static final int IMAGE_ANIMATION_SPEED = 100;
	
	private int mStartX;
	private int mStartY;
	private int mRange;
	
	private int mDelay;
	private boolean mVisible = true;
	
	public Poison(int xpos, int ypos, int zpos, int delay, int poisonTime, int startX, int startY, int range) {
		fineX = xpos;
		fineY = ypos;
		fineZ = zpos;
		mStartX = startX;
		mStartY = startY;
		this.fullX = xpos / 7680;
		this.fullY = ypos / 7680;
		this.fullZ = zpos / 7680;
		this.animationState = IMAGE_FRAMES_X * IMAGE_ANIMATION_SPEED - 1;
		this.mDelay = delay;
		this.mRange = range;
		this.animationStateMax = this.animationState;	
		this.animationState += poisonTime;
		this.drawingOffsetY = GameScreenActivity.instance.getResources()
				.getDimensionPixelOffset(R.dimen.FX_EXPLOSION_DRAWING_OFFSET);
	}
	
	@Override
	public void update(final float dt) {
		this.animationState -= dt;
		this.mDelay -= dt;
		if(this.animationState < 0) {
			this.animationState = IMAGE_FRAMES_X * IMAGE_ANIMATION_SPEED - 1;
			// 599 * 3 / 4 = 449, so cycling continues only while at least 449 of budget remain.
			// With a budget of 2000 and no hold, the wraps near 600 and 1200 relocate, and the one
			// near 1800 leaves about 200 and disposes.
			if (this.animationState * 3/4 > this.mDelay) {
				dispose();
			} else {
				relocate();
			}
		}
	}

	// Tries to relocate the particle after its animation
	private void relocate() {
		mVisible = false;
		double angle = Math.random() * 2.0 * Math.PI;
		// A uniform angle and a uniform distance crowd points toward the centre rather than
		// spreading them evenly over the area.
		double distance = Math.random() * mRange;
		this.fineX = mStartX + (int)(Math.cos(angle) * distance);
		this.fineY = mStartY + (int)(Math.sin(angle) * distance);
		// A miss keeps the particle hidden for this whole cycle, and the next wrap tries another
		// spot.
		if (GunsAndGloryThread.bgm.isCanyon(this.fineX / 7680, 
											this.fineY / 7680)) {
			mVisible = true;
		}
	}
	
	@Override
	public void draw(final Canvas c, final int camX, final int camY) {
		if((!mVisible) || (this.animationState > this.animationStateMax)) return;
		
		final int tileSize = GunsAndGloryThread.realTilesize;
		final Bitmap image = BitmapManager.sharedInstance().getBitmap(IMAGE);
		
		final int imageWidth = image.getWidth() / IMAGE_FRAMES_X;
		final int imageHeight = image.getHeight();
		
		final int posRoundedX = ((this.fineX + this.drawingOffsetX) * tileSize / 7680 +
				camX * tileSize / 7680 - imageWidth / 2);
		final int posRoundedY = ((this.fineY + this.drawingOffsetY) * tileSize / 7680 +
				camY * tileSize / 7680 - imageHeight);
		
		// Each wrap resets state to 599, so elapsed time stays within 0 to 599 and the frame
		// within 0 to 5.
		final int frame = Math.min(IMAGE_FRAMES_X - 1, (this.animationStateMax - this.animationState) / IMAGE_ANIMATION_SPEED % IMAGE_FRAMES_X);
		
		src.set(frame * imageWidth, 0, (frame + 1) * imageWidth, imageHeight);
		dst.set(posRoundedX, posRoundedY, posRoundedX + imageWidth, posRoundedY + imageHeight);
		c.drawBitmap(image, src, dst, null);
	}
	
}
