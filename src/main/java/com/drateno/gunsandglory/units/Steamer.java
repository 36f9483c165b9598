/*
 * Defines a water unit drawn as one body bitmap, with up to two overlays. Only unit 32 carries a
 * cannon overlay, and only unit 31 a steam effect. The body image comes from getImage, which also
 * sets the cannon's height above the hull, so draw calls it before drawWeapon. setImageForUnit
 * picks the idle cannon image and setImageForUnitShoot switches to the firing sheet; drawWeapon
 * tells them apart by the image id. Movement only ever sets the shared selected-unit direction
 * along X.
 */
package com.drateno.gunsandglory.units;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.CollisionObject;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.LokSteam;

public class Steamer extends GameObjectCompoundUnit {

	Steamer(int x, int y, int z, int unit, int unitGroup, int upgradeLevel, CollisionManager cm) {
		super(x, y, z, unit, unitGroup, upgradeLevel, cm);
		// Only unit 31 gets a steam effect; other units keep lokSfx as it was, and draw skips it
		// when null.
		switch(unit){
		case 31:
			lokSfx = new LokSteam(1920,-4608);
			break;
		}
	}

	@Override
	public void setImageForUnit() {
		Resources res = GunsAndGloryApp.getApplication().getResources();
		setFrameSize(res.getDimension(R.dimen.frm_player_train_horizontal_width_100),
						res.getDimension(R.dimen.frm_player_train_vertical_height_100));
		animImage = R.drawable.player_double_cannon; 
		// Frames per row assumes each frame is one tile wide, e.g. a 256 px sheet at realTilesize
		// 64 holds 4 frames.
		mHowManyFramesInImageRow = BitmapManager.sharedInstance().getBitmap(animImage).getWidth()/GunsAndGloryThread.realTilesize;
	}

	@Override
	protected void setImageForUnitShoot(GameObjectShot shot) {
		if(unit==32){
			// Moves the shot up by half the current frame height, converted from pixels to fine
			// units. A 64 px frame at realTilesize 64 gives -32*7680/64 = -3840, half a tile.
			shot.fineY += getSelectorHeightAdd()*7680/GunsAndGloryThread.realTilesize;
			Resources res = GunsAndGloryApp.getApplication().getResources();
			setFrameSize(res.getDimension(R.dimen.frm_player_gatling_width_100),
						res.getDimension(R.dimen.frm_player_gatling_height_100));
			// Switches the weapon sheet to the firing image; drawWeapon then slices it by
			// mHowManyFramesInImageRow, recomputed on the next line.
			animImage = R.drawable.player_double_cannon_shot;
			mHowManyFramesInImageRow = BitmapManager.sharedInstance().getBitmap(animImage).getWidth()/GunsAndGloryThread.realTilesize;
		}
	}

	@Override
	public int getImage() {
		switch (this.unit) {
		case 30:
			return R.drawable.steamboat_1;
		case 31:
			return R.drawable.steamboat_2;
		case 32:
			// Side effect read by drawWeapon: it raises the cannon one tile (7680 fine units)
			// above the unit's anchor.
			offsetGatlingY = 7680;
			return R.drawable.steamboat_3;
		case 33:
			// Picks one of three images as the x position changes, e.g. fineX 2500 gives 2, so it
			// returns steamboat_4a+2. This relies on the two ids after steamboat_4a being the next
			// images.
			int frm =  (fineX/1000)%3; 
			return R.drawable.steamboat_4a+frm;
		}
		// Unknown unit values return 0 as the image id.
		return 0;
	}

	@Override
	public int getPortraitResId() {
		return R.drawable.portrait_captain;
	}

	@Override
	public void playGreetingsSound() {
		Sound.playSound(R.raw.sound_steamer);
	}

	@Override
	public int getUpgradeText(boolean upgradePossible) {
		// Only the cannon unit has upgrade texts; every other unit gets 0.
		if(unit==32){
			return upgradePossible?R.string.T_UNIT_UPGRADE_06:R.string.T_UNIT_CANNOT_UPGRADE_06; 
		}
		return 0;
	}

	@Override
	public int getUnitNameResId() {
		return R.string.T_UNIT_NAME_06;
	}

	@Override
	public int getHireStringResId() {
		return R.string.T_UNIT_HIRE_06;
	}

	@Override
	public int getNotEnoughCashStringResId() {
		return R.string.T_UNIT_CANNOT_HIRE_06;
	}

	@Override
	public void move(float dirX, float dirY, boolean moveXAxis, boolean moveYAxis) {
		// Acts only while this unit is selected and activityStatus is 5; otherwise the shared
		// direction is left untouched.
		if(GunsAndGloryThread.selectedUnit == this && this.activityStatus==5){
			// Input under 10 on both axes counts as a dead zone and stops the unit.
			if(Math.abs(dirX)>=10.0F || Math.abs(dirY)>=10.0F){
				double mDirSelectedObjectXlength = Math.sqrt(dirX*dirX+dirY*dirY);
				// Normalises by the full vector but keeps only X, so vertical input slows the
				// horizontal speed. For example, dirX 30 and dirY 40 give length 50 and X 0.6.
				float normDirX = (float) (dirX/mDirSelectedObjectXlength);
				if(moveXAxis){
					GunsAndGloryThread.mDirSelectedObjectX = normDirX;
				}
				if(moveYAxis){
					// Y is always forced to 0, so this unit moves horizontally only.
					GunsAndGloryThread.mDirSelectedObjectY = 0; 
				}
			}else{
				if(moveXAxis)GunsAndGloryThread.mDirSelectedObjectX = 0;
				if(moveYAxis)GunsAndGloryThread.mDirSelectedObjectY = 0; 
			}
		}
	}
	
	@Override
	public boolean isOnWater() {
		return true;
	}	

	@Override
	public int getMoveArrowOffsetY() {
		return -3840;
	}	

	@Override
	public boolean hasCannonSmoke() {
		return true;
	}

	@Override
	public void drawRangeCircle(Canvas c, int cameraX, int cameraY) {
		int mTargetX = ((fineX+drawingOffsetX+cameraX)*GunsAndGloryThread.realTilesize)/7680;
		int mTargetY = ((fineY+drawingOffsetY+cameraY)*GunsAndGloryThread.realTilesize)/7680;
		// Shifts the centre left and up by half a frame; the radius is mRangeForCircle tiles in
		// pixels.
		c.drawCircle(mTargetX-(mCurrentFrameWidth/2), mTargetY-(mCurrentFrameHeight/2), mRangeForCircle*GunsAndGloryThread.realTilesize, GunsAndGloryThread.mGlowingCirclePaint);
	}
	@Override
	public int getSelectorHeightAdd() {
		// Negative so the selector sits half a frame above the anchor; it also sets the shot
		// offset in setImageForUnitShoot.
		return -mCurrentFrameHeight/2;
	}

	@Override
	protected void drawWeapon(Canvas c, int posRoundedX, int posRoundedY, int cameraX, int cameraY) {
		Bitmap animBitmap = BitmapManager.sharedInstance().getBitmap(animImage);
		animBitmap.getWidth();
		int gatlingFrmWidth;
		if(animImage==R.drawable.player_double_cannon_shot){
			// The firing sheet is split into mHowManyFramesInImageRow columns; the idle image is
			// one frame using the full width.
			gatlingFrmWidth = animBitmap.getWidth()/mHowManyFramesInImageRow;
		}else{
			gatlingFrmWidth = animBitmap.getWidth();
		}
		// Frames are square (height uses the width), centred on the anchor raised by
		// offsetGatlingY.
		dst.set(
				(posRoundedX*GunsAndGloryThread.realTilesize)/7680+(cameraX*GunsAndGloryThread.realTilesize)/7680 - gatlingFrmWidth/2,
				((posRoundedY-offsetGatlingY)*GunsAndGloryThread.realTilesize)/7680+(cameraY*GunsAndGloryThread.realTilesize)/7680 - gatlingFrmWidth/2,
				(posRoundedX*GunsAndGloryThread.realTilesize)/7680+(cameraX*GunsAndGloryThread.realTilesize)/7680 + gatlingFrmWidth - gatlingFrmWidth/2,
				((posRoundedY-offsetGatlingY)*GunsAndGloryThread.realTilesize)/7680+(cameraY*GunsAndGloryThread.realTilesize)/7680 + gatlingFrmWidth - gatlingFrmWidth/2			
				);
		if(Playfield.mThread.isObjectOnScreen(dst)){
			// src picks the frame at column animFrmX and row animFrmY, using the same square size.
			src.set(animFrmX*gatlingFrmWidth, animFrmY*gatlingFrmWidth, animFrmX*gatlingFrmWidth+gatlingFrmWidth, animFrmY*gatlingFrmWidth+gatlingFrmWidth);
			if(mMirrored){
				// The canvas state is saved so the mirror matrix applies only to this bitmap, and
				// it is restored after the draw.
				c.save();
				c.setMatrix(mMirrorMatrix);
				mMirrorRectF.set(dst);
				mMirrorMatrix.mapRect(mMirrorRectF);
				dst.set((int)mMirrorRectF.left, (int)mMirrorRectF.top, (int)mMirrorRectF.right, (int)mMirrorRectF.bottom);
			}
			c.drawBitmap(animBitmap, src, dst, null);
			if(mMirrored){
				c.restore();
			}
		}
		if(upgradeLevel>0){
			Bitmap upgradeBitmap = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_upgrade_arrow_1+(upgradeLevel-1));
			// Cycles 0,1,2,3 every 100 units of NOW, then maps 3 to 1, so the arrow frames play
			// 0,1,2,1.
			int u = (int)((GunsAndGloryThread.NOW/100)%4);
			if(u==3)u=1;
			// The arrow image holds three frames side by side; the level picks the image id
			// counting on from hud_upgrade_arrow_1.
			int upgradeFrmWidth = upgradeBitmap.getWidth()/3;
			int upgradeFrmHeight = upgradeBitmap.getHeight();
			// Reuses the shared dst and src rects, now for the arrow, placed offset right and down
			// from the cannon by scale and mScalingFactor.
			dst.set((posRoundedX*GunsAndGloryThread.realTilesize)/7680+(cameraX*GunsAndGloryThread.realTilesize)/7680+(int)(3*GunsAndGloryThread.scale/2*GunsAndGloryThread.mScalingFactor) - upgradeFrmWidth/2,
					((posRoundedY-offsetGatlingY)*GunsAndGloryThread.realTilesize)/7680+(cameraY*GunsAndGloryThread.realTilesize)/7680+(int)(2*GunsAndGloryThread.scale/2*GunsAndGloryThread.mScalingFactor) - upgradeFrmHeight/2,
					(posRoundedX*GunsAndGloryThread.realTilesize)/7680+(cameraX*GunsAndGloryThread.realTilesize)/7680+(int)(3*GunsAndGloryThread.scale/2*GunsAndGloryThread.mScalingFactor) + upgradeFrmWidth - upgradeFrmWidth/2,
					((posRoundedY-offsetGatlingY)*GunsAndGloryThread.realTilesize)/7680+(cameraY*GunsAndGloryThread.realTilesize)/7680+(int)(2*GunsAndGloryThread.scale/2*GunsAndGloryThread.mScalingFactor) + upgradeFrmHeight - upgradeFrmHeight/2			
					);
			if(Playfield.mThread.isObjectOnScreen(dst)){
				src.set(upgradeFrmWidth*u, 0, upgradeFrmWidth*u+upgradeFrmWidth, upgradeFrmHeight);
				c.drawBitmap(upgradeBitmap, src, dst, null);
			}
		}
	}

	@Override
	protected boolean hasWeaponSlot() {
		// Only unit 32 has a weapon, so only it reaches drawWeapon from draw.
		return unit==32;
	}
	@Override
	public boolean isCycleAble() {
		// Can be cycled to only while activityStatus is 5, and only for units 31 and 32.
		return activityStatus==5 && (unit==32 || unit==31);
	}
	@Override
	public CollisionObject createCollisionObject() {
		// Values are in fine units: 7680 is one tile wide and 3840 centres it on fineX, and 4608
		// sets both the height and the upward offset from fineY.
		return new CollisionObject(fineX-3840,fineY-4608,7680,4608,unitGroup,false);
	}

}
