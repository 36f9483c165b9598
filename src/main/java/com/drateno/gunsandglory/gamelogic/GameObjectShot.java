/*
 * Models one projectile fired by a unit at an enemy, from spawn to impact, and draws it. The
 * constructor reads the unit's design data to get damage values, a flight style and a flight time.
 * The flight time is scaled by the squared distance to the target relative to the unit's maximum
 * range. move() is called each tick: it moves the shot along a straight line from start to the
 * enemy's current position, with an optional sideways sine wobble for rockets. When the flight
 * time is used up, the shot enters a resolve phase whose timer drives explosion or poison
 * animations. draw() chooses sprites and a visual height from the same step counters, so it relies
 * on the state that move() leaves behind.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.fx.FxFactory;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.SfxManager;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.units.GameObjectUnit;

public class GameObjectShot extends GameObject {

	public static final int BULLET_SIZE = 1;
	
	public static final int AMMO_BULLET = 0;
	public static final int AMMO_ARROW = 1;
	public static final int AMMO_ARROW_FIRE = 2;
	public static final int AMMO_DYNAMITE = 3;
	public static final int AMMO_CANNONBALL = 4;
	public static final int AMMO_POISON = 5;
	public static final int AMMO_ROCKET = 6;

	public static final int DAMAGE_TYPE_LIGHT = 0;
	public static final int DAMAGE_TYPE_FIRE = 1;
	public static final int DAMAGE_TYPE_HEAVY = 2;
	public static final int DAMAGE_TYPE_POISON = 3;
	
	/**
	 * Minimum durations and fire damage that decideBonusDamage applies when a unit's bonus
	 * attribute raises stun or fire effects.
	 */
	public static final int UNIT_BONUS_DURATION_STUN = 2000;
	public static final int UNIT_BONUS_AREA_STUN = 3840;
	public static final int UNIT_BONUS_DAMAGE_FIRE = 12;
	public static final int UNIT_BONUS_DURATION_FIRE = 5000;

	/**
	 * Positions are in fine units of 7680 per tile, matching the fullX = fineX / 7680 conversion.
	 */
	public int startX, startY;
	public int targetX, targetY;
	public int endX, endY;
	public int oldX, oldY, oldZ;
	/**
	 * Divisor for the rocket's sine wobble; zero disables the wobble in move().
	 */
	private int zigZagFactor = 0;
	/**
	 * Percentage of the full flight time that every shot takes regardless of distance; the other
	 * 100 - baseTimeBullet percent scales with distance.
	 */
	private int baseTimeBullet = 0;
	public int damageType;
	public int damage;
	public int damageStyle;
	public int postDamage;
	public int postDamageDuration;
	public int postSlowDownDuration;
	public int poisonDamage;
	public int poisonDuration;
	public float poisonTimer;
	public int aoeRange, aoeSquareRange;
	public GameObjectEnemy enemyTarget;
	public boolean followTarget, damageDone, resolve;
	private Paint mBulletPaint = new Paint();
	private Paint mFirePaint = new Paint();
	private Paint mPaint3 = new Paint();
	
	/**
	 * Both counters count down by GunsAndGloryThread.dt: first the flight, then the resolve phase
	 * (explosion or poison cloud) once resolve becomes true.
	 */
	public int currentStepsToTarget, maxStepsToTarget;
	public int currentStepsToResolve, maxStepsToResolve;
	private int bulletSpeed;
	
	int animImage, animFrame;
	public int animationForDirection;
	
	/**
	 * Static, so it is shared by every shot; each constructor resets it to the same horizontal
	 * flip.
	 */
	private static Matrix mMirrorMatrix = new Matrix();
	private RectF mMirrorRectF = new RectF();
	
	public int movingDirection, lastMovingDirection;
	
	/**
	 * Unit vector perpendicular to the start-to-end line, used only by rockets to offset the
	 * wobble sideways.
	 */
	private double normalX, normalY;
	public int activityStatus;
	public static final int UNIT_ACTIVITY_NOTHING = 1;
	public static final int UNIT_ACTIVITY_GO_TO_INACTIVITY  = 2;
	public static final int UNIT_ACTIVITY_READY_FOR_PURCHASE = 3;
	public static final int UNIT_ACTIVITY_ACTIVE = 4;
	
	private double direction;
	public int lastRocketX, lastRocketY;
	private int maxSquareRange;
	/**
	 * Equals 7680 squared, so a rocket flags trail damage each time it has moved more than one
	 * tile since its last damage point.
	 */
	private static final int ROCKET_SQUARE_RANGE = 58982400;
	private int currentRocketSquareRange;
	public boolean doRocketDamage;
	private boolean hasRocketJumped;
	/**
	 * Rocket range in tenths of a tile, the same unit as the squared ranges passed to the
	 * constructor.
	 */
	private int maxRange;
	
	/**
	 * pSquareRange and pMaxSquareRange are squared distances in tenths of a tile, the unit move()
	 * uses for lSquareDif. pTarget must be non-null, because both getShotSpawningOffset and
	 * setTarget dereference it.
	 */
	public GameObjectShot(int pFineX, int pFineY, int pFineZ, GameObjectUnit pUnit, GameObjectEnemy pTarget, int pSquareRange, int pMaxSquareRange) {
		mMirrorMatrix.setScale(-1, 1);
		mBulletPaint.setARGB(255, 127, 0, 0);
		mFirePaint.setColor(Color.rgb(63, 0, 0));
		mPaint3.setColor(Color.rgb(122, 50, 35));
		
		fineX = pFineX;
		fineY = pFineY;
		fineZ = pFineZ;
		maxSquareRange = pMaxSquareRange;
		enemyTarget = pTarget;
		
		// Unpacks the value from getShotSpawningOffset by undoing its +7680 and +15360 shifts.
		// Example: 629158732 % 65536 = 13132 gives x 5452, and 629158732 / 65536 = 9600 gives y
		// -5760.
		int lNewOffset = getShotSpawningOffset(pUnit, enemyTarget);
		int lNewOffsetX = lNewOffset % 65536 - 7680;
		int lNewOffsetY = lNewOffset / 65536 - 15360;
		fineX += lNewOffsetX;
		fineY += lNewOffsetY;
		
		startX = fineX;
		startY = fineY;
		
		normalX = 0;
		normalY = 0;
		
		lastRocketX = startX;
		lastRocketY = startY;
		doRocketDamage = false;
		hasRocketJumped = false;
		
		// fullZ is later used in draw() to move the shot to a lower draw layer during descent.
		fullX = fineX / 7680;
		fullY = fineY / 7680;
		fullZ = pFineZ / 7680;

		followTarget = true;
		damageDone = false;
		resolve = false;
		
		// Design data indices as read here: 2 type, 3 damage, 5 AoE range, 6 and 7 post damage and
		// duration, 9 speed, 12 style, 13 slowdown, 14 and 15 poison duration and damage.
		int[] unitDesignData = pUnit.getGameDesignData(pUnit.upgradeLevel);
		damage = unitDesignData[3];
		damageType = unitDesignData[2];
		damageStyle = unitDesignData[12];
		postDamage = unitDesignData[6];
		postDamageDuration = unitDesignData[7] * 100 / 100;
		postSlowDownDuration = unitDesignData[13] * 100 / 100;
		poisonDuration = unitDesignData[14] * 100 / 100;
		poisonDamage = unitDesignData[15];
		aoeRange = unitDesignData[5];
		// AoE range is converted to tenths of a tile and squared. For example, aoeRange 15360
		// gives 20, so aoeSquareRange is 400.
		aoeSquareRange = (aoeRange * 10 / 7680) * (aoeRange * 10 / 7680);
		bulletSpeed = unitDesignData[9];
		maxStepsToTarget = bulletSpeed * 100 / 100;
		maxStepsToResolve = 0;
		
		setTarget(enemyTarget);
		
		// Style picks the fixed share of flight time and the length of the resolve phase. A value
		// of 799 yields eight 100-step explosion frames in draw(). Poison resolves for its full
		// poison duration.
		switch (damageStyle) {
		case 0:
			maxStepsToResolve = 0;
			baseTimeBullet = 10;
			break;
		case 1:
			maxStepsToResolve = 0;
			baseTimeBullet = 50;
			break;
		case 2:
			maxStepsToResolve = 0;
			baseTimeBullet = 50;
			break;
		case 3:
			maxStepsToResolve = 8 * 100 - 1;
			baseTimeBullet = 75;
			break;
		case 4:
			maxStepsToResolve = 8 * 100 - 1;
			baseTimeBullet = 75;
			break;
		case 5:
			maxStepsToResolve = poisonDuration;
			baseTimeBullet = 75;
			break;
		case 6:
			maxStepsToResolve = 8 * 100 - 1;
			baseTimeBullet = 0;
			// The normal is (-dy, dx) divided by the line length, so the rocket wobble is
			// perpendicular to its initial heading.
			double lBaseLineLength = Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
			normalX = -(endY - startY) / lBaseLineLength;
			normalY = (endX - startX) / lBaseLineLength;
			break;
		}
		
		if (damageStyle == 6) {
			// Rockets use the larger of the two ranges, then compare straight-line distance rather
			// than squared distance. The flight time is therefore linear in distance.
			maxRange = (int)Math.sqrt(pMaxSquareRange < pSquareRange ? pSquareRange : pMaxSquareRange);
			// This is the number of steps per tile of maximum range. Dividing the final flight
			// time by it gives roughly the number of tiles covered, and the wobble is built to
			// make that many half-waves.
			int tempBaseRocketSteps = maxStepsToTarget / (maxRange / 10);
			maxStepsToTarget /= 10;
			maxStepsToTarget = (int)(baseTimeBullet * maxStepsToTarget + (100 - baseTimeBullet) * maxStepsToTarget * Math.sqrt(pSquareRange) / maxRange) / 100;
			maxStepsToTarget *= 10;
			
			int tempRockets = maxStepsToTarget / tempBaseRocketSteps;
			// Example: bulletSpeed 2000, pSquareRange 900, pMaxSquareRange 1600 gives maxRange 40
			// and 500 steps per tile. The flight time is (100 * 200 * 30 / 40) / 100 * 10 = 1500.
			// That gives 3 half-waves, and zigZagFactor = ceil(1500 / (3 * pi)) = 160.
			zigZagFactor = (int)Math.ceil(maxStepsToTarget / (tempRockets * Math.PI));
		} else {
			maxStepsToTarget /= 10;
			// Example: bulletSpeed 1000, baseTimeBullet 50, and a squared-range ratio of 25/100
			// give (5000 + 1250) / 100 = 62, times 10, so 620 steps. Results are always multiples
			// of 10.
			maxStepsToTarget = (baseTimeBullet * maxStepsToTarget + (100 - baseTimeBullet) * maxStepsToTarget * pSquareRange / pMaxSquareRange) / 100;
			maxStepsToTarget *= 10;
		}
		
		currentRocketSquareRange = 0;
		currentStepsToTarget = maxStepsToTarget;
		currentStepsToResolve = maxStepsToResolve;
		
		// Runs after the base values are read so the bonus can scale them, and before any launch
		// sound.
		decideBonusDamage(pUnit);
		
		// Launch sounds play only when the sound manager exists. Styles 3 and 5 have no launch
		// sound here.
		if (GunsAndGloryThread.sfxm != null) {
			switch (damageStyle) {
			case 0:
				if (pUnit.unit == 1) 
					GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_SHOT, fineX, fineY);
				else if (pUnit.unit == 6)
					GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_SHOTGUN, fineX, fineY);
				else if (pUnit.unit == 5)
					GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_RIFLE, fineX, fineY);
				else
					GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_GATLING, fineX, fineY);
                break;
			case 1: 
			case 2: 
				GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_ARROW, fineX, fineY);
				break;
			case 4: 
                GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_CANNON, fineX, fineY);
                break;
			case 6: 
                GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_ROCKET_LAUNCH, fineX, fineY);
				break;
			}
		}
		
	}
	
	/**
	 * Attribute 4 multiplies all three damage values by 1.5. Attribute 5 raises slowdown by half,
	 * with a floor of UNIT_BONUS_DURATION_STUN. Attribute 6 does the same for fire duration with a
	 * floor of 5000 (3000 becomes 4500, then 5000) and gives postDamage a minimum of 12. Other
	 * values leave the shot unchanged.
	 */
	private void decideBonusDamage(GameObjectUnit pUnit) {
		switch (pUnit.bonusAttribute) {
			case 4:
				damage = damage * (100 + 50) / 100;
				postDamage = postDamage * (100 + 50) / 100;
				poisonDamage = poisonDamage * (100 + 50) / 100;
				break;
			case 5:
				postSlowDownDuration = Math.max(postSlowDownDuration * (100 + 50) / 100, UNIT_BONUS_DURATION_STUN);
				break;
			case 6:
				postDamageDuration = Math.max(postDamageDuration * (100 + 50) / 100, UNIT_BONUS_DURATION_FIRE);
				postDamage = Math.max(postDamage, UNIT_BONUS_DAMAGE_FIRE);
				break;
		}
		
	}
	
	/**
	 * Aims at the enemy's drawn position (position plus drawing offset). move() refreshes this
	 * every tick while following.
	 */
	public void setTarget(GameObjectEnemy pEnemyTarget) {
		enemyTarget = pEnemyTarget;
		endX = enemyTarget.fineX + enemyTarget.drawingOffsetX;		
		endY = enemyTarget.fineY + enemyTarget.drawingOffsetY;
	}
	
	/**
	 * Vertical muzzle height in fine units relative to the unit's position; negative values lie
	 * above it (3840 is half a tile). Units not listed fire from their position.
	 */
	public int getShotOffsetYForUnits(GameObjectUnit pUnit) {
		switch (pUnit.unit) {
		case 1:
			return -3840;
		case 2:
			return -3840;
		case 3: 
			return -3840;
		case 4:
			return -3840;
		case 6:
			return -3840;
		case 12:
			return -5760;
		case 22:
			return -3072;
		case 32:
			return -3840;
		}
		return 0;
	}
	
	/**
	 * Horizontal muzzle shift for the two listed unit types; all others use zero.
	 */
	public int getShotOffsetXForUnits(GameObjectUnit pUnit) {
		switch (pUnit.unit) {
		case 12:
			return 1152;
		case 22:
			return 1152;
		}
		return 0;
	}
	
	// Returns the spawn offset packed as x + 65536 * y (both shifted to stay positive)
	public int getShotSpawningOffset(GameObjectUnit pUnit, GameObjectEnemy pTarget) {
		int lYOffsetHeight = getShotOffsetYForUnits(pUnit);
		int lXOffsetWidth = getShotOffsetXForUnits(pUnit);
		// Differences are measured from the muzzle, not the unit centre, so the chosen direction
		// matches where the shot leaves.
		int lXDif = pTarget.fineX - (pUnit.fineX + lXOffsetWidth);
		int lYDif = pTarget.fineY - (pUnit.fineY + lYOffsetHeight);
		int lRetValueX = 0;
		int lRetValueY = 0;
		// The dominant axis gets direction ±1. The other axis also gets ±1 only if its magnitude
		// is more than half of the dominant one. For example, dx 1000 and dy 600 give (1, 1),
		// while dy 400 gives (1, 0). Equal magnitudes take the vertical branch, and a zero
		// difference on both axes leaves (0, 0).
		if (Math.abs(lXDif) > Math.abs(lYDif)) {
			if (lXDif > 0) {
				lRetValueX = 1;
				if (lYDif < 0 && -lYDif > lXDif / 2) {
					lRetValueY = -1;
				}
				if (lYDif > 0 && lYDif > lXDif / 2) {
					lRetValueY = 1;
				}
			}
			if (lXDif < 0) {
				lRetValueX = -1;
				if (lYDif < 0 && -lYDif > -lXDif / 2) {
					lRetValueY = -1;
				}
				if (lYDif > 0 && lYDif > -lXDif / 2) {
					lRetValueY = 1;
				}
			}
		} else {
			if (lYDif > 0) {
				lRetValueY = 1;
				if (lXDif < 0 && -lXDif > lYDif / 2) {
					lRetValueX = -1;
				}
				if (lXDif > 0 && lXDif > lYDif / 2) {
					lRetValueX = 1;
				}
			}
			if (lYDif < 0) {
				lRetValueY = -1;
				if (lXDif < 0 && -lXDif > -lYDif / 2) {
					lRetValueX = -1;
				}
				if (lXDif > 0 && lXDif > -lYDif / 2) {
					lRetValueX = 1;
				}
			}
		}
		// Side effect: the firing unit records the chosen direction.
		pUnit.xDirLastShot = lRetValueX;
		pUnit.yDirLastShot = lRetValueY;
		// Diagonal shots step 3072 fine units (40% of a tile) on each axis. Straight shots step
		// 4300 (56%), so the spawn point sits at a similar distance from the unit either way.
		if (lRetValueX != 0 && lRetValueY != 0) {
			lXOffsetWidth += lRetValueX * 7680 * 40 / 100;
			lYOffsetHeight += lRetValueY * 7680 * 40 / 100;
		} else {
			lXOffsetWidth += lRetValueX * 7680 * 56 / 100;
			lYOffsetHeight += lRetValueY * 7680 * 56 / 100;
		}
		// For units 3 and 32 firing downward, the spawn point moves a further quarter tile down.
		if ((pUnit.unit == 3 || pUnit.unit == 32) && lRetValueY > 0) {
			lYOffsetHeight += lRetValueY * 7680 / 4;
		}
		// The shifts keep both parts positive (x stays within 3380..13132, below 65536) so they
		// can be packed into one int and decoded in the constructor.
		lXOffsetWidth += 7680;
		lYOffsetHeight += 15360;
		return lXOffsetWidth + 65536 * (lYOffsetHeight);
	}

	/**
	 * Advances the shot by one tick and returns true when this step decreased fineY. oldX, oldY
	 * and oldZ hold the previous position for the arrow streak in draw().
	 */
	public boolean move() {

		oldX = fineX;
		oldY = fineY;
		oldZ = fineZ;

		if (followTarget) {
			if (enemyTarget != null) {
				if (!resolve) {
					// The endpoint freezes once resolve starts, so explosions stay where the shot
					// landed.
					endX = enemyTarget.fineX + enemyTarget.drawingOffsetX;
					endY = enemyTarget.fineY + enemyTarget.drawingOffsetY;
					// Styles 0, 1 and 2 aim a quarter tile higher on the enemy.
					if (damageStyle == 0 || damageStyle == 2 || damageStyle == 1) {
						endY -= 1920;
					}
				}
			}
			// Without a target the shot keeps its last endpoint and flies there.
			if (enemyTarget == null) {
				 followTarget = false;
			}
		}
		
		// Clamping to zero keeps the interpolation below from going past the endpoint.
		currentStepsToTarget -= GunsAndGloryThread.dt;
		if (currentStepsToTarget <= 0)
			currentStepsToTarget = 0;
		
		// Linear interpolation weighted by remaining steps. Example: start 0, end 7680, max 1000,
		// current 250 gives (7680 * 750) / 1000 = 5760.
		int lTempX = (startX * currentStepsToTarget + endX * (maxStepsToTarget - currentStepsToTarget)) / maxStepsToTarget;
		int lTempY = (startY * currentStepsToTarget + endY * (maxStepsToTarget - currentStepsToTarget)) / maxStepsToTarget;

		// The wobble amplitude is 7680 / 5 = 1536 fine units (a fifth of a tile). Since the sine
		// argument reaches 0 at arrival, the wobble vanishes at the endpoint.
		if (zigZagFactor != 0) {
			double lSineValue = Math.sin((double) currentStepsToTarget / (double) zigZagFactor);
			int lBufferX = (int) ((normalX * lSineValue) * 7680.0 / 5.0);
			int lBufferY = (int) ((normalY * lSineValue) * 7680.0 / 5.0);
			lTempX += lBufferX;
			lTempY += lBufferY;
		}

		fineX = lTempX;
		fineY = lTempY;

		// After a rocket's extension, its flight ends as soon as isCanyon reports false for the
		// current tile.
		if (hasRocketJumped && !GunsAndGloryThread.bgm.isCanyon(fineX / 7680, fineY / 7680)) {
			endX = fineX;
			endY = fineY;
			currentStepsToTarget = 0;
		}
		
		if (currentStepsToTarget <= 0) {
			// Distance flown is measured in tenths of a tile, matching maxSquareRange.
			long dX = (fineX - startX) * 10 / 7680;
			long dY = (fineY - startY) * 10 / 7680;
			long lSquareDif = dX * dX + dY * dY;
			// A rocket that lands short of its maximum range flies on once instead of resolving.
			// It drops its target so the extended endpoint is not overwritten.
			if (damageStyle == 6 && !hasRocketJumped && (lSquareDif < maxSquareRange)) {
				hasRocketJumped = true;
				enemyTarget = null;
				// lSquareDif below 10 means less than about a third of a tile.
				if (lSquareDif < 10) {	// Hardly any distance covered, fly off in a random direction
					double lRandomAngle = Math.random() * 2 * Math.PI;
					endX = (int) (startX + (Math.cos(lRandomAngle) * maxRange * 7680.0 / 10.0)); 
					endY = (int) (startY + (Math.sin(lRandomAngle) * maxRange * 7680.0 / 10.0)); 
					maxStepsToTarget = bulletSpeed * 100 / 100;
					currentStepsToTarget = maxStepsToTarget;
				} else {
					// The endpoint is pushed out to maxRange along the same line.
					// currentStepsToTarget is set so the remaining fraction is 1 - 1/lFactor,
					// which puts the interpolated position exactly at the point already reached.
					// Example: flew 20 of 40 tenths, so lFactor is 2 and the restart is at the
					// midpoint.
					double lFactor = maxRange / Math.sqrt(lSquareDif);
					endX = (int) ((endX - startX) * lFactor) + startX; 
					endY = (int) ((endY - startY) * lFactor) + startY; 
					maxStepsToTarget = bulletSpeed * 100 / 100;
					currentStepsToTarget = (int) (maxStepsToTarget * (1.0 - (1 / lFactor)));
				}
			} else {
				currentStepsToTarget = 0;

				// Runs once, on the first tick of the resolve phase: rockets flag impact damage,
				// and style 5 (equal to AMMO_POISON) spawns its area effect using the full resolve
				// time.
				if (!resolve) {
					if (damageStyle == 6)
						doRocketDamage = true;
					resolve = true;
					if (damageStyle == AMMO_POISON) {
						FxFactory.createAoePoison(this, aoeRange, currentStepsToResolve);

					}
				}

				// The resolve countdown drives the explosion and poison frame indices in draw().
				currentStepsToResolve -= GunsAndGloryThread.dt;
				if (currentStepsToResolve <= 0)
					currentStepsToResolve = 0;
			}
		}
		
		// Trail damage: rockets flag damage each time they get more than one tile from the last
		// damage point, then measure again from the current position.
		if (damageStyle == 6) {
			currentRocketSquareRange = (fineX - lastRocketX) * (fineX - lastRocketX) + (fineY - lastRocketY) * (fineY - lastRocketY); 
			if (currentRocketSquareRange > ROCKET_SQUARE_RANGE) {
				doRocketDamage = true;
				lastRocketX = fineX;
				lastRocketY = fineY;
			}
		}
		
		// During resolve the position sits one fine unit below the endpoint.
		if (resolve) {
			fineY += 1;
		}

		fullX = fineX / 7680;
		fullY = fineY / 7680;

		return oldY > fineY;

	}

	/**
	 * The drawing height addH comes from posPerc, which runs from 1 at launch to 0 at arrival.
	 * Sprites are anchored bottom-centre at fineY - addH. Each style has its own sprite sheet, and
	 * frames are chosen from the step counters that move() updates.
	 */
	@Override
	public void draw(Canvas canvas, int pCameraOffsetX, int pCameraOffsetY) {
		int addH = 0;
		int heightOffset = 1920;
		int maxFlightHeight = 15360;
		float posPerc = 0;
		double sinusV;
		
		// Cannonball arc: 1920 at launch, 960 + 11520 = 12480 at the midpoint, and 0 at impact.
		if (damageStyle == 4) {
			posPerc = (float) currentStepsToTarget / (float) (maxStepsToTarget); 
			sinusV = Math.sin(posPerc * Math.PI);
			addH = (int)(heightOffset * posPerc) + (int) (11520 * sinusV);
		}
		if (damageStyle == 6) {
			posPerc = (float) currentStepsToTarget / (float) (maxStepsToTarget); 
			sinusV = Math.sin(posPerc * Math.PI);
			addH = (int)(heightOffset * posPerc) + (int) (1536 * sinusV);
		}
		// Dynamite and poison bottles arc up to 15360 (two tiles). The heightOffset term is
		// divided by 256, so it adds at most 7.
		if (damageStyle == 3 || damageStyle == 5) {
			posPerc = (float) currentStepsToTarget / (float) (maxStepsToTarget); 
			sinusV = Math.sin(posPerc * Math.PI);
			addH = (int)(heightOffset * posPerc) / 256 + (int) (maxFlightHeight * sinusV);
		}
		BitmapManager bmpCache = BitmapManager.sharedInstance();
		switch (damageStyle) {
		case 0: 
			// Bullets are a small square with side about scale / 2. Camera offset is converted to
			// pixels separately from the position here.
			canvas.drawRect(((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * pCameraOffsetX / 7680) - GunsAndGloryThread.scale / 4, ((fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * pCameraOffsetY / 7680) - GunsAndGloryThread.scale / 4, ((fineX + drawingOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * pCameraOffsetX / 7680) - GunsAndGloryThread.scale / 4 + BULLET_SIZE * GunsAndGloryThread.scale * 1 / 2, ((fineY + drawingOffsetY) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.realTilesize * pCameraOffsetY / 7680) - GunsAndGloryThread.scale / 4 + BULLET_SIZE * GunsAndGloryThread.scale * 1 / 2, mBulletPaint);
			break;
		case 1: 
		case 2: 
			// oldX and oldY are both nonzero only once move() has recorded a previous position.
			if (oldX != 0 && oldY != 0) {

				float startPointX = (fineX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680;
				float startPointY = (fineY + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680;
				float endPointX = (oldX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680;
				float endPointY = (oldY + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680;
				
				// The streak runs from the current position back toward the previous one. It is
				// scaled by 50 / dt so its length does not depend on the tick length.
				int dX = (int) ((double) ((endPointX - startPointX) * 50) / GunsAndGloryThread.dt);
				int dY = (int) ((double) ((endPointY - startPointY) * 50) / GunsAndGloryThread.dt);
				
				animImage = R.drawable.sfx_fire;
				animFrame = (int) (GunsAndGloryThread.NOW / 100 % 5);
				canvas.drawLine(startPointX, startPointY, startPointX + dX, startPointY + dY, mFirePaint);
				
				int fireImage = animImage;
				int fireW = bmpCache.getBitmap(fireImage).getWidth() / 5;
				int fireH = bmpCache.getBitmap(fireImage).getHeight();
				// Only style 2 overlays a fire frame, stepping through a 5-frame sheet every 100
				// units of NOW.
				if (damageStyle == 2) {
					dst.set((int)(startPointX - (fireW / 2)), (int)(addH + startPointY - (fireH / 2)), (int)(fireW + startPointX - (fireW / 2)), (int)(addH + startPointY + (fireH) - (fireH / 2)));
					src.set(animFrame * fireW, 0, (animFrame + 1) * fireW, fireH);
					canvas.drawBitmap(bmpCache.getBitmap(fireImage), src, dst, null);
				}
			}
			break;
		case 3: 
			int lExplosionFrameWidth = 0;
			int lExplosionFrameHeight = 0;
			if (resolve) {
				animImage = R.drawable.sfx_explosion;
				lExplosionFrameWidth = bmpCache.getBitmap(animImage).getWidth() / 8;
				lExplosionFrameHeight = bmpCache.getBitmap(animImage).getHeight();
				// With a resolve time of 799, the frame goes from 7 - 7 = 0 at the start to 7
				// during the last 100 steps.
				animFrame = 7 - currentStepsToResolve / 100;
			} else {		
				animImage = R.drawable.sfx_mexican_dynamite;
				animFrame = (int) (GunsAndGloryThread.NOW / 100.0d % 3);
				lExplosionFrameWidth = bmpCache.getBitmap(animImage).getWidth() / 3;
				lExplosionFrameHeight = bmpCache.getBitmap(animImage).getHeight();
			}
			int dynamiteImage = animImage;
			// The bottom edge equals the anchor y, because the height is added and then subtracted
			// again.
			dst.set((fineX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680 - (lExplosionFrameWidth / 2), ((fineY - addH) + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680 - lExplosionFrameHeight, (fineX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680 + lExplosionFrameWidth - (lExplosionFrameWidth / 2), ((fineY - addH) + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680 + lExplosionFrameHeight - lExplosionFrameHeight);
			src.set(animFrame * lExplosionFrameWidth, 0, (animFrame + 1) * lExplosionFrameWidth, lExplosionFrameHeight);
			canvas.save();
			// setMatrix replaces the canvas matrix with a horizontal flip. Mapping dst through the
			// same matrix negates its x, so the sprite lands at its normal screen position but
			// mirrored. save/restore undo the flip.
			canvas.setMatrix(mMirrorMatrix);
			mMirrorRectF.set(dst);
			mMirrorMatrix.mapRect(mMirrorRectF);
			dst.set((int)mMirrorRectF.left, (int)mMirrorRectF.top, (int)mMirrorRectF.right, (int)mMirrorRectF.bottom);
			canvas.drawBitmap(bmpCache.getBitmap(dynamiteImage), src, dst, null);
			canvas.restore();
			break;

		case 4: 
			lExplosionFrameWidth = 0;
			lExplosionFrameHeight = 0;
			
			if (!resolve) {
				animImage = R.drawable.sfx_cannon_ball;
				animFrame = 0;
				lExplosionFrameWidth = bmpCache.getBitmap(animImage).getWidth();
				lExplosionFrameHeight = bmpCache.getBitmap(animImage).getHeight();
			}
			if (resolve) {
				animImage = R.drawable.sfx_explosion;
				lExplosionFrameWidth = bmpCache.getBitmap(animImage).getWidth() / 8;
				lExplosionFrameHeight = bmpCache.getBitmap(animImage).getHeight();
				animFrame = 7 - currentStepsToResolve / 100;
			}
			
			int cannonBallImage = animImage;
			// Cannonball and its explosion are drawn unmirrored.
			dst.set((fineX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680 - (lExplosionFrameWidth / 2), ((fineY - addH) + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680 - lExplosionFrameHeight, (fineX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680 + lExplosionFrameWidth - (lExplosionFrameWidth / 2), ((fineY - addH) + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680 + lExplosionFrameHeight - lExplosionFrameHeight);
			src.set(animFrame * lExplosionFrameWidth, 0, (animFrame + 1) * lExplosionFrameWidth, lExplosionFrameHeight);
			canvas.drawBitmap(bmpCache.getBitmap(cannonBallImage), src, dst, null);
			break;
		case 5: 
			lExplosionFrameWidth = 0;
			lExplosionFrameHeight = 0;
			if (resolve) {
				animImage = R.drawable.sfx_poison;
				lExplosionFrameWidth = bmpCache.getBitmap(animImage).getWidth() / 6;
				lExplosionFrameHeight = bmpCache.getBitmap(animImage).getHeight();
				// The poison cloud loops its 6 frames over a resolve time that can exceed 600.
				// Example: 1250 steps gives 12 % 6 = 0, so frame 5.
				animFrame = 5 - (currentStepsToResolve / 100) % 6;
			} else {		
				animImage = R.drawable.sfx_salesman_bottle;
				animFrame = (int) (GunsAndGloryThread.NOW / 100.0d % 3);
				lExplosionFrameWidth = bmpCache.getBitmap(animImage).getWidth() / 3;
				lExplosionFrameHeight = bmpCache.getBitmap(animImage).getHeight();
			}
			int poisonImage = animImage;
			dst.set((fineX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680 - (lExplosionFrameWidth / 2), ((fineY - addH) + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680 - lExplosionFrameHeight, (fineX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680 + lExplosionFrameWidth - (lExplosionFrameWidth / 2), ((fineY - addH) + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680 + lExplosionFrameHeight - lExplosionFrameHeight);
			src.set(animFrame * lExplosionFrameWidth, 0, (animFrame + 1) * lExplosionFrameWidth, lExplosionFrameHeight);
			canvas.save();
			canvas.setMatrix(mMirrorMatrix);
			mMirrorRectF.set(dst);
			mMirrorMatrix.mapRect(mMirrorRectF);
			dst.set((int)mMirrorRectF.left, (int)mMirrorRectF.top, (int)mMirrorRectF.right, (int)mMirrorRectF.bottom);
			canvas.drawBitmap(bmpCache.getBitmap(poisonImage), src, dst, null);
			canvas.restore();
			break;
			
		case 6: 
			int lRocketFrameWidth = 0;
			int lRocketFrameHeight = 0;
			
			if (!resolve) {
				// The angle is taken from the endpoint toward the rocket and normalised into [0,
				// 2π). Each of the 16 frames then covers π/8 (22.5 degrees).
				direction = Math.atan2(fineY - endY, fineX - endX);
				if (direction < 0) {
					direction += 2 * Math.PI;
				}
				animImage = R.drawable.sfx_pyromaniac_rocket;
				animFrame = (int) (direction * 8 / Math.PI);
				lRocketFrameWidth = bmpCache.getBitmap(animImage).getWidth() / 16;
				lRocketFrameHeight = bmpCache.getBitmap(animImage).getHeight();
			}
			if (resolve) {
				animImage = R.drawable.sfx_rocket_explosion;
				lRocketFrameWidth = bmpCache.getBitmap(animImage).getWidth() / 8;
				lRocketFrameHeight = bmpCache.getBitmap(animImage).getHeight();
				animFrame = 7 - currentStepsToResolve / 100;
			}
			
			int rocketImage = animImage;
			dst.set((fineX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680 - (lRocketFrameWidth / 2), ((fineY - addH) + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680 - lRocketFrameHeight, (fineX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680 + lRocketFrameWidth - (lRocketFrameWidth / 2), ((fineY - addH) + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680 + lRocketFrameHeight - lRocketFrameHeight);
			src.set(animFrame * lRocketFrameWidth, 0, (animFrame + 1) * lRocketFrameWidth, lRocketFrameHeight);
			canvas.save();
			canvas.setMatrix(mMirrorMatrix);
			mMirrorRectF.set(dst);
			mMirrorMatrix.mapRect(mMirrorRectF);
			dst.set((int)mMirrorRectF.left, (int)mMirrorRectF.top, (int)mMirrorRectF.right, (int)mMirrorRectF.bottom);
			canvas.drawBitmap(bmpCache.getBitmap(rocketImage), src, dst, null);
			canvas.restore();
			break;

		}
		// Lobbed and rocket shots still in flight get extra ground-level handling.
		if (damageStyle == 4 || damageStyle == 3 || damageStyle == 6 || damageStyle == 5) {
			if (!resolve) {
				// On canyon tiles whose street value is 0, a short line is drawn at ground
				// position (without addH), one scale unit to each side.
				if (GunsAndGloryThread.bgm.isCanyon(fullX, fullY) && GunsAndGloryThread.bgm.getStreet(fullX, fullY) == 0) {
					canvas.drawLine(((fineX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680) - GunsAndGloryThread.scale * 2 / 2, (fineY + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680, (fineX + drawingOffsetX + pCameraOffsetX) * GunsAndGloryThread.realTilesize / 7680 + GunsAndGloryThread.scale * 2 / 2, (fineY + drawingOffsetY + pCameraOffsetY) * GunsAndGloryThread.realTilesize / 7680, mPaint3);
				}
				// Once past halfway, lower than one tile and still on layer 1, the shot moves to
				// layer 0. The manager is told to re-sort it, which happens only once because
				// fullZ is then 0.
				if (posPerc < 0.5f && addH < 7680 && fullZ == 1) {
					fullZ = 0;
					fineZ = 0;
					GunsAndGloryThread.gom.correctDrawOrder(this, true);
				}
			}
		}
	}
	
	@Override
	public void addToObjectManager(GameObjectManager pGOM) { 
		super.addToObjectManager(pGOM);
		pGOM.gameObjectsShot.add(this);
	}
	
}
