/*
 * A bonus chest on the playfield, worth a fixed or a random reward. The constructor counts the
 * chest, places it and registers it with the collision manager. update() runs a spawn countdown
 * and later a despawn countdown on a shared timer, and raises remove when the despawn countdown
 * ends. collectReward() picks the reward, applies it to the global lives or cash or to the
 * collecting unit, starts the despawn and queues a speech bubble. draw() shows the spawn or
 * despawn animation, or the resting box with a bobbing reward icon above it.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Canvas;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.SpeechBubble;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.util.Util;

public class GameObjectCollectable extends GameObject {

	/**
	 * Shared by all instances. The constructor adds one and collectReward subtracts one, so it
	 * tracks chests that have not been collected yet.
	 */
	public static int mHowManyChests = 0;

	public CollisionManager cm;
	public CollisionObject co;
	
	/**
	 * spawn is true from construction until the first countdown ends. despawn is set by
	 * collectReward. remove is raised when the despawn countdown ends, and nothing in this class
	 * clears it.
	 */
	public boolean spawn;
	public boolean despawn;
	public boolean remove;
	
	/**
	 * animTime swings between 0 and 1 in steps of 0.1 for each idle draw, and direction flips its
	 * sign at either bound.
	 */
	private double animTime = 0.0;
	private int direction = 1;
	
	public static final int CASH_IN_CHEST = 25;
	public static final int LIVES_IN_CHEST = 5;
	
	int image;
	int frm;
	
	public static final int COLLECTABLE_FRAME_WIDTH = 16;
	public static final int COLLECTABLE_FRAME_HEIGHT = 16;
	
	public static final int STANDARD_FRAME_COUNT = 3;
	
	public static final int COLLECTABLE_REWARD_MORE_LIFES = 1;
	public static final int COLLECTABLE_REWARD_CASH = 2;
	public static final int COLLECTABLE_REWARD_MORE_SPEED = 3;
	public static final int COLLECTABLE_REWARD_MORE_DAMAGE = 4;
	public static final int COLLECTABLE_REWARD_SLOW = 5;
	public static final int COLLECTABLE_REWARD_FIRE = 6;
	
	public static final int COLLECTABLE_REWARD_RANDOM = 7;
		
	public static final int COLLECTABLE_REWARD_CRATES_EARLY = 4;
	public static final int COLLECTABLE_REWARD_CRATES_ALL = 7;
	
	int animationTimer;
	
	/**
	 * Added to the incoming fineY, which moves the chest down 1920 fine units, a quarter of a
	 * 7680-unit tile.
	 */
	public static final int getOffsetY() {
		return 1920;
	}

	public GameObjectCollectable(int fineX, int fineY, int fineZ, int unit, CollisionManager cm) {
		mHowManyChests++;
		this.unit = unit;
		this.cm = cm;
		this.image = R.drawable.bonus_box;
		this.fineX = fineX + 0;
		this.fineY = getOffsetY() + fineY;
		this.fineZ = fineZ;
		// Tile coordinates use the argument values, not the shifted field. For example, fineY 7000
		// gives fullY 0, while the stored fineY is 8920.
		this.fullX = fineX/7680;
		this.fullY = fineY/7680;
		this.fullZ = fineZ/7680;			
		this.co = cm.createCollisionObject(this);
		this.spawn = true;
		this.remove = false;
		this.despawn = false;
		// Starting at 499 rather than 500 keeps the spawn frame index (500 - timer) / 100 within
		// 0..4, the five frames of the effect sheet.
		this.animationTimer = 499;
	}
	
	public void collectReward(GameObjectUnit owner) {
		// The same amount is passed to setBonus for each unit bonus kind.
		int bonus = 60000;
		
		mHowManyChests--;
		
		if (unit == COLLECTABLE_REWARD_RANDOM) {
			// For example, with maxLives 20 and lives 16, 16 > 15, so the draw starts at 2 and
			// skips the lives reward. unit is overwritten, so the chest's kind stays fixed for the
			// rest of the method.
			if (GunsAndGloryThread.lives > GunsAndGloryThread.maxLives - LIVES_IN_CHEST)
				// no lifeboxes!
				unit = Util.random(2, 6);
			else
				unit = Util.random(1, 6);
		}
		switch (unit) {
			case COLLECTABLE_REWARD_MORE_LIFES:
				GunsAndGloryThread.lives += LIVES_IN_CHEST;
				// Clamps the total, so 18 + 5 = 23 becomes 20 when maxLives is 20.
				if (GunsAndGloryThread.lives > GunsAndGloryThread.maxLives)								
				GunsAndGloryThread.lives = GunsAndGloryThread.maxLives;
				Playfield.instance.setLivesHud(GunsAndGloryThread.lives);
				break;
			case COLLECTABLE_REWARD_CASH:
				GunsAndGloryThread.cash += CASH_IN_CHEST;
				Playfield.setCashHud(GunsAndGloryThread.cash);
				break;
			case COLLECTABLE_REWARD_MORE_SPEED:
				// Kinds 3 to 6 use their own reward constant as the bonus id given to the
				// collecting unit.
				owner.setBonus(COLLECTABLE_REWARD_MORE_SPEED, bonus);
				break;
			case COLLECTABLE_REWARD_MORE_DAMAGE:
				owner.setBonus(COLLECTABLE_REWARD_MORE_DAMAGE, bonus);
				break;
			case COLLECTABLE_REWARD_SLOW:
				owner.setBonus(COLLECTABLE_REWARD_SLOW, bonus);
				break;
			case COLLECTABLE_REWARD_FIRE:
				owner.setBonus(COLLECTABLE_REWARD_FIRE, bonus);
				break;									
		}

		int message;
		// Runs after random has been resolved, so the message matches the reward actually applied.
		message = determineRandomMessage(unit);
		
		despawn = true;
		// The timer restarts at 499, so draw plays the effect frames in reverse, from 4 down to 0.
		animationTimer = 499;
		
		Playfield.mThread.mBalloonQueue.add(new SpeechBubble(Playfield.instance.getResources().getString(message), 1200L));
		// Only a bubble that is alone in the queue is started here, centred on the canvas. If
		// earlier bubbles are waiting, it is left unstarted.
		if (Playfield.mThread.mBalloonQueue.size() == 1) {
			Playfield.mThread.mBalloonQueue.peek().startAnimations(
					(Playfield.mThread.mCanvasWidth - BitmapManager.sharedInstance().getBitmap(R.drawable.gng_speechbubble).getWidth()) / 2,
					(Playfield.mThread.mCanvasHeight - BitmapManager.sharedInstance().getBitmap(R.drawable.gng_speechbubble).getHeight()) / 2);
		}
		
		Sound.playSound(R.raw.sound_level_up);
	}

	/**
	 * Maps the kinds 1 to 6 to their bonus text. Any other value, including an unresolved random
	 * kind, gives -1.
	 */
	private int determineRandomMessage(int kindOfBox) {
		int message;
		switch (kindOfBox)		{
			case COLLECTABLE_REWARD_MORE_LIFES:
				message = R.string.T_BONUS_04;
				break;
			case COLLECTABLE_REWARD_CASH:
				message = R.string.T_BONUS_01;
				break;
			case COLLECTABLE_REWARD_MORE_SPEED:
				message = R.string.T_BONUS_02;
				break;
			case COLLECTABLE_REWARD_MORE_DAMAGE:
				message = R.string.T_BONUS_03;
				break;
			case COLLECTABLE_REWARD_SLOW:
				message = R.string.T_BONUS_05;
				break;
			case COLLECTABLE_REWARD_FIRE:
				message = R.string.T_BONUS_06;
				break;
			default:
				message = -1;
				break;
		}
		return message;
	}
	
	public void update() {
		if (spawn) {
			// Subtracts the elapsed frame time. Reaching or passing zero pins the timer at 0 and
			// ends the phase.
			animationTimer -= GunsAndGloryThread.dt;
			if (animationTimer <= 0) {
				animationTimer = 0;
				spawn = false;
			}
		}
		if (despawn) {
			animationTimer -= GunsAndGloryThread.dt;
			if (animationTimer <= 0) {
				animationTimer = 0;
				despawn = false;
				remove = true;
			}
		}
	}
	
	@Override
	public void draw(Canvas c, int offsetX, int offsetY) {

		int img = image;
		int animCount = 0;

		// The reward icon is 16x16 scaled by the device factor. The box itself uses the bitmap's
		// own size.
		int frameWidth = Math.round(COLLECTABLE_FRAME_WIDTH * GunsAndGloryThread.mScalingFactor);
		int frameHeight = Math.round(COLLECTABLE_FRAME_HEIGHT * GunsAndGloryThread.mScalingFactor);

		int srcWidth;
		if (spawn) {
			img = R.drawable.sfx_bonus_box;
			// The effect sheet holds five frames side by side, so one frame is a fifth of its
			// width.
			srcWidth = BitmapManager.sharedInstance().getBitmap(img).getWidth() / 5;
			// Spawn counts frames upward: timer 499 gives frame 0 and timer 250 gives frame 2.
			// Despawn below uses timer / 100, which goes from 4 down to 0.
			animCount = (500 - animationTimer) / 100;
		} else if (despawn) {
			img = R.drawable.sfx_bonus_box;
			srcWidth = BitmapManager.sharedInstance().getBitmap(img).getWidth() / 5;
			animCount = animationTimer / 100;
		} else {
			img = R.drawable.bonus_box;
			srcWidth = BitmapManager.sharedInstance().getBitmap(img).getWidth();
		}
		
		int srcHeight = BitmapManager.sharedInstance().getBitmap(img).getHeight();		
		// Anchors the sprite by its bottom-centre on the object's position.
		int offx = srcWidth/2;
		int offy = srcHeight;

		// Converts fine units to pixels as fine * realTilesize / 7680. With realTilesize 64, fineX
		// 11520 maps to 96 px.
		dst.set(
			fineX*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*offsetX/7680 - offx,
			fineY*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*offsetY/7680 - offy,
			fineX*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*offsetX/7680 - offx + srcWidth,
			fineY*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*offsetY/7680 - offy + srcHeight);

		if (Playfield.mThread.isObjectOnScreen(dst)) {
			src.set(animCount*srcWidth, 0, (animCount+1)*srcWidth, srcHeight);
			c.drawBitmap(BitmapManager.sharedInstance().getBitmap(img), src, dst, null);
		}
		// The reward icon is drawn only while the chest is at rest.
		if ((spawn == false) && (despawn == false)) {
			int frames = STANDARD_FRAME_COUNT;
			switch (unit) {
				case COLLECTABLE_REWARD_MORE_LIFES:
					img = R.drawable.hud_bonus_sheriff;
					break;
				case COLLECTABLE_REWARD_CASH:
					img = R.drawable.hud_bonus_cash;
					break;
				case COLLECTABLE_REWARD_MORE_SPEED:
					img = R.drawable.hud_bonus_speed;
					break;
				case COLLECTABLE_REWARD_MORE_DAMAGE:
					img = R.drawable.hud_bonus_damage;
					break;
				case COLLECTABLE_REWARD_SLOW:
					img = R.drawable.hud_bonus_stun;
					frames = 6;
					break;
				case COLLECTABLE_REWARD_FIRE:
					img = R.drawable.hud_bonus_fire;
					frames = 5;
					break;
				case COLLECTABLE_REWARD_RANDOM:
					img = R.drawable.hud_bonus_random;
					break;
				default:
					break;
			}

			srcWidth = BitmapManager.sharedInstance().getBitmap(img).getWidth() / frames;	
			srcHeight = BitmapManager.sharedInstance().getBitmap(img).getHeight();		
			// Gives a value from 0 to frames, and the extra slot is folded back to 1. With 3
			// frames this plays 0,1,2,1 and repeats, one step per 100 units of NOW.
			int drawnFrame = (int) ((GunsAndGloryThread.NOW/100)%(frames+1));
			if (drawnFrame == frames) drawnFrame = 1;


			animTime += direction * 0.1;
			if (animTime < 0) {
				animTime = 0;
				direction = 1;
			}
			if (animTime > 1) {
				animTime = 1;
				direction = -1;
			}
			// In integer arithmetic this equals scale.
			int value2 = GunsAndGloryThread.scale * 2 / 2;
			// sin over 0..1 radians gives an offset from 0 up to about 0.84 of scale.
			int value = (int) (Math.sin(animTime) * value2);
			offx = frameWidth/2;
			// Lifts the icon three frame heights above the anchor. A larger bob value lifts it
			// further, because offy is subtracted.
			offy = (frameHeight*3)+value;

			dst.set(
				(fineX+offsetX)*GunsAndGloryThread.realTilesize/7680 - offx,
				(fineY+offsetY)*GunsAndGloryThread.realTilesize/7680 - offy,
				(fineX+offsetX)*GunsAndGloryThread.realTilesize/7680 - offx + frameWidth,
				(fineY+offsetY)*GunsAndGloryThread.realTilesize/7680 - offy + frameHeight);
	
			if (Playfield.mThread.isObjectOnScreen(dst)) {
				src.set(drawnFrame*srcWidth, 0, (drawnFrame+1)*srcWidth, srcHeight);
				c.drawBitmap(BitmapManager.sharedInstance().getBitmap(img), src, dst, null);
			}
		}
	}
	
	@Override
	public void addToObjectManager(GameObjectManager gom) {
		super.addToObjectManager(gom);
		// Also kept in the manager's chest list, on top of what the superclass registers.
		gom.gameObjectsChests.add(this);
	}

}
