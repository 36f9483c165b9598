package com.drateno.gunsandglory.units;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.fx.FxFactory;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.GameObjectEnemy;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.graphics.BitmapManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * This unit does nothing per se. It just sits on the playfield until it is
 * detonated (via the detonate()-method). Then the box will be destroyed and
 * its so called RespawnAnimation in play.
 */
public class DynamiteBox extends GameObjectUnit {
	
	/**
	 * The respawn image.
	 */
	private static final int RESPAWN_IMAGE = R.drawable.sfx_dynamite_box;
	
	/**
	 * The animation speed of the respawn image.
	 */
	private static final int RESPAWN_IMAGE_ANIMATION_SPEED = 100;
	
	/**
	 * How many frames in x-direction to respawn image has.
	 */
	private static final int RESPAWN_IMAGE_FRAMES_X = 5;
	
	/**
	 * True when the DynamiteBox is active.
	 * False when the DynamiteBox got detonated and is about to be respawned.
	 */
	private boolean mActive;
	
	/**
	 * Creates a new DynamiteBox.
	 * @param x
	 * @param y
	 * @param z
	 * @param unit
	 * @param unitGroup
	 * @param upgradeLevel
	 * @param cm
	 */
	DynamiteBox(int x, int y, int z, int unit,
			int unitGroup, int upgradeLevel, CollisionManager cm) {
		super(x, y, z, unit, unitGroup, upgradeLevel, cm);
		
		// Fine coordinates map to pixels as value * tile size / 7680, so 1920 shifts the drawing
		// by a quarter tile.
		drawingOffsetY = 1920;
		
		// instantly active
		mActive = true;
	}
	
	@Override
	public int getImage() {
		return R.drawable.dynamite_box;
	}

	@Override
	public void setImageForUnit() {
		animFrmX = 0;
	
		animImage = R.drawable.dynamite_box;
		final Bitmap image = BitmapManager.sharedInstance().getBitmap(animImage);
		setFrameSize((int)image.getWidth(), (int)image.getHeight());
		mHowManyFramesInImageRow = 1;
	}
	
	@Override
	public void draw(final Canvas c, final int camX, final int camY) {
		// only drawn while active, to simulate the disappearing of the DynamiteBox
		if (mActive) {
			// use normal-drawing
			super.draw(c, camX, camY);
		}
	}
	
	/**
	 * Detonate the DynamiteBox. It will be destroyed, the respawn-animation
	 * will be in play and deals damage to all near enemy units.
	 */
	public void detonate() {
		// Cleared first so draw() hides the box at once. The trigger's update() calls respawn()
		// only while this is false, so each detonation leads to one respawn.
		mActive = false;
	
		// get the game design data
		final int data[] = getGameDesignData(upgradeLevel);
		final int range = data[4];
		final int damage = data[3];
		final int damageType = data[2];
	
		FxFactory.createAoeExplosion(this, range);
	
		// square the range
		final int squareRange = range * data[4];
		
		// all enemies
		final Vector<GameObjectEnemy> enemies = GunsAndGloryThread.gom.gameObjectsEnemy;
		int n = enemies.size();
		while (--n >= 0) {
			final GameObjectEnemy enemy = enemies.get(n);
	
			// except enemy unit type 8
			if (enemy.unit != 8) {
				// check for square range
				if (getSqrDistance(enemy) <= squareRange) {
					// Penetration is a percentage of the damage: 80 damage at 50 penetration
					// removes 80 * 50 / 100 = 40, truncated toward zero. Enemies exactly at the
					// range edge are included, and hit points may fall below zero here.
					enemy.hitPoints -= enemy.damageKindPenetration[damageType]
							* damage / 100;
				}
			}
		}
	}
	
	/**
	 * Respawns this DynamiteBox.
	 */
	public void respawn() {
		mActive = true;
	
		// setup for the respawn animation
		animImage = RESPAWN_IMAGE;
		mHowManyFramesInImageRow = RESPAWN_IMAGE_FRAMES_X;
		final Bitmap image = BitmapManager.sharedInstance().getBitmap(animImage);
		// The sheet holds five frames side by side, so one frame is a fifth of the bitmap width.
		setFrameSize((int)(image.getWidth()/mHowManyFramesInImageRow), (int)image.getHeight());
		animStep = 0;
		animFrmX = 0;
	}
	
	@Override
	public void update(final float elapsed) {
		// only for respawn-animation
		if (animImage == RESPAWN_IMAGE) {
			animStep += elapsed;
			// At 100 ms per frame, animStep 250 shows frame 2. At 500 the index reaches 5 and the
			// box image is restored.
			animFrmX = animStep / RESPAWN_IMAGE_ANIMATION_SPEED;
	
			// when finished
			if (animFrmX >= mHowManyFramesInImageRow) {
				// Switching animImage back ends this branch, so the animation runs once per
				// respawn().
				setImageForUnit();
			}
		}
	}

	public boolean isActive() {
		return mActive;
	}

	public int getRespawnAnimationtime() {
		// 100 * 5 = 500 ms, the full length of the respawn animation.
		return RESPAWN_IMAGE_ANIMATION_SPEED*RESPAWN_IMAGE_FRAMES_X;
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
	protected void setImageForUnitShoot(GameObjectShot shot) {
	}

	@Override
	public void shoot(GameObjectShot shot) {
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
	public boolean canShoot() {
		return false;
	}

	@Override
	public boolean isCycleAble() {
		return false;
	}

	@Override
	public boolean isUpgradePossible(final int capByLvl) {
		return false;
	}

	@Override
	public boolean canSpawn() {
		return false;
	}

	@Override
	protected void writeData(DataOutputStream dos) throws IOException {
		// The read order in loadData must match this write order.
		dos.writeInt(animImage);
		dos.writeInt(animStep);
		dos.writeInt(animFrmX);
		dos.writeInt(mHowManyFramesInImageRow);
		dos.writeBoolean(mActive);
	}
	
	@Override
	protected void loadData(DataInputStream dis) throws IOException {
		// the position is not stored, this object is not moved
		fineZ = 0;
		fullZ = 0;
		
		animImage = dis.readInt();
		// always restore the image of an unbroken box
		if (animImage != getImage()) {
			// A box saved during its respawn animation comes back with the box image. The frame
			// values below are still read to keep the stream aligned.
			animImage = getImage();
		}
		animStep = dis.readInt();
		animFrmX = dis.readInt();
		mHowManyFramesInImageRow = dis.readInt();
		mActive = dis.readBoolean();
	}
}
