/*
 * Animates a steam puff that rises and steps through five sprite frames while a counter runs down
 * by the thread's dt. The caller is expected to poll cloudIsGone to drop it. Draw maps its world
 * position plus the camera offset into pixels scaled by the tile size.
 */
package com.drateno.gunsandglory.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;

public class SteamCloud {

	private static final int MAX_ANIM_COUNTER = 1500-1;

	protected int x, y;
	protected int animFrm;
	protected int animCounter;
	
	private static Rect  src = new Rect();
	private static RectF dst = new RectF();
	
	public SteamCloud( int x, int y ) {
		this.x           = x + 1200;
		this.y           = y - 1440;
		animCounter      = MAX_ANIM_COUNTER;
	}
	
	public void update() {
		animCounter = (int)(animCounter - GunsAndGloryThread.dt);
		// Counter 1499 gives frame 4 - 4 = 0, and counter 299 gives frame 4. The clamp keeps
		// negative counters on the last frame.
		animFrm     = 4 - (animCounter / 300);
		if (animFrm >= 4)
			animFrm = 4;
		y           = (int)(y - ((600.0f * GunsAndGloryThread.dt) / 100.0f));
	}
	
	public boolean cloudIsGone() {
		return animCounter <= 0;
	}
	
	public void draw( Canvas c, float camX, float camY ) {
		Bitmap image = BitmapManager.sharedInstance().getBitmap(R.drawable.sfx_lok_steam);
		final int markSize = image.getWidth() / 5;
		final int markSize2 = image.getHeight();
		
		// The world coordinates are scaled by realTilesize / 7680, then shifted by half a frame so
		// the sprite is centred on its position.
		final float    centerX  = (x + camX) * GunsAndGloryThread.realTilesize / 7680.0f - markSize / 2;
		final float    centerY  = (y + camY) * GunsAndGloryThread.realTilesize / 7680.0f - markSize2 / 2;
		 
		dst.set( centerX, centerY, markSize + centerX, markSize2 + centerY );
		// Picks one fifth of the strip horizontally, using realTilesize as the source height.
		src.set( animFrm * markSize, 0, (animFrm + 1) * markSize, GunsAndGloryThread.realTilesize );
		c.drawBitmap( image, src, dst, null );
	}
}
