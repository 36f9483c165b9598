/*
 * Plays a one-shot explosion sprite at a position given in fine units, where 7680 fine units make
 * one full cell. The constructor primes a countdown plus an optional lead-in delay, and update
 * runs it down by dt and disposes the object once it drops below zero. draw stays blank during the
 * delay, then picks one of eight frames from the time elapsed.
 */
package com.drateno.gunsandglory.fx;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class Explosion extends GameObjectFX {
	private static final int EXPLOSION_IMAGE = R.drawable.sfx_explosion;
	private static final int EXPLOSION_IMAGE_FRAMES_X = 8;
	private static final int EXPLOSION_IMAGE_ANIMATION_SPEED = 100;
	
	public Explosion(int xpos, int ypos, int zpos, int delay) {
		fineX = xpos;
		fineY = ypos;
		fineZ = zpos;
		this.fullX = xpos / 7680;
		this.fullY = ypos / 7680;
		this.fullZ = zpos / 7680;
		// 799 is 8 frames of 100 units minus one; a delay of 200 makes it 999, so draw skips the
		// first 200 units.
		this.animationState = EXPLOSION_IMAGE_FRAMES_X * EXPLOSION_IMAGE_ANIMATION_SPEED - 1;
		this.animationStateMax = this.animationState;
		this.animationState += delay;
		this.drawingOffsetY = GameScreenActivity.instance.getResources()
				.getDimensionPixelOffset(R.dimen.FX_EXPLOSION_DRAWING_OFFSET);
	}
	
	@Override
	public void update(final float dt) {
		this.animationState -= dt;
		if(this.animationState < 0) {
			dispose();
		}
	}
	
	@Override
	public void draw(final Canvas c, final int camX, final int camY) {
		if(this.animationState > this.animationStateMax) return;
		
		final int tileSize = GunsAndGloryThread.realTilesize;
		final Bitmap image = BitmapManager.sharedInstance().getBitmap(EXPLOSION_IMAGE);
		
		final int imageWidth = image.getWidth() / EXPLOSION_IMAGE_FRAMES_X;
		final int imageHeight = image.getHeight();
		
		final int posRoundedX = ((this.fineX + this.drawingOffsetX) * tileSize / 7680 +
				camX * tileSize / 7680 - imageWidth / 2);
		final int posRoundedY = ((this.fineY + this.drawingOffsetY) * tileSize / 7680 +
				camY * tileSize / 7680 - imageHeight);
		
		// Elapsed time is 799 - state: 0 to 99 shows frame 0 and 700 to 799 shows frame 7, with
		// min holding the cap.
		final int frame = Math.min(EXPLOSION_IMAGE_FRAMES_X - 1, (this.animationStateMax - this.animationState) / EXPLOSION_IMAGE_ANIMATION_SPEED);
		
		src.set(frame * imageWidth, 0, (frame + 1) * imageWidth, imageHeight);
		dst.set(posRoundedX, posRoundedY, posRoundedX + imageWidth, posRoundedY + imageHeight);
		c.drawBitmap(image, src, dst, null);
	}
	
}
