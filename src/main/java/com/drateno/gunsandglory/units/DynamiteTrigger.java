package com.drateno.gunsandglory.units;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.graphics.BitmapManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A stationary unit that fires its connected DynamiteBox when deselected, then shows the remaining
 * cooldown as m:ss above itself.
 */
public class DynamiteTrigger extends GameObjectUnit {
	protected DynamiteBox dynamiteBox;
	protected boolean isPressed;

	DynamiteTrigger(int x, int y, int z, int unit, int unitGroup,
			int upgradeLevel, CollisionManager cm) {
		super(x, y, z, unit, unitGroup, upgradeLevel, cm);

		// Same quarter-tile drawing offset as the DynamiteBox (1920 of 7680 fine units).
		drawingOffsetY = 1920;

		// No attack range, and the trigger is ready from the start.
		maxSquareRange = 0;
		mRangeForCircle = 0;
		currentWeaponCooldown = 0;
		isPressed = false;
	}

	@Override
	public int getImage() {
		return R.drawable.dynamite_detonator;
	}

	@Override
	public void setImageForUnit() {
		animImage = R.drawable.dynamite_detonator;
		final Bitmap image = BitmapManager.sharedInstance().getBitmap(animImage);
		setFrameSize((int) image.getWidth(), (int) image.getHeight());
		mHowManyFramesInImageRow = 1;
	}

	@Override
	public void draw(final Canvas c, final int camX, final int camY) {
		super.draw(c, camX, camY);
		if (currentWeaponCooldown > 0) {
			/*
			 * draw the cooldown-timer converting from milliseconds to seconds
			 * addding 1000 milliseconds to prevent possible 0 in display, as
			 * this must never be visible here
			 */
			int toDisplay = (currentWeaponCooldown / 1000) + 1;
			// For example, 75,500 ms remaining gives 75 + 1 = 76 s, shown as 1:16. 400 ms gives 1
			// s.
			final int minutes = toDisplay / 60;
			toDisplay -= minutes * 60;

			// get the image of the numbers
			Bitmap image = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);
			// parameters for ease of reading
			final int xSize = GunsAndGloryThread.realTilesize;
			// The number strip holds ten equal glyphs, with digit d starting at d * wImage.
			final int wImage = (int) image.getWidth() / 10;
			final int hImage = (int) image.getHeight();
			// calculate the starting position
			int startX = 0;
			// Fine coordinates become pixels as value * tile size / 7680. The camera offset is
			// converted the same way and added.
			startX += ((fineX + drawingOffsetX) * xSize / 7680)
					+ (camX * xSize / 7680);
			startX -= wImage >> 1;
			int startY = 0;
			startY += ((fineY + drawingOffsetY) * xSize / 7680)
					+ (camY * xSize / 7680);
			// The digits sit directly above the unit's current frame: raised by the frame height,
			// then by one digit height.
			startY -= mCurrentFrameHeight;
			startY -= hImage;

			// get the image of the colon character
			Bitmap marksImage = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_marks);
			// Only the first half of the marks image is used, for the colon.
			final int wMarksImage = (int) marksImage.getWidth() / 2;
			final int hMarksImage = (int) marksImage.getHeight();

			// Longer strings start further left: by half a digit plus the colon when minutes show,
			// and by half a digit for two-digit seconds.
			if (minutes > 0) {
				startX -= (wImage / 2) + wMarksImage;
			} else {
				if (toDisplay >= 10) {
					startX -= (wImage / 2);
				}
			}

			// draw when minutes not 0
			if (minutes > 0) {
				dst.set(startX, startY, startX + wImage, startY + hImage);
				src.set(wImage * minutes, 0, wImage * (minutes + 1), hImage);
				c.drawBitmap(image, src, dst, null);
				startX += wImage;

				dst.set(startX, startY, startX + wMarksImage, startY
						+ hMarksImage);
				src.set(0, 0, wMarksImage, hMarksImage);
				c.drawBitmap(marksImage, src, dst, null);

				startX += wMarksImage;
			}

			// draw tens digit of the seconds
			if ((toDisplay >= 10) || (minutes > 0)) {
				// get the value used in the source rect, e.g. 4 for char '4',
				// because
				// images starts with the numbers
				int character = (toDisplay / 10);
				// Drawn whenever minutes show, so 1:05 keeps its leading zero.
				dst.set(startX, startY, startX + wImage, startY + hImage);
				src.set(wImage * character, 0, wImage * (character + 1), hImage);
				c.drawBitmap(image, src, dst, null);
				startX += wImage;
			}
			
			// draw ones digit of the seconds
			// get the value used in the source rect, e.g. 4 for char '4',
			// because images starts with the numbers
			int character = (toDisplay % 10);
			dst.set(startX, startY, startX + wImage, startY + hImage);
			src.set(wImage * character, 0, wImage * (character + 1), hImage);
			c.drawBitmap(image, src, dst, null);
		}
	}

	@Override
	public boolean move() {
		return false;
	}

	@Override
	public void move(final float dirX, final float dirY, boolean moveX, boolean moveY) {
		// clear selected direction, not necessary but for safety
		GunsAndGloryThread.mDirSelectedObjectX = 0;
		GunsAndGloryThread.mDirSelectedObjectY = 0;
		// can not / shall not move
	}

	@Override
	public void shoot(final GameObjectShot shot) {
	}

	@Override
	protected void setImageForUnitShoot(GameObjectShot shot) {
	}

	@Override
	public boolean canShoot() {
		return false;
	}

	@Override
	public boolean isUpgradePossible(final int capByLvl) {
		return false;
	}

	@Override
	public int getSelectorHeightAdd() {
		return -mCurrentFrameHeight/4;
	}

	@Override
	public boolean canSpawn() {
		return false;
	}
	
	@Override
	public int getPortraitResId() {
		return R.drawable.oregon_dakota_portrait_dynamite;
	}
	
	@Override
	public boolean select() {
		return false;
	}

	@Override
	public void deselect() {
		if (dynamiteBox != null &&
				currentWeaponCooldown <= 0) {
			// The cooldown starts before detonation, and update() uses it to time the box's
			// respawn.
			currentWeaponCooldown = maxWeaponCooldown;
			animImage = R.drawable.dynamite_detonator_pressed;
			
			dynamiteBox.detonate();
		}
		else {
			// Both a missing box and a running cooldown lead to dialog 10.
			GameScreenActivity.instance.displayDialog(10);
		}
	}

	@Override
	public boolean isCycleAble() {
		return false;
	}

	@Override
	public void update(float dt) {
		// Respawn starts once the remaining cooldown is at most the 500 ms animation, so the box
		// reappears about when the trigger is usable again. The isActive() check keeps it to one
		// call per detonation.
		if (dynamiteBox != null &&
				!dynamiteBox.isActive() &&
				currentWeaponCooldown <= dynamiteBox.getRespawnAnimationtime()) {
			animImage = R.drawable.dynamite_detonator;
			
			dynamiteBox.respawn();
		}
	}
	
	/**
	 * "Connects" the DynamiteTrigger with a DynamiteBox. This is used to check
	 * if it is even possible to "push the button". When no DynamiteBox is
	 * connected, only a dialog is shown when the DynamiteTrigger gets deselected.
	 * This method simply brings together, what belongs together. ;)
	 * This method shall be only called on creation of the units.
	 * This method gives the DynamiteBoxes to the DynamiteTriggers, so all
	 * DynamiteBoxes will be connected to the nearest DynamiteTrigger.
	 * @param boxes All DynamiteBoxes to select the nearest DynamiteBox.
	 */
	public void selectDynamiteBox(ArrayList<DynamiteBox> boxes) {
		/*
		 * just search through all DynamiteBoxes to find the nearest one,
		 * comparing squared distances is enough, we do not want to get the
		 * real range, we want to find only the nearest one
		 */

		long nearestDynamiteBoxRange = Long.MAX_VALUE;
		// With an empty list this stays -1 and the trigger remains unconnected.
		int nearestDynamiteBoxID = -1;
		// Scanning from the end with a strict < lets the highest index win ties in distance.
		for (int n = boxes.size(); --n >= 0;) {
			final DynamiteBox box = boxes.get(n);

			// calculate range squared
			final long sqrDistance = this.getSqrDistance(box);

			// keep the nearest box
			if (sqrDistance < nearestDynamiteBoxRange) {
				nearestDynamiteBoxRange = sqrDistance;
				nearestDynamiteBoxID = n;
			}
		}
		if (nearestDynamiteBoxID >= 0) {
			// Removing the box from the caller's list gives each box to one trigger only, so the
			// order in which triggers call this decides the pairing.
			dynamiteBox = boxes.get(nearestDynamiteBoxID);
			// connect / bring together what belongs together literally ;)
			boxes.remove(nearestDynamiteBoxID);
		}
	}
	
	@Override
	protected void writeData(DataOutputStream dos) throws IOException {
		// loadData reads in this same order.
		dos.writeInt(currentWeaponCooldown);
		dos.writeInt(animImage);
	}
	
	@Override
	protected void loadData(DataInputStream dis) throws IOException {
		currentWeaponCooldown = dis.readInt();
		// The saved image is read to keep the stream in order, but it is replaced based on the
		// cooldown.
		animImage = dis.readInt();
		//if currentWeaponCooldown <= 0, the DynamiteTrigger has to be shown as normal unit
		if (currentWeaponCooldown <= 0) {
			animImage = R.drawable.dynamite_detonator;
		} 
		else { //if currentWeaponCooldown > 0, the DynamiteTrigger had been pressed and has to be animated this way
			animImage = R.drawable.dynamite_detonator_pressed;
		}
	}
}
