/*
 * Draws units shown as a single body bitmap instead of a framed animation. draw converts the
 * unit's fine coordinates to pixels and places the bitmap from getImage with its bottom centre on
 * that point. It then lets a subclass add a weapon layer and a steam effect. These units never
 * spawn and report themselves as compound.
 */
package com.drateno.gunsandglory.units;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class GameObjectCompoundUnit extends GameObjectUnit {

	GameObjectCompoundUnit(int x, int y, int z, int unit, int unitGroup, int upgradeLevel, CollisionManager cm) {
		super(x, y, z, unit, unitGroup, upgradeLevel, cm);
	}

	@Override
	public boolean canSpawn() {
		return false;
	}

	@Override
	public boolean isCompoundUnit() {
		return true;
	}

	@Override
	public void draw(Canvas c, int cameraX, int cameraY) {
		if(Playfield.mThread!=null){
			int realTilesize = GunsAndGloryThread.realTilesize;
			// Converts fine units to pixels at realTilesize per 7680, so 7680 fine units make one
			// tile. For example, realTilesize 64 and fineX+drawingOffsetX 15360 give 128 px. The
			// position and camera terms are divided separately, so each is truncated on its own.
			int posRoundedX = ((fineX+drawingOffsetX)*realTilesize/7680)+cameraX*realTilesize/7680;
			int posRoundedY = ((fineY+drawingOffsetY)*realTilesize/7680)+cameraY*realTilesize/7680;
			// draw the lok
			Bitmap trainBitmap = BitmapManager.sharedInstance().getBitmap(getImage());
			int imgWidth = trainBitmap.getWidth();
			int imgHeight = trainBitmap.getHeight();
			// Anchors the bitmap at its bottom centre: a 64x48 image at pixel (128, 96) is drawn
			// from (96, 48).
			int posX = posRoundedX - imgWidth/2;
			int posY = posRoundedY - imgHeight;
			// Resets the frame size to one tile on every draw; the subclasses' range circle and
			// selector height read these values.
			mCurrentFrameWidth = GunsAndGloryThread.realTilesize; 
			mCurrentFrameHeight = GunsAndGloryThread.realTilesize; 
			if(Playfield.mThread.isObjectOnScreen(posX, posY, posX+imgWidth, posY+imgHeight)){
				c.drawBitmap(trainBitmap, posX, posY, null);
			}
			// draw the weapon
			if(activityStatus>4){
				if(hasWeaponSlot())
					drawWeapon(c, fineX+drawingOffsetX, fineY+drawingOffsetY, cameraX, cameraY);
			}
			if(lokSfx!=null){
				lokSfx.draw(c, cameraX, cameraY);
			}
		}
	}
	
}
