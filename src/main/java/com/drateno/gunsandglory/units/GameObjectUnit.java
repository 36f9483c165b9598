/*
 * Models a controllable unit on the playfield, keeping its position in fine units with 7680 per
 * tile and taking its stats from one design-data row per upgrade level. Units are built through a
 * type table: listed ids get a subclass, made by reflection, and all other ids get a plain
 * GameObjectUnit. makeMoveCheck asks the CollisionManager how far the unit may go on each axis and
 * stores that step; move then applies it, advances the walking or shooting animation, picks the
 * sprite row and mirror flag, and clears the direction. Selection, cash, camera goals and the
 * upgrade sign are read from and written to static fields of GunsAndGloryThread and Playfield. The
 * static save and load methods write and read one fixed record per unit, then link dynamite
 * triggers to boxes and gamblers to casinos.
 */
package com.drateno.gunsandglory.units;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.GameDesignOptics;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.GunsAndGloryAdMobListener;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.CollisionObject;
import com.drateno.gunsandglory.gamelogic.CollisionOutput;
import com.drateno.gunsandglory.gamelogic.GameObject;
import com.drateno.gunsandglory.gamelogic.GameObjectCollectable;
import com.drateno.gunsandglory.gamelogic.GameObjectManager;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.gamelogic.GameObjectSpawnLocation;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.CannonSmoke;
import com.drateno.gunsandglory.graphics.LokSteam;
import com.drateno.gunsandglory.levelpacks.LevelPack;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Hashtable;

/*
 * GameObjectUnit.java - This class implements all controllable units of the
 * game like the player and buddies.
 */
public class GameObjectUnit extends GameObject {
	private static final int FIRST_SHOOT_FRAME = 0;
	private static final int MAX_SHOOT_FRAMES = 2;

	/**
	 * A quarter of a tile (7680 / 4) that the constructor adds to fineY. loadSaveGameData
	 * subtracts it before calling create, so a saved fineY comes back unchanged, and
	 * passesFieldCenter removes it before testing tile centres.
	 */
	public static final int UNIT_PLACEMENT_OFFSET_Y = 1920;

	public static final int UNIT_BUFF_DURATION = 60000;

	// position
	public int oldX, oldY;
	/**
	 * Collision box registered with cm in the constructor; makeMoveCheck tests steps against it,
	 * and move shifts it by the same amount as the unit.
	 */
	public CollisionObject co;
	/**
	 * Velocity in fine units per 100 time units of GunsAndGloryThread.dt, usually set through
	 * setDirection as speed times a factor; move zeroes it after each step except during the
	 * walk-in and walk-out states.
	 */
	public int xDir, yDir;

	// unit properties
	public int unitGroup;
	/**
	 * Row index into the unit's design-data table; every stat read goes through
	 * getGameDesignData(upgradeLevel), and draw shows an upgrade arrow only when it is above 0.
	 */
	public int upgradeLevel;
	public int animImage;
	public int speed;
	public int costs;
	public int maxRange;
	/**
	 * maxRange is the raw range column, maxSquareRange its square measured in tenths of a tile,
	 * and mRangeForCircle the radius in tiles that drawRangeCircle uses.
	 */
	public int maxSquareRange;
	public float mRangeForCircle;
	/**
	 * Number of frame columns in the current sprite sheet, taken as sheet width divided by
	 * realTilesize; move multiplies animFrmY by it to get animFrame.
	 */
	protected int mHowManyFramesInImageRow;

	/**
	 * Active bonus type set by setBonus. Type 3 raises movement by half and shortens reloads, type
	 * 4 widens the range circle, and any type above 0 with bonusCounter above 0 makes draw show an
	 * icon.
	 */
	public int bonusAttribute;
	public int bonusCounter;

	// Dimensions for the current frame, will be set when drawing
	public int mCurrentFrameWidth;
	public int mCurrentFrameHeight;

	// rotation and animated sprites
	public int lastX, lastY;
	public boolean movementBlockedX;
	public boolean movementBlockedY;
	public int lastMovingDirection;
	public int movingDirection;
	/**
	 * Step sign (+1 or -1) for animTime; draw flips it at 0 and at 1 so the bonus icon bobs up and
	 * down.
	 */
	private double direction = 1.0;
	private double animTime = 0.;
	public int animationForDirection;
	/**
	 * Distance walked within the walking cycle, wrapped to the last entry of the walking animation
	 * array; move maps it to a sheet column.
	 */
	public int animStep;
	public int animFrame;
	/**
	 * Sheet column and row of the frame to draw; draw uses them directly to build the source
	 * rectangle.
	 */
	public int animFrmX;
	public int animFrmY;
	public boolean isInShootingAnimation;
	/**
	 * Time since the last shot; move advances it by dt and compares it with the thresholds of the
	 * shooting animation.
	 */
	public int isShootingAnimationCounter;

	/**
	 * Flag indicating that the image should be recalculated at the
	 * next possible point in time.
	 */
	private boolean mImageUpToDate;

	/**
	 * Width of one of the frames in the 100%-version of the frames;
	 */
	protected int mFrameWidth100;

	/**
	 * Height of one of the frames in the 100%-version of the frames;
	 */
	protected int mFrameHeight100;

	/**
	 * How much x-movement was requested when make Move-check?
	 */
	private int mRequestedChangeX;

	/**
	 * How much y-movement was requested when make Move-check?
	 */
	private int mRequestedChangeY;

	/**
	 * Time at which this unit last played its greeting sound
	 */
	private long mLastPlayedGreeting = 0;

	/*
	 * states of how units should act
	 */
	public static final int UNIT_ACTIVITY_NOTHING = 1;
	public static final int UNIT_ACTIVITY_GO_TO_INACTIVITY = 2;
	public static final int UNIT_ACTIVITY_LAST_STEP_TO_SLEEP = 3;
	public static final int UNIT_ACTIVITY_READY_FOR_PURCHASE = 4;
	public static final int UNIT_ACTIVITY_ACTIVE = 5;
	public static final int UNIT_ACTIVITY_GO_TO_ACTIVITY = 6;
	public static final int UNIT_ACTIVITY_LAST_STEP_TO_ACTIVITY = 7;
	/**
	 * Holds one of the UNIT_ACTIVITY_ values. READY_FOR_PURCHASE selects the sleep sheet and the
	 * sleep drawing, ACTIVE enables joystick sliding and cycling, and the GO_TO and LAST_STEP
	 * values keep xDir and yDir alive across steps.
	 */
	public int activityStatus;

	public boolean inactiveUnitReturnsToBase;

	/**
	 * Horizontal flip (x scaled by -1) applied to the canvas when mMirrored is set, so the
	 * left-facing rows of each sheet can be drawn facing right.
	 */
	protected Matrix mMirrorMatrix;

	protected CannonSmoke cannonSfx;
	protected LokSteam lokSfx;

	// weapon properties
	protected CollisionManager cm;
	/**
	 * maxWeaponCooldown is the design-data reload value. shoot sets currentWeaponCooldown back to
	 * it, while the constructor and upgradeUnit start it at half.
	 */
	public int maxWeaponCooldown;
	public int currentWeaponCooldown;
	/**
	 * Shots left before weaponSpecialReload adds the extra reload delay and refills this counter
	 * from column 11.
	 */
	public int specialCoolDownCounter;
	/**
	 * Direction of the last shot as -1, 0 or 1 on each axis; move turns it into the shooting row
	 * and the mirror flag.
	 */
	public int xDirLastShot;
	public int yDirLastShot;

	/**
	 * Drawable of the bonus icon chosen by setBonus; draw also compares it against known icons to
	 * decide how many animation frames the sheet holds.
	 */
	protected int hudBonusImage100;

	/**
	 * Set by move when the frame should face right; draw then flips the canvas around the drawing.
	 */
	protected boolean mMirrored;

	/**
	 * Rectangle used to mirror the drawing destination
	 */
	protected RectF mMirrorRectF = new RectF();

	public static final int UNIT_TYPE_DESPERADO = 1;
	public static final int UNIT_TYPE_MAD_MEXICAN = 2;
	public static final int UNIT_TYPE_CANNON = 3;
	public static final int UNIT_TYPE_INDIAN = 4;
	public static final int UNIT_TYPE_SNIPER = 5;
	public static final int UNIT_TYPE_GRANDPA = 6;

	public static final int UNIT_TYPE_PYROMANIAC = 35;
	public static final int UNIT_TYPE_SALESMAN = 36;

	public static final int UNIT_TYPE_DYNAMITE_TRIGGER = 7;
	public static final int UNIT_TYPE_DYNAMITE_BOX = 8;
	public static final int UNIT_TYPE_GAMBLER = 9;

	/*
	 * Units from this ID on are compound units
	 */
	public static final int FIRST_COMPOUND_UNIT_ID = 10;

	/**
	 * Compound unit ids are offsets from FIRST_COMPOUND_UNIT_ID: trains use 0-2 and 10-12, and
	 * steamer parts use 20-23.
	 */
	public static final int UNIT_TYPE_TRAIN_HORIZONTAL_1 = FIRST_COMPOUND_UNIT_ID;
	public static final int UNIT_TYPE_TRAIN_HORIZONTAL_2 = FIRST_COMPOUND_UNIT_ID + 1;
	public static final int UNIT_TYPE_TRAIN_HORIZONTAL_GATTLING = FIRST_COMPOUND_UNIT_ID + 2;
	public static final int UNIT_TYPE_TRAIN_VERTICAL_1 = FIRST_COMPOUND_UNIT_ID + 10;
	public static final int UNIT_TYPE_TRAIN_VERTICAL_2 = FIRST_COMPOUND_UNIT_ID + 10 + 1;
	public static final int UNIT_TYPE_TRAIN_VERTICAL_GATTLING = FIRST_COMPOUND_UNIT_ID + 10 + 2;
	public static final int UNIT_TYPE_STEAMER_FRONT_1 = FIRST_COMPOUND_UNIT_ID + 20;
	public static final int UNIT_TYPE_STEAMER_FRONT_2 = FIRST_COMPOUND_UNIT_ID + 21;
	public static final int UNIT_TYPE_STEAMER_MIDDLE = FIRST_COMPOUND_UNIT_ID + 22;
	public static final int UNIT_TYPE_STEAMER_TAIL = FIRST_COMPOUND_UNIT_ID + 23;

	public static final int UNIT_TYPE_COUNT_1_6_1 = 34;
	public static final int UNIT_TYPE_COUNT = 37;

	/**
	 * Side length, in unscaled pixels, of the touch box used by beenHit and getHitValue; it is
	 * multiplied by mScalingFactor before use.
	 */
	public static int UNKNOWN_STRANGE_IMAGE_SIZE = 36;

	public int offsetGatlingY;

	/**
	 * Maps unit ids to the subclass that create instantiates; ids without an entry get a plain
	 * GameObjectUnit.
	 */
	private static Hashtable<Integer, Class<? extends GameObjectUnit>> registeredUnitTypes;

	/**
	 * Fills the id-to-class table. create reads the table without a null check, so this must run
	 * before any unit is created. Calling it again puts the same classes back, leaving the table
	 * as it was.
	 */
	public static void registerUnitTypes() {
		if (registeredUnitTypes == null) {
			registeredUnitTypes = new Hashtable<Integer, Class<? extends GameObjectUnit>>();
		}

		registeredUnitTypes.put(UNIT_TYPE_TRAIN_HORIZONTAL_1, TrainHorizontal.class);
		registeredUnitTypes.put(UNIT_TYPE_TRAIN_HORIZONTAL_2, TrainHorizontal.class);
		registeredUnitTypes.put(UNIT_TYPE_TRAIN_HORIZONTAL_GATTLING, TrainHorizontal.class);

		registeredUnitTypes.put(UNIT_TYPE_TRAIN_VERTICAL_1, TrainVertical.class);
		registeredUnitTypes.put(UNIT_TYPE_TRAIN_VERTICAL_2, TrainVertical.class);
		registeredUnitTypes.put(UNIT_TYPE_TRAIN_VERTICAL_GATTLING, TrainVertical.class);

		registeredUnitTypes.put(UNIT_TYPE_STEAMER_FRONT_1, Steamer.class);
		registeredUnitTypes.put(UNIT_TYPE_STEAMER_FRONT_2, Steamer.class);
		registeredUnitTypes.put(UNIT_TYPE_STEAMER_MIDDLE, Steamer.class);
		registeredUnitTypes.put(UNIT_TYPE_STEAMER_TAIL, Steamer.class);

		registeredUnitTypes.put(UNIT_TYPE_DYNAMITE_TRIGGER, DynamiteTrigger.class);
		registeredUnitTypes.put(UNIT_TYPE_DYNAMITE_BOX, DynamiteBox.class);

		registeredUnitTypes.put(UNIT_TYPE_GAMBLER, Gambler.class);
	}

	/**
	 * Builds a unit only if isUnlocked allows its type, so a locked type yields null. Registered
	 * types are built by reflection, which needs each subclass to declare a constructor with
	 * exactly these seven parameter types. If lookup or construction throws, the error is logged
	 * and null is returned. Example: id 7 yields a DynamiteTrigger, and id 1 a base
	 * GameObjectUnit.
	 */
	public static GameObjectUnit create(int fineX, int fineY, int fineZ, int unitToCreate, int unitGroup, int upgradeLevel, CollisionManager cm) {
		GameObjectUnit result = null;
		if (isUnlocked(unitToCreate)) {
			Class<? extends GameObjectUnit> clazz = registeredUnitTypes.get(unitToCreate);
			if (clazz == null) {
				result = new GameObjectUnit(fineX, fineY, fineZ, unitToCreate, unitGroup, upgradeLevel, cm);
			} else {
				try {
					Constructor<? extends GameObjectUnit> constructor = clazz.getDeclaredConstructor(int.class, int.class, int.class, int.class, int.class, int.class, CollisionManager.class);
					result = constructor.newInstance(fineX, fineY, fineZ, unitToCreate, unitGroup, upgradeLevel, cm);
				} catch (Exception e) {
					Log.e("GnG", "Error creating unit object " + unitToCreate + " instance", e);
				}
			}
		}
		return result;
	}

	/**
	 * A type is unlocked when the profile has the all-units unlock or the type has no unlock
	 * entry. Otherwise unlockData[0] is the level from which it opens and unlockData[1] a level
	 * whose completion opens it early. Example: with {5, 3} the unit is locked on level 4 unless
	 * level 3 is finished, and open from level 5 on.
	 */
	public static final boolean isUnlocked(int unitType) {
		boolean unlocked = true;
		if (!UserProfile.getCurrentProfile().hasAllUnitsUnlock()) {
			int[] unlockData = GameDesignData.unlockUnitData.get(unitType);
			// locked until the required level is reached or the required level was finished
			if (unlockData != null && unlockData[0] > LevelPack.getLevel(false) && !UserProfile.getCurrentProfile().isLevelFinished(unlockData[1])) {
				unlocked = false;
			}
		}
		return unlocked;
	}

	/**
	 * Constructor to create the actual unit object with the data given on
	 * production.
	 * 
	 * @param fineX
	 *            Fine x-coordinate of the unit.
	 * @param fineY
	 *            Fine y-coordinate of the unit.
	 * @param fineZ
	 *            Fine z-coordinate of the unit.
	 * @param unitToCreate
	 *            What unit is to be produced?
	 * @param unitGroup
	 *            In which unit-group is this unit?
	 * @param upgradeLevel
	 *            What upgrades are done for this unit?
	 * @param cm
	 *            The collision manager the unit is registered with.
	 */
	GameObjectUnit(int fineX, int fineY, int fineZ, int unitToCreate, int unitGroup, int upgradeLevel, CollisionManager cm) {
		// cm.createCollisionObject receives this unit only after its position, type and group are
		// assigned, and setImageForUnit runs only once unit is set.
		super();

		// get the gesture detect threshold for touch-tolerance
		final Resources resources = GunsAndGloryApp.getApplication().getResources();
		// Touch tolerance in pixels, read from resources; beenHit adds it to the right and bottom
		// edges of its box.
		mSelectionTolerance = resources.getDimension(R.dimen.gs_selection_tolerance);

		mMirrorMatrix = new Matrix();
		mMirrorMatrix.setScale(-1, 1);
		this.fineX = fineX;
		this.fineY = fineY + UNIT_PLACEMENT_OFFSET_Y;
		this.fineZ = fineZ;

		// fullX/Y/Z are tile indices (fine / 7680) computed from the passed coordinates, so fullY
		// does not include the placement offset added to fineY.
		this.fullX = fineX / 7680;
		this.fullY = fineY / 7680;
		this.fullZ = fineZ / 7680;

		this.unit = unitToCreate;
		this.upgradeLevel = upgradeLevel;
		this.unitGroup = unitGroup;
		this.cm = cm;
		this.co = cm.createCollisionObject(this);

		setImageForUnit();
		xDir = 0;
		yDir = 0;

		int[] unitData = getGameDesignData(upgradeLevel);
		maxRange = unitData[4];
		// Range is converted to tenths of a tile before squaring to keep precision in integers.
		// Example: maxRange 38400 gives 10 * 38400 / 7680 = 50, so maxSquareRange is 2500 and
		// mRangeForCircle is sqrt(2500) / 10 = 5 tiles; the int cast drops any fraction of the
		// radius.
		maxSquareRange = (10 * maxRange / 7680) * (10 * maxRange / 7680);
		mRangeForCircle = (int) (Math.sqrt(maxSquareRange) / 10.);
		speed = unitData[0];
		costs = unitData[1];

		final int MAX_COOLDOWN_MODIFIER = 100;
		// The modifier of 100 over 100 leaves the design value as it is (800 stays 800), and the
		// unit starts half reloaded at 400.
		maxWeaponCooldown = MAX_COOLDOWN_MODIFIER * unitData[8] / 100;
		currentWeaponCooldown = maxWeaponCooldown / 2;
		specialCoolDownCounter = unitData[11];
		movementBlockedX = false;

		inactiveUnitReturnsToBase = false;
	}

	/**
	 * Stores the unscaled frame size from dimension resources, truncated to whole pixels; draw
	 * uses it both as the source frame size and as the destination size.
	 */
	protected void setFrameSize(float width100, float height100) {
		mFrameWidth100 = (int) width100;
		mFrameHeight100 = (int) height100;
	}

	/**
	 * Returns 0 for any id outside the eight listed types; the name, hire and cannot-hire lookups
	 * below behave the same way.
	 */
	public int getPortraitResId() {
		int result = 0;
		switch (unit) {
			case UNIT_TYPE_DESPERADO:
				result = R.drawable.portrait_gunslinger;
				break;
			case UNIT_TYPE_MAD_MEXICAN:
				result = R.drawable.portrait_mexican;
				break;
			case UNIT_TYPE_CANNON:
				result = R.drawable.portrait_deserter;
				break;
			case UNIT_TYPE_INDIAN:
				result = R.drawable.portrait_indian;
				break;
			case UNIT_TYPE_SNIPER:
				result = R.drawable.oregon_dakota_portrait_calamity;
				break;
			case UNIT_TYPE_GRANDPA:
				result = R.drawable.oregon_dakota_portrait_geezer;
				break;
			case UNIT_TYPE_PYROMANIAC:
				result = R.drawable.portrait_pyromaniac;
				break;
			case UNIT_TYPE_SALESMAN:
				result = R.drawable.portrait_salesman;
				break;
		}
		return result;
	}

	/**
	 * Ids 5 and 6 map to strings numbered 08 and 07, so the resource number does not follow the
	 * type id; the hire, cannot-hire and upgrade lookups use the same mapping.
	 */
	public int getUnitNameResId() {
		int result = 0;
		switch (unit) {
			case UNIT_TYPE_DESPERADO:
				result = R.string.T_UNIT_NAME_01;
				break;
			case UNIT_TYPE_MAD_MEXICAN:
				result = R.string.T_UNIT_NAME_02;
				break;
			case UNIT_TYPE_CANNON:
				result = R.string.T_UNIT_NAME_03;
				break;
			case UNIT_TYPE_INDIAN:
				result = R.string.T_UNIT_NAME_04;
				break;
			case UNIT_TYPE_SNIPER:
				result = R.string.T_UNIT_NAME_08;
				break;
			case UNIT_TYPE_GRANDPA:
				result = R.string.T_UNIT_NAME_07;
				break;
			case UNIT_TYPE_PYROMANIAC:
				result = R.string.T_UNIT_NAME_09;
				break;
			case UNIT_TYPE_SALESMAN:
				result = R.string.T_UNIT_NAME_10;
				break;
		}
		return result;
	}

	public int getHireStringResId() {
		int result = 0;
		switch (unit) {
			case UNIT_TYPE_DESPERADO:
				result = R.string.T_UNIT_HIRE_01;
				break;
			case UNIT_TYPE_MAD_MEXICAN:
				result = R.string.T_UNIT_HIRE_02;
				break;
			case UNIT_TYPE_CANNON:
				result = R.string.T_UNIT_HIRE_03;
				break;
			case UNIT_TYPE_INDIAN:
				result = R.string.T_UNIT_HIRE_04;
				break;
			case UNIT_TYPE_SNIPER:
				result = R.string.T_UNIT_HIRE_08;
				break;
			case UNIT_TYPE_GRANDPA:
				result = R.string.T_UNIT_HIRE_07;
				break;
			case UNIT_TYPE_PYROMANIAC:
				result = R.string.T_UNIT_HIRE_09;
				break;
			case UNIT_TYPE_SALESMAN:
				result = R.string.T_UNIT_HIRE_10;
				break;
		}
		return result;
	}

	public int getNotEnoughCashStringResId() {
		int result = 0;
		switch (unit) {
			case UNIT_TYPE_DESPERADO:
				result = R.string.T_UNIT_CANNOT_HIRE_01;
				break;
			case UNIT_TYPE_MAD_MEXICAN:
				result = R.string.T_UNIT_CANNOT_HIRE_02;
				break;
			case UNIT_TYPE_CANNON:
				result = R.string.T_UNIT_CANNOT_HIRE_03;
				break;
			case UNIT_TYPE_INDIAN:
				result = R.string.T_UNIT_CANNOT_HIRE_04;
				break;
			case UNIT_TYPE_SNIPER:
				result = R.string.T_UNIT_CANNOT_HIRE_08;
				break;
			case UNIT_TYPE_GRANDPA:
				result = R.string.T_UNIT_CANNOT_HIRE_07;
				break;
			case UNIT_TYPE_PYROMANIAC:
				result = R.string.T_UNIT_CANNOT_HIRE_09;
				break;
			case UNIT_TYPE_SALESMAN:
				result = R.string.T_UNIT_CANNOT_HIRE_10;
				break;
		}
		return result;
	}

	/**
	 * Set image and animation data given on unit type of this unit
	 */
	public void setImageForUnit() {
		// change actual image to the one given by current unit data
		final Resources res = GunsAndGloryApp.getApplication().getResources();
		// Each case sets the frame size and the walking sheet, switching to the sleep sheet when
		// activityStatus is READY_FOR_PURCHASE. Pyromaniac and salesman reuse the sniper frame
		// dimensions, and for any other id animImage keeps whatever value it had.
		switch (unit) {
			case UNIT_TYPE_DESPERADO:
				setFrameSize(res.getDimension(R.dimen.frm_player_gunsliger_width_100), res.getDimension(R.dimen.frm_player_gunsliger_height_100));
				animImage = R.drawable.player_gunslinger;
				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) {
					animImage = R.drawable.player_gunslinger_sleep;
				}
				break;
			case UNIT_TYPE_MAD_MEXICAN:
				setFrameSize(res.getDimension(R.dimen.frm_player_mexican_width_100), res.getDimension(R.dimen.frm_player_mexican_height_100));
				animImage = R.drawable.player_mexican;
				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) {
					animImage = R.drawable.player_mexican_sleep;
				}
				break;
			case UNIT_TYPE_CANNON:
				setFrameSize(res.getDimension(R.dimen.frm_player_cannon_width_100), res.getDimension(R.dimen.frm_player_cannon_height_100));
				animImage = R.drawable.player_cannon;
				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) {
					animImage = R.drawable.player_cannon_sleep;
				}
				break;
			case UNIT_TYPE_INDIAN:
				setFrameSize(res.getDimension(R.dimen.frm_player_indian_width_100), res.getDimension(R.dimen.frm_player_indian_height_100));
				animImage = R.drawable.player_indian;
				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) {
					animImage = R.drawable.player_indian_sleep;
				}
				break;
			case UNIT_TYPE_SNIPER:
				setFrameSize(res.getDimension(R.dimen.frm_player_sniper_width_100), res.getDimension(R.dimen.frm_player_sniper_height_100));
				animImage = R.drawable.player_scout;
				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) {
					animImage = R.drawable.player_scout_sleep;
				}
				break;
			case UNIT_TYPE_GRANDPA:
				setFrameSize(res.getDimension(R.dimen.frm_player_grandpa_width_100), res.getDimension(R.dimen.frm_player_grandpa_height_100));
				animImage = R.drawable.player_geezer;
				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) {
					animImage = R.drawable.player_geezer_sleep;
				}
				break;
			case UNIT_TYPE_PYROMANIAC:
				setFrameSize(res.getDimension(R.dimen.frm_player_sniper_width_100), res.getDimension(R.dimen.frm_player_sniper_height_100));
				animImage = R.drawable.player_pyromaniac;
				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) {
					animImage = R.drawable.player_pyromaniac_sleep;
				}
				break;
			case UNIT_TYPE_SALESMAN:
				setFrameSize(res.getDimension(R.dimen.frm_player_sniper_width_100), res.getDimension(R.dimen.frm_player_sniper_height_100));
				animImage = R.drawable.player_salesman;
				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) {
					animImage = R.drawable.player_salesman_sleep;
				}
				break;
		}

		if (animImage != 0) {
			// Counts columns as sheet width over realTilesize; for example, a 384-pixel-wide sheet
			// at realTilesize 64 gives 6 columns.
			Bitmap bitmap = BitmapManager.sharedInstance().getBitmap(animImage);
			mHowManyFramesInImageRow = bitmap.getWidth() / (int) GunsAndGloryThread.realTilesize;
		}
	}

	/**
	 * Sets the image used for the shooting animation
	 * 
	 * @param shot
	 *            The shot that is to be fired by this unit
	 * 
	 */
	protected void setImageForUnitShoot(GameObjectShot shot) {
		// change actual image to the one given by current unit data
		final Resources res = GunsAndGloryApp.getApplication().getResources();
		// Same mapping as setImageForUnit, but with the shooting sheets and no sleep variant.
		switch (unit) {
			case UNIT_TYPE_DESPERADO:
				setFrameSize(res.getDimension(R.dimen.frm_player_gunsliger_width_100), res.getDimension(R.dimen.frm_player_gunsliger_height_100));
				animImage = R.drawable.player_gunslinger_shot;
				break;
			case UNIT_TYPE_MAD_MEXICAN:
				setFrameSize(res.getDimension(R.dimen.frm_player_mexican_width_100), res.getDimension(R.dimen.frm_player_mexican_height_100));
				animImage = R.drawable.player_mexican_shot;
				break;
			case UNIT_TYPE_CANNON:
				setFrameSize(res.getDimension(R.dimen.frm_player_cannon_width_100), res.getDimension(R.dimen.frm_player_cannon_height_100));
				animImage = R.drawable.player_cannon_shot;
				break;
			case UNIT_TYPE_INDIAN:
				setFrameSize(res.getDimension(R.dimen.frm_player_indian_width_100), res.getDimension(R.dimen.frm_player_indian_height_100));
				animImage = R.drawable.player_indian_shot;
				break;
			case UNIT_TYPE_SNIPER:
				setFrameSize(res.getDimension(R.dimen.frm_player_sniper_width_100), res.getDimension(R.dimen.frm_player_sniper_height_100));
				animImage = R.drawable.player_scout_shot;
				break;
			case UNIT_TYPE_GRANDPA:
				setFrameSize(res.getDimension(R.dimen.frm_player_grandpa_width_100), res.getDimension(R.dimen.frm_player_grandpa_height_100));
				animImage = R.drawable.player_geezer_shot;
				break;
			case UNIT_TYPE_PYROMANIAC:
				setFrameSize(res.getDimension(R.dimen.frm_player_sniper_width_100), res.getDimension(R.dimen.frm_player_sniper_height_100));
				animImage = R.drawable.player_pyromaniac_shot;
				break;
			case UNIT_TYPE_SALESMAN:
				setFrameSize(res.getDimension(R.dimen.frm_player_sniper_width_100), res.getDimension(R.dimen.frm_player_sniper_height_100));
				animImage = R.drawable.player_salesman_shot;
				break;
		}

		// Update the number of frames in X-direction in the current image-sheet
		if (animImage != 0) {
			Bitmap bitmap = BitmapManager.sharedInstance().getBitmap(animImage);
			mHowManyFramesInImageRow = bitmap.getWidth() / (int) GunsAndGloryThread.realTilesize;
		}
	}

	/**
	 * Called from shoot when the special counter reaches 0. It refills the counter from column 11
	 * and lengthens the current reload by column 10. Example: a counter of 6 and an extra of 1200
	 * mean every sixth shot is followed by cooldown + 1200.
	 */
	public void weaponSpecialReload() {
		int[] unitData = getGameDesignData(upgradeLevel);
		specialCoolDownCounter = unitData[11];
		currentWeaponCooldown += 100 * unitData[10] / 100;
	}

	/**
	 * An upgrade needs both the caller's cap and a further row in the design table. Example: with
	 * 3 rows (levels 0-2) and a cap of 5, level 1 may upgrade and level 2 may not.
	 */
	public boolean isUpgradePossible(int maxUpgradeLevel) {
		boolean possible = false;

		// to check, if upgrade is possible, you have to check for resources
		// later on
		if ((upgradeLevel < maxUpgradeLevel) && (upgradeLevel < getGameDesignData().length - 1)) {
			possible = true;
		}

		return possible;
	}

	/**
	 * Returns the cost column of the next level's row; that row exists only while
	 * isUpgradePossible holds, otherwise the array index throws.
	 */
	public int getPriceForUpgrade() {
		return getGameDesignData(upgradeLevel + 1)[1];
	}

	/**
	 * Upgrade the unit a single level
	 */
	public void upgradeUnit() {
		// just upgrade the unit
		upgradeLevel++;

		// Speed, cost, squared range and reload are reloaded from the new row, and the weapon is
		// set half reloaded again, as in the constructor.
		int[] unitData = getGameDesignData(upgradeLevel);
		maxSquareRange = (10 * unitData[4] / 7680) * (10 * unitData[4] / 7680);
		speed = unitData[0];
		costs = unitData[1];

		maxWeaponCooldown = 100 * unitData[8] / 100;
		currentWeaponCooldown = maxWeaponCooldown / 2;
		specialCoolDownCounter = unitData[11];
	}

	/**
	 * True when this step crossed the middle of a tile (3840 fine units into it) in the direction
	 * of travel, on either axis; Y is shifted back by the 1920 placement offset first. Example:
	 * oldX 11400 is 3720 into its tile and fineX 11600 is 3920 into it, and fineX > oldX, so the
	 * result is true.
	 */
	public boolean passesFieldCenter() {
		return (oldX % 7680 < 7680 / 2 && fineX % 7680 >= 7680 / 2 && fineX > oldX) || (oldX % 7680 > 7680 / 2 && fineX % 7680 <= 7680 / 2 && fineX < oldX) || ((oldY - 1920) % 7680 < 7680 / 2  && (fineY - 1920) % 7680 >= 7680 / 2 && fineY > oldY) || ((oldY - 1920) % 7680 > 7680 / 2 && (fineY - 1920) % 7680 <= 7680 / 2 && fineY < oldY);
	}

	/**
	 * The GO_TO states point the unit down the screen (yDir = speed, so fineY grows), because move
	 * keeps xDir and yDir alive in these states; READY_FOR_PURCHASE stops the unit. The image is
	 * refreshed last so that a unit set to READY_FOR_PURCHASE switches to its sleep sheet.
	 */
	public void setUnitActivity(int activityToChangeTo) {
		// use the new status for movement
		activityStatus = activityToChangeTo;
		if ((activityToChangeTo == GameObjectUnit.UNIT_ACTIVITY_GO_TO_INACTIVITY) || (activityToChangeTo == GameObjectUnit.UNIT_ACTIVITY_GO_TO_ACTIVITY)) {
			setDirection(0, 1);
		}
		if (activityToChangeTo == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) {
			setDirection(0, 0);
		}

		// Change the unit's image, if it went to sleep
		setImageForUnit();
	}

	/**
	 * Plays at most once per 1000 units of GunsAndGloryThread.NOW. The timestamp is updated before
	 * the switch, so a type without a sound still uses up the window. Pyromaniac and salesman pick
	 * one of two clips with equal chance.
	 */
	public void playGreetingsSound() {
		if (GunsAndGloryThread.NOW - mLastPlayedGreeting >= 1000) {
			mLastPlayedGreeting = GunsAndGloryThread.NOW;

			switch (unit) {
				case UNIT_TYPE_DESPERADO:
					Sound.playSound(R.raw.sound_desperado_yihaa);
					break;
				case UNIT_TYPE_MAD_MEXICAN:
					Sound.playSound(R.raw.sound_mexican_arriba);
					break;
				case UNIT_TYPE_CANNON:
					Sound.playSound(R.raw.sound_deserter_yes_sir);
					break;
				case UNIT_TYPE_INDIAN:
					Sound.playSound(R.raw.sound_indian_hugh);
					break;
				case UNIT_TYPE_SNIPER:
					Sound.playSound(R.raw.sound_sniper_laughing);
					break;
				case UNIT_TYPE_GRANDPA:
					Sound.playSound(R.raw.sound_grandpa_coughing);
					break;
				case UNIT_TYPE_PYROMANIAC:
					if (Math.random() < 0.5) {
						Sound.playSound(R.raw.sound_pyromaniac_1);
					} else {
						Sound.playSound(R.raw.sound_pyromaniac_2);
					}
					break;
				case UNIT_TYPE_SALESMAN:
					if (Math.random() < 0.5) {
						Sound.playSound(R.raw.sound_snakeoilsalesman_1);
					} else {
						Sound.playSound(R.raw.sound_snakeoilsalesman_2);
					}
					break;
			}
		}
	}

	/**
	 * Returns the upgrade or cannot-upgrade text for the eight listed types, with the same 07/08
	 * swap as the name lookups, and 0 for any other id.
	 */
	public int getUpgradeText(boolean isUpgradePossible) {
		int text = 0;

		if (isUpgradePossible) {
			switch (unit) {
				case UNIT_TYPE_DESPERADO:
					text = R.string.T_UNIT_UPGRADE_01;
					break;
				case UNIT_TYPE_MAD_MEXICAN:
					text = R.string.T_UNIT_UPGRADE_02;
					break;
				case UNIT_TYPE_CANNON:
					text = R.string.T_UNIT_UPGRADE_03;
					break;
				case UNIT_TYPE_INDIAN:
					text = R.string.T_UNIT_UPGRADE_04;
					break;
				case UNIT_TYPE_SNIPER:
					text = R.string.T_UNIT_UPGRADE_08;
					break;
				case UNIT_TYPE_GRANDPA:
					text = R.string.T_UNIT_UPGRADE_07;
					break;
				case UNIT_TYPE_PYROMANIAC:
					text = R.string.T_UNIT_UPGRADE_09;
					break;
				case UNIT_TYPE_SALESMAN:
					text = R.string.T_UNIT_UPGRADE_10;
					break;
			}
		} else {
			switch (unit) {
				case UNIT_TYPE_DESPERADO:
					text = R.string.T_UNIT_CANNOT_UPGRADE_01;
					break;
				case UNIT_TYPE_MAD_MEXICAN:
					text = R.string.T_UNIT_CANNOT_UPGRADE_02;
					break;
				case UNIT_TYPE_CANNON:
					text = R.string.T_UNIT_CANNOT_UPGRADE_03;
					break;
				case UNIT_TYPE_INDIAN:
					text = R.string.T_UNIT_CANNOT_UPGRADE_04;
					break;
				case UNIT_TYPE_SNIPER:
					text = R.string.T_UNIT_CANNOT_UPGRADE_08;
					break;
				case UNIT_TYPE_GRANDPA:
					text = R.string.T_UNIT_CANNOT_UPGRADE_07;
					break;
				case UNIT_TYPE_PYROMANIAC:
					text = R.string.T_UNIT_CANNOT_UPGRADE_09;
					break;
				case UNIT_TYPE_SALESMAN:
					text = R.string.T_UNIT_CANNOT_UPGRADE_10;
					break;
			}
		}
		return text;
	}

	/**
	 * Deducts costs from the shared cash without checking the balance, so any check for enough
	 * cash must happen before this call. activityStatus becomes ACTIVE before setImageForUnit, so
	 * the sleep sheet is replaced by the walking sheet.
	 */
	public void hire() {
		// hire the unit and add it to the spawn pool, if this feature is
		// enabled
		int requiredCash = costs;
		GunsAndGloryThread.cash -= requiredCash;
		Playfield.setCashHud(GunsAndGloryThread.cash);

		activityStatus = GameObjectUnit.UNIT_ACTIVITY_ACTIVE;
		if ((GunsAndGloryThread.spm != null) && canSpawn()) {
			GunsAndGloryThread.spm.addUnitToSpawnPool(this);
		}

		GunsAndGloryThread.upgradeUnitPossible = isUpgradePossible(GunsAndGloryThread.maxUpgrades);

		setImageForUnit();

		// Starts on row 3, column 0 of the walking sheet, the row move uses for straight downward
		// movement.
		this.animFrmY = 3;
		this.animFrmX = 0;
		this.animFrame = 3 * 16;

		GunsAndGloryThread.sfxm.playTypicalSound(this.unit);

		// show the upgrade sign, if it is not showed already
		if (GunsAndGloryThread.upgradeUnitPossible && GunsAndGloryThread.mUpgradeSignHidden) {
			Playfield.mThread.showUpgradeSign();
		}
	}

	/**
	 * bonusLeft is stored as given, and draw reads it to decide whether the icon shows. Type 3
	 * resets the range circle to the base radius, undoing an earlier type 4. Type 4 scales the
	 * squared range by 1.5, so radius 5 becomes sqrt(2500 * 1.5) / 10 ≈ 6.12 tiles. Values outside
	 * 1-6 leave the icon unchanged.
	 */
	public void setBonus(int bonusType, int bonusLeft) {
		bonusAttribute = bonusType;
		bonusCounter = bonusLeft;

		switch (bonusAttribute) {
			case 1:
				hudBonusImage100 = R.drawable.hud_bonus_sheriff;
				break;
			case 2:
				hudBonusImage100 = R.drawable.hud_bonus_cash;
				break;
			case 3:
				mRangeForCircle = (int) (Math.sqrt(maxSquareRange) / 10.);
				hudBonusImage100 = R.drawable.hud_bonus_speed;
				break;
			case 4:
				mRangeForCircle = (float) (Math.sqrt(maxSquareRange * 1.5f) / 10.);
				hudBonusImage100 = R.drawable.hud_bonus_damage;
				break;
			case 5:
				hudBonusImage100 = R.drawable.hud_bonus_stun;
				break;
			case 6:
				hudBonusImage100 = R.drawable.hud_bonus_fire;
				break;
		}

	}

	/**
	 * Burning ammo means a positive value in column 6 of the current level's row.
	 */
	public boolean hasBurningAmmo() {
		int[] unitData = getGameDesignData(upgradeLevel);
		return (unitData[6] > 0);
	}

	/**
	 * Computes this step without moving. It fills movementBlockedX/Y and mRequestedChangeX/Y,
	 * which move then applies, so it must be called before move. The step is direction * dt / 100;
	 * for example, xDir 300 and dt 40 give 120 fine units, or 180 with the speed bonus.
	 */
	public void makeMoveCheck() {
		int requestedChangeX = (int) (xDir * GunsAndGloryThread.dt / 100.f);
		int requestedChangeY = (int) (yDir * GunsAndGloryThread.dt / 100.f);
		movementBlockedX = false;
		movementBlockedY = false;

		if ((requestedChangeX != 0) || (requestedChangeY != 0)) {
			// move and test collision with the map
			// this is where collectable objects are also tested
			// CollectableChests, mines, dynamite and so on, which are also
			// collisionObjects

			// the speed bonus increases the movement
			if (bonusAttribute == 3) {
				requestedChangeX = requestedChangeX * 150 / 100;
				requestedChangeY = requestedChangeY * 150 / 100;
			}

			// get status if this collision object is on the water
			boolean isOnWater = isOnWater();

			// Edge codes used below: 0 blocks both axes, 1 blocks X, 2 blocks Y, and any other
			// value blocks nothing. An index below COLLISION_WITH_BGM is an entry of cm.coList,
			// while COLLISION_WITH_BGM means the background map.
			CollisionOutput value = cm.testAdvancedCollision(co, requestedChangeX, requestedChangeY, isOnWater);

			// check collision with colliding objects
			if ((value.mCollidingEdge >= 0) && (value.mObjectIndex < CollisionManager.COLLISION_WITH_BGM)) {

				CollisionObject collidingObject = cm.coList.elementAt(value.mObjectIndex);

				// A collectable does not block the unit; it is collected on contact. The matching
				// chest is found by its collision object and rewarded unless it is spawning or
				// despawning. It is then removed from cmUnits and the step is tested again, so the
				// unit stops only for what lies behind it. The loop keeps scanning after a match.
				if (collidingObject.isCollectable) {
					// check the list of collectable objects to find the one
					// with which the collision happened
					for (int i = 0; i < GunsAndGloryThread.gom.gameObjectsChests.size(); i++) {
						GameObjectCollectable col = GunsAndGloryThread.gom.gameObjectsChests.elementAt(i);

						// it is found, collect the item and continue for any
						// further collectable objects now without this one
						if (collidingObject == col.co) {
							if (!col.spawn && !col.despawn) {
								col.collectReward(this);
								GunsAndGloryThread.cmUnits.removeCollisionObject(collidingObject);
								collidingObject = null;
								value = cm.testAdvancedCollision(co, requestedChangeX, requestedChangeY, isOnWater);
								switch (value.mCollidingEdge) {
									case 0:
										movementBlockedX = true;
										movementBlockedY = true;
										break;
									case 1:
										movementBlockedX = true;
										break;
									case 2:
										movementBlockedY = true;
										break;
									default:
										movementBlockedX = false;
										movementBlockedY = false;
										break;
								}
							}
						}
					}
				} else {
					// Solid objects other than collectables block the axes given by the edge code.
					switch (value.mCollidingEdge) {
						case 0:
							movementBlockedX = true;
							movementBlockedY = true;
							break;
						case 1:
							movementBlockedX = true;
							break;
						case 2:
							movementBlockedY = true;
							break;
						default:
							movementBlockedX = false;
							movementBlockedY = false;
							break;
					}
				}
			}

			// Map collisions are ignored during GO_TO_INACTIVITY and GO_TO_ACTIVITY, so a unit
			// walking in or out is not stopped by the terrain.
			if (value.mObjectIndex == CollisionManager.COLLISION_WITH_BGM) {
				if ((activityStatus != GameObjectUnit.UNIT_ACTIVITY_GO_TO_INACTIVITY) && (activityStatus != GameObjectUnit.UNIT_ACTIVITY_GO_TO_ACTIVITY)) {
					switch (value.mCollidingEdge) {
						case 0:
							movementBlockedX = true;
							movementBlockedY = true;
							break;
						case 1:
							movementBlockedX = true;
							break;
						case 2:
							movementBlockedY = true;
							break;
						default:
							movementBlockedX = false;
							movementBlockedY = false;
							break;
					}
				}
			}

			// test collision with the border
			if (!movementBlockedX) {
				// Keeps the unit within half a tile of the left and right map edges, widened by
				// 30720 / realTilesize, which is four screen pixels in fine units. Example: at
				// realTilesize 64 the allowed X range runs from 3360 to width * 7680 - 3360.
				if ((fineX + requestedChangeX < 7680 / 2 - 30720 / GunsAndGloryThread.realTilesize) || (fineX + requestedChangeX > GunsAndGloryThread.bgm.width * 7680 - 7680 / 2 + 30720 / GunsAndGloryThread.realTilesize)) {
					movementBlockedX = true;
				}
			}
			if (!movementBlockedY) {
				// The vertical limit runs from one full tile below the top down to height tiles,
				// with both ends widened by the same four screen pixels.
				if ((fineY + requestedChangeY < 7680 - 30720 / GunsAndGloryThread.realTilesize) || (fineY + requestedChangeY > GunsAndGloryThread.bgm.height * 7680 + 30720 / GunsAndGloryThread.realTilesize)) {
					movementBlockedY = true;
				}
			}
		}

		// lokSfx is updated on every check, whether or not the unit moves.
		if (lokSfx != null) {
			lokSfx.update(this);
		}

		int speedModifier = 100;
		if (bonusAttribute == 3) {
			speedModifier = 150;
		}
		// When only Y is blocked, the unit slides along X. A full-speed step is tested along the
		// sign of the joystick direction for ACTIVE units, or of xDir and yDir for other units. If
		// that step is not blocked on X (edge not 0 or 1), X uses its full-speed component; for
		// example, speed 300 and dt 40 give a slide of 120 however small the X share of the
		// direction was.
		if (!movementBlockedX) {
			mRequestedChangeX = requestedChangeX;
			if (movementBlockedY == true) {
				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE) {
					boolean isOnWater = isOnWater();
					CollisionOutput value = cm.testAdvancedCollision(co, (int) (GunsAndGloryThread.mDirSelectedObjectX / Math.abs(GunsAndGloryThread.mDirSelectedObjectX) * speed * speedModifier / 100.f * GunsAndGloryThread.dt / 100.f), (int) (GunsAndGloryThread.mDirSelectedObjectY / Math.abs(GunsAndGloryThread.mDirSelectedObjectY) * speed * speedModifier / 100.f * GunsAndGloryThread.dt / 100.f), isOnWater);

					if ((value.mCollidingEdge != 0) && (value.mCollidingEdge != 1)) {
						mRequestedChangeX = (int) (GunsAndGloryThread.mDirSelectedObjectX / Math.abs(GunsAndGloryThread.mDirSelectedObjectX) * speed * speedModifier / 100.f * GunsAndGloryThread.dt / 100.f);
					}
				} else {
					boolean isOnWater = isOnWater();
					CollisionOutput value = cm.testAdvancedCollision(co, (int) (xDir * speed * speedModifier / 100 * GunsAndGloryThread.dt / 100.f), (int) (yDir * speed * speedModifier / 100 * GunsAndGloryThread.dt / 100.f), isOnWater);

					if ((value.mCollidingEdge != 0) && (value.mCollidingEdge != 1)) {
						mRequestedChangeX = (int) (xDir * speed * speedModifier / 100 * GunsAndGloryThread.dt / 100.f);
					}
				}
			}
		} else {
			mRequestedChangeX = 0;
		}

		// The same as the X case with the axes swapped: with X blocked, Y slides at full speed
		// unless the retest blocks Y (edge 0 or 2). A blocked axis ends with a requested change of
		// 0.
		if (!movementBlockedY) {
			mRequestedChangeY = requestedChangeY;
			if (movementBlockedX == true) {
				if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE) {
					boolean isOnWater = isOnWater();
					CollisionOutput value = cm.testAdvancedCollision(co, (int) (GunsAndGloryThread.mDirSelectedObjectX / Math.abs(GunsAndGloryThread.mDirSelectedObjectX) * speed * speedModifier / 100.f * GunsAndGloryThread.dt / 100.f), (int) (GunsAndGloryThread.mDirSelectedObjectY / Math.abs(GunsAndGloryThread.mDirSelectedObjectY) * speed * speedModifier / 100.f * GunsAndGloryThread.dt / 100.f), isOnWater);

					if ((value.mCollidingEdge != 0) && (value.mCollidingEdge != 2)) {
						mRequestedChangeY = (int) (GunsAndGloryThread.mDirSelectedObjectY / Math.abs(GunsAndGloryThread.mDirSelectedObjectY) * speed * speedModifier / 100.f * GunsAndGloryThread.dt / 100.f);
					}
				} else {
					boolean isOnWater = isOnWater();
					CollisionOutput value = cm.testAdvancedCollision(co, (int) (xDir * speed * speedModifier / 100 * GunsAndGloryThread.dt / 100.f), (int) (yDir * speed * speedModifier / 100 * GunsAndGloryThread.dt / 100.f), isOnWater);

					if ((value.mCollidingEdge != 0) && (value.mCollidingEdge != 2)) {
						mRequestedChangeY = (int) (yDir * speed * speedModifier / 100 * GunsAndGloryThread.dt / 100.f);
					}
				}
			}
		} else {
			mRequestedChangeY = 0;
		}
	}

	/**
	 * Applies the step prepared by makeMoveCheck, advances the walking or shooting animation,
	 * picks the sprite row and mirror flag, and clears the direction unless the unit is walking in
	 * or out. Returns true only when fineY decreased in this step.
	 */
	public boolean move() {
		boolean moved = true;
		oldX = fineX;
		oldY = fineY;

		if ((this == GunsAndGloryThread.selectedUnit) && ((xDir != 0) || (yDir != 0))) {
			final int adjustY = getMoveArrowOffsetY();

			// The move arrow is laid over the collision box in screen pixels: fine coordinate plus
			// camera, times realTilesize / 7680, with the box top shifted by getMoveArrowOffsetY.
			Playfield.mThread.getMoveArrow().setStart((int) ((co.startX + GunsAndGloryThread.cameraX) / (float) 7680 * GunsAndGloryThread.realTilesize), (int) ((co.startY + adjustY + GunsAndGloryThread.cameraY) / (float) 7680 * GunsAndGloryThread.realTilesize), (int) ((co.endX - co.startX) / (float) 7680 * GunsAndGloryThread.realTilesize), (int) ((co.endY - co.startY - adjustY) / (float) 7680 * GunsAndGloryThread.realTilesize));
			Playfield.mThread.getMoveArrow().setDir(xDir, yDir);
		}

		// move horizontally
		if (!movementBlockedX) {
			// sychronize the walking direction when going against the border
			if (movementBlockedY == true) {
				// Being blocked on Y means the unit slides horizontally, so its direction is reset
				// to pure X at full speed to match the slide.
				if (xDir > 0) {
					setDirection(1, 0);
				}
				if (xDir < 0) {
					setDirection(-1, 0);
				}
			}

			// actually move the object
			if (mRequestedChangeX != 0) {
				// fullX is kept in step as the tile index, and any movement cancels a running
				// shooting animation.
				fineX += mRequestedChangeX;

				isInShootingAnimation = false;

				fullX = fineX / 7680;

				// Walking distance counts only the dominant axis, so a diagonal step is not added
				// twice; the total is wrapped by the last array entry, which is the cycle length.
				if (Math.abs(fineX - oldX) >= Math.abs(fineY - oldY)) {
					// walking frame: standard
					animStep += Math.abs(fineX - oldX);

					int[] anim = this.getWalkingAnimation();

					animStep %= anim[anim.length - 1];
				}
			}
		}

		// move vertically
		if (!movementBlockedY) {
			// sychronize the walking direction when going against the border
			if (movementBlockedX == true) {
				if (yDir > 0) {
					setDirection(0, 1);
				}
				if (yDir < 0) {
					setDirection(0, -1);
				}
			}

			// actually move the object
			if (mRequestedChangeY != 0) {
				fineY += mRequestedChangeY;

				isInShootingAnimation = false;

				fullY = fineY / 7680;

				if (Math.abs(fineY - oldY) > Math.abs(fineX - oldX)) {
					animStep += Math.abs(fineY - oldY);
					int[] anim = this.getWalkingAnimation();
					animStep %= anim[anim.length - 1];
				}
			}
		}

		// when moving without any hindrance to the unit, update the collision
		// object
		if (!movementBlockedX || !movementBlockedY) {
			co.move(mRequestedChangeX, mRequestedChangeY);
		}

		// detect which animation frame from this line to use when not shooting
		// animFrmX.
		animFrmX = 0;

		// If the unit is right now shooting, force the shooting animation
		if (isInShootingAnimation) {
			int[] animation = this.getShootingAnimation();

			// Animation arrays hold pairs (column, upper threshold), with the cycle length as the
			// last entry. The loop stops at the first pair whose threshold is not below the
			// counter; for example, {0,100,1,200,2,300} with a counter of 150 picks column 1.
			while (isShootingAnimationCounter > animation[animFrmX * 2 + 1]) {
				animFrmX++;
			}
			animFrmX = animation[animFrmX * 2];
			mMirrored = false;

			// Rows by direction, drawn facing left and mirrored for right: 0 is diagonal down, 1
			// sideways, 2 diagonal up, 3 straight down and 4 straight up.
			if ((xDirLastShot == -1) && (yDirLastShot == -1)) {
				animFrmY = 2;
			}
			if ((xDirLastShot == -1) && (yDirLastShot == 0)) {
				animFrmY = 1;
			}
			if ((xDirLastShot == -1) && (yDirLastShot == 1)) {
				animFrmY = 0;
			}

			if ((xDirLastShot == 0) && (yDirLastShot == -1)) {
				animFrmY = 4;
			}
			if ((xDirLastShot == 0) && (yDirLastShot == 1)) {
				animFrmY = 3;
			}

			if ((xDirLastShot == 1) && (yDirLastShot == -1)) {
				animFrmY = 2;
				mMirrored = true;
			}
			if ((xDirLastShot == 1) && (yDirLastShot == 0)) {
				animFrmY = 1;
				mMirrored = true;
			}
			if ((xDirLastShot == 1) && (yDirLastShot == 1)) {
				animFrmY = 0;
				mMirrored = true;

			}

			// Advance the shooting animation-frame-counter
			isShootingAnimationCounter += GunsAndGloryThread.dt;
			// Once the counter passes the last entry the shot animation ends. mImageUpToDate,
			// cleared in shoot, then makes the walking branch reload the walking sheet on the next
			// call.
			if (isShootingAnimationCounter > animation[animation.length - 1]) {
				isInShootingAnimation = false;
				animFrmX = 0;
			}
		}
		// ...else use the standard-walking animation
		else {
			if (!mImageUpToDate) {
				setImageForUnit();
				mImageUpToDate = true;
			}

			// Row and column change only when the unit actually moved; standing still keeps the
			// previous row and mirror flag, with column 0.
			if (Math.abs(fineX - oldX) > 0 || Math.abs(fineY - oldY) > 0) {
				int[] animation = this.getWalkingAnimation();
				while (animStep > animation[animFrmX * 2 + 1]) {
					animFrmX++;
				}
				animFrmX = animation[animFrmX * 2];
				mMirrored = false;

				// Sideways when the X change dominates; a Y change larger than half the X change
				// tilts the frame to a diagonal row. Example: dx 100 and dy -60 give row 2
				// (up-diagonal), mirrored.
				if (Math.abs(fineX - oldX) > Math.abs(fineY - oldY)) {
					// sideways
					if (fineX > oldX) {
						animFrmY = 1; // 1
						mMirrored = true;
						if (fineY - oldY < -(fineX - oldX) / 2) {
							animFrmY = 2; // up
						}

						if (fineY - oldY > (fineX - oldX) / 2) {
							animFrmY = 0; // down
						}
					}
					if (fineX < oldX) {
						animFrmY = 1; // 1
						if (fineY - oldY > -(fineX - oldX) / 2) {
							animFrmY = 0; // down
						}
						if (fineY - oldY < (fineX - oldX) / 2) {
							animFrmY = 2; // up
						}
					}
				} else {
					// up & down
					if (fineY > oldY) {
						animFrmY = 3; // down
						if (fineX - oldX < -(fineY - oldY) / 2) {
							animFrmY = 0; // left
						}
						if (fineX - oldX > (fineY - oldY) / 2) {
							animFrmY = 0; // right
							mMirrored = true;
						}
					}
					if (fineY < oldY) {
						animFrmY = 4; // up
						if (fineX - oldX < (fineY - oldY) / 2) {
							animFrmY = 2; // left
						}
						if (fineX - oldX > -(fineY - oldY) / 2) {
							animFrmY = 2; // right
							mMirrored = true;
						}
					}
				}
			}
		}

		// Flat frame index in the sheet; for example, column 2 and row 3 with 6 columns give 20.
		animFrame = animFrmX + animFrmY * mHowManyFramesInImageRow;

		// update the SFX cannon smoke
		if (cannonSfx != null) {
			// The smoke effect lives until its dust is gone and is then dropped, after which
			// drawSmokeEffect draws nothing.
			cannonSfx.update(GunsAndGloryThread.dt);
			if (cannonSfx.dustIsGone()) {
				cannonSfx = null;
			}
		}

		// resolve status to decide weather unit continues moving or stops
		if ((activityStatus == GameObjectUnit.UNIT_ACTIVITY_GO_TO_INACTIVITY) || (activityStatus == GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_SLEEP) || (activityStatus == GameObjectUnit.UNIT_ACTIVITY_LAST_STEP_TO_ACTIVITY) || (activityStatus == GameObjectUnit.UNIT_ACTIVITY_GO_TO_ACTIVITY)) {

		} else {
			// Outside the walk-in and walk-out states the direction lasts a single step, so input
			// must set it again before each makeMoveCheck.
			xDir = 0;
			yDir = 0;
		}

		// return, if this character is walking to the front or to the back
		if (oldY <= fineY) {
			moved = false;
		}

		return moved;
	}

	/**
	 * Resets the reload, counts down the special counter and switches to the shooting sheet. The
	 * speed bonus then cuts the resulting cooldown to two thirds, so 800 becomes 533. Because this
	 * cut comes after weaponSpecialReload, it shortens the extra special delay as well.
	 */
	public void shoot(GameObjectShot shot) {
		currentWeaponCooldown = maxWeaponCooldown;
		specialCoolDownCounter--;

		isInShootingAnimation = true;
		if (animFrmX >= 2) {
			animFrmX = 0;
		}
		mImageUpToDate = false;
		isShootingAnimationCounter = 0;

		setImageForUnitShoot(shot);

		if (specialCoolDownCounter <= 0) {
			weaponSpecialReload();
		}

		if (bonusAttribute == 3) {
			currentWeaponCooldown = 100 * currentWeaponCooldown / 150;
		}

		// test, whether cannon smoke has to be added to shooting unit
		if (hasCannonSmoke()) {
			// The smoke starts at the shot's position, not at the unit's.
			cannonSfx = new CannonSmoke(shot.fineX, shot.fineY);
		}
	}

	/**
	 * Screen x of the unit's anchor: fine position plus drawing offset scaled to pixels, plus the
	 * camera converted the same way.
	 */
	public int getPositionX() {
		return GunsAndGloryThread.realTilesize * (fineX + drawingOffsetX) / 7680 + (int) ((float) GunsAndGloryThread.cameraX / (float) 7680 * GunsAndGloryThread.realTilesize);
	}

	/**
	 * Computed like getPositionX, then raised by half of 32 scaled pixels.
	 */
	public int getPositionY() {
		return GunsAndGloryThread.realTilesize * (fineY + drawingOffsetY) / 7680 + (int) ((float) GunsAndGloryThread.cameraY / (float) 7680 * GunsAndGloryThread.realTilesize) - (int) (32 * GunsAndGloryThread.mScalingFactor) / 2;
	}

	protected boolean hasWeaponSlot() {
		return true;
	}

	/**
	 * Rounds speed times each factor; for example, speed 300 with (0.6, 0.8) gives xDir 180 and
	 * yDir 240, and (0, 0) stops the unit.
	 */
	public void setDirection(float xd, float yd) {
		int x = Math.round(speed * xd);
		int y = Math.round(speed * yd);
		xDir = x;
		yDir = y;
	}

	/**
	 * Half a tile in fine units.
	 */
	public int getSelectorOffsetY() {
		return 3840;
	}

	/**
	 * The hit box in screen pixels has side sx = UNKNOWN_STRANGE_IMAGE_SIZE * mScalingFactor. It
	 * is centred horizontally on the anchor and ends at the anchor vertically, and the selection
	 * tolerance extends only its right and bottom edges. Example: sx 72, anchor (500, 400) and
	 * tolerance 10 give x from 464 to 546 and y from 328 to 410.
	 */
	public boolean beenHit(int fingerX, int fingerY) {
		boolean result = false;

		int posFineX = fineX + drawingOffsetX;
		int posFineY = fineY + drawingOffsetY;

		int sx = (int) (UNKNOWN_STRANGE_IMAGE_SIZE * GunsAndGloryThread.mScalingFactor);
		int myFinePositionLeft = (GunsAndGloryThread.cameraX + posFineX) * GunsAndGloryThread.realTilesize / 7680 - sx / 2;
		int myFinePositionTop = (GunsAndGloryThread.cameraY + posFineY) * GunsAndGloryThread.realTilesize / 7680 - (int) (sx * 2 >> 1);

		int displayX = myFinePositionLeft + sx;
		int displayY = myFinePositionTop + sx;

		displayX += (int) mSelectionTolerance;
		displayY += (int) mSelectionTolerance;

		if ((fingerX >= myFinePositionLeft) && (fingerX <= displayX) && (fingerY >= myFinePositionTop) && (fingerY <= displayY)) {
			result = true;
		}

		return result;
	}

	/**
	 * Returns the squared pixel distance from the touch to a point half the box size above the
	 * anchor, where a smaller value means closer. Example: offsets of 3 and 4 give 25. No square
	 * root is taken, so only comparisons between results are meaningful.
	 */
	public int getHitValue(int touchX, int touchY) {
		final int posFineX = fineX + drawingOffsetX;
		final int posFineY = fineY + drawingOffsetY;

		final int imageWidth = (int) (UNKNOWN_STRANGE_IMAGE_SIZE * GunsAndGloryThread.mScalingFactor);
		final int coX = (GunsAndGloryThread.cameraX + posFineX) * GunsAndGloryThread.realTilesize / 7680;
		final int coY = (GunsAndGloryThread.cameraY + posFineY) * GunsAndGloryThread.realTilesize / 7680 - imageWidth / 2;

		final int dx = coX - touchX;
		final int dy = coY - touchY;
		int distance = dx * dx + dy * dy;

		return distance;
	}

	@Override
	public void draw(Canvas canvas, int cameraX, int cameraY) {
		if (Playfield.mThread != null) {
			final int tileSize = (int) GunsAndGloryThread.realTilesize;

			// The rounded position is the bottom centre of the frame: the frame is placed half its
			// width to the left and its full height above it. Nothing is drawn until
			// Playfield.mThread exists.
			int posRoundedX = (fineX + drawingOffsetX) * tileSize / 7680 + cameraX * tileSize / 7680;
			int posRoundedY = (fineY + drawingOffsetY) * tileSize / 7680 + cameraY * tileSize / 7680;

			mCurrentFrameWidth = mFrameWidth100;
			mCurrentFrameHeight = mFrameHeight100;
			if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_READY_FOR_PURCHASE) {
				// If the unit is sleeping, first draws the sleeping-image. Then
				// draws SFX above that.
				Bitmap bitmap = BitmapManager.sharedInstance().getBitmap(animImage);
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();

				int posX = posRoundedX - width / 2;
				int posY = posRoundedY - height;
				// Visibility of the sleep image is tested with a tile-sized box at its top-left
				// corner.
				dst.set(posX, posY, posX + tileSize, posY + tileSize);
				if (Playfield.mThread.isObjectOnScreen(dst)) {
					canvas.drawBitmap(bitmap, posX, posY, null);
				}

				// The sleep effect sheet holds three frames in a row, cycled every 200 units of
				// NOW and drawn one tile above the sleeping image.
				int animationFrm = (int) (GunsAndGloryThread.NOW / 200) % 3;
				bitmap = BitmapManager.sharedInstance().getBitmap(R.drawable.sfx_sleeping);
				width = bitmap.getWidth() / 3;
				height = bitmap.getHeight();

				posX = posRoundedX - width / 2;
				posY = posRoundedY - height - tileSize;
				dst.set(posX, posY, posX + width, posY + height);
				if (Playfield.mThread.isObjectOnScreen(dst)) {
					src.set(width * animationFrm, 0, width * (animationFrm + 1), height);
					canvas.drawBitmap(bitmap, src, dst, null);
				}
			} else {
				int posX = posRoundedX - mCurrentFrameWidth / 2;
				int posY = posRoundedY - mCurrentFrameHeight;
				dst.set(posX, posY, posX + mCurrentFrameWidth, posY + mCurrentFrameHeight);
				if (Playfield.mThread.isObjectOnScreen(dst)) {
					// The source frame is cut from the sheet by column and row at the unscaled
					// frame size.
					src.set(mCurrentFrameWidth * animFrmX, mCurrentFrameHeight * animFrmY, mCurrentFrameWidth * (animFrmX + 1), mCurrentFrameHeight * (animFrmY + 1));
					if (mMirrored) {
						// mirror the canvas horizontally and map the destination accordingly
						canvas.save();
						canvas.setMatrix(mMirrorMatrix);
						mMirrorRectF.set(dst);
						mMirrorMatrix.mapRect(mMirrorRectF);
						dst.set((int) mMirrorRectF.left, (int) mMirrorRectF.top, (int) mMirrorRectF.right, (int) mMirrorRectF.bottom);
					}
					canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(animImage), src, dst, null);
					if (mMirrored) {
						canvas.restore();
					}
				}

				if (upgradeLevel > 0) {
					// Load the icon and calculate icon data
					Bitmap bitmap = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_upgrade_arrow_1 + (upgradeLevel - 1));
					int width = bitmap.getWidth() / 3;
					int height = bitmap.getHeight();

					// Four time steps of 100 map to frames 0, 1, 2, 1, which loops the three-frame
					// sheet back and forth.
					int animationFrm = (int) (GunsAndGloryThread.NOW / 100 % 4);
					if (animationFrm == 3) {
						animationFrm = 1;
					}

					// The arrow's right edge sits on the anchor and its bottom on the anchor line.
					posX = posRoundedX - width;
					posY = posRoundedY - height;
					dst.set(posX, posY, posX + width, posY + height);
					if (Playfield.mThread.isObjectOnScreen(dst)) {
						src.set(width * animationFrm, 0, width * (animationFrm + 1), height);
						canvas.drawBitmap(bitmap, src, dst, null);
					}
				}

				if (bonusAttribute > 0 && bonusCounter > 0) {
					Bitmap bitmap = BitmapManager.sharedInstance().getBitmap(hudBonusImage100);

					int animationCount = 3;
					// The frame count depends on the icon sheet: six for stun or poison, five for
					// fire, and three otherwise.
					if (hudBonusImage100 == R.drawable.hud_bonus_stun || hudBonusImage100 == R.drawable.sfx_poison) {
						animationCount = 6;
					} else if (hudBonusImage100 == R.drawable.hud_bonus_fire) {
						animationCount = 5;
					}

					int width = bitmap.getWidth() / animationCount;
					int height = bitmap.getHeight();

					// Frames 1 to count-1 are shown, and the slot for count folds back to 1, so
					// frame 0 never appears; for example, a count of 3 cycles 1, 2, 1.
					int animationFrm = (int) (GunsAndGloryThread.NOW / 100 % animationCount + 1);
					if (animationFrm == animationCount) {
						animationFrm = 1;
					}

					// calculate wave data at the position of the player
					animTime += direction * 0.1;
					if (animTime < 0) {
						animTime = 0;
						direction = 1;
					} else if (animTime > 1) {
						animTime = 1;
						direction = -1;
					}

					float scaling = GunsAndGloryThread.mScalingFactor;
					int finalWidth = Math.round(16 * scaling);
					int finalHeight = Math.round(16 * scaling);
					int wavy = (int) (Math.sin(animTime) * (GunsAndGloryThread.scale * 2 / 2));

					posX = posRoundedX - finalWidth / 2;
					// The icon is 16 scaled pixels square, centred on the anchor and raised three
					// icon heights above it, minus the wave offset.
					posY = posRoundedY - finalHeight * 3 - wavy;
					dst.set(posX, posY, posX + finalWidth, posY + finalHeight);
					if (Playfield.mThread.isObjectOnScreen(dst)) {
						src.set(width * animationFrm, 0, width * (animationFrm + 1), height);
						canvas.drawBitmap(bitmap, src, dst, null);
					}
				}
			}
		}
	}

	/**
	 * Draws the cannon smoke effect on the given canvas
	 * 
	 * @param canvas
	 *            The canvas to draw on
	 * @param cameraX
	 *            The field's x-position
	 * @param cameraY
	 *            The field's y-position
	 */
	public void drawSmokeEffect(Canvas canvas, int cameraX, int cameraY) {
		// Draws nothing once move has dropped finished smoke.
		if (cannonSfx != null) {
			cannonSfx.draw(canvas, cameraX, cameraY);
		}
	}

	/**
	 * Positions the middle of the screen on this unit
	 */
	public void focus() {
		// Screen x is (fineX + cameraX) * realTilesize / 7680, so setting the goal to half the
		// canvas width in fine units minus fineX centres the unit once the camera arrives.
		// Example: a canvas 800 wide at realTilesize 64 gives 400 * 120 = 48000 - fineX.
		GunsAndGloryThread.cameraXgoal = (Playfield.mThread.mCanvasWidth / 2) * 7680 / GunsAndGloryThread.realTilesize - fineX;
		GunsAndGloryThread.cameraYgoal = (Playfield.mThread.mCanvasHeight / 2) * 7680 / GunsAndGloryThread.realTilesize - fineY;
		Playfield.mThread.mInvalidateForMovement = true;
	}

	/**
	 * Called when this unit is deselected by the player, by calling another
	 * unit
	 */
	public void deselect() {
		// Acts only when this unit is the last selected one, and hides the upgrade sign only for
		// an ACTIVE unit while the sign is showing.
		if (GunsAndGloryThread.lastSelectedUnit == this) {
			// hide the upgrade sign
			if (activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE && !GunsAndGloryThread.mUpgradeSignHidden) {
				Playfield.mThread.hideUpgradeSign(false);
			}

			GunsAndGloryThread.selectedUnit = null;
			GunsAndGloryThread.lastSelectedUnit = null;

			// start a slide down-animation for the unit-info
			GunsAndGloryThread.mIncreaseShowUnitOffset = false;
			GunsAndGloryThread.mDecreaseShowUnitOffset = true;
		}
	}

	/**
	 * Recalculates the camera position so this unit is within a safe area, if
	 * this unit is selected
	 * 
	 * @param cameraX
	 *            The field's x-position
	 * @param cameraY
	 *            The field's y-position
	 */
	public void verifySafeArea(int cameraX, int cameraY) {
		// Each edge moves the camera goal by the unit's overshoot, converted back to fine units.
		// Example: realTilesize 64, safeArea.left 100 and the unit at x 80 give canvasDiff -20 and
		// worldDiff -2400, so the goal grows by 2400 and the unit ends 20 pixels further right.
		Rect safeArea = GunsAndGloryThread.mSafeArea;
		int realTilesize = (int) GunsAndGloryThread.realTilesize;
		if (safeArea.left > (fineX + cameraX) * realTilesize / 7680) {
			// must move safe area left
			int canvasDiff = (fineX + cameraX) * realTilesize / 7680 - safeArea.left;
			int worldDiff = canvasDiff * 7680 / realTilesize;
			GunsAndGloryThread.cameraXgoal -= worldDiff;
			Playfield.mThread.mInvalidateForMovement = true;
		}
		if (safeArea.right < (fineX + cameraX) * realTilesize / 7680) {
			// must move safe area right
			int canvasDiff = safeArea.right - (fineX + cameraX) * realTilesize / 7680;
			int worldDiff = canvasDiff * 7680 / realTilesize;
			GunsAndGloryThread.cameraXgoal += worldDiff;
			Playfield.mThread.mInvalidateForMovement = true;
		}
		if (safeArea.top > (fineY + cameraY) * realTilesize / 7680) {
			// must move safe area up
			int canvasDiff = (fineY + cameraY) * realTilesize / 7680 - safeArea.top;
			int worldDiff = canvasDiff * 7680 / realTilesize;
			GunsAndGloryThread.gotoCameraY -= worldDiff;
			Playfield.mThread.mInvalidateForMovement = true;
		}
		if (safeArea.bottom < (fineY + cameraY) * realTilesize / 7680) {
			// must move safe area down
			int canvasDiff = safeArea.bottom - (fineY + cameraY) * realTilesize / 7680;
			int worldDiff = canvasDiff * 7680 / realTilesize;
			GunsAndGloryThread.cameraYgoal += worldDiff;
			Playfield.mThread.mInvalidateForMovement = true;
		}
	}

	/**
	 * Base units report not being on water; makeMoveCheck passes this value to every collision
	 * test it makes.
	 */
	public boolean isOnWater() {
		return false;
	}

	/**
	 * Vertical shift that move applies to the move arrow's box; it is 0 for base units.
	 */
	public int getMoveArrowOffsetY() {
		return 0;
	}

	/**
	 * Only the cannon type creates smoke in shoot.
	 */
	public boolean hasCannonSmoke() {
		return unit == UNIT_TYPE_CANNON;
	}

	public int getImage() {
		return 0;
	}

	/**
	 * Sets the shared joystick direction that makeMoveCheck reads, but only for the selected
	 * ACTIVE unit. Inputs under 10 on both axes count as no input. Otherwise the vector is
	 * normalized, so (30, 40) becomes (0.6, 0.8). Each flag decides whether its axis is written.
	 */
	public void move(float dirX, float dirY, boolean moveInPlacementModeX, boolean moveInPlacementModeY) {
		if (GunsAndGloryThread.selectedUnit == this && activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE) {
			if (Math.abs(dirX) >= 10 || Math.abs(dirY) >= 10) {
				// at least one axis is large enough, split the data
				float normalizedDirX = (float) (dirX / Math.sqrt(dirX * dirX + dirY * dirY));
				float normalizedDirY = (float) (dirY / Math.sqrt(dirX * dirX + dirY * dirY));
				if (moveInPlacementModeX) {
					GunsAndGloryThread.mDirSelectedObjectX = normalizedDirX;
				}
				if (moveInPlacementModeY) {
					GunsAndGloryThread.mDirSelectedObjectY = normalizedDirY;
				}
			} else {
				if (moveInPlacementModeX) {
					GunsAndGloryThread.mDirSelectedObjectX = 0;
				}
				if (moveInPlacementModeY) {
					GunsAndGloryThread.mDirSelectedObjectY = 0;
				}
			}
		}
	}

	/**
	 * Makes this the selected unit and always returns true. With ads included, the unit-info panel
	 * is offset by the ad height when no ad is available, and by 0 otherwise. The upgrade sign is
	 * then shown or hidden to match isUpgradePossible.
	 */
	public boolean select() {
		// set a few values to visualize the unit's range
		GunsAndGloryThread.selectedUnit = this;
		final boolean selectOnce = true;

		if (GameScreenActivity.mAdIncluded) {
			if (GunsAndGloryAdMobListener.mAdAvailable == false) {
				// Set the offset to the AdMob-Offset
				GunsAndGloryThread.mUnitInfoOffsetForAdMob = GameScreenActivity.mAdHeight;
			} else {
				GunsAndGloryThread.mUnitInfoOffsetForAdMob = 0;
			}
		}

		// start a slide up-animation for the unit-info
		GunsAndGloryThread.mIncreaseShowUnitOffset = true;
		GunsAndGloryThread.mDecreaseShowUnitOffset = false;

		// play the selection sound and set up the unit info
		playGreetingsSound();
		GunsAndGloryThread.ud.setupUnitPreferences(GunsAndGloryThread.wm, this);

		// show the upgrade sign, if upgrade is possible
		if (GunsAndGloryThread.mUpgradeSignHidden && isUpgradePossible(GunsAndGloryThread.maxUpgrades)) {
			Playfield.mThread.showUpgradeSign();
		} else if (!GunsAndGloryThread.mUpgradeSignHidden && (!isUpgradePossible(GunsAndGloryThread.maxUpgrades))) {
			Playfield.mThread.hideUpgradeSign(false);
		}

		return selectOnce;
	}

	/**
	 * The centre is the anchor raised by half the current frame height, and the radius is
	 * mRangeForCircle tiles in pixels; for example, 5 tiles at realTilesize 64 give 320 pixels.
	 */
	public void drawRangeCircle(Canvas canvas, int cameraX, int cameraY) {
		int x = (fineX + drawingOffsetX + cameraX) * GunsAndGloryThread.realTilesize / 7680;
		int y = (fineY + drawingOffsetY + cameraY) * GunsAndGloryThread.realTilesize / 7680 - mCurrentFrameHeight / 2;

		canvas.drawCircle(x, y, mRangeForCircle * GunsAndGloryThread.realTilesize, GunsAndGloryThread.mGlowingCirclePaint);
	}

	public int getSelectorHeightAdd() {
		return 0;
	}

	/**
	 * Only ACTIVE units with a weapon slot take part in cycling; base units always have a slot.
	 */
	public boolean isCycleAble() {
		return (activityStatus == GameObjectUnit.UNIT_ACTIVITY_ACTIVE && hasWeaponSlot());
	}

	protected void drawWeapon(Canvas canvas, int x, int y, int cameraX, int cameraY) {
	}

	/**
	 * Creates the collision-object to be used for this unit
	 * 
	 * @returns A collision-object which works best with this unit
	 */
	public CollisionObject createCollisionObject() {
		// The box is 5068 wide and 4608 high, centred horizontally on fineX (half width 2534),
		// with its bottom edge 768 fine units above fineY.
		return new CollisionObject(fineX - 2534, fineY - 5376, 5068, 4608, unitGroup, false);
	}

	/**
	 * @see com.drateno.gunsandglory.gamelogic.GameObject#addToObjectManager(com.drateno.gunsandglory.gamelogic.GameObjectManager)
	 */
	@Override
	public void addToObjectManager(GameObjectManager pGOM) {
		// After the base registration, also adds the unit to gameObjectsUnit.
		super.addToObjectManager(pGOM);
		pGOM.gameObjectsUnit.add(this);
	}

	public boolean canShoot() {
		return true;
	}

	/**
	 * hire adds the unit to the spawn pool only while this returns true.
	 */
	public boolean canSpawn() {
		return true;
	}

	public boolean isCompoundUnit() {
		return false;
	}

	/**
	 * Holds one row per upgrade level. The columns read in this class are 0 speed, 1 cost, 4
	 * range, 6 burning ammo, 8 reload, 10 extra special reload and 11 shots per special reload.
	 */
	public int[][] getGameDesignData() {
		return GameDesignData.unitData.get(unit);
	}

	/**
	 * Throws if level is past the last row, which isUpgradePossible guards against for upgrades.
	 */
	public int[] getGameDesignData(int level) {
		return GameDesignData.unitData.get(unit)[level];
	}

	/**
	 * Uses the pair layout described in move: column, threshold, and so on, ending with the cycle
	 * length.
	 */
	public int[] getWalkingAnimation() {
		return GameDesignOptics.getUnitAnimationWalk(unit);
	}

	public int[] getShootingAnimation() {
		return GameDesignOptics.getUnitAnimationShoot(unit);
	}
	
	/**
	 * @see com.drateno.gunsandglory.gamelogic.GameObject#update(float) Intentionally
	 * does nothing
	 */
	@Override
	public void update(float dt) {
	}

	/**
	 * Loads all units stored in the currently loaded savegame.
	 * 
	 * @param dis
	 *            The datastream from which to load the data.
	 * @throws IOException
	 *             If an error occurs during the read-operation
	 */
	public static final void loadSaveGameData(DataInputStream dis) throws IOException {
		// Reads a count byte, then one record per unit in the order writeSaveGameData writes it,
		// followed by any subclass data through loadData. writeSaveGameData does not write the
		// count byte, so the caller must write it. Units are gathered by type so their links can
		// be rebuilt once every unit exists.
		ArrayList<DynamiteBox> dynamiteBoxes = new ArrayList<DynamiteBox>();
		ArrayList<DynamiteTrigger> dynamiteTriggers = new ArrayList<DynamiteTrigger>();
		ArrayList<Gambler> gamblers = new ArrayList<Gambler>();
		int units = dis.readByte();
		for (int i = 0; i < units; i++) {
			int unit = dis.readByte();
			int activity = dis.readByte();
			int fineX = dis.readInt();
			int fineY = dis.readInt();
			int xDir = dis.readInt();
			int yDir = dis.readInt();
			int unitGroup = dis.readByte();
			int upgradeLevel = dis.readByte();
			int bonusAttribute = dis.readByte();
			int bonusCounter = dis.readInt();

			// The placement offset is subtracted because the constructor adds it again, which
			// restores the saved fineY, and z is fixed at one tile. create returns null for a type
			// that is locked for the current profile and level.
			GameObjectUnit gou = GameObjectUnit.create(fineX, fineY - GameObjectUnit.UNIT_PLACEMENT_OFFSET_Y, 7680, unit, unitGroup, upgradeLevel, GunsAndGloryThread.cmUnits);
			gou.activityStatus = activity;
			gou.xDir = xDir;
			gou.yDir = yDir;
			// setBonus restores the icon and the range circle. setImageForUnit runs again because
			// activityStatus was set after construction, so a sleeping unit gets its sleep sheet.
			gou.setBonus(bonusAttribute, bonusCounter);
			gou.setImageForUnit();
			gou.loadData(dis);
			GunsAndGloryThread.gom.addNewGameObject(gou);

			switch (unit) {
				case UNIT_TYPE_DYNAMITE_BOX:
					dynamiteBoxes.add((DynamiteBox) gou);
					break;
				case UNIT_TYPE_DYNAMITE_TRIGGER:
					dynamiteTriggers.add((DynamiteTrigger) gou);
					break;
				case UNIT_TYPE_GAMBLER:
					gamblers.add((Gambler) gou);
					break;
			}
		}
		// Boxes are linked only when triggers exist. The counts must be equal, or an
		// IllegalStateException ends loading, and selectDynamiteBox receives the whole list for
		// each trigger.
		if (dynamiteTriggers.size() > 0) {
			if (dynamiteTriggers.size() != dynamiteBoxes.size()) {
				throw new IllegalStateException("Number of dynamite boxes and triggers does not match");
			}

			// If we have dynamite triggers, we need to assign the boxes to them
			for (DynamiteTrigger dynamiteTrigger : dynamiteTriggers) {
				dynamiteTrigger.selectDynamiteBox(dynamiteBoxes);
			}
		}
		// Gamblers need exactly as many unassigned casinos as there are gamblers; otherwise
		// loading fails with an IllegalStateException.
		if (gamblers.size() > 0) {
			ArrayList<GameObjectSpawnLocation> casinos = GunsAndGloryThread.gom.gameObjectsUnassignedCasinos;
			if (gamblers.size() != casinos.size()) {
				throw new IllegalStateException("Number of gamblers and casinos does not match");
			}

			// If we have gamblers, we need to assign the casinos to them
			for (Gambler gambler : gamblers) {
				gambler.selectCasino(casinos);
			}
		}
	}

	/**
	 * Writes all units stored in the currently loaded savegame.
	 * 
	 * @param dos
	 *            The datastream to which to write the data.
	 * @param gou
	 *            The gameobjectunit to write.
	 * @throws IOException
	 *             If an error occurs during the write-operation
	 */
	public static final void writeSaveGameData(DataOutputStream dos, GameObjectUnit gou) throws IOException {
		// Record layout: unit and activity as bytes; fineX, fineY, xDir and yDir as ints; group,
		// upgrade level and bonus type as bytes; bonus counter as an int; then subclass data. Byte
		// fields keep only the low 8 bits and are read back signed, so their values must lie
		// within -128 to 127.
		dos.writeByte((byte) gou.unit);
		dos.writeByte((byte) gou.activityStatus);
		dos.writeInt(gou.fineX);
		dos.writeInt(gou.fineY);
		dos.writeInt(gou.xDir);
		dos.writeInt(gou.yDir);
		dos.writeByte((byte) gou.unitGroup);
		dos.writeByte((byte) gou.upgradeLevel);
		dos.writeByte((byte) gou.bonusAttribute);
		dos.writeInt(gou.bonusCounter);
		gou.writeData(dos);
	}

	/**
	 * Hook for subclass fields after the common record; it must read exactly what writeData
	 * writes, in the same order.
	 */
	protected void loadData(DataInputStream dis) throws IOException {
	}

	protected void writeData(DataOutputStream dos) throws IOException {
	}
}
