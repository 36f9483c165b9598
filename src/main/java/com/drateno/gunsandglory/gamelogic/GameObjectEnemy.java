/*
 * Models one enemy unit on the playfield. The constructor derives speed, hit points, cash reward
 * and per-damage-type penetration from GameDesignData. move(), heal() and updateDeathAnimation()
 * change state, and draw() renders it. Positions are kept in fine units of 7680 per field, with
 * fullX/fullY as the field index; move() saves oldX/oldY so that undoMove() and
 * passesFieldCenter() can compare against the previous step. Shots feed in through getsDamaged()
 * and getsPoisoned(), which draw() shows as fire and stun overlays. The doc type scans
 * GunsAndGloryThread.gom.gameObjectsEnemy, filled by addToObjectManager(), to mark wounded
 * neighbours, whose own heal() call then adds the points.
 */
package com.drateno.gunsandglory.gamelogic;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.GameDesignOptics;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.SfxManager;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.util.Util;

public class GameObjectEnemy extends GameObject {
	/*
	 * The unit numbers assign the optics objects in GameDesignOptics. Please
	 * refer to it to get a translation of the unit numbers.
	 * 
	 * ENEMY_TYPE_SETTLER_MALE is 1 , ENEMY_TYPE_SETTLER_FEMALE is 2 , etc.
	 */

	public static final int ENEMY_TYPE_SETTLER_MALE = 1;
	public static final int ENEMY_TYPE_SETTLER_FEMALE = 2;
	public static final int ENEMY_TYPE_RIDER = 3;
	public static final int ENEMY_TYPE_COVERED_WAGON = 4;
	public static final int ENEMY_TYPE_STAGE_COASH = 5;
	public static final int ENEMY_TYPE_GOLD_TRANSPORT = 6;
	public static final int ENEMY_TYPE_BOSS = 7;
	public static final int ENEMY_TYPE_HORSE_NEUTRAL = 8;
	public static final int ENEMY_TYPE_DOC = 9;

	/*
	 * These constants are used to determine the death animation.
	 */

	public static final int DEATH_STYLE_SETTLER_1 = 1;
	/**
	 * Wagon and horse styles keep drawing the unit until deathAnimationCounter drops to 350, and
	 * put an eight-frame smoke explosion over it; only the settler style swaps the unit image
	 * itself.
	 */
	public static final int DEATH_STYLE_WAGON_1 = 11;
	public static final int DEATH_STYLE_HORSE_1 = 21;

	// The maximum speed (initially) allowed.
	public int maxSpeed;

	// The current speed.
	public int speed;

	// Hit point scaling derived from the difficulty and the hp multiplier.
	private int hpFactor;
	/**
	 * The constructor clamps this to at least 1, so a low difficulty or multiplier cannot create a
	 * unit with zero hit points.
	 */
	public int maxHitPoints;

	// The actual HP, which may be lower than maximum HP.
	public int hitPoints;
	public int cashReward;
	public int unitGroup;
	/**
	 * Percent of a shot's damage that gets through, indexed by the shot's damageType (0 to 3);
	 * getsDamaged multiplies by it and divides by 100.
	 */
	public byte[] damageKindPenetration;
	/**
	 * Kept in step with the position, placed half a field (3840) up and left of fineX/fineY.
	 */
	public CollisionObject co;
	public CollisionManager cm;

	/**
	 * Copied from the most recent shot with postDamage; while it is positive, draw() shows the
	 * fire overlay on a living unit.
	 */
	public int damageOverTime;
	/**
	 * getsDamaged only ever raises this, so a shorter burn never cuts a longer one.
	 */
	public int damageOverTimeCounter;

	/**
	 * Raised to the longest slow-down duration received; while it is positive, draw() shows the
	 * stun overlay.
	 */
	public int slowDownTimeCounter;

	// The direction, already scaled by speed.
	public int xDir;
	public int yDir;

	/**
	 * Chosen at random in the constructor; only the neutral horse uses it, to pick between the
	 * plain and the white sheets.
	 */
	private boolean mUsesPlainImage;

	public int mCurrentFrameWidth;
	/**
	 * Source-frame size read from dimension resources; draw() cuts frames with it, while the
	 * on-screen size comes from the bitmap's own dimensions.
	 */
	private int mFrameWidth100;

	public int mCurrentFrameHeight;
	private int mframeHeight100;

	private boolean isBeingHealed;
	private boolean isHealingOthers;
	private boolean showHealFx;
	/**
	 * Remaining time of the heal effect, counted down by dt in heal(); it drives the heal shadow
	 * under a doc and the frame of the heal sparkle.
	 */
	private int healTimeCounter = 0;
	private static final int HEAL_TIME = 700;
	private float healTimer = 0;
	/**
	 * Interval between the doc's scans; healTimer keeps the remainder after each scan, so the
	 * rhythm does not drift.
	 */
	private static float HEAL_DELAY = 1666;
	private static final int HEAL_POINTS = 4;
	/**
	 * Squared distance limit in tenths of a field: 900 is 30 tenths, i.e. three fields.
	 */
	private int healSquareRange = 900;
	private int squareRange;

	// Animation Data
	public int animImage;
	private boolean mMirrored;
	/**
	 * Static, so every new enemy replaces the shared instance; all enemies draw with the same
	 * horizontal flip (scale -1, 1).
	 */
	private static Matrix mMirrorMatrix;
	private RectF mMirrorRectF;

	// Turning Animation
	public int turningAnimationCounter;

	/**
	 * Counts down from 599 (six frames) or 799 (eight frames); frame indices are derived from the
	 * remaining hundreds.
	 */
	public int deathAnimationCounter;
	public byte deathAnimationStyle; // see the constants at the top of this
										// class
	public boolean wagonPartsCreated;

	/**
	 * animStep is the distance walked within the current walk cycle; animFrmX/animFrmY are the
	 * column and row of a walk frame; animFrame is the single column used by turning and death
	 * sheets.
	 */
	int animStep, animFrmX, animFrmY, animFrame;
	/**
	 * movementBlocked holds the unit for one move() call, which clears it instead of moving.
	 */
	public boolean isAlive, movementBlocked;

	public boolean poisoned;
	public int damagePoison;
	public byte despawnOnNextFieldCounter;

	/**
	 * Position before the last unblocked move(), used by undoMove, the walk animation and
	 * passesFieldCenter.
	 */
	int oldX, oldY;

	Rect dummy = new Rect();

	/**
	 * The unit number indexes enemyDesignData at unit - 1: speed, hit points, reward, then four
	 * penetration values. speedVar is a percentage of base speed. For example dif 5 and hpMul 100
	 * give hpFactor 5 * 100 * 2 / 10 = 100, so a base of 400 hit points becomes 400 * 100 / 2000 =
	 * 20.
	 */
	public GameObjectEnemy(int x, int y, int z, int unit, int dif, int hpMul,
			int offsetX, int offsetY, int speedVar, int unitGroup) {
		Resources res = GunsAndGloryApp.getApplication().getResources();

		mMirrorRectF = new RectF();
		// mMirrorMatrix is static, so this resets the instance that every enemy's draw() uses.
		mMirrorMatrix = new Matrix();
		mMirrorMatrix.setScale(-1.0f, 1.0f);
		rectPaint.setStyle(Paint.Style.STROKE);

		this.fineX = x;
		this.fineY = y;
		this.fineZ = z;

		this.fullX = x / 7680;
		this.fullY = y / 7680;
		this.fullZ = z / 7680;

		damageKindPenetration = new byte[4];

		this.unit = unit;

		this.speed = GameDesignData.enemyDesignData[unit - 1][0] * speedVar
				/ 100;
		this.maxSpeed = this.speed;

		// Kept in a field because heal() scales its heal points by it too.
		this.hpFactor = (dif * hpMul * 2) / 10;

		this.maxHitPoints = (GameDesignData.enemyDesignData[unit - 1][1]
				* hpFactor / 2000);
		this.cashReward = GameDesignData.enemyDesignData[unit - 1][2];

		for (int e = 0; e < 4; e++) {
			damageKindPenetration[e] = (byte) GameDesignData.enemyDesignData[unit - 1][e + 3];
		}

		if (this.maxHitPoints < 1) {
			this.maxHitPoints = 1;
		}

		this.hitPoints = this.maxHitPoints;

		this.drawingOffsetX = offsetX;
		this.drawingOffsetY = offsetY;

		this.unitGroup = unitGroup;
		this.animStep = 0;
		this.animFrmX = 0;
		this.animFrmY = 0;
		this.animFrame = 0;

		isAlive = true;
		movementBlocked = false;

		poisoned = false;
		damagePoison = 0;

		despawnOnNextFieldCounter = 0;

		if (Util.random(2) == 1) {
			mUsesPlainImage = true;
		} else {

			mUsesPlainImage = false;
		}

		// Settlers and the doc share the pioneer frame size and a six-frame death; every other
		// listed type gets eight frames. wagonPartsCreated is reset only for the three wagon
		// types.
		switch (unit) {
		case ENEMY_TYPE_SETTLER_MALE:
		case ENEMY_TYPE_SETTLER_FEMALE:
		case ENEMY_TYPE_DOC:
			mFrameWidth100 = res
					.getDimensionPixelSize(R.dimen.frm_pioneer_female_width_100);
			mframeHeight100 = res
					.getDimensionPixelSize(R.dimen.frm_pioneer_female_height_100);
			// 599 makes updateDeathAnimation start at column 5 - 599 / 100 = 0 and end at column 5
			// when the counter reaches 0.
			deathAnimationCounter = 6 * 100 - 1;
			deathAnimationStyle = DEATH_STYLE_SETTLER_1;
			break;

		case ENEMY_TYPE_RIDER:
			mFrameWidth100 = res
					.getDimensionPixelSize(R.dimen.frm_horseman_width_100);
			mframeHeight100 = res
					.getDimensionPixelSize(R.dimen.frm_horseman_height_100);
			deathAnimationCounter = 8 * 100 - 1;
			deathAnimationStyle = DEATH_STYLE_HORSE_1;
			break;

		case ENEMY_TYPE_COVERED_WAGON:
			mFrameWidth100 = res
					.getDimensionPixelSize(R.dimen.frm_wagon_width_100);
			mframeHeight100 = res
					.getDimensionPixelSize(R.dimen.frm_wagon_height_100);
			deathAnimationCounter = 8 * 100 - 1;
			deathAnimationStyle = DEATH_STYLE_WAGON_1;
			wagonPartsCreated = false;
			break;

		case ENEMY_TYPE_STAGE_COASH:
			mFrameWidth100 = res
					.getDimensionPixelSize(R.dimen.frm_stagecoach_width_100);
			mframeHeight100 = res
					.getDimensionPixelSize(R.dimen.frm_stagecoach_height_100);
			deathAnimationCounter = 8 * 100 - 1;
			deathAnimationStyle = DEATH_STYLE_WAGON_1;
			wagonPartsCreated = false;
			break;

		case ENEMY_TYPE_GOLD_TRANSPORT:
			mFrameWidth100 = res
					.getDimensionPixelSize(R.dimen.frm_goldtransport_width_100);
			mframeHeight100 = res
					.getDimensionPixelSize(R.dimen.frm_goldtransport_height_100);
			deathAnimationCounter = 8 * 100 - 1;
			deathAnimationStyle = DEATH_STYLE_WAGON_1;
			wagonPartsCreated = false;
			break;

		case ENEMY_TYPE_BOSS:
			mFrameWidth100 = res
					.getDimensionPixelSize(R.dimen.frm_boss_width_100);
			mframeHeight100 = res
					.getDimensionPixelSize(R.dimen.frm_boss_height_100);
			deathAnimationCounter = 8 * 100 - 1;
			deathAnimationStyle = DEATH_STYLE_HORSE_1;
			break;

		case ENEMY_TYPE_HORSE_NEUTRAL:
			mFrameWidth100 = res
					.getDimensionPixelSize(R.dimen.frm_horsewagon_width_100);
			mframeHeight100 = res
					.getDimensionPixelSize(R.dimen.frm_horsewagon_height_100);
			deathAnimationCounter = 8 * 100 - 1;
			deathAnimationStyle = DEATH_STYLE_HORSE_1;
			break;
		}

		setImageForUnit(unit);
	}

	/**
	 * With speed 40 and xd = -1, xDir becomes -40; move() scales this by dt / 100 and
	 * getXDirection() reduces it back to -1. A later change of speed leaves xDir alone until this
	 * is called again.
	 */
	public void setDirection(int xd, int yd) {
		// Scale the unit direction by the current speed.
		this.xDir = this.speed * xd;
		this.yDir = this.speed * yd;
	}

	/**
	 * Switches to the turning sheet and picks one of its two columns: 0 for turns between a
	 * horizontal move and moving down, 1 for turns involving up, mirrored when the horizontal side
	 * is right. The four checks are not exclusive, so the last match wins; if none match,
	 * animFrame and mMirrored keep their previous values.
	 */
	public void setTurningFrame(int oldXdir, int oldYdir, int newXdir,
			int newYdir) {
		setImageForTurningUnit(unit);

		// Frame 0 turns downwards, frame 1 upwards; right-hand turns are
		// mirrored
		if ((oldXdir == -1 && newYdir == 1) || (oldYdir == 1 && newXdir == -1)) {
			mMirrored = false;
			this.animFrame = 0;
		}

		if ((oldXdir == 1 && newYdir == 1) || (oldYdir == 1 && newXdir == 1)) {
			mMirrored = true;
			this.animFrame = 0;
		}

		if ((oldXdir == -1 && newYdir == -1)
				|| (oldYdir == -1 && newXdir == -1)) {
			mMirrored = false;
			this.animFrame = 1;
		}

		if ((oldXdir == 1 && newYdir == -1) || (oldYdir == -1 && newXdir == 1)) {
			mMirrored = true;
			this.animFrame = 1;
		}
	}

	/**
	 * Sign of xDir (-1, 0 or 1), independent of speed.
	 */
	public int getXDirection() {
		int result = 0;
		if (xDir != 0) {
			result = xDir / Math.abs(xDir);
		}
		return result;
	}

	public int getYDirection() {
		int result = 0;
		if (yDir != 0) {
			result = yDir / Math.abs(yDir);
		}
		return result;
	}

	EnemyDirector ed;

	public void setEnemyDirection(EnemyDirector ed) {
		this.ed = ed;
	}

	/**
	 * Walk sheet per type; an unknown unit leaves animImage unchanged. move() calls this once
	 * turningAnimationCounter has run out, which swaps a turning sheet back.
	 */
	public void setImageForUnit(int u) {
		switch (u) {
		case GameObjectEnemy.ENEMY_TYPE_SETTLER_MALE:
			animImage = R.drawable.pioneer_male;
			break;
		case GameObjectEnemy.ENEMY_TYPE_SETTLER_FEMALE:
			animImage = R.drawable.pioneer_female;
			break;
		case GameObjectEnemy.ENEMY_TYPE_RIDER:
			animImage = R.drawable.horseman;
			break;
		case GameObjectEnemy.ENEMY_TYPE_COVERED_WAGON:
			animImage = R.drawable.wagon;
			break;
		case GameObjectEnemy.ENEMY_TYPE_STAGE_COASH:
			animImage = R.drawable.stagecoach;
			break;
		case GameObjectEnemy.ENEMY_TYPE_GOLD_TRANSPORT:
			animImage = R.drawable.goldtransport;
			break;
		case GameObjectEnemy.ENEMY_TYPE_BOSS:
			animImage = R.drawable.boss;
			break;
		case GameObjectEnemy.ENEMY_TYPE_HORSE_NEUTRAL:
			if (mUsesPlainImage) {
				animImage = R.drawable.horse_wagon;
			} else {
				animImage = R.drawable.horse_wagon_white;
			}
			break;
		case GameObjectEnemy.ENEMY_TYPE_DOC:
			animImage = R.drawable.doc;
			break;
		}
	}

	/**
	 * Riders, the three wagon types and the neutral horse get two-column turning sheets; settlers,
	 * boss and doc keep their walk sheets, so draw() still cuts those by animFrmX/animFrmY.
	 */
	public void setImageForTurningUnit(int u) {
		switch (u) {
		case GameObjectEnemy.ENEMY_TYPE_SETTLER_MALE:
			animImage = R.drawable.pioneer_male;
			break;
		case GameObjectEnemy.ENEMY_TYPE_SETTLER_FEMALE:
			animImage = R.drawable.pioneer_female;
			break;
		case GameObjectEnemy.ENEMY_TYPE_RIDER:
			animImage = R.drawable.horseman_turn;
			break;
		case GameObjectEnemy.ENEMY_TYPE_COVERED_WAGON:
			animImage = R.drawable.wagon_turn;
			break;
		case GameObjectEnemy.ENEMY_TYPE_STAGE_COASH:
			animImage = R.drawable.stagecoach_turn;
			break;
		case GameObjectEnemy.ENEMY_TYPE_GOLD_TRANSPORT:
			animImage = R.drawable.goldtransport_turn;
			break;
		case GameObjectEnemy.ENEMY_TYPE_BOSS:
			animImage = R.drawable.boss;
			break;
		case GameObjectEnemy.ENEMY_TYPE_HORSE_NEUTRAL:
			if (mUsesPlainImage) {
				animImage = R.drawable.horse_wagon_turn;
			} else {
				animImage = R.drawable.horse_wagon_turn_white;
			}
			break;
		case GameObjectEnemy.ENEMY_TYPE_DOC:
			animImage = R.drawable.doc;
			break;
		}
	}

	/**
	 * Puts the unit back where the last unblocked move() started, restores the given speed-scaled
	 * direction values and moves the collision box along. If move() was blocked in between,
	 * oldX/oldY still hold that earlier position. Resetting animStep restarts the walk cycle.
	 */
	public void undoMove(int oldXdir, int oldYdir) {

		fineX = oldX;
		fineY = oldY;
		fullX = (int) (fineX / 7680.0f);
		fullY = (int) (fineY / 7680.0f);

		xDir = oldXdir;
		yDir = oldYdir;

		if (co != null) {
			co.setPosition(fineX - 3840, fineY - 3840);
		}

		this.animStep = 0;
	}

	/**
	 * Runs the doc's heal scan first, then either advances by the direction scaled by dt / 100 or,
	 * if movementBlocked, only clears the flag so a block lasts a single call.
	 */
	public void move() {
		/*
		 * The doc periodically marks wounded enemies within its heal range to
		 * be healed.
		 */

		if (unit == ENEMY_TYPE_DOC) {

			// A timer of 1700 leaves 34 toward the next scan after subtracting 1666.
			healTimer = healTimer + GunsAndGloryThread.dt;

			if (healTimer > HEAL_DELAY) {
				healTimer = healTimer - HEAL_DELAY;

				int n = GunsAndGloryThread.gom.gameObjectsEnemy.size();

				// The loop does not skip this doc, so a wounded doc marks itself too.
				for (int i = 0; i < n; i++) {

					GameObjectEnemy target = GunsAndGloryThread.gom.gameObjectsEnemy
							.elementAt(i);

					if (target.isAlive) {
						if (target.unit != ENEMY_TYPE_HORSE_NEUTRAL) {

							// Distances are in tenths of a field (fineX * 10 / 7680). A target 2
							// fields right and 1 field down gives 20 * 20 + 10 * 10 = 500, below
							// 900, so it is in range.
							squareRange = ((fineX * 10) / 7680 - (target.fineX * 10)
									/ 7680)
									* ((fineX * 10) / 7680 - (target.fineX * 10)
											/ 7680)
									+ ((fineY * 10) / 7680 - (target.fineY * 10)
											/ 7680)
									* ((fineY * 10) / 7680 - (target.fineY * 10)
											/ 7680);
							// This only marks the target; the points are added when the target's
							// own heal() runs, which also clears the mark.
							if (squareRange < healSquareRange
									&& target.hitPoints < target.maxHitPoints) {
								target.isBeingHealed = true;
								// Plays medic sound
								isHealingOthers = true;
							}

						}
					}
				}

			}
		}

		if (!this.movementBlocked) {
			// undoMove and passesFieldCenter rely on this position being saved before the step.
			this.oldX = this.fineX;
			this.oldY = this.fineY;
			// xDir 50 and dt 20 move 50 * 20 / 100 = 10 fine units; the int cast truncates toward
			// zero.
			this.fineX = (int) (this.fineX + xDir * GunsAndGloryThread.dt / 100f);
			this.fineY = (int) (this.fineY + yDir * GunsAndGloryThread.dt / 100f);

			this.fullX = (int) (this.fineX / 7680.0f);
			this.fullY = (int) (this.fineY / 7680.0f);

			if (co != null) {
				co.setPosition(fineX - 3840, fineY - 3840);
			}

			if (turningAnimationCounter <= 0) {
				setImageForUnit(unit);

				// Accumulates the Manhattan distance moved and wraps at the last entry of the
				// unit's walk table. enemyAnimationWalk is indexed by unit, not unit - 1 as
				// enemyDesignData is.
				this.animStep += Math.abs(fineX - oldX)
						+ Math.abs(fineY - oldY);
				this.animStep = this.animStep
						% GameDesignOptics.enemyAnimationWalk[unit][GameDesignOptics.enemyAnimationWalk[unit].length - 1];
				animFrmX = 0;

				// The walk table holds (frame, threshold) pairs; the loop stops at the first
				// threshold not below animStep and takes that pair's frame. With a table such as
				// {0,100,1,200,2,300}, animStep 150 passes 100, stops at 200 and picks frame 1. A
				// unit that did not move keeps animFrmX at 0.
				if (Math.abs(fineX - oldX) > 0 || Math.abs(fineY - oldY) > 0) {
					// Pick the walk frame from the distance travelled
					while (animStep > GameDesignOptics.enemyAnimationWalk[unit][(animFrmX) * 2 + 1]) {
						animFrmX++;
					}

					animFrmX = GameDesignOptics.enemyAnimationWalk[unit][(animFrmX) * 2 + 0];

					// Row 0 is the side view, flipped when moving right; row 1 is moving down, row
					// 2 up. On a tie the vertical rows win, and mMirrored keeps its last value
					// while moving vertically.
					if (Math.abs(fineX - oldX) > Math.abs(fineY - oldY)) {
						// X axis bigger than Y
						if (fineX > oldX) {
							this.animFrmY = 0;
							mMirrored = true;
						}
						if (fineX < oldX) {
							this.animFrmY = 0;
							mMirrored = false;
						}
					} else {
						if (fineY > oldY) {
							this.animFrmY = 1;
						}
						if (fineY < oldY) {
							this.animFrmY = 2;
						}
					}

					// Uses a 16-column layout; draw() reads animFrame only for turning and death
					// sheets, not for walk frames.
					this.animFrame = animFrmX + animFrmY * 16 + (0 * 16 * 3);

				}

			} else {
				// dt is subtracted as a float and truncated back to int.
				turningAnimationCounter = (int) (turningAnimationCounter - GunsAndGloryThread.dt);

			}
		} else {
			movementBlocked = false;
		}
	}

	/**
	 * Only covered wagons (2) and stage coaches (4) return nonzero; every other type, gold
	 * transport included, returns 0.
	 */
	public int getAverageSpawningAmmountAfterDestruction() {
		int value = 0;
		if (unit == ENEMY_TYPE_COVERED_WAGON) {
			value = 2;
		}
		if (unit == ENEMY_TYPE_STAGE_COASH) {
			value = 4;
		}
		if (unit == ENEMY_TYPE_GOLD_TRANSPORT) {
			value = 0;
		}
		return value;
	}

	/**
	 * Boss 10, gold transport 4, stage coach 3, covered wagon 2, any other type 1.
	 */
	public int getPenaltyForSurviving() {
		int value = 1;
		if (unit == ENEMY_TYPE_COVERED_WAGON) {
			value = 2;
		}
		if (unit == ENEMY_TYPE_STAGE_COASH) {
			value = 3;
		}
		if (unit == ENEMY_TYPE_GOLD_TRANSPORT) {
			value = 4;
		}
		if (unit == ENEMY_TYPE_BOSS) {
			value = 10;
		}
		return value;
	}

	/**
	 * Calls forceUnlock on every redirector field of GunsAndGloryThread.ed whose blockedBy is this
	 * unit, so a dead unit does not keep a field blocked.
	 */
	private void unblockDyingField() {
		for (int i = 0; i < GunsAndGloryThread.ed.redirectorPoints.size(); i++) {
			EnemyDirectorField edf = GunsAndGloryThread.ed.redirectorPoints
					.elementAt(i);
			if (edf.blockedBy == this) {
				edf.forceUnlock();
			}
		}
	}

	/**
	 * Wagon, rider, neutral horse and boss types release their blocked fields; the three wagon
	 * types also request the wagon-destroyed sound; settlers and the doc do neither. The priority
	 * target is cleared if it was this unit.
	 */
	public void startDying() {
		isAlive = false;
		if (unit == ENEMY_TYPE_COVERED_WAGON
				|| unit == ENEMY_TYPE_STAGE_COASH
				|| unit == ENEMY_TYPE_GOLD_TRANSPORT) {
			unblockDyingField();
			if (GunsAndGloryThread.sfxm != null) {
				GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_WAGON_DESTROYED, fineX,
						fineY);
			}
		} else if (unit == ENEMY_TYPE_RIDER
				|| unit == ENEMY_TYPE_HORSE_NEUTRAL
				|| unit == ENEMY_TYPE_BOSS) {
			unblockDyingField();
		}
		if (GunsAndGloryThread.selectedPrioEnemy == this) {
			GunsAndGloryThread.selectedPrioEnemy = null;
		}
	}

	/**
	 * Only the settler style changes state here: it swaps in the six-frame death sheet. Other
	 * styles rely on the smoke overlay in draw().
	 */
	public void updateDeathAnimation() {

		switch (this.deathAnimationStyle) {

		case DEATH_STYLE_SETTLER_1:
			animImage = R.drawable.sfx_death_pioneers;
			animFrame = 5 - (deathAnimationCounter / 100);
			break;

		}
	}

	/**
	 * True when the last step crossed the middle of a field (offset 3840 in 7680) in the direction
	 * of travel on either axis. Adding 15360 keeps the % operand positive for coordinates down to
	 * -15360, as Java's % keeps the dividend's sign. Example: oldX 3800 and fineX 3900 cross 3840
	 * while moving right, so it returns true.
	 */
	public boolean passesFieldCenter() {

		return (((oldX + 15360) % (7680)) < 3840
				&& ((fineX + 15360) % (7680)) >= 3840 && fineX > oldX
				|| ((oldX + 15360) % (7680)) > 3840
				&& ((fineX + 15360) % (7680)) <= 3840 && fineX < oldX
				|| ((oldY + 15360) % (7680)) < 3840
				&& ((fineY + 15360) % (7680)) >= 3840 && fineY > oldY
				|| ((oldY + 15360) % (7680)) > 3840
				&& ((fineY + 15360) % (7680)) <= 3840 && fineY < oldY);
	}

	/**
	 * Damage is scaled by the penetration percent for the shot's type: 30 damage at 50 percent
	 * removes 15 points. The newest postDamage replaces damageOverTime, while durations only grow
	 * to the longest received. hitPoints may go negative here; this method does not start dying.
	 */
	public void getsDamaged(GameObjectShot gos) {
		// Neutral horses don't take damage.
		if (unit != ENEMY_TYPE_HORSE_NEUTRAL) {
			int damageType = gos.damageType;
			int damageDone = gos.damage
					* damageKindPenetration[damageType]
					/ 100;
			this.hitPoints = this.hitPoints - damageDone;

			if (gos.postDamage > 0) {
				damageOverTime = gos.postDamage;
				if (damageOverTimeCounter < gos.postDamageDuration) {
					damageOverTimeCounter = gos.postDamageDuration;
				}
			}
			if (gos.postSlowDownDuration > 0) {
				if (slowDownTimeCounter < gos.postSlowDownDuration) {
					slowDownTimeCounter = gos.postSlowDownDuration;
				}
			}
		}
	}

	/**
	 * Keeps the strongest poison damage seen; poisonDuration only gates the effect and is not
	 * stored here.
	 */
	public void getsPoisoned(GameObjectShot gos) {
		// Neutral horses don't get poisoned.
		if (unit != ENEMY_TYPE_HORSE_NEUTRAL) {
			if (gos.poisonDuration > 0) {
				poisoned = true;
				if (damagePoison < gos.poisonDamage) {
					damagePoison = gos.poisonDamage;
				}
			}
		}
	}

	/**
	 * Counts the effect timer down by dt, then consumes a doc's mark: a living, wounded unit gains
	 * hpFactor * 4 / 2000 points (hpFactor 1000 gives 2), capped at maxHitPoints, and restarts the
	 * effect. Otherwise a doc that marked others plays the heal sound and restarts its own timer.
	 * A doc that marked itself takes the first branch and skips the sound.
	 */
	public void heal() {

		healTimeCounter = (int) (healTimeCounter - GunsAndGloryThread.dt);
		if (healTimeCounter < 0) {
			healTimeCounter = 0;
			showHealFx = false;
		}
		if (isBeingHealed) {

			if (hitPoints < maxHitPoints && hitPoints > 0) {
				showHealFx = true;
				hitPoints += (hpFactor * HEAL_POINTS) / 2000;

				// No overhealing
				if (hitPoints > maxHitPoints) {
					hitPoints = maxHitPoints;
				}

				healTimeCounter = HEAL_TIME - 1;
			}
			isBeingHealed = false;
		} else if (isHealingOthers) {
			if (GunsAndGloryThread.sfxm != null) {
				GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_HEALING, fineX, fineY);
			}
			healTimeCounter = HEAL_TIME - 1;
		}
		isHealingOthers = false;
	}

	private Paint rectPaint = new Paint();

	/**
	 * Draws, in order, a doc's heal shadow, the unit sprite, the smoke of a dead wagon or horse,
	 * then fire, stun and heal overlays. Each destination converts fine units to pixels as (fine +
	 * offset) * realTilesize / 7680 plus a camera term, and is skipped when isObjectOnScreen
	 * rejects it. The inherited src and dst rectangles are reused for every layer.
	 */
	@Override
	public void draw(Canvas c, int camX, int camY) {

		mCurrentFrameWidth = mFrameWidth100;
		mCurrentFrameHeight = mframeHeight100;

		BitmapManager bmpCache = BitmapManager.sharedInstance();

		// Dead settlers keep drawing through the whole death countdown; dead wagons and horses
		// only until the counter drops to 350, after which only smoke shows.
		if ((deathAnimationStyle == DEATH_STYLE_WAGON_1
				&& deathAnimationCounter > 350 && !isAlive)

				|| (deathAnimationStyle == DEATH_STYLE_HORSE_1
						&& deathAnimationCounter > 350 && !isAlive)

				|| (deathAnimationStyle == DEATH_STYLE_SETTLER_1 && !isAlive)

				|| isAlive) {

			int img = animImage;

			if (unit == ENEMY_TYPE_DOC && healTimeCounter > 0) {
				int healFrame = R.drawable.sfx_heal_shadow;
				// Four columns, each lasting 250 units of healTimeCounter: 699 gives (699 / 250) %
				// 4 = 2.
				int frame = (healTimeCounter / 250) % 4;
				int frmWidth = (bmpCache.getBitmap(healFrame).getWidth() / 4);
				int frmHeight = (bmpCache.getBitmap(healFrame).getHeight());
				src.set(frmWidth * (frame), 0, frmWidth * (frame + 1),
						frmHeight);
				// Anchored at the bottom centre: left and right sit half a frame either side of
				// the x position, and the bottom equals the y position since + frmHeight -
				// frmHeight cancels.
				dst.set((((fineX + drawingOffsetX)
						* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
						* camX / 7680))
						- frmWidth / 2, (((fineY + drawingOffsetY)
						* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
						* camY / 7680))
						- frmHeight, ((((fineX + drawingOffsetX)
						* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
						* camX / 7680))
						+ (frmWidth) - (frmWidth / 2)), (((fineY
						+ drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680)
						+ (GunsAndGloryThread.realTilesize * camY / 7680)
						+ frmHeight - frmHeight));

				if (Playfield.mThread.isObjectOnScreen(dst)) {
					c.drawBitmap(bmpCache.getBitmap(healFrame), src, dst, null);
				}
			}

			int frmWidth;
			int frmHeight;
			// src uses the size from dimension resources, while dst uses the bitmap size divided
			// by the sheet's layout: six columns for the death sheet, four for the horse-drawn
			// sheets, three otherwise, with three rows.
			if (img == R.drawable.sfx_death_pioneers) {
				frmWidth = bmpCache.getBitmap(img).getWidth() / 6;
				frmHeight = bmpCache.getBitmap(img).getHeight();
				src.set(mCurrentFrameWidth * (animFrame), 0,
						mCurrentFrameWidth * (animFrame + 1),
						mCurrentFrameHeight);
			} else {
				if (img == R.drawable.horse_wagon || img == R.drawable.horse_wagon_white
						|| img == R.drawable.horseman) {
					frmWidth = bmpCache.getBitmap(img).getWidth() / 4;
					frmHeight = bmpCache.getBitmap(img).getHeight() / 3;
				} else {
					frmWidth = bmpCache.getBitmap(img).getWidth() / 3;
					frmHeight = bmpCache.getBitmap(img).getHeight() / 3;
				}

				src.set(mCurrentFrameWidth * (animFrmX), mCurrentFrameHeight
						* (animFrmY), mCurrentFrameWidth * (animFrmX + 1),
						mCurrentFrameHeight * (animFrmY + 1));
			}

			// Turning sheets override the size with two columns and cut by animFrame instead of
			// animFrmX/animFrmY.
			if (animImage == R.drawable.wagon_turn
					|| animImage == R.drawable.stagecoach_turn
					|| animImage == R.drawable.goldtransport_turn
					|| animImage == R.drawable.horse_wagon_turn
					|| animImage == R.drawable.horse_wagon_turn_white
					|| animImage == R.drawable.horseman_turn) {

				frmWidth = bmpCache.getBitmap(animImage).getWidth() / 2;
				frmHeight = bmpCache.getBitmap(animImage).getHeight();
				src.set(mCurrentFrameWidth * (animFrame), 0,
						mCurrentFrameWidth * (animFrame + 1),
						mCurrentFrameHeight);

			}

			dst.set((((fineX + drawingOffsetX)
					* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
					* camX / 7680))
					- frmWidth / 2, (((fineY + drawingOffsetY)
					* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
					* camY / 7680))
					- frmHeight, ((((fineX + drawingOffsetX)
					* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
					* camX / 7680))
					+ (frmWidth) - (frmWidth / 2)), (((fineY + drawingOffsetY)
					* GunsAndGloryThread.realTilesize / 7680)
					+ (GunsAndGloryThread.realTilesize * camY / 7680)
					+ frmHeight - frmHeight));

			if (Playfield.mThread.isObjectOnScreen(dst)) {
				// setMatrix replaces the canvas transform with the flip, and dst is mapped through
				// the same matrix, so the negated coordinates land back at the original spot with
				// the bitmap mirrored; restore brings back the previous transform.
				if (mMirrored) {
					c.save();
					c.setMatrix(mMirrorMatrix);
					mMirrorRectF.set(dst);
					mMirrorMatrix.mapRect(mMirrorRectF);
					dst.set((int) mMirrorRectF.left, (int) mMirrorRectF.top,
							(int) mMirrorRectF.right, (int) mMirrorRectF.bottom);
				}

				c.drawBitmap(bmpCache.getBitmap(img), src, dst, null);

				if (mMirrored) {
					c.restore();
				}
			}

		}

		if (!isAlive) {
			int img = R.drawable.sfx_smoke_explosion;
			int frmWidth = bmpCache.getBitmap(img).getWidth() / 8;
			int frmHeight = bmpCache.getBitmap(img).getHeight();
			// Eight-column smoke sheet, column 7 - counter / 100: 799 shows column 0 and 0 shows
			// column 7.
			if (deathAnimationStyle == DEATH_STYLE_WAGON_1) {
				int frm = 7 - (deathAnimationCounter / 100);
				dst.set((((fineX + drawingOffsetX)
						* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
						* camX / 7680))
						- frmWidth / 2, (((fineY + drawingOffsetY)
						* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
						* camY / 7680))
						- frmHeight, ((((fineX + drawingOffsetX)
						* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
						* camX / 7680))
						+ (frmWidth) - (frmWidth / 2)),
						(((fineY + drawingOffsetY)
								* GunsAndGloryThread.realTilesize / 7680)
								+ (GunsAndGloryThread.realTilesize * camY / 7680)
								+ frmHeight - frmHeight));

				if (Playfield.mThread.isObjectOnScreen(dst)) {
					src.set(frmWidth * (frm), 0, frmWidth * (frm + 1),
							frmHeight);
					c.drawBitmap(bmpCache.getBitmap(img), src, dst, null);
				}
			}
			if (deathAnimationStyle == DEATH_STYLE_HORSE_1) {
				int frm = 7 - (deathAnimationCounter / 100);
				dst.set((((fineX + drawingOffsetX)
						* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
						* camX / 7680))
						- frmWidth / 2, (((fineY + drawingOffsetY)
						* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
						* camY / 7680))
						- frmHeight, ((((fineX + drawingOffsetX)
						* GunsAndGloryThread.realTilesize / 7680) + (GunsAndGloryThread.realTilesize
						* camX / 7680))
						+ (frmWidth) - (frmWidth / 2)),
						(((fineY + drawingOffsetY)
								* GunsAndGloryThread.realTilesize / 7680)
								+ (GunsAndGloryThread.realTilesize * camY / 7680)
								+ frmHeight - frmHeight));

				if (Playfield.mThread.isObjectOnScreen(dst)) {
					src.set(frmWidth * (frm), 0, frmWidth * (frm + 1),
							frmHeight);
					c.drawBitmap(bmpCache.getBitmap(img), src, dst, null);
				}
			}

		}

		if (damageOverTime > 0 && isAlive) {
			int img = R.drawable.sfx_fire;
			int frmWidth = bmpCache.getBitmap(img).getWidth() / 5;
			int frmHeight = bmpCache.getBitmap(img).getHeight();
			// Timed by the global clock GunsAndGloryThread.NOW, changing every 100 units, so all
			// burning units animate in step.
			int frm = (int) ((GunsAndGloryThread.NOW / 100) % 5);

			dst.set(((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680)
					+ (GunsAndGloryThread.realTilesize * camX / 7680)
					- frmWidth / 2,
					((fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680)
							+ (GunsAndGloryThread.realTilesize * camY / 7680)
							- bmpCache.getBitmap(img).getHeight() / 2
							- frmHeight - frmHeight / 2,
					(((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680)
							+ (GunsAndGloryThread.realTilesize * camX / 7680)
							+ bmpCache.getBitmap(img).getHeight() - frmWidth / 2),
					((fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680)
							+ (GunsAndGloryThread.realTilesize * camY / 7680)
							- bmpCache.getBitmap(img).getHeight() / 2
							+ bmpCache.getBitmap(img).getHeight() - frmHeight
							- frmHeight / 2);

			if (Playfield.mThread.isObjectOnScreen(dst)) {
				src.set(frmWidth * (frm), 0, frmWidth * (frm + 1), frmHeight);
				c.drawBitmap(bmpCache.getBitmap(img), src, dst, null);
			}
			// Wagon types get two more flames, shifted 640 fine units left and down, reusing the
			// same src frame.
			if (unit == ENEMY_TYPE_COVERED_WAGON
					|| unit == ENEMY_TYPE_GOLD_TRANSPORT
					|| unit == ENEMY_TYPE_STAGE_COASH) {
				dst.set(((fineX + drawingOffsetX - 640 + camX)
						* GunsAndGloryThread.realTilesize / 7680)
						- frmWidth / 2,
						((fineY + drawingOffsetY + 640 + camY)
								* GunsAndGloryThread.realTilesize / 7680)
								- frmHeight - frmHeight,
						(((fineX + drawingOffsetX - 640 + camX)
								* GunsAndGloryThread.realTilesize / 7680) + frmWidth - frmWidth / 2),
						(((fineY + drawingOffsetY + 640 + camY)
								* GunsAndGloryThread.realTilesize / 7680)
								- frmHeight + frmHeight - frmHeight));

				if (Playfield.mThread.isObjectOnScreen(dst)) {
					c.drawBitmap(bmpCache.getBitmap(img), src, dst, null);

					dst.set(((fineX + drawingOffsetX - 640)
							* GunsAndGloryThread.realTilesize / 7680)
							+ (GunsAndGloryThread.realTilesize * camX / 7680),
							((fineY + drawingOffsetY + 640)
									* GunsAndGloryThread.realTilesize / 7680)
									+ (GunsAndGloryThread.realTilesize * camY / 7680)
									- frmHeight - frmHeight,
							(((fineX + drawingOffsetX - 640)
									* GunsAndGloryThread.realTilesize / 7680)
									+ (GunsAndGloryThread.realTilesize * camX / 7680) + frmWidth),
							(((fineY + drawingOffsetY + 640)
									* GunsAndGloryThread.realTilesize / 7680)
									+ (GunsAndGloryThread.realTilesize * camY / 7680) - frmHeight
									+ frmHeight - frmHeight));

					c.drawBitmap(bmpCache.getBitmap(img), src, dst, null);
				}
			}
		}

		if (slowDownTimeCounter > 0 && isAlive) {
			int img = R.drawable.sfx_stun;
			int frmWidth = bmpCache.getBitmap(img).getWidth() / 6;
			int frmHeight = bmpCache.getBitmap(img).getHeight();
			int frm = (int) ((GunsAndGloryThread.NOW / 100) % 6);

			dst.set(((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680)
					+ (GunsAndGloryThread.realTilesize * camX / 7680)
					- frmWidth / 2,
					((fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680)
							+ (GunsAndGloryThread.realTilesize * camY / 7680)
							- bmpCache.getBitmap(img).getHeight() / 2
							- frmHeight - frmHeight / 2,
					(((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680)
							+ (GunsAndGloryThread.realTilesize * camX / 7680) + frmWidth / 2),
					((fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680)
							+ (GunsAndGloryThread.realTilesize * camY / 7680)
							- bmpCache.getBitmap(img).getHeight() / 2
							+ bmpCache.getBitmap(img).getHeight() - frmHeight
							- frmHeight / 2);
			if (Playfield.mThread.isObjectOnScreen(dst)) {
				src.set(frmWidth * (frm), 0, frmWidth * (frm + 1), frmHeight);
				c.drawBitmap(bmpCache.getBitmap(img), src, dst, null);
			}
		}
		if (showHealFx && isAlive) {

			int img = R.drawable.sfx_heal;
			int frmWidth = bmpCache.getBitmap(img).getWidth() / 7;
			int frmHeight = bmpCache.getBitmap(img).getHeight();
			// Frame from elapsed heal time: 699 gives 6 - 4893 / 700 = 0, and a counter near 0
			// gives 6.
			int frm = 6 - (healTimeCounter * 7 / HEAL_TIME);

			dst.set(((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680)
					+ (GunsAndGloryThread.realTilesize * camX / 7680)
					- frmWidth / 2,
					((fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680)
							+ (GunsAndGloryThread.realTilesize * camY / 7680)
							- bmpCache.getBitmap(img).getHeight() / 2
							- frmHeight - frmHeight / 2,
					(((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680)
							+ (GunsAndGloryThread.realTilesize * camX / 7680) + frmWidth / 2),
					((fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680)
							+ (GunsAndGloryThread.realTilesize * camY / 7680)
							- bmpCache.getBitmap(img).getHeight() / 2
							+ bmpCache.getBitmap(img).getHeight() - frmHeight
							- frmHeight / 2);
			if (Playfield.mThread.isObjectOnScreen(dst)) {
				src.set(frmWidth * (frm), 0, frmWidth * (frm + 1), frmHeight);
				c.drawBitmap(bmpCache.getBitmap(img), src, dst, null);
			}
		}

	}

	/**
	 * Also registers in gameObjectsEnemy, the list the doc's heal scan walks.
	 */
	@Override
	public void addToObjectManager(GameObjectManager gom) {
		super.addToObjectManager(gom);
		gom.gameObjectsEnemy.add(this);
	}

}
