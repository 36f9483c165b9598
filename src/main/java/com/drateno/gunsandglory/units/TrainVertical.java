/*
 * Locomotive and wagon units drawn with vertical images, chosen by unit type 20, 21 or 22. Type 22
 * alone gets a weapon slot, a separate shooting image and its own upgrade texts. While this unit
 * is GunsAndGloryThread's selected unit and activityStatus is 5, move() turns drag input into a
 * vertical-only direction in the thread's shared static fields. drawRangeCircle and
 * createCollisionObject place the range circle and collision box relative to the fine position,
 * shifted by the offsets set in the constructor.
 */
package com.drateno.gunsandglory.units;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.CollisionObject;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.LokSteam;

public class TrainVertical extends TrainHorizontal {

	TrainVertical(int xT, int yT, int hp, int type, int group,
			int upgrade, CollisionManager collisionManager) {
		super(xT, yT, hp, type, group, upgrade, collisionManager);
		// Shifts drawing vertically by 3840 in the same units as fineY; drawRangeCircle adds this
		// offset before converting to pixels.
		drawingOffsetY = 3840;
		if(type==21){
			lokSfx = new LokSteam();
		}
	}
	
	public void setImageForUnit() {
		Resources res=GunsAndGloryApp.getApplication().getResources();
		this.setFrameSize(res.getDimension(R.dimen.frm_player_train_vertical_width_100),
				res.getDimension(R.dimen.frm_player_train_vertical_height_100));  //width, height
		this.animImage=R.drawable.player_gatling;	
        // Frames per row is the bitmap width divided by realTilesize using integer division, so a
        // partial trailing frame is dropped.
        if (animImage != 0)
			mHowManyFramesInImageRow = BitmapManager.sharedInstance().getBitmap(animImage).getWidth() / GunsAndGloryThread.realTilesize;
	}
	
	protected void setImageForUnitShoot(GameObjectShot gunShot)
	{
		// Only type 22 switches to the shooting frame size and bitmap; other types keep their
		// current image.
		if (unit==22) {
			Resources res=GunsAndGloryApp.getApplication().getResources();
			this.setFrameSize(res.getDimension(R.dimen.frm_player_gatling_width_100),
					res.getDimension(R.dimen.frm_player_gatling_height_100)); 
			this.animImage=R.drawable.player_gatling_shot;	
			mHowManyFramesInImageRow = BitmapManager.sharedInstance().getBitmap(animImage).getWidth() / GunsAndGloryThread.realTilesize;
		}
	}
	
	public int getImage()
	{
		int image=0;
		//TODO better handling for offsetGatlingY
		switch (unit) 
		{
			case 20:
				image=R.drawable.lok_verti_2of2;
				break;
			case 21:
				image=R.drawable.lok_verti_1of2;
				break;
			case 22:
				// Besides choosing the drawable, this case sets offsetGatlingY as a side effect,
				// so that value is set only after getImage has run for a type-22 unit.
				offsetGatlingY=4992;	
				image=R.drawable.lok_wagon_verti;
				break;
			default:
				break;
		}
		return image;	
	}
	
	public int getUpgradeText(boolean selUpAvail)
	{
		int txt=0;
		// Types other than 22 return 0, meaning no upgrade text resource.
		if (unit==22) {		
			//Gatling specific texts
			if (selUpAvail) {
				txt=R.string.T_UNIT_UPGRADE_05;	
			}
			else {
				txt=R.string.T_UNIT_CANNOT_UPGRADE_05;
			}
			
		}
		return txt;
	}
	
	public int getSelectorOffsetY() 
	{
		return 0;
	}
	
	public void move(float dirX, float dirY, boolean moveX, boolean moveY)
	{
		if (GunsAndGloryThread.selectedUnit==this) {
			if (activityStatus==5) {
				// Drags shorter than 10 on both axes count as no movement and clear the direction.
				if (Math.abs(dirX)>=10 || Math.abs(dirY)>=10) {
					// Only the Y direction is kept: X is forced to 0 and Y becomes dirY divided by
					// the drag length. For example, dirX 30 and dirY 40 give length 50 and a Y
					// direction of 0.8, so the result lies in -1..1.
					double lengthDir=Math.sqrt(dirX*dirX+dirY*dirY);
					float divider=(float) (dirY/lengthDir);
					if (moveX) {
						GunsAndGloryThread.mDirSelectedObjectX=0;
					}
					if (moveY) {
						GunsAndGloryThread.mDirSelectedObjectY=divider;
					}
				}
				else
				{
					if (moveX) {
						GunsAndGloryThread.mDirSelectedObjectX=0;
					}
					if (moveY) {
						GunsAndGloryThread.mDirSelectedObjectY=0;
					}	
				}
			}
		}
	}
	
	public void drawRangeCircle(Canvas canvas, int cameraOffsetX, int cameraOffsetY) 
	{		
		// Fine position plus drawing and camera offsets is multiplied by realTilesize before
		// dividing by 7680, which keeps integer precision. For example, a sum of 15360 with
		// realTilesize 64 gives 128 px; the Y centre is then raised by half the current frame
		// height.
		final int centerXPx = ((this.fineX+drawingOffsetX+cameraOffsetX)*GunsAndGloryThread.realTilesize/7680);
		final int centerYPx = ((this.fineY+drawingOffsetY+cameraOffsetY)*GunsAndGloryThread.realTilesize/7680)-(mCurrentFrameHeight/2);
			
		// The radius is mRangeForCircle multiplied by realTilesize, giving pixels.
		canvas.drawCircle(centerXPx, centerYPx, mRangeForCircle*GunsAndGloryThread.realTilesize, GunsAndGloryThread.mGlowingCirclePaint);
	}
	
	protected boolean hasWeaponSlot()
	{
		return (unit==22); 
	}
	
	public boolean isCycleAble()
	{	
		// Cycling is allowed only for types 21 and 22 while activityStatus is 5; type 20 never
		// qualifies.
		return (activityStatus==5 &&
				(unit==22 ||
				 unit==21));
	}
	
	public CollisionObject createCollisionObject()
	{
		// The box is placed relative to fineX/fineY using the fixed offsets 2534 and 3840 and the
		// extents 4608 and 7680, tagged with the unit's group.
		return new CollisionObject(fineX-2534, fineY-3840, 4608, 7680, unitGroup, false);
	}
	
}
