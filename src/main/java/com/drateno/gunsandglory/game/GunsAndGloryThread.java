/*
 * Runs the game's frame loop on its own thread and keeps most game state in public static fields
 * that other classes read and write. Each frame handles the queued key and touch messages, then
 * advances the clock, units, enemies, shots, waves and spawns. It then checks for a lost level, a
 * finished wave or a finished level. Next it eases the camera toward its goal and clamps it. Last,
 * it draws the map, objects, frame, street layer, wave arrows, cursor and HUD onto the
 * SurfaceHolder canvas. World positions use "fine" units of 7680 per tile, which become pixels as
 * fine * realTilesize / 7680. The constructor builds a level through onLoadGame and onEnterGame.
 * restartLevel and startNextLevel rebuild it on the game thread between frames. initialize starts
 * the thread, and setRunning(false) makes the loop wait until it is notified.
 */
package com.drateno.gunsandglory.game;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.BasicMap;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.GameDesignWaves;
import com.drateno.gunsandglory.datastorage.PriorityMap;
import com.drateno.gunsandglory.datastorage.SaveGame;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.fx.GameObjectFX;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.EnemyDirector;
import com.drateno.gunsandglory.gamelogic.EnemyDirectorField;
import com.drateno.gunsandglory.gamelogic.GameCursor;
import com.drateno.gunsandglory.gamelogic.GameObject;
import com.drateno.gunsandglory.gamelogic.GameObjectEnemy;
import com.drateno.gunsandglory.gamelogic.GameObjectManager;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.gamelogic.SpawnPoolManager;
import com.drateno.gunsandglory.gamelogic.UnitDirector;
import com.drateno.gunsandglory.gamelogic.Wave;
import com.drateno.gunsandglory.gamelogic.WaveManager;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.Minimap;
import com.drateno.gunsandglory.graphics.MoveArrow;
import com.drateno.gunsandglory.graphics.SheriffStarWidget;
import com.drateno.gunsandglory.graphics.SpeechBubble;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.units.Gambler;
import com.drateno.gunsandglory.units.GameObjectUnit;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Set;

public class GunsAndGloryThread extends Thread {
	/** message ids for the inputbuffer **/
	public static final int MESSAGE_CODE_SYNC = 1;
	public static final int MESSAGE_CODE_KEYEVENT = 2;
	public static final int MESSAGE_CODE_TOUCHEVENT = 3;
	public static final int MESSAGE_CODE_CUSTOM = 4;

	public static final int EVENT_RETURN_TRUE = 1;
	public static final int EVENT_RETURN_FALSE = 2;
	public static final int EVENT_RETURN_SUPER = 3;

	/**
	 * Game clock in milliseconds. It advances by dt only while not paused, and it is restored from
	 * lastNOW whenever the loop is paused or waiting, so time spent stopped is not counted.
	 */
	public static long NOW = 0;

	/**
	 * Stays true until the first initialize call, so Thread.start runs at most once. Later calls
	 * only notify the waiting loop.
	 */
	private boolean reInit = true;

	/**
	 * Weight of the current camera position in the smoothing filter. Each update moves the camera
	 * 30% of the remaining distance to its goal; for example, with cameraX 0 and goal 1000 the
	 * next cameraX is 300.
	 */
	private static final float filterKernel = 0.7f;

	// Pending camera movement, applied to the camera goal on the next update
	public static int gotoCameraX = 0;
	public static int gotoCameraY = 0;

	public static final int TILESIZE = 32;
	/**
	 * Base zoom factor. With scale 6, realTilesize is 6 * 16 / 2 = 48 screen pixels per map tile.
	 */
	public static int scale = 6;
	/**
	 * Pixel size of one map tile on screen. Every fine-to-pixel conversion in this class divides
	 * by 7680 and multiplies by this value.
	 */
	public static int realTilesize = scale * 16 / 2;
	/**
	 * Camera offset in fine units, added to an object's fine position before the pixel conversion.
	 * It becomes negative as the view moves right or down into the map.
	 */
	public static int cameraX = 0;
	public static int cameraY = 0;

	/** camera view coordinates relative to playfield **/
	public static int camMinX;
	public static int camMinY;
	/**
	 * camMinX and camMinY are the most negative pixel offsets (the view at the right or bottom
	 * edge). camMaxX and camMaxY are the largest (the view at the left or top edge). initCamera
	 * computes all four.
	 */
	public static int camMaxX;
	public static int camMaxY;
	/** length of the edges framing the playfield - in screentiles **/
	private static final int TILED_MARGIN_SIZE = 2;

	/**
	 * On heaps smaller than 64 MiB, the constructor switches the bitmap manager to reduced bitmap
	 * sizes.
	 */
	private static final long MEMORY_LIMITATION = 64 * 1024 * 1024;

	/** Handle on the surface used to draw. **/
	private SurfaceHolder mSurfaceHolder;

	/** timestamp used to compute the frame delta **/
	private static long mTimeElapsed;

	/**
	 * Holds the result of wm.nextWave. False means the last wave is done, and the frame loop then
	 * takes the level-won branch.
	 */
	public static boolean continueGame = true;

	/** Pause state of the game. **/
	public boolean mPaused;

	/**
	 * While true, the loop updates and draws. While false, it waits on this object's monitor until
	 * notified.
	 */
	private boolean mRun;
	/**
	 * Read only in the waiting branch of the loop, so close ends the thread only after
	 * setRunning(false) has also been called.
	 */
	public boolean mRequestClose;

	/** Current player cash **/
	public static int cash;
	/** Current player cash made ingame */
	public static int cashMade;
	/** Current player lives **/
	public static int lives;
	/** maximum lives player has at begin (used for score calculation) */
	public static int maxLives;
	/** current difficulty **/
	public static int difficulty;
	/**
	 * Direction that the frame loop applies to the selected unit each frame while its
	 * activityStatus is 5. Touch and key handlers reset it to 0 to stop the unit.
	 */
	public static float mDirSelectedObjectX;
	public static float mDirSelectedObjectY;

	/** frame delta time in milliseconds, clamped to 100 **/
	public static float dt;

	public int mCanvasHeight;
	public int mCanvasWidth;
	/**
	 * Last touch position in screen pixels. In touch mode the frame loop compares it with the
	 * selected unit's position so the unit stops under the finger.
	 */
	public int eventX;
	public int eventY;
	/**
	 * Hit area of the whole top HUD bar, set by resetHUDLayout. A touch that starts here does not
	 * select or scroll.
	 */
	private Rect mHudBarRect = new Rect();
	/**
	 * Touch area of the upgrade sign at the bottom left. It is set when the sign is shown and
	 * emptied when it is hidden, so a hidden sign cannot be tapped.
	 */
	private Rect mUpgradeSignRect = new Rect();

	/**
	 * Placement matrices for the three top HUD bitmaps, built in resetHUDLayout and used by
	 * drawHudBar.
	 */
	private Matrix mHudTopMatrixCenter = new Matrix();
	private Matrix mHudTopMatrixLeft = new Matrix();
	private Matrix mHudTopMatrixRight = new Matrix();

	/**
	 * Hit area and draw matrix of the pause button inside the HUD bar. A touch starting here is
	 * tracked separately from the rest of the bar.
	 */
	private Rect mHudPauseRect = new Rect();
	private Matrix mHudPauseMatrix = new Matrix();

	/**
	 * Frames left before the first joystick counts as released. handleJoystick sets it to 2 on
	 * each event, the frame loop counts it down and stops the unit and cursor at 0, and -1 means
	 * idle.
	 */
	private int pad1Timer = -1;
	private int pad2Timer = -1;
	/**
	 * Subtracted from showUnitOffsetY. It is set to the ad height when an ad is included, when the
	 * unit info bar is raised for a dialog.
	 */
	public static int mUnitInfoOffsetForAdMob;
	/**
	 * Distance in pixels from the canvas bottom to the unit info bar. The bar is drawn only while
	 * this is greater than the ad height minus mUnitInfoOffsetForAdMob.
	 */
	public static float showUnitOffsetY = 0;
	/**
	 * At most one of these slide flags is acted on per frame, with the decrease flag checked
	 * first. Each flag clears itself when its animation reaches its end.
	 */
	public static boolean mDecreaseShowUnitOffset;
	public static boolean mIncreaseShowUnitOffset;
	/**
	 * Slide progress from 0 to 1. The bar offset is sin(progress * PI / 2) times the bar height
	 * plus the ad offset, so the slide eases out near the top.
	 */
	public static float mShowUnitOffsetAnimator = 0;
	private int mUpgradeSignWidth;
	private int mUpgradeSignHeight;
	private Matrix mUpgradeSignMatrix = new Matrix();
	private Transformation mUpgradeTransformation = new Transformation();
	/**
	 * These animations are null until showUpgradeSign or hideUpgradeSign runs. drawUpgradSign uses
	 * the one that matches mUpgradeSignHidden, so the matching call must have happened before the
	 * first frame draws.
	 */
	private Animation mUpgradeSignShowAnimation;
	private Animation mUpgradeSignHideAnimation;
	/**
	 * Chooses which upgrade sign animation drawUpgradSign samples. It is also checked before the
	 * sign may be tapped.
	 */
	public static boolean mUpgradeSignHidden = true;

	/**
	 * Static flag: setSurfaceSize rebuilds the HUD layout only while it is true. resetHUDLayout
	 * clears it, and the constructor sets it again so the first real surface size lays the HUD out
	 * once more.
	 */
	private static boolean mResetLayout = true;

	/**
	 * Static handleTouch(GunsAndGloryThread, MotionEvent) method looked up by reflection on the
	 * first touch and cached for later touches.
	 */
	private Method mhandleInput;

	/**
	 * Each animator moves back and forth between 0 and 10. Its direction flips at the ends, and
	 * the value drives the pulse of the wave arrows, the crosshair and the glow.
	 */
	private int mWaveArrowAnimationdirection = 1;
	private int mCursorAnimationdirection = 1;
	private int mGlowAnimationdirection = 1;

	private float mWaveArrowAnimator;
	private float mCursorAnimator = 10;
	private float mGlowAnimator = 1;

	/**
	 * Camera target in fine units. Input and auto-scroll move the goal, and the frame loop filters
	 * cameraX and cameraY toward it.
	 */
	public static float cameraXgoal = 0;
	public static float cameraYgoal = 0;

	/**
	 * When initCamera runs with this set, only the goal is moved, so the camera glides to the
	 * centre. Otherwise the camera jumps. The frame loop clears it once the goal is reached.
	 */
	public static boolean mSmoothScroll;
	/**
	 * Request, handled at the start of the next frame, to set the direction of the selected and
	 * last selected units to zero.
	 */
	public static boolean mStopUnits;

	/** indicates if a wave is coming or not **/
	public static boolean mWaveArrowVisible = false;
	/**
	 * Divisor that turns scale-based sizes into pixels in the life bar and pier drawing; for
	 * example, scale * 6 / 2 = 18 with scale 6.
	 */
	public static final int standard_scale = 2;

	/**
	 * Chosen from the heap size in the constructor. It then takes the return value of
	 * drawBufferedBackground each frame, so once that returns false the loop draws the unbuffered
	 * layer for the rest of the run.
	 */
	public static boolean useBackgroundBuffer = true;

	/**
	 * use this to indicate that something is running (a wave) right now, the
	 * player is not allowed to select another unit
	 **/
	public static boolean actionInProgress = false;

	public static boolean upgradeUnitPossible = false;

	/**
	 * Playfield size in pixels (tiles times realTilesize). It must be set before initCamera, which
	 * derives the camera bounds from it.
	 */
	int mPlayfieldRealWidth;
	int mPlayfieldRealHeight;

	/**
	 * Single sync marker message, created once and queued again on each frame that has input to
	 * process.
	 */
	private Message mSync;
	/**
	 * Last touch message queued. A following move event may replace its event in place instead of
	 * adding a message.
	 */
	private Message mLastTouch;
	/**
	 * Set at the start of each input pass so that the next move event starts a new message.
	 * Without it, a move could be merged into a message the game thread is already handling.
	 */
	private boolean syncTouch;
	/**
	 * Filled by the UI thread and drained by the game thread. Every add, remove and clear locks on
	 * the list itself.
	 */
	private LinkedList<Message> mMessageBuffer = new LinkedList<Message>();

	/** global pointer to the enemy game object director **/
	public static EnemyDirector ed;

	/** Random number generator **/
	public static Randomizer random;

	public static SfxManager sfxm;

	/** global pointer to the basic map object **/
	public static BasicMap bm;

	/** global pointer to the scaled background map layer0 object **/
	public static BackgroundMap bgm;

	/** global pointer to the game object manager **/
	public static GameObjectManager gom;

	/** global pointer to the priority map object **/
	public static PriorityMap pm;

	/** global pointer to the unit director object **/
	public static UnitDirector ud;

	/** the CollisionManager Object for the Units **/
	public static CollisionManager cmUnits;

	/** the CollisionManager Object for the Enemys **/
	public static CollisionManager cmEnemys;

	/** the SpawnPoolManager Object **/
	public static SpawnPoolManager spm;

	/** the WaveManager Object **/
	public static WaveManager wm;

	/** the current Wave **/
	public static int wave;

	/** the maximum number of waves on this map **/
	public static int maxWave;

	/** the maximum number of upgrades allowed for this map **/
	public static int maxUpgrades;
	/**
	 * the triggerMassage that mostly informs the player about the minimum
	 * enemys on this map (is also printed in the map choice screen)
	 **/
	public static int triggerMessageMinEnemy;

	/** the current selected unit (by the player) **/
	public static GameObjectUnit selectedUnit;
	/** the last selected unit pointer **/
	public static GameObjectUnit lastSelectedUnit;

	/**
	 * Unit whose details the upgrade or hire dialog shows. It is set just before those dialogs
	 * open.
	 */
	public static GameObjectUnit selectedUnitForDialog;
	/** unit selected for the hire dialog **/
	public static GameObjectUnit askedForHireUnit;

	public static Gambler askedGambler;
	public static GamblerDialog gamblerDialog;

	/**
	 * Success text id for the finished level, or -1 when none. A value of 0 or more makes the
	 * level-won branch open dialog 19 instead of dialog 8.
	 */
	public static int specialEndText = -1;
	public static int specialEndPortrait = R.drawable.portrait_gunslinger;

	/*** Some working variables to handle gestures and scrolling ***/
	private int eventXOnDown;
	private int eventYOnDown;
	private Point mLastPosition = new Point();
	/**
	 * A gesture moving more than this many pixels from its down position on either axis counts as
	 * moved. After that, lifting the finger no longer acts as a tap.
	 */
	private int mMoveTolerance = 20;
	/**
	 * Cleared on each down event and set by the move handler. The up handler runs the tap actions
	 * (hire dialog, enemy priority, deselect) only while it is false.
	 */
	private boolean mMoved;
	/**
	 * While true, move events pan the camera by the finger's movement instead of steering the
	 * selected unit.
	 */
	private boolean mScrolling;
	/**
	 * Set when a touch starts inside the minimap. Moves inside the minimap then pan the camera at
	 * eight times the normal rate, in the opposite direction.
	 */
	private boolean mScrollFromMinimap;
	/**
	 * These three flags record where the current touch began. Move events are ignored for such
	 * touches, and the up handler acts only when the finger is lifted inside the same area.
	 */
	private boolean mStartedOnHudArea;
	private boolean mStartedOnUpgradeSign;
	private boolean mStartedOnPauseButton;

	/** the unit found under the last touch **/
	public GameObjectUnit selUnit;

	/*** Some working variables to handle dialog closing and user interaction ***/
	private boolean mDialogShown;

	/** Indicates a (re)draw should be performed **/
	public boolean mInvalidateForMovement;

	/**
	 * Reused rectangles for drawEdgeTile, so drawing the frame allocates nothing per tile.
	 */
	Rect mFrameSrc = new Rect();
	RectF mFrameDst = new RectF();

	/**
	 * Tile counts that cap the visible range in the frame loop. Stored as bytes, they hold map
	 * sizes of up to 127 tiles.
	 */
	byte mPlayfieldWidthInTiles;
	byte mPlayfieldHeigthInTiles;

	/**
	 * When set, the frame loop opens dialog 11 before the first wave, or dialog 0 later, then
	 * clears the flag.
	 */
	public boolean requestStartWaveDialog;

	/**
	 * Enemy marked as top priority. drawCrossHair draws the crosshair on it only while it is
	 * alive.
	 */
	public static GameObjectEnemy selectedPrioEnemy;

	/**
	 * Last value of NOW reached while unpaused. Pausing and waiting restore NOW from it.
	 */
	long lastNOW;

	/** index of the first draw-order element drawn after the street layer **/
	private int currentElement;

	int selectorAddH;
	Rect selectorSrc = new Rect();
	RectF selectorDst = new RectF();
	Rect crosshairSrc = new Rect();
	RectF crosshairDst = new RectF();

	/**
	 * Shared paint for the enemy life bars. Its colour is set again before each rectangle is
	 * drawn.
	 */
	static Paint mEnemiesPaint = new Paint();
	static Rect drawUnitInfoSrc = new Rect();
	static Rect drawUnitInfoDst = new Rect();

	/** field data : spawnfieldID, fineX, fineY, mapX, mapY, directionX, directionY **/
	public static EnemyDirectorField[] mSpawnFields;

	/**
	 * While true, the frame loop does not call wm.updateWave, so wave timing waits until the level
	 * is started.
	 */
	public static boolean mWaitStartLevel = false;
	public static Paint mGlowingCirclePaint = new Paint();

	/**
	 * Holds two pointer slots, one for each joystick that handleJoystick reacts to.
	 */
	public InputEvent padEvent = new InputEvent(2);

	private LevelPack mLevelPack;

	/**
	 * Set from outside and handled at the end of a frame on this thread, so the level is rebuilt
	 * between two frames and not while one is being drawn.
	 */
	public boolean mStartNextLevel;
	public boolean mRestartLevel;

	/**
	 * Movement arrow of the selected unit. Auto-scrolling runs only while it is showing, and many
	 * input paths reset it to stop the indication.
	 */
	private MoveArrow mMoveArrow;

	/**
	 * Prefix for the page-view tracking when the first wave dialog is shown. It is set in
	 * initialize.
	 */
	private String mTrackingName;

	/** Stack to hold overlay ballons **/
	public LinkedList<SpeechBubble> mBalloonQueue = new LinkedList<SpeechBubble>();

	/**
	 * On-screen cursor for key and joystick control. It is created last in the constructor and
	 * updated and drawn every running frame.
	 */
	private GameCursor mCursor;

	/**
	 * Display scaling. It picks the heap limit for the background buffer and sizes the life bars,
	 * piers and upgrade icon.
	 */
	public static float mScalingFactor;

	public static SheriffStarWidget mSheriffStar;

	private static BitmapManager bmpCache;

	public static Minimap mMinimap;

	/**
	 * Reused source and destination rectangles for the street-layer tiles.
	 */
	Rect mBackgroundSrc;
	Rect mBackgroundDst;

	/** the screen area outside of which the camera follows the moving selected unit **/
	public static Rect mSafeArea;

	/**
	 * Init the standard layout for the hud
	 */
	private void resetHUDLayout(int surfaceWidth, int surfaceHeight) {

		// Stores the size first, because the pause rect, sheriff star and later frames depend on
		// the new width.
		mCanvasWidth = surfaceWidth;
		mCanvasHeight = surfaceHeight;
		mHudPauseMatrix.reset();

		int hudTopWidth;
		hudTopWidth = bmpCache.getBitmap(R.drawable.gng_hud_0_top).getWidth();
		mUpgradeSignWidth = bmpCache.getBitmap(R.drawable.hud_wooden_sign_left).getWidth();
		mUpgradeSignHeight = bmpCache.getBitmap(R.drawable.hud_wooden_sign_left).getHeight();
		// Centres the top bar; for example, on an 800 px canvas with a 400 px bar the left margin
		// is 200.
		int hudTopCenterMarginLeft = (mCanvasWidth - hudTopWidth) / 2;
		// The left piece ends where the centre piece begins, and the right piece starts where the
		// centre ends, so the three bitmaps join edge to edge.
		int hudLeftMarginLeft = hudTopCenterMarginLeft
				- bmpCache.getBitmap(R.drawable.gng_hud_0_top_left).getWidth();
		int hudRightMarginLeft = hudTopCenterMarginLeft
				+ bmpCache.getBitmap(R.drawable.gng_hud_0_top).getWidth();
		// The pause button sits 5 px inside the left end of the centre bar. The same offset is
		// used for its hit rect below.
		int pauseOffsetX = hudTopCenterMarginLeft + 5;

		// Hit rect of the whole bar: from the left edge of the left piece to the right edge of the
		// right piece, as tall as the centre bitmap.
		mHudBarRect.top = 0;
		mHudBarRect.bottom = bmpCache.getBitmap(R.drawable.gng_hud_0_top).getHeight();
		mHudBarRect.left = hudLeftMarginLeft;
		mHudBarRect.right = bmpCache.getBitmap(R.drawable.gng_hud_0_top_right).getWidth()
				+ hudRightMarginLeft;

		// On low-density screens at most 320 px wide, the centre bar and pause button are drawn at
		// 95%. The hit rects keep the unscaled sizes.
		if (GunsAndGloryApp.screenDensity < 1.0f && mCanvasWidth <= 320) {
			mHudTopMatrixCenter.setScale(0.95f, 0.95f);
			mHudTopMatrixCenter.postTranslate(hudTopCenterMarginLeft, 0);
			
			mHudPauseMatrix.setScale(0.95f, 0.95f);
			mHudPauseMatrix.postTranslate(pauseOffsetX, 0);

		} else {
			mHudTopMatrixCenter.setTranslate(hudTopCenterMarginLeft, 0);
			mHudPauseMatrix.setTranslate(pauseOffsetX, 0);
		}
		mHudTopMatrixLeft.setTranslate(hudLeftMarginLeft, 0);
		mHudTopMatrixRight.setTranslate(hudRightMarginLeft, 0);

		mHudPauseRect.top = 0;
		mHudPauseRect.bottom = bmpCache.getBitmap(R.drawable.gng_hud_1_top_pause).getHeight();
		mHudPauseRect.left = pauseOffsetX;
		mHudPauseRect.right = mHudPauseRect.left
				+ bmpCache.getBitmap(R.drawable.gng_hud_1_top_pause).getWidth();

		// The minimap and sheriff star may not exist yet on the first call from the constructor.
		// They are only moved to the new layout when present.
		if(mMinimap!=null){
			mMinimap.resetMinimapPosition(surfaceWidth, surfaceHeight);
		}
		
		if(mSheriffStar!=null){
			mSheriffStar.resetSheriffStarWidget(mCanvasWidth / 2 + GameScreenActivity.instance.getResources().getDimensionPixelOffset(R.dimen.gs_sheriff_image_left_margin), 0);
		}
		mResetLayout = false;

	}

	public void startNextLevel() {
		// Moves to the following level index, then rebuilds it. Smooth scrolling is off, so the
		// camera jumps to the new map's centre.
		LevelPack.setLevel(LevelPack.getLevel(false)+1);
		mSmoothScroll = false;
		restartLevel();
		// Unpausing also restarts the frame timing, so the time spent building the level is not
		// counted in the first dt.
		setPaused(false);
		mInvalidateForMovement = true;		
		// Clears the savegame status of the level pack, so the new level starts fresh instead of
		// loading the previous level's save.
		UserProfile.getCurrentProfile().setSaveGameStatus(LevelPack.getStateCode(),0);
		mLevelPack.setBackgroundLoop(true);		

	}

	public void restartLevel() {
		// Rebuilds the current level from its design data without loading a savegame. The new
		// GameObjectManager is created with loadSaveGame false.
		int mapLevel=LevelPack.getLevel(false);

		difficulty = 1000;
		wave = 0;
		mWaitStartLevel = true;
		cashMade = 0;
		selectedUnit = null;
		lastSelectedUnit = null;

		// The build order matters: each object takes the ones built before it (maps, then
		// collision managers, object manager, enemy director, priority map, unit director, spawn
		// pool, waves).
		bm=new BasicMap(mapLevel);

		mLevelPack.resetBackgroundBuffer();
		bgm = new BackgroundMap(bm);

		// The pixel size must be known before initCamera computes the camera bounds from it.
		mPlayfieldRealWidth = bgm.width * realTilesize;
		mPlayfieldRealHeight = bgm.height * realTilesize;

		// Smooth scrolling makes the camera glide from its old position to the new map's centre.
		mSmoothScroll = true;
		initCamera();

		random.reset();

		cmUnits = new CollisionManager(bgm, true, false);
		cmEnemys = new CollisionManager(bgm, false, false);

		gom = new GameObjectManager(bm, cmUnits, false);

		ed = new EnemyDirector(bm, bgm, gom, cmEnemys, difficulty);

		pm = new PriorityMap(bm, ed);

		ud = new UnitDirector(pm, bgm, gom);
		
		spm = new SpawnPoolManager(gom, ud);

		// Room for 100 waves. After setWaves, waveListCounter holds the number of waves actually
		// defined for the map.
		wm = new WaveManager(100, ed);
		GameDesignWaves.setWaves(wm, spm, mapLevel);
		maxWave = wm.waveListCounter;

		if (spm != null) {
			// Runs the spawn pool actions for wave 0, since wave was reset above.
			spm.performActionsForWave(wave);
		}

		// Row mapLevel - 1 of the design table holds the level's values: column 0 is starting
		// cash, 1 lives, 4 the upgrade limit and 6 the minimum-enemy message. The enemy HP column
		// depends on the difficulty.
		cash = GameDesignData.gameDesignData[mapLevel - 1][0];
		lives = GameDesignData.gameDesignData[mapLevel - 1][1];
		maxLives = GameDesignData.gameDesignData[mapLevel - 1][1];

		ed.setEnemyHPMultiplier(GameDesignData.gameDesignData[mapLevel - 1][mLevelPack.getDifficultyIndex(LevelPack.DIFFICULTY_MODIFIER_ENEMY_HP)]);
		maxUpgrades = GameDesignData.gameDesignData[mapLevel - 1][4];
		triggerMessageMinEnemy = GameDesignData.gameDesignData[mapLevel - 1][6];
		
		// Resets the in-game state, then updates the image text view on the UI thread, since views
		// must only be changed there.
		onEnterGame();
		GameScreenActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameScreenActivity.instance.setImageTextView();
			}
		});

	}

	/*** ctor ***/
	public GunsAndGloryThread(SurfaceHolder holder, Context context, Playfield view) {
		super();
		// Registers itself as Playfield.mThread before anything else runs. Code called from here
		// reaches the thread through that field.
		Playfield.mThread = this;
		mLevelPack = LevelPack.create();

		mStartNextLevel = false;

		bmpCache = BitmapManager.sharedInstance();
		
		// reduce bitmap sizes and the background buffer use on devices with a small heap
		long totalMemory=Runtime.getRuntime().maxMemory();
		// maxMemory is the heap limit of the process. Below 64 MiB, smaller bitmaps are used.
		if (totalMemory<MEMORY_LIMITATION){
			bmpCache.setReducedBitmapSize(true);
		}
		
		// The background buffer needs more heap on larger displays. It is used above 16 MiB when
		// the scaling factor is below 1, above 30 MiB when it is above 1, and above 24 MiB
		// otherwise; for example, a 20 MiB heap at factor 1 draws without it.
		if(mScalingFactor<1.0f){
			useBackgroundBuffer=totalMemory>16*1024*1024;		
		}else if(mScalingFactor>1.0f){
			useBackgroundBuffer=totalMemory>30*1024*1024;
		}else{
			useBackgroundBuffer=totalMemory>24*1024*1024;			
		}
				

		bmpCache.loadIngameImagesBySize();
		mSafeArea = new Rect();
		mGlowingCirclePaint.setColor(Color.argb(40,255, 255, 255));

		// Lays the HUD out from the screen size now, because the surface size is not known until
		// setSurfaceSize is called.
		resetHUDLayout(GunsAndGloryApp.getApplication().getScreenWidth(GameScreenActivity.instance),
				GunsAndGloryApp.getApplication().getScreenHeight(GameScreenActivity.instance));

		// Set again so the first setSurfaceSize call lays the HUD out with the real surface size.
		mResetLayout = true;

		mMoveArrow = new MoveArrow();

		mBackgroundSrc = new Rect();
		mBackgroundDst = new Rect();

		NOW = 0;

		mSurfaceHolder = holder;

		// Start stamp for the first frame delta.
		mTimeElapsed = System.currentTimeMillis();

		// The Randomizer and SfxManager are created before onLoadGame builds the level.
		random = new Randomizer();

		actionInProgress = false;

		sfxm = new SfxManager();

		// Builds the level and loads a pending savegame. bgm exists only after this call, so the
		// playfield size below must follow it.
		onLoadGame();
		
		mPlayfieldRealWidth = bgm.width * realTilesize;
		mPlayfieldRealHeight = bgm.height * realTilesize;

		// The minimap must exist before onEnterGame, which initialises it with the map.
		mMinimap = new Minimap();
		

		// The camera jumps straight to the map centre instead of gliding there.
		mSmoothScroll = false;
		initCamera();

		onEnterGame();
		// The thread starts running but paused: frames are drawn while the clock and simulation
		// stand still.
		setRunning(true);
		setPaused(true);

		// Auto-scroll area: two tiles in from the left, right and bottom and four from the top;
		// for example, with 48 px tiles it spans 96..width-96 by 192..height-96.
		mSafeArea.set(2 * realTilesize, 4 * realTilesize, mCanvasWidth - 2 * realTilesize, mCanvasHeight
				- 2 * realTilesize);
		mCursor = new GameCursor(view);
		// Asks for a collection and finalisation after the large level allocations, before the
		// first frames.
		System.gc();
		System.runFinalization();
		System.gc();
	}

	/** builds the level objects and loads the savegame if one is pending **/
	public void onLoadGame() {
		
		int mapLevel= LevelPack.getLevel(false);
		boolean loadSaveGame;
		// Status 1 means a savegame for this level pack is pending. The frame loop writes it after
		// each finished wave.
		int saveGameStatus = UserProfile.getCurrentProfile().getSaveGameStatus(LevelPack.getStateCode());
		if (saveGameStatus == 1) {
			loadSaveGame = true;
			// A resumed game skips the wait for the level start, so waves advance at once.
			mWaitStartLevel = false;
		} else {
			loadSaveGame = false;
			difficulty = 1000;
			wave = 0;
			cashMade = 0;
			mWaitStartLevel = true;
			// A fresh start also clears any savegame status.
			UserProfile.getCurrentProfile().setSaveGameStatus(LevelPack.getStateCode(),0);
		}
		
		bm=new BasicMap(mapLevel);
		mLevelPack.resetBackgroundBuffer();
		bgm = new BackgroundMap(bm);

		cmUnits = new CollisionManager(bgm, true, false);
		cmEnemys = new CollisionManager(bgm, false, false);

		// The object manager is told whether a savegame will be loaded into it.
		gom = new GameObjectManager(bm, cmUnits, loadSaveGame);

		ed = new EnemyDirector(bm, bgm, gom, cmEnemys, difficulty);
		pm = new PriorityMap(bm, ed);
		ud = new UnitDirector(pm, bgm, gom);
		spm = new SpawnPoolManager(gom, ud);

		// populate the waveList (the Wave Class contains information about the
		// current enemys with the initial spawns, and the length of the wave)
		// the current position and counter is managed by the WaveManager class
		// we assume 100 waves
		wm = new WaveManager(100, ed);
		GameDesignWaves.setWaves(wm, spm,mapLevel);
		maxWave = wm.waveListCounter;

		if (spm != null) {
			spm.performActionsForWave(wave);
		}

		// Design-table defaults are set first. loadSavegameData, called after all objects exist,
		// may overwrite them with saved values.
		cash = GameDesignData.gameDesignData[mapLevel - 1][0];
		lives = GameDesignData.gameDesignData[mapLevel - 1][1];
		maxLives = GameDesignData.gameDesignData[mapLevel - 1][1];
		maxUpgrades = GameDesignData.gameDesignData[mapLevel - 1][4];
		triggerMessageMinEnemy = GameDesignData.gameDesignData[mapLevel - 1][6];
		selectedPrioEnemy = null;

		if (loadSaveGame) {
			// read from savegame
			SaveGame.loadSavegameData(Playfield.instance.getContext(), LevelPack.getStateCode(), false, this);
		}

		// The enemy HP multiplier is set after the savegame load.
		ed.setEnemyHPMultiplier(GameDesignData.gameDesignData[mapLevel
		                                      						- 1][mLevelPack.getDifficultyIndex(LevelPack.DIFFICULTY_MODIFIER_ENEMY_HP)]);
	}

	/** resets the ingame state when a level is entered or restarted **/
	public void onEnterGame() {
		// Shows the spawn arrows of the coming wave.
		mWaveArrowVisible = true;
		
		Resources res = GunsAndGloryApp.getApplication().getResources();
		mLevelPack.setBackgroundLoop(true);
		// Reset the SheriffStarWidget Position Counters
		SheriffStarWidget.lastStarMoveCounter = 0;
		SheriffStarWidget.starMoveCounter = 0;
		selectedPrioEnemy = null;
		
		
		mDialogShown = false;
		
		selectedUnit = null;
		upgradeUnitPossible = false;
		
		actionInProgress = false;
		// Places the minimap horizontally relative to the canvas centre plus a margin from the
		// resources, and binds it to the current background map.
		mMinimap.initMiniMap(mCanvasWidth / 2 + res.getDimensionPixelOffset(R.dimen.gs_mini_map_left_margin), res.getDimensionPixelOffset(R.dimen.gs_mini_map_top_margin), bgm);

		// on the first level while the first wave has not spawned
		// switch to the first moving unit
		if (1 == LevelPack.getLevel(false) && wave == 0) {
			GameObjectUnit un = null;
			for (int e = 0; e < gom.gameObjectsUnit.size(); e++) {
				un = gom.gameObjectsUnit.elementAt(e);
				if (un.activityStatus == 5) {
					selectedUnit = un;
					e = gom.gameObjectsUnit.size();
				}
			}

			if (selectedUnit != null) {
				// un is the unit the loop stopped on, so it is the selected unit whenever this
				// branch runs.
				ud.setupUnitPreferences(wm, un);
			}
		}
		
		// With a unit selected, the info bar starts fully raised (bar height plus ad offset).
		// Otherwise it starts at its lowered rest position.
		if(selectedUnit!=null){
		int img = R.drawable.hud_bottom;
		BitmapManager bmpCache = BitmapManager.sharedInstance();
		showUnitOffsetY = bmpCache.getBitmap(img).getHeight()+GameScreenActivity.mAdHeight-mUnitInfoOffsetForAdMob;
		}else{
			showUnitOffsetY = GameScreenActivity.mAdHeight-mUnitInfoOffsetForAdMob;
		}
		GameScreenActivity.mIsFirstWave=true;
		// Makes the next frame open the start-wave dialog, which is dialog 11 for wave 0.
		requestStartWaveDialog=true;
	}

	/** Checks whether the current score beats the stored highscore of the level **/
	public static boolean checkOnOutputForHighscore() {

		GunsAndGloryApp app = GunsAndGloryApp.getApplication();
		// The score is the unspent cash plus the cash earned in game, adjusted by the level pack's
		// difficulty modifier. It must be strictly greater than the stored highscore of the level.
		int score = Playfield.mThread.mLevelPack.getDifficultyModValue(LevelPack.DIFFICULTY_MODIFIER_SCORE,
				GunsAndGloryThread.cashMade + GunsAndGloryThread.cash);
		int highscore = app.getHighscore(LevelPack.getLevel(false));

		return score > highscore;

	}

	/**
	 * Pauses the physics update & animation.
	 */
	public void setPaused(boolean pause) {
		mPaused = pause;
		// Restoring NOW and the timestamp keeps time spent paused out of the next frame's dt.
		NOW = lastNOW;
		mTimeElapsed = System.currentTimeMillis();
	}

	/**
	 * Setting true makes the next unpaused frame apply pending camera movement and filter the
	 * camera again.
	 */
	public void resetCanvas(boolean reset) {
		mInvalidateForMovement = reset;

	}
		
	/**
	 * camPos_delta is half of how much the playfield is larger than the canvas. For example, a
	 * 1440 px map on an 800 px canvas gives 320 px, which the goal below rounds down to 6 whole
	 * tiles.
	 */
	public void initCamera() {

		int camPos_delta_x = (mPlayfieldRealWidth - mCanvasWidth) / 2;
		int camPos_delta_y = (mPlayfieldRealHeight - mCanvasHeight) / 2;		
		// Lowest camera offset, where the right edge of the map plus two tiles of frame meets the
		// canvas edge. With the numbers above, 800 - 1440 - 96 = -736 px.
		camMinX = mCanvasWidth - mPlayfieldRealWidth - (2 * realTilesize);	
		// keep the bottom of the playfield clear of the ad area
		int minimalMargin = GameScreenActivity.mAdHeight + realTilesize / 4;
	
		// At the bottom the margin grows to the ad height plus a quarter tile when that is larger
		// than two tiles.
		camMinY = mCanvasHeight - mPlayfieldRealHeight - Math.max(2 * realTilesize, minimalMargin);
		// Highest offset: two tiles of frame at the left. If the map is narrower than the canvas,
		// the result grows to centre it; for the 1440 px example max(96, 96 - 416) = 96.
		camMaxX = Math.max(2 * realTilesize, (2 * realTilesize + (mCanvasWidth - (mPlayfieldRealWidth + 4 * realTilesize)) / 2));
		camMaxY = Math.max(2 * realTilesize,(2 * realTilesize + (mCanvasHeight - (mPlayfieldRealHeight + 4 * realTilesize)) / 2));

		if (mSmoothScroll) {
			// 240 * 32 = 7680 fine units per tile. Integer division rounds the centre offset to
			// whole tiles, so -6 tiles becomes -46080 fine units.
			cameraXgoal = (-camPos_delta_x / realTilesize) * 240 * 32;
			cameraYgoal = (-camPos_delta_y / realTilesize) * 240 * 32;
			mInvalidateForMovement = true;
		} else {
			cameraXgoal = cameraX = (-camPos_delta_x / realTilesize) * 240 * 32;
			cameraYgoal = cameraY = (-camPos_delta_y / realTilesize) * 240 * 32;
		}

		// By default the visible tile count is capped at the map size. The frame loop lowers it by
		// one when the canvas is wider than the map.
		mPlayfieldWidthInTiles = bgm.width;
		mPlayfieldHeigthInTiles = bgm.height;

	}

	/*** helper functions to see if a rectangular object is on screen ***/
	public boolean isObjectOnScreen(Rect r) {
		// Rect callers are also checked against the playfield, so objects lying only on the frame
		// margin count as off screen.
		return isObjectOnScreen(r.left, r.top, r.right, r.bottom, true);
	}

	/**
	 * Without a flag, the playfield check is applied as well as the canvas test.
	 */
	public boolean isObjectOnScreen(int x1, int y1, int x2, int y2) {
		boolean ret = false;
		if (x1 < mCanvasWidth && x2 > 0 && y1 < mCanvasHeight && y2 > 0)
			if (isObjectOnPlayfield(x1, y1, x2, y2))
				ret = true;
		return ret;
	}

	/**
	 * With checkPlayfield false, only the canvas bounds are tested.
	 */
	public boolean isObjectOnScreen(int x1, int y1, int x2, int y2, boolean checkPlayfield) {
		boolean ret = false;
		if (x1 < mCanvasWidth && x2 > 0 && y1 < mCanvasHeight && y2 > 0) {
			if (checkPlayfield) {
				if (isObjectOnPlayfield(x1, y1, x2, y2))
					ret = true;
			} else {
				ret = true;
			}
		}
		return ret;
	}

	/** checks if an Object on scene is in the playfield (not on the surrounding frame) */
	private boolean isObjectOnPlayfield(float x1, float y1, float x2, float y2) {
		boolean ret = false;
		if ((x1 - cameraX * realTilesize / 7680) < mPlayfieldRealWidth
				&& ((x2 - cameraX) * realTilesize / 7680) > 0
				&& (y1 - cameraY * realTilesize / 7680) < mPlayfieldRealHeight
				&& ((y2 - cameraY) * realTilesize / 7680) > 0) {
			ret = true;
		}
		return ret;
	}

	/** integer version: checks if an Object on scene is in the playfield (not on the surrounding frame) */
	private boolean isObjectOnPlayfield(int x1, int y1, int x2, int y2) {
		boolean ret = false;
		// Subtracts the camera offset in pixels from the screen coordinates and tests the
		// resulting playfield coordinates against the playfield's pixel size.
		if ((x1 - cameraX * realTilesize / 7680) < mPlayfieldRealWidth
				&& (x2 - cameraX * realTilesize / 7680) > 0
				&& (y1 - cameraY * realTilesize / 7680) < mPlayfieldRealHeight
				&& (y2 - cameraY * realTilesize / 7680) > 0) {
			ret = true;
		}
		return ret;
	}

	/**
	 * RectF callers, such as the frame tiles and crosshair, are tested against the canvas only, so
	 * tiles on the frame margin around the playfield still draw.
	 */
	public boolean isObjectOnScreen(RectF r) {
		return isObjectOnScreen(r.left, r.top, r.right, r.bottom, false);
	}

	public boolean isObjectOnScreen(float x1, float y1, float x2, float y2) {
		boolean ret = false;
		if (x1 < mCanvasWidth && x2 > 0 && y1 < mCanvasHeight && y2 > 0) {
			if (isObjectOnPlayfield(x1, y1, x2, y2))
				ret = true;

		}
		return ret;
	}

	public boolean isObjectOnScreen(float x1, float y1, float x2, float y2, boolean checkPlayfield) {
		boolean ret = false;
		if (x1 < mCanvasWidth && x2 > 0 && y1 < mCanvasHeight && y2 > 0) {
			if (checkPlayfield) {
				if (isObjectOnPlayfield(x1, y1, x2, y2))
					ret = true;
			} else {
				ret = true;
			}
		}

		return ret;
	}

	/** starts the thread on first use and wakes it up if it is waiting **/
	public void initialize() {
		// Starts the thread once. Later calls only wake it.
		if (reInit) {
			try {
				start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			reInit = false;
		}
		// notify must be called while holding this monitor. It wakes the run loop from its wait
		// when running was switched off.
		synchronized (this) {
			try {
				notify();
			} catch (Exception e) {
			}
		}
		mTrackingName = "game";
	}

	/**
	 * Used to signal the thread whether it should be running or not.
	 * 
	 * @param b
	 *            true to run, false to let the thread wait
	 */
	public void setRunning(boolean b) {
		mRun = b;
	}

	/**
	 * @return true if running of thread
	 * **/
	public boolean getRunning() {
		return mRun;
	}

	/* Callback invoked when the surface dimensions change. */
	public void setSurfaceSize(int width, int height) {

		// synchronized to make sure these all change atomically
		synchronized (mSurfaceHolder) {

			mCanvasWidth = width;
			mCanvasHeight = height;

			// Only landscape sizes update the HUD and camera. The HUD is rebuilt only while
			// mResetLayout is set, but the camera bounds are recomputed on each landscape change.
			if (GameScreenActivity.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mCanvasWidth = width;
				mCanvasHeight = height;
				if (mResetLayout) {
					resetHUDLayout(width, height);
				}
				initCamera();
			}
		}
	}

	/**
	 * Places the sign's touch area at the bottom left, then starts a freshly loaded rotate-in
	 * animation. drawUpgradSign samples that animation each frame.
	 */
	public void showUpgradeSign() {
		GunsAndGloryApp app = GunsAndGloryApp.getApplication();
		Resources res = app.getResources();
		mUpgradeSignRect.set(0, mCanvasHeight - mUpgradeSignHeight, mUpgradeSignWidth, mCanvasHeight);

		mUpgradeSignShowAnimation = AnimationUtils.loadAnimation(app, R.anim.signal_rotate_in_left);
		mUpgradeSignShowAnimation.initialize(res.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_width),
				res.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_height),
				res.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_width),
				res.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_height));
		mUpgradeSignShowAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		mUpgradeSignShowAnimation.start();

		mUpgradeSignHidden = false;
	}

	public void hideUpgradeSign(boolean instant) {
		GunsAndGloryApp app = GunsAndGloryApp.getApplication();
		Resources res = app.getResources();
		// The touch area is emptied before the animation starts, so the sign cannot be tapped
		// while it rotates out.
		mUpgradeSignRect.setEmpty();

		mUpgradeSignHideAnimation = AnimationUtils.loadAnimation(app, R.anim.signal_rotate_out_left);
		mUpgradeSignHideAnimation.initialize(res.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_width),
				res.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_height),
				res.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_width),
				res.getDimensionPixelSize(R.dimen.gs_wave_countdown_text_height));
		mUpgradeSignHideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		if (instant) {
			// A duration of 0 makes the sign jump straight to its hidden pose.
			mUpgradeSignHideAnimation.setDuration(0);
		}
		mUpgradeSignHideAnimation.start();

		mUpgradeSignHidden = true;
	}

	public void stopCursor() {
		if (mMoveArrow != null) {
			mMoveArrow.resetArrow();
		}
		if (mCursor != null) {
			// Stopping in the negative and then the positive direction on both axes halts the
			// cursor whatever way it was moving.
			mCursor.stop(-1.0f, -1.0f, false);
			mCursor.stop(1.0f, 1.0f, false);
		}
	}

	/**
	 * Frame loop. Each pass either updates and draws one frame while mRun is set, or waits on the
	 * monitor. It returns when the activity is gone, and breaks when closing is requested while
	 * stopped.
	 */
	@Override
	/* Thread.run(): the main loop of the thread */
	public void run() {
		try {
			while (true) {
				if (mRun) {
					Canvas c = null;
					try {

						// Without the game screen activity, dialogs and UI callbacks cannot be
						// reached, so the thread ends.
						if (GameScreenActivity.instance == null) {
							return;
						}

						// A zero dt (first frame, or a frame clamped to 0) restarts the timing, so
						// the next delta is measured from now.
						if (dt == 0) {
							NOW = lastNOW;
							mTimeElapsed = System.currentTimeMillis();
						}

						// process queued input messages
						processInputEvents();
						pad2Timer--;
						// When no joystick event has come for two frames, the stick counts as
						// released: the unit stops, the arrow resets and the cursor halts.
						if (pad1Timer > 0) {
							pad1Timer--;
							if (pad1Timer == 0) {
								if (selectedUnit != null) {
									selectedUnit.move(0.0f, 0.0f, true, true);
								}
								mMoveArrow.resetArrow();
								mCursor.stop(-1.0f, -1.0f, false);
								mCursor.stop(1.0f, 1.0f, false);
								pad1Timer = -1;
							}
						}

						// The cursor moves with the previous frame's dt, since the new dt is
						// measured below.
						mCursor.update(dt);
						// ---- Draw onto the canvas. ----
						c = mSurfaceHolder.lockCanvas();
						// Replaces any clip left from the previous frame with the full canvas
						// before clearing it to black.
						c.clipRect(0, 0, c.getWidth(), c.getHeight(), Region.Op.REPLACE);
						c.drawColor(Color.BLACK);

						if (mStopUnits) {
							if (selectedUnit != null)
								selectedUnit.setDirection(0, 0);
							if (lastSelectedUnit != null) {
								lastSelectedUnit.setDirection(0, 0);
							}
							mStopUnits = false;
						}
						// update the timing
						if (!mPaused) {

							// Subtracting the current time leaves minus the elapsed milliseconds,
							// which becomes the new dt. NOW is advanced by the previous dt first;
							// for example, stamps 1000 and 1016 give dt 16.
							mTimeElapsed -= System.currentTimeMillis();
							NOW += dt;
							lastNOW = NOW;
							dt = -mTimeElapsed;
							// clamp dt to a max of 100
							if (dt >= 100)
								dt = 100;
							if (dt < 0)
								dt = 0;
							mTimeElapsed = System.currentTimeMillis();

							mSheriffStar.updateStar();

							// dt / 50 % 10 steps the animators. At dt 16 each moves 0.32 per
							// frame, so a 0-10 sweep takes about 31 frames.
							mCursorAnimator += mCursorAnimationdirection * (dt / 50 % 10);
							mGlowAnimator += Math.sin((mGlowAnimationdirection * (dt / 2000) * Math.PI) / 2);
							mWaveArrowAnimator += mWaveArrowAnimationdirection * (dt / 50 % 10);

							// Steering applies only while the selected unit has activityStatus 5.
							if (selectedUnit != null) {
								if ((selectedUnit.activityStatus == 5)) {
									if (mCursor.isInTouchMode()) {
										// In touch mode, each axis whose distance to the finger is
										// under 10 px gets no direction, so the unit stops under
										// the finger instead of moving back and forth across it.
										if (Math.abs(eventX - selectedUnit.getPositionX()) < 10) {
											mDirSelectedObjectX = 0f;
										}
										if (Math.abs(eventY - selectedUnit.getPositionY()) < 10) {
											mDirSelectedObjectY = 0f;
										}
									}
									selectedUnit.setDirection(mDirSelectedObjectX, mDirSelectedObjectY);
									// Compound units get their movement passed on through the unit
									// director as well.
									if (selectedUnit.isCompoundUnit()) {
										ud.handleMultiMovements(selectedUnit, mDirSelectedObjectX, mDirSelectedObjectY);
									}

								}
							}

							// Simulation order: object updates, enemy moves, unit spawns, unit
							// moves, then shots. The waves, spawn pool and sound effects follow.
							gom.update(dt);
							ed.moveEnemys();
							ud.updateSpawns();
							ud.moveUnits();
							ud.moveShots();

							// the waves only advance once the level was started
							if (!mWaitStartLevel) {
								wm.updateWave();
							}
							
							if (spm != null) {
								spm.update();
							}

							if (sfxm != null) {
								sfxm.updateSfx();
							}

							// Test if Player lost game
							if (lives <= 0) {
								lives = 0;
								mLevelPack.setBackgroundLoop(true);
								if (!mDialogShown) {
									Sound.playSound(R.raw.sound_dark_bell);
									mDialogShown = true;

									hideUpgradeSign(false);

									GameScreenActivity.instance.displayDialog(8);
								}
								actionInProgress = false;
							} else if (wm.waveEmpty && gom.gameObjectsEnemy.size() == 0) {
								
								// The new difficulty is the average of the current one and the
								// enemies' average; for example, 1000 and 1200 give 1100.
								int newdifficulty = (difficulty + ed.getAverageDifficulty()) / 2;
								
								difficulty = newdifficulty;
								ed.setNewDifficulty(difficulty);
								continueGame = wm.nextWave(difficulty);
								mWaveArrowVisible = true;

								// More waves remain: show the wave dialog, run the spawn pool
								// actions of the new wave index, and save the game with status 1
								// so it can be resumed.
								if (continueGame) {

									mLevelPack.setBackgroundLoop(true);
									actionInProgress = false;
									GameScreenActivity.instance.displayDialog(0);
									if (spm != null) {
										spm.performActionsForWave(wave);
									}
									SaveGame.writeSavegameData(Playfield.instance.getContext().getApplicationContext(), LevelPack.getStateCode());
									UserProfile.getCurrentProfile().setSaveGameStatus(LevelPack.getStateCode(), 1);

								} else {
									
									// The end-of-level dialogs open only for level numbers up to
									// 60. Dialog 8 is shown when the level has no success text,
									// dialog 19 when it has one.
									if((LevelPack.getLevel(false)) <=60){	
										
										if (!mDialogShown) {
											UserProfile.getCurrentProfile().setSaveGameStatus(LevelPack.getStateCode(),0);
											mDialogShown = true;
											specialEndText = mLevelPack.getSuccessTextId(LevelPack.getLevel(true));
											if ((specialEndText < 0)) {
												// displayDialog is called on the UI thread here. The
												// wave shown in the HUD is set one past the current
												// index.
												GameScreenActivity.instance.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														mDialogShown = true;
														Playfield.setCurrentWaveHud(wave + 1);
														GameScreenActivity.instance.displayDialog(8);
													}
												});
											} else {
	
												GameScreenActivity.instance.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														mDialogShown = true;
														Playfield.setCurrentWaveHud(wave + 1);
														GameScreenActivity.instance.displayDialog(19);
														
													}
												});
											}
										}
									}
									// The next level is made available in the profile. Only when
									// that call returns true are the finished-level unlocks
									// queued.
									if (UserProfile.getCurrentProfile().setAvailableLevels(LevelPack.getStateCode(), LevelPack.getLevel(true) + 1)) {
										onLevelFinished(LevelPack.getLevel(false));
									}

									Sound.setBackgroundLoop(R.raw.music_level_won);
								}
							}

							// While the move arrow is showing, the camera follows the selected
							// unit when its pixel position leaves the safe area. Units with
							// bonusAttribute 3 scroll at 150% speed.
							if (selectedUnit != null && mMoveArrow.isShowing()) {
								int inZoneSpeed = 100;
								if (selectedUnit.bonusAttribute == 3) {
									inZoneSpeed = 150;
								}
								// auto scroll region
								if (mSafeArea.left > ((selectedUnit.fineX + cameraX) * realTilesize / 7680)) {
									// The pending shift is speed * inZoneSpeed / 100 * dt / 100;
									// for example, speed 40 at dt 16 adds 6.4, which the int field
									// truncates to 6 fine units.
									gotoCameraX += (selectedUnit.speed * inZoneSpeed / 100) * (dt / 100);
									mInvalidateForMovement = true;
								}
								if (mSafeArea.right < ((selectedUnit.fineX + cameraX) * realTilesize / 7680)) {
									gotoCameraX -= (selectedUnit.speed * inZoneSpeed / 100) * (dt / 100);
									mInvalidateForMovement = true;
								}
								if (mSafeArea.top > ((selectedUnit.fineY + cameraY) * realTilesize / 7680)) {
									gotoCameraY += (selectedUnit.speed * inZoneSpeed / 100) * (dt / 100);
									mInvalidateForMovement = true;
								}
								if (mSafeArea.bottom < ((selectedUnit.fineY + cameraY) * realTilesize / 7680)) {
									gotoCameraY -= (selectedUnit.speed * inZoneSpeed / 100) * (dt / 100);
									mInvalidateForMovement = true;
								}
							}

							if (mInvalidateForMovement) {
								// Pending input movement is added to the goal once, and then
								// cleared so it is not applied again.
								cameraXgoal += gotoCameraX;
								cameraYgoal += gotoCameraY;
								gotoCameraX = 0;
								gotoCameraY = 0;

								// Exponential smoothing: the new camera value is 70% of the
								// current one plus 30% of the goal, truncated to int.
								cameraX = (int) (filterKernel * cameraX + (1 - filterKernel) * cameraXgoal);
								cameraY = (int) (filterKernel * cameraY + (1 - filterKernel) * cameraYgoal);

								// The bounds are in pixels, so they are turned back into fine
								// units when clamping. For example, camMinX -736 with 48 px tiles
								// is -117760. Goal and camera are both pinned so the filter does
								// not pull back past the edge.
								if ((cameraX / 7680.0f) * realTilesize < camMinX) {
									cameraXgoal = cameraX = (camMinX * 7680) / realTilesize;
								}

								if ((cameraY / 7680.0f) * realTilesize < camMinY) {
									cameraYgoal = cameraY = (camMinY * 7680) / realTilesize;
								}

								if ((cameraX / 7680.0f) * realTilesize > camMaxX) {
									cameraXgoal = cameraX = (camMaxX * 7680) / realTilesize;
								}

								if ((cameraY / 7680.0f) * realTilesize > camMaxY) {
									cameraYgoal = cameraY = (camMaxY * 7680) / realTilesize;
								}

								// When the canvas holds more tiles than the map, the visible count
								// is set to one less than the map size.
								if ((mCanvasWidth) / realTilesize > bgm.getWidth()) {
									mPlayfieldWidthInTiles = (byte) (bgm.getWidth() - 1);
								}
								if ((mCanvasHeight) / realTilesize > bgm.getHeight()) {
									mPlayfieldHeigthInTiles = (byte) (bgm.getHeight() - 1);
								}

								// Once the camera has reached its goal, redrawing for movement and
								// smooth scrolling stop until input moves the goal again.
								if ((cameraXgoal == cameraX) && (cameraYgoal == cameraY)) {
									mInvalidateForMovement = false;
									mSmoothScroll = false;
								}

							}
						} else {
							// While paused, the clock is held and the timestamp refreshed, so
							// unpausing does not produce a large dt.
							NOW = lastNOW;
							mTimeElapsed = System.currentTimeMillis();
						}
						// Calculate visible area
						int tileNumStartX = Math.max(-cameraX / 7680, 0);
						int tileNumStartY = Math.max(-cameraY / 7680, 0);

						int tileNumWidth = (int) Math.min(mPlayfieldWidthInTiles, Math.ceil((float)mCanvasWidth / realTilesize));
						int tileNumHeight = (int) Math.min(mPlayfieldHeigthInTiles, Math.ceil((float)mCanvasHeight / realTilesize));

						if (useBackgroundBuffer) {
							useBackgroundBuffer = mLevelPack.drawBufferedBackground(c, bgm, -cameraX, -cameraY, tileNumStartX, tileNumStartY, tileNumStartX + tileNumWidth + 1, tileNumStartY + tileNumHeight + 1);
						} else {
							mLevelPack.drawBackgroundLayer(c, bgm, -cameraX, -cameraY, tileNumStartX, tileNumStartY,
									tileNumStartX + tileNumWidth + 1, tileNumStartY + tileNumHeight + 1);
						}
						
						// Draw order: objects below the street layer, crosshair, frame, street
						// layer, the remaining objects, then the wave arrows, cursor and HUD on
						// top.
						drawEnemies(c);

						drawCrossHair(c);
						// draw the edged frame around the main area
						drawTiledFrame(c);
						
						// draw the street layer
						drawStreetLayer(c, tileNumStartX, tileNumStartY, tileNumStartX + tileNumWidth + 2, tileNumStartY + tileNumHeight + 1);
						
						drawObjects(c);

						// draw the animated arrows pointing at the spawn fields active in this wave
						if (mWaveArrowVisible) {

							// The arrow animator reverses at 10 and at 0 only while unpaused, so
							// paused arrows stay still.
							if (!mPaused) {
								if ((mWaveArrowAnimator >= 10) && (mWaveArrowAnimationdirection > 0)) {
									mWaveArrowAnimationdirection = -mWaveArrowAnimationdirection;
									mWaveArrowAnimator = 9;
								} else if ((mWaveArrowAnimator <= 0) && (mWaveArrowAnimationdirection < 0)) {
									mWaveArrowAnimator = 1;
									mWaveArrowAnimationdirection = -mWaveArrowAnimationdirection;
								}
							}

							for (byte f = 0; f < mSpawnFields.length; f++) {

								// waveList is indexed by the current wave number, so the arrows
								// show which spawn fields the coming wave uses.
								Wave currentWave = wm.waveList.elementAt(wave);

								// the offsets in X and Y are used to animate and center the arrows
								float fXOff = 0;
								float fYOff = 0;

								if (currentWave.waveSpawnActive[mSpawnFields[f].actionID]) {

									int arrowImage = 0;
									int posX = 0;
									int posY = 0;
									int hatOffsetX = 0;
									int hatOffsetY = 0;

									if (mSpawnFields[f].spawnDirectionX != 0) {
										// The offset along the spawn direction slides with the
										// animator; with 48 px tiles it goes from -24 px at 0 to
										// +8 px at 10.
										fXOff = (realTilesize * mWaveArrowAnimator / 15.0f) - (realTilesize / 2);
										fYOff = -realTilesize / 2;

										if (mSpawnFields[f].spawnDirectionX > 0) {
											hatOffsetX = realTilesize;
											arrowImage = R.drawable.gng_wave_arrow_d;
											// Arrows of spawns entering from the left take the
											// larger of the scrolled and unscrolled positions. The
											// vertical checks below keep the bitmap inside the
											// canvas.
											posX = Math.max(mSpawnFields[f].fineX * realTilesize / 7680 + cameraX * realTilesize / 7680, mSpawnFields[f].fineX * realTilesize / 7680);
											posY = mSpawnFields[f].fineY * realTilesize / 7680 + cameraY * realTilesize / 7680;
											// keep the arrow inside the screen vertically
											int imageHeight = BitmapManager.sharedInstance().getBitmap(arrowImage).getHeight();
											if (posY + fYOff < 0) {
												posY = 0;
												fYOff = 0;
											}
											if ((posY + imageHeight + fYOff) > c.getHeight()) {
												posY = c.getHeight() - imageHeight;
												fYOff = 0;
											}
										} else {
											hatOffsetX = -realTilesize;
											fXOff -= realTilesize / 2;
											arrowImage = R.drawable.gng_wave_arrow_b;
											// Arrows of spawns entering from the right are kept at
											// least half a tile inside the right canvas edge.
											posX = Math.min(mSpawnFields[f].fineX * realTilesize / 7680 + cameraX * realTilesize / 7680, mCanvasWidth - realTilesize / 2);
											posY = mSpawnFields[f].fineY * realTilesize / 7680 + cameraY * realTilesize / 7680;
											int imageHeight = BitmapManager.sharedInstance().getBitmap(arrowImage).getHeight();
											if (posY + fYOff < 0) {
												posY = 0;
												fYOff = 0;
											}
											if ((posY + imageHeight + fYOff) > c.getHeight()) {
												posY = c.getHeight() - imageHeight;
												fYOff = 0;
											}
										}
									}

									if (mSpawnFields[f].spawnDirectionY != 0) {
										fYOff = (realTilesize * mWaveArrowAnimator / 15.0f) - (realTilesize / 2);
										fXOff = -realTilesize / 2;

										if (mSpawnFields[f].spawnDirectionY > 0) {
											hatOffsetY = realTilesize;
											arrowImage = R.drawable.gng_wave_arrow_a;
											// Arrows of spawns entering from the top take the
											// larger of the scrolled position and a scaled fine
											// position. The horizontal checks below keep them
											// inside the canvas.
											posY = Math.max(mSpawnFields[f].fineY * realTilesize / 7680 + cameraY * realTilesize / 7680, mSpawnFields[f].fineY * (realTilesize * 3) / 7680);
											posX = mSpawnFields[f].fineX * realTilesize / 7680 + cameraX * realTilesize / 7680;
											// keep the arrow inside the screen horizontally
											int imageWidth = BitmapManager.sharedInstance().getBitmap(arrowImage).getWidth();
											if (posX + fXOff < 0) {
												posX = 0;
												fXOff = 0;
											}
											if ((posX + imageWidth + fXOff) > c.getWidth()) {
												posX = c.getWidth() - imageWidth;
												fXOff = 0;
											}
										} else {
											hatOffsetY = -realTilesize;
											arrowImage = R.drawable.gng_wave_arrow_c;
											fYOff -= realTilesize / 2;
											// Arrows of spawns entering from the bottom are kept
											// at least half a tile above the bottom canvas edge.
											posY = Math.min(mSpawnFields[f].fineY * realTilesize / 7680 + cameraY * realTilesize / 7680, mCanvasHeight - realTilesize / 2);
											posX = mSpawnFields[f].fineX * realTilesize / 7680 + cameraX * realTilesize / 7680;
											int imageWidth = BitmapManager.sharedInstance().getBitmap(arrowImage).getWidth();
											if (posX + fXOff < 0) {
												posX = 0;
												fXOff = 0;
											}
											if ((posX + imageWidth + fXOff) > c.getWidth()) {
												posX = c.getWidth() - imageWidth;
												fXOff = 0;
											}
										}
									}

									c.drawBitmap(BitmapManager.sharedInstance().getBitmap(arrowImage), posX + fXOff, posY + fYOff, null);
									// mark spawns with a boss by a hat next to the arrow
									if (currentWave.waveSpawnPool[mSpawnFields[f].actionID][10] > 0) {
										c.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.boss_hat), posX + fXOff + hatOffsetX, posY + fYOff + hatOffsetY, null);
									}
								}
							}

						}

						mCursor.draw(c);

						if (mMoveArrow.isShowing()) {
							mMoveArrow.draw(c);
						}

						drawHudBar(c);
						
						if(mSheriffStar!=null){
							mSheriffStar.draw(c);
						}
						
						drawUpgradSign(c);

						mMinimap.onDraw(c);
						
						BitmapManager bmpCache = BitmapManager.sharedInstance();
						

						// The info bar slides in 800 ms; at dt 16 the progress changes by 0.02 per
						// frame, about 50 frames. When it ends, the offset snaps to the exact rest
						// or raised position.
						if(mDecreaseShowUnitOffset){
							int img = R.drawable.hud_bottom;
							mShowUnitOffsetAnimator -= dt / 800f;
							GameActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.ad_additional_height);

							showUnitOffsetY = (float) (Math.sin((mShowUnitOffsetAnimator * Math.PI) / 2))
									* bmpCache.getBitmap(img).getHeight()+GameScreenActivity.mAdHeight-mUnitInfoOffsetForAdMob;
							if (mShowUnitOffsetAnimator <= 0) {
								showUnitOffsetY = GameScreenActivity.mAdHeight-mUnitInfoOffsetForAdMob;
								mDecreaseShowUnitOffset = false;
							}
						}else if(mIncreaseShowUnitOffset){
							int img = R.drawable.hud_bottom;
							mShowUnitOffsetAnimator += dt / 800f;

							showUnitOffsetY = (float) (Math.sin((mShowUnitOffsetAnimator * Math.PI) / 2))
									* bmpCache.getBitmap(img).getHeight()+GameScreenActivity.mAdHeight-mUnitInfoOffsetForAdMob;
							if (mShowUnitOffsetAnimator >= 1) {
								showUnitOffsetY = bmpCache.getBitmap(img).getHeight()+GameScreenActivity.mAdHeight-mUnitInfoOffsetForAdMob;
								// When the bar is fully raised for a unit dialog, the loop stops
								// running and waits until the thread is woken again.
								if (GameScreenActivity.mShowingUnitDialog){
									GameScreenActivity.mShowingUnitDialog = false;
									setRunning(false);
								}
								mIncreaseShowUnitOffset = false;
							}
						}
						// The bar is skipped while it rests fully lowered. The activity's ad
						// height is added to the draw offset.
						if(showUnitOffsetY > GameScreenActivity.mAdHeight-mUnitInfoOffsetForAdMob)
						drawUnitInfo(c, (int) (showUnitOffsetY+GameScreenActivity.instance.adHeight), ud);
						
						
						// Draw the first speech balloon of the queue
						
						if(!mPaused && mBalloonQueue.peek() != null){
							mBalloonQueue.peek().draw(c);
						}
						
						// Start the next level 					
						if(mStartNextLevel){
							mStartNextLevel=false;
							mWaitStartLevel = true;
							GameActivity.getInstance().trackEvent("CAT_LEVEL", "ACTION_LEVEL_LAUNCH", "/level " + LevelPack.getLevel(false), 1);
							startNextLevel();
						}
						if(mRestartLevel){
							mRestartLevel=false;
							GameActivity.getInstance().trackEvent("CAT_LEVEL", "ACTION_LEVEL_RESTART", "/level " + LevelPack.getLevel(false) + "/wave " + wave, 1);
							restartLevel();
						}
						
						// Wave 0 opens dialog 11 and records a page view; later waves open dialog
						// 0 and record a wave-launch event.
						if(requestStartWaveDialog){
							if(wave==0){
								GameScreenActivity.instance.displayDialog(11);
								GameActivity.getInstance().trackPageView(mTrackingName + "/" + "level" + " " + LevelPack.getLevel(false), true);
							}else{
								GameActivity.getInstance().trackEvent("CAT_LEVEL", "ACTION_WAVE_LAUNCH", "/wave " + wave, 1);
								GameScreenActivity.instance.displayDialog(0);
							}							
							requestStartWaveDialog=false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						setRunning(false);
					} finally {
						// Do this in a finally so that if an exception is thrown
						// during the above, we don't leave the Surface in an
						// inconsistent state.
						if (c != null) {
							mSurfaceHolder.unlockCanvasAndPost(c);
						}

					}

				} else {
					// when not running wait until notified
					synchronized (this) {
						try {
							// The clock is frozen before waiting. A close request is checked
							// before each wait, and a break leaves the loop and ends the thread.
							NOW = lastNOW;
							mTimeElapsed = System.currentTimeMillis();

							if (mRequestClose) {
								break;
							}

							wait();
						} catch (Exception e) {
							e.printStackTrace();
							NOW = lastNOW;
							mTimeElapsed = System.currentTimeMillis();
						}
					}
				}
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * Draws the three bar pieces and the pause button with the matrices from resetHUDLayout. The
	 * pressed pause bitmap is used while a touch that began on it is held, and nothing is drawn
	 * unless all four bitmaps load.
	 */
	private void drawHudBar(Canvas c) {
		BitmapManager bmpCache = BitmapManager.sharedInstance();
		Bitmap barTop = bmpCache.getBitmap(R.drawable.gng_hud_0_top);
		Bitmap barLeft = bmpCache.getBitmap(R.drawable.gng_hud_0_top_left);
		Bitmap barRight = bmpCache.getBitmap(R.drawable.gng_hud_0_top_right);
		Bitmap pauseNormal;

		if (mStartedOnPauseButton) {
			pauseNormal = bmpCache.getBitmap(R.drawable.gng_hud_1_top_pause_pressed);
		} else {
			pauseNormal = bmpCache.getBitmap(R.drawable.gng_hud_1_top_pause);
		}

		if (barTop != null && barLeft != null && barRight != null && pauseNormal != null) {

			c.drawBitmap(barTop, mHudTopMatrixCenter, null);
			c.drawBitmap(barLeft, mHudTopMatrixLeft, null);
			c.drawBitmap(barRight, mHudTopMatrixRight, null);
			c.drawBitmap(pauseNormal, mHudPauseMatrix, null);
		}
		
	}

	/**
	 * Takes the matrix of the current show or hide animation at the current animation time, moves
	 * it to the bottom of the canvas, and draws the sign with the upgrade icon centred on it (3
	 * scaled pixels lower).
	 */
	private void drawUpgradSign(Canvas c) {
		BitmapManager bmpCache = BitmapManager.sharedInstance();
		Bitmap bmpSign = bmpCache.getBitmap(R.drawable.hud_wooden_sign_left);
		Bitmap bmpIcon = bmpCache.getBitmap(R.drawable.upgrade_icon);
		
		if (bmpSign != null && bmpIcon != null) {
			if (mUpgradeSignHidden) {
				mUpgradeSignHideAnimation.getTransformation(AnimationUtils.currentAnimationTimeMillis(),
						mUpgradeTransformation);
			} else {
				mUpgradeSignShowAnimation.getTransformation(AnimationUtils.currentAnimationTimeMillis(),
						mUpgradeTransformation);
			}

			mUpgradeSignMatrix = mUpgradeTransformation.getMatrix();
			mUpgradeSignMatrix.postTranslate(0, mCanvasHeight - mUpgradeSignHeight);

			c.save();
			c.setMatrix(mUpgradeSignMatrix);
			c.drawBitmap(bmpSign, 0, 0, null);
			c.drawBitmap(bmpIcon, (mUpgradeSignWidth - bmpCache.getBitmap(R.drawable.upgrade_icon).getWidth()) / 2,
					(mUpgradeSignHeight - bmpCache.getBitmap(R.drawable.upgrade_icon).getHeight()) / 2 + 3
							* mScalingFactor, null);
			c.restore();
		}
	}

	/**
	 * Draws the selected unit's preference bar: a three-slice background stretched to fit the
	 * icons, then the icons. yOffset is the distance from the canvas bottom to the bar's top edge.
	 */
	public static void drawUnitInfo(Canvas g, int yOffset, UnitDirector ud) {
		int preferencesAmount = ud.unitPreferencesShowAmmount;
		if (preferencesAmount == 0)
			return;

		BitmapManager bmpCache = BitmapManager.sharedInstance();

		// Calculate overall background width
		int contentWidth = 0; // Total width of content
		int bgWidth = 0; // Single tile width of background
		int bgHeight = 0; // Single tile height of background
		int centerTiles = 0; // Number of tiles in middle
		int iconWidth = 0; // Width of a single icon
		int iconHeight = 0; // Height of a single icon
		int thumbsWidth = 0; // Width of a yes/no icon
		int thumbsHeight = 0; // Height of a yes/no icon

		Bitmap iconBg = bmpCache.getBitmap(R.drawable.hud_bottom);
		// hud_bottom holds three equal slices (left, centre, right). icons_enemies holds seven
		// icons and icons_thumbs two.
		bgWidth = iconBg.getWidth() / 3;
		bgHeight = iconBg.getHeight();

		Bitmap bmpIcons = bmpCache.getBitmap(R.drawable.icons_enemies);
		iconWidth = bmpIcons.getWidth() / 7;
		iconHeight = bmpIcons.getHeight();

		Bitmap bmpThumbs = bmpCache.getBitmap(R.drawable.icons_thumbs);
		thumbsWidth = bmpThumbs.getWidth() / 2;
		thumbsHeight = bmpThumbs.getHeight();

		// Calculate width of icons
		int icon;
		for (int i = 0; i < preferencesAmount; i++) {
			// Icon values 0 and 1 are the thumbs; any other value is an enemy icon at index value
			// - 16.
			icon = ud.unitPreferencesShowIcon[i];
			switch (icon) {
			case 0:
			case 1:
				contentWidth += thumbsWidth;
				break;
			default:
				contentWidth += iconWidth;
				break;
			}
		}
		// The number of centre slices is rounded; for example, with 40 px slices, two 30 px thumbs
		// and one 40 px icon give 100 / 40 = 2.5, which rounds to 3.
		centerTiles = Math.round((float)contentWidth / (float)bgWidth);

		// The background is centred: a left slice, the centre slices, then a right slice. Each
		// destination slice is bgHeight wide and high.
		int realX = (g.getWidth() - (centerTiles * bgWidth)) / 2 - bgWidth;
		int realY = g.getHeight() - yOffset;

		// Draw left part
		drawUnitInfoSrc.set(0, 0, bgWidth, bgHeight);
		drawUnitInfoDst.set(realX, realY, realX + bgHeight, realY + bgHeight);
		g.drawBitmap(iconBg, drawUnitInfoSrc, drawUnitInfoDst, null);
		realX += bgWidth;

		// Draw center parts
		drawUnitInfoSrc.set(bgWidth, 0, bgWidth * 2, bgHeight);
		for (int i = 0; i < centerTiles; i++) {
			drawUnitInfoDst.set(realX, realY, realX + bgHeight, realY + bgHeight);
			g.drawBitmap(iconBg, drawUnitInfoSrc, drawUnitInfoDst, null);
			realX += bgWidth;
		}

		// Draw right part
		drawUnitInfoSrc.set(bgWidth * 2, 0, bgWidth * 3, bgHeight);
		drawUnitInfoDst.set(realX, realY, realX + bgHeight, realY + bgHeight);
		g.drawBitmap(iconBg, drawUnitInfoSrc, drawUnitInfoDst, null);
		// The icons are centred on their own total width and bottom-aligned with the background.
		// Thumbs are also centred vertically within the icon height.
		realX = (g.getWidth() - contentWidth) / 2;
		realY = g.getHeight() - yOffset + (bgHeight - iconHeight);

		// Draw icons
		int id;
		int imageY = realY;
		for (int i = 0; i < preferencesAmount; i++) {
			icon = ud.unitPreferencesShowIcon[i];
			switch (icon) {
			case 0:
			case 1:
				id = icon + 0;
				int offset = (iconHeight - thumbsHeight) / 2;
				drawUnitInfoSrc.set(id * thumbsWidth, 0, (id + 1) * thumbsWidth, thumbsHeight);
				drawUnitInfoDst.set(realX, imageY + offset, realX + thumbsWidth, imageY + offset + thumbsHeight);
				g.drawBitmap(bmpThumbs, drawUnitInfoSrc, drawUnitInfoDst, null);
				realX += thumbsWidth;
				break;
			default:
				id = icon - 16;
				drawUnitInfoSrc.set(id * iconWidth, 0, (id + 1) * iconWidth, iconHeight);
				drawUnitInfoDst.set(realX, imageY, realX + iconWidth, imageY + iconHeight);
				g.drawBitmap(bmpIcons, drawUnitInfoSrc, drawUnitInfoDst, null);
				realX += iconWidth;
				break;
			}
		}
	}

	/*** Draws the objects below the street layer, with life bars for damaged enemies ***/
	public void drawEnemies(Canvas g) {

		// Objects whose draw-order value is below 24 * 32 * 1000 = 768000 are drawn here. At the
		// first object at or above that value the index is saved and the loop ends, leaving the
		// rest to drawObjects.
		currentElement = 0;

		for (int e = 0; e < gom.gameObjectsDraworder.size(); e++) {

			GameObject go = gom.gameObjectsDraworder.elementAt(e);

			if ( gom.getValueByObject(go)  < (24 * 32 * 1000)) {

				int drawX = ((go.fineX + go.drawingOffsetX + cameraX) * realTilesize) / 7680;
				int drawY = ((go.fineY + go.drawingOffsetY + cameraY) * realTilesize) / 7680;

				if (go instanceof GameObjectShot) {
					GameObjectShot sh = (GameObjectShot) go;
					sh.draw(g, cameraX, cameraY);
				}

				if (go instanceof GameObjectEnemy) {
					go.draw(g, cameraX, cameraY);
					// draw the lifebar
					GameObjectEnemy goe = (GameObjectEnemy) go;
					// Life bars are drawn for enemy unit types above 2 except 9, and only while
					// the enemy is alive, has hit points left and is below 95% of its maximum.
					if (go.unit > 2
							&& go.unit != 9) {

						if (goe.hitPoints < (goe.maxHitPoints * 95 / 100) && goe.hitPoints > 0
								&& goe.isAlive) {
							mEnemiesPaint.setColor(Color.rgb(63, 0, 0));
							if (mScalingFactor < 1.0f) {
								
								// The dark red background is 12 * scale / 2 * factor wide and 4 *
								// scale / 2 * factor tall, 1.5 tiles above the object. With scale
								// 6 and factor 1 that is 36 by 12 px, 72 px up.
								g.drawRect(drawX - ((scale * 6 / standard_scale) * mScalingFactor),
										drawY - ((scale * 2 / standard_scale) * mScalingFactor) - ((realTilesize / 2) * 3),
										(drawX - ((scale * 6 / standard_scale) * mScalingFactor))
												+ ((scale * 12 / standard_scale) * mScalingFactor),
										drawY - ((scale * 2 / standard_scale) * mScalingFactor) - 1
												+ ((scale * 4 / standard_scale) * mScalingFactor)
												- ((realTilesize / 2) * 3), mEnemiesPaint);
							} else {

								g.drawRect(drawX - ((scale * 6 / standard_scale) * mScalingFactor),
										drawY - ((scale * 2 / standard_scale) * mScalingFactor)
												- ((realTilesize / 2) * 3), 
												(drawX - ((scale * 6 / standard_scale) * mScalingFactor))
												+ ((scale * 12 / standard_scale) * mScalingFactor),
										drawY - ((scale * 2 / standard_scale) * mScalingFactor)
												+ ((scale * 4 / standard_scale) * mScalingFactor)
												- ((realTilesize / 2) * 3), mEnemiesPaint);
							}
							// The bar is 30 px at full health with scale 6 and factor 1, inset 3
							// px inside the background; for example, 50 of 100 hit points gives 15
							// px.
							int heatlhW = (int) (goe.hitPoints * 10 * scale * mScalingFactor) / (goe.maxHitPoints * standard_scale);

							// Draw the Lifebar, shifting from red to green with the remaining hit points
							mEnemiesPaint.setColor(Color.rgb((int) (255.0f * ((float) goe.maxHitPoints - goe.hitPoints) / goe.maxHitPoints),
									(int) (255.0f * goe.hitPoints / goe.maxHitPoints),0));

							g.drawRect(drawX - ((scale * 5 / standard_scale) * mScalingFactor),
									drawY - ((scale * 1 / standard_scale) * mScalingFactor)
											- ((realTilesize / 2) * 3), 
									(drawX - ((scale * 5 / standard_scale) * mScalingFactor)) + heatlhW,
									drawY - ((scale * 1 / standard_scale) * mScalingFactor)
											+ ((scale * 2 / standard_scale) * mScalingFactor)
											- ((realTilesize / 2) * 3), mEnemiesPaint);
						}
					}

				}

				if (go instanceof GameObjectUnit) {
					go.draw(g, cameraX, cameraY);
				}

				if (go instanceof GameObjectFX) {
					go.draw(g, cameraX, cameraY);
				}

			} else {
				currentElement = e;
				e = gom.gameObjectsDraworder.size();
			}
		}

	}

	/**
	 * Drops the static references so they can be garbage collected. Drawing code uses the paint
	 * and rects nulled here, so this may only run after frames stop.
	 */
	public static void finalizeMembers() {

		drawUnitInfoSrc = null;
		drawUnitInfoDst = null;
		mEnemiesPaint = null;

		mMinimap = null;
		mSheriffStar = null;
		mSafeArea = null;

		sfxm=null;
		

	}

	/**
	 * Draws the crosshair as four pieces from one four-frame bitmap: above, below, left and right
	 * of the priority enemy. Each piece is pushed out by 2 * (animator + 1) px, so the ring
	 * pulses; at animator 4 that is 10 px.
	 */
	private void drawCrossHair(Canvas c) {

		BitmapManager bmpCache = BitmapManager.sharedInstance();

		int img;
		int frmWidth;
		int frmHeight;
		
		if (selectedPrioEnemy != null) {
			
			if (selectedPrioEnemy.isAlive) {
				img = R.drawable.hud_crosshair;
				
				// The crosshair pulse reverses at 10 and at 0 only while unpaused.
				if (!mPaused) {
					if ((mCursorAnimator >= 10) && (mCursorAnimationdirection > 0)) {
						mCursorAnimationdirection = -mCursorAnimationdirection;
						mCursorAnimator = 9;
					} else if ((mCursorAnimator <= 0) && (mCursorAnimationdirection < 0)) {
						mCursorAnimator = 1;
						mCursorAnimationdirection = -mCursorAnimationdirection;
					}
				}

				// the crosshair consists of 4 frames, each moved away from the enemy by the animator
				frmWidth = bmpCache.getBitmap(img).getWidth() / 4;
				frmHeight = bmpCache.getBitmap(img).getHeight();
				int frameOffset = 0;

				// The crosshair is centred horizontally on the enemy and raised by one frame
				// height plus a quarter of the enemy's frame height.
				crosshairDst.set(((selectedPrioEnemy.fineX + selectedPrioEnemy.drawingOffsetX + cameraX) * realTilesize) / 7680 - (frmWidth / 2),
						(int) (((selectedPrioEnemy.fineY + selectedPrioEnemy.drawingOffsetY + cameraY) * realTilesize) / 7680 - frmHeight
								- 2.0f * (mCursorAnimator + 1.0f) - (selectedPrioEnemy.mCurrentFrameHeight / 4)),
						((selectedPrioEnemy.fineX + selectedPrioEnemy.drawingOffsetX + cameraX) * realTilesize) / 7680 + frmWidth - (frmWidth / 2),
						(int) (((selectedPrioEnemy.fineY + selectedPrioEnemy.drawingOffsetY + cameraY) * realTilesize) / 7680 + frmHeight - frmHeight
								- 2.0f * (mCursorAnimator + 1.0f) - (selectedPrioEnemy.mCurrentFrameHeight / 4)));

				if (Playfield.mThread.isObjectOnScreen(crosshairDst)) {
					crosshairSrc.set(frmWidth * frameOffset, 0, frmWidth * (1 + frameOffset), frmHeight);
					c.drawBitmap(bmpCache.getBitmap(img), crosshairSrc, crosshairDst, null);
				}

				frameOffset++;
				crosshairDst.set(((selectedPrioEnemy.fineX + selectedPrioEnemy.drawingOffsetX + cameraX) * realTilesize) / 7680 - (frmWidth / 2),
						(int) (((selectedPrioEnemy.fineY + selectedPrioEnemy.drawingOffsetY + cameraY) * realTilesize) / 7680 - frmHeight
								+ 2.0f * (mCursorAnimator + 1.0f) - (selectedPrioEnemy.mCurrentFrameHeight / 4)),
						((selectedPrioEnemy.fineX + selectedPrioEnemy.drawingOffsetX + cameraX) * realTilesize) / 7680 + frmWidth - (frmWidth / 2),
						(int) (((selectedPrioEnemy.fineY + selectedPrioEnemy.drawingOffsetY + cameraY) * realTilesize) / 7680 + frmHeight - frmHeight
								+ 2.0f * (mCursorAnimator + 1.0f) - (selectedPrioEnemy.mCurrentFrameHeight / 4)));

				if (Playfield.mThread.isObjectOnScreen(crosshairDst)) {
					crosshairSrc.set(frmWidth * frameOffset, 0, frmWidth * (1 + frameOffset), frmHeight);
					c.drawBitmap(bmpCache.getBitmap(img), crosshairSrc, crosshairDst, null);
				}

				frameOffset++;
				crosshairDst.set(
						(int) (((selectedPrioEnemy.fineX + selectedPrioEnemy.drawingOffsetX + cameraX) * realTilesize) / 7680 - (frmWidth / 2)
								- 2.0f * (mCursorAnimator + 1.0f)),
						((selectedPrioEnemy.fineY + selectedPrioEnemy.drawingOffsetY + cameraY) * realTilesize) / 7680 - frmHeight
								- (selectedPrioEnemy.mCurrentFrameHeight / 4),
						(int) (((selectedPrioEnemy.fineX + selectedPrioEnemy.drawingOffsetX + cameraX) * realTilesize) / 7680 + frmWidth - (frmWidth / 2)
								- 2.0f * (mCursorAnimator + 1.0f)),
						((selectedPrioEnemy.fineY + selectedPrioEnemy.drawingOffsetY + cameraY) * realTilesize) / 7680 + frmHeight - frmHeight
								- (selectedPrioEnemy.mCurrentFrameHeight / 4));

				if (Playfield.mThread.isObjectOnScreen(crosshairDst)) {
					crosshairSrc.set(frmWidth * frameOffset, 0, frmWidth * (1 + frameOffset), frmHeight);
					c.drawBitmap(bmpCache.getBitmap(img), crosshairSrc, crosshairDst, null);
				}

				frameOffset++;
				crosshairDst.set(
						(int) (((selectedPrioEnemy.fineX + selectedPrioEnemy.drawingOffsetX + cameraX) * realTilesize) / 7680 - (frmWidth / 2)
								+ 2.0f * (mCursorAnimator + 1.0f)),
						((selectedPrioEnemy.fineY + selectedPrioEnemy.drawingOffsetY + cameraY) * realTilesize) / 7680 - frmHeight
								- (selectedPrioEnemy.mCurrentFrameHeight / 4),
						(int) (((selectedPrioEnemy.fineX + selectedPrioEnemy.drawingOffsetX + cameraX) * realTilesize) / 7680 + frmWidth - (frmWidth / 2)
								+ 2.0f * (mCursorAnimator + 1.0f)),
						((selectedPrioEnemy.fineY + selectedPrioEnemy.drawingOffsetY + cameraY) * realTilesize) / 7680 + frmHeight - frmHeight
								- (selectedPrioEnemy.mCurrentFrameHeight / 4));

				if (Playfield.mThread.isObjectOnScreen(crosshairDst)) {
					crosshairSrc.set(frmWidth * frameOffset, 0, frmWidth * (1 + frameOffset), frmHeight);
					c.drawBitmap(bmpCache.getBitmap(img), crosshairSrc, crosshairDst, null);
				}

			}

		}

	}

	/*** Draws the non-enemy objects above the street layer, then the smoke effects of the units ***/
	public void drawObjects(Canvas g) {

		// Continues from where drawEnemies stopped. Enemies in this part are skipped, so they are
		// not drawn above the street layer.
		for (int e = currentElement; e < gom.gameObjectsDraworder.size(); e++) {
			GameObject gdraw = gom.gameObjectsDraworder.elementAt(e);

			if (!(gdraw instanceof GameObjectEnemy)) {
				gdraw.draw(g, cameraX, cameraY);
			}

		}
		/*** Draw the smoke effects of the units ***/
		for (int e = 0; e < gom.gameObjectsUnit.size(); e++) {
			GameObject gdraw = gom.gameObjectsUnit.elementAt(e);
			if (gdraw instanceof GameObjectUnit) {
				((GameObjectUnit) gdraw).drawSmokeEffect(g, cameraX, cameraY);
			}
		}
	}

	/*** Draws a single Edge/frame image with given rectangle (variable image) */
	public void drawEdgeTile(Canvas c, int img, int frmX, int frmY, int x, int y) {
		// The destination is the tile at (x, y) in map tile coordinates shifted by the camera's
		// pixel offset. Negative indices reach into the frame margin. The subtracted term is
		// (realTilesize - realTilesize) / 2, which is 0.
		mFrameDst.set(x * realTilesize + (cameraX * realTilesize) / 7680 - ((realTilesize - realTilesize) / 2),
				y * realTilesize + (cameraY * realTilesize) / 7680 - ((realTilesize - realTilesize) / 2), x * realTilesize + (cameraX * realTilesize) / 7680
						- ((realTilesize - realTilesize) / 2) + realTilesize,
				y * realTilesize + (cameraY * realTilesize) / 7680 - ((realTilesize - realTilesize) / 2) + realTilesize);
		if (isObjectOnScreen(mFrameDst)) {
			BitmapManager bmpCache = BitmapManager.sharedInstance();
			// The frame bitmap is a 4 by 4 grid, and frmX and frmY pick the cell.
			mFrameSrc.set(bmpCache.getBitmap(img).getWidth() * frmX / 4, 
					bmpCache.getBitmap(img).getHeight() * frmY / 4, 
					(bmpCache.getBitmap(img).getWidth() * frmX / 4) + bmpCache.getBitmap(img).getWidth() / 4,
					(bmpCache.getBitmap(img).getHeight() * frmY / 4) + bmpCache.getBitmap(img).getHeight() / 4);
			c.drawBitmap(bmpCache.getBitmap(img), mFrameSrc, mFrameDst, null);
		}

	}

	/**
	 * Draws an overlay frame of tiles around the level/playfield,
	 * for the edges that are close to the visible area
	 * 
	 * @param c
	 *            Canvas object to draw on
	 * **/
	public void drawTiledFrame(Canvas c) {
		// The outer ring lies two tiles outside the map (index -2 and width + 1), the inner ring
		// one tile outside (-1 and width). Each edge is drawn only when the camera is within one
		// tile (outer) or two tiles (inner) of the matching bound.
		int frmX;
		int frmY;
		int img = R.drawable.gng_frame;

		/*** outer top edge ***/
		if ((cameraY / 7680.0f) * realTilesize > camMaxY - realTilesize) {
			frmX = 0;
			frmY = 2;
			drawEdgeTile(c, img, frmX, frmY, -TILED_MARGIN_SIZE, -TILED_MARGIN_SIZE);
			frmX = 1;
			for (int x = -TILED_MARGIN_SIZE + 1; x < bgm.width + TILED_MARGIN_SIZE - 1; x++) {
				drawEdgeTile(c, img, frmX, frmY, x, -TILED_MARGIN_SIZE);
			}
			frmX = 2;
			drawEdgeTile(c, img, frmX, frmY, bgm.width + TILED_MARGIN_SIZE - 1, -TILED_MARGIN_SIZE);
		}

		/*** outer bottom edge ***/
		if ((cameraY / 7680.0f) * realTilesize < (camMinY + realTilesize)) {
			frmX = 2;
			frmY = 3;
			drawEdgeTile(c, img, frmX, frmY, -TILED_MARGIN_SIZE, bgm.height + TILED_MARGIN_SIZE - 1);
			frmX = 1;

			for (int x = -TILED_MARGIN_SIZE + 1; x < bgm.width + TILED_MARGIN_SIZE - 1; x++) {
				drawEdgeTile(c, img, frmX, frmY, x, bgm.height + TILED_MARGIN_SIZE - 1);
			}

			frmX = 0;
			drawEdgeTile(c, img, frmX, frmY, bgm.width + TILED_MARGIN_SIZE - 1, bgm.height + TILED_MARGIN_SIZE - 1);
		}

		/*** outer left edge ***/
		if ((cameraX / 7680.0f) * realTilesize > camMaxX - realTilesize) {
			frmX = 3;
			frmY = 3;
			for (int y = -TILED_MARGIN_SIZE + 1; y < bgm.height + (TILED_MARGIN_SIZE - 1); y++) {
				drawEdgeTile(c, img, frmX, frmY, -TILED_MARGIN_SIZE, y);
			}
		}

		/*** outer right edge ***/
		if ((cameraX / 7680.0f) * realTilesize < (camMinX + realTilesize)) {
			frmX = 3;
			frmY = 2;
			for (int y = -TILED_MARGIN_SIZE + 1; y < bgm.height + (TILED_MARGIN_SIZE - 1); y++) {
				drawEdgeTile(c, img, frmX, frmY, bgm.width + TILED_MARGIN_SIZE - 1, y);
			}
		}

		/*** inner top edge ***/
		if ((cameraY / 7680.0f) * realTilesize > camMaxY - realTilesize * 2) {
			frmX = 0;
			frmY = 0;
			drawEdgeTile(c, img, frmX, frmY, -TILED_MARGIN_SIZE + 1, -TILED_MARGIN_SIZE + 1);
			frmX = 1;
			for (int x = 0; x < bgm.width; x++) {
				drawEdgeTile(c, img, frmX, frmY, x, -TILED_MARGIN_SIZE + 1);
			}
			frmX = 2;
			drawEdgeTile(c, img, frmX, frmY, bgm.width, -TILED_MARGIN_SIZE + 1);
		}

		/*** inner bottom edge ***/
		if ((cameraY / 7680.0f) * realTilesize < (camMinY + realTilesize * 2)) {
			frmX = 2;
			frmY = 1;
			drawEdgeTile(c, img, frmX, frmY, -TILED_MARGIN_SIZE + 1, bgm.height);
			frmX = 1;

			for (int x = 0; x < bgm.width; x++) {
				drawEdgeTile(c, img, frmX, frmY, x, bgm.height);
			}

			frmX = 0;
			drawEdgeTile(c, img, frmX, frmY, bgm.width, bgm.height);
		}

		/*** inner left edge ***/
		if ((cameraX / 7680.0f) * realTilesize > camMaxX - (realTilesize * 2)) {
			frmX = 3;
			frmY = 1;
			for (int y = 0; y < bgm.height; y++) {
				drawEdgeTile(c, img, frmX, frmY, -TILED_MARGIN_SIZE + 1, y);
			}
		}

		/*** inner right edge ***/
		if ((cameraX / 7680.0f) * realTilesize < (camMinX + realTilesize * 2)) {
			frmX = 3;
			frmY = 0;
			for (int y = 0; y < bgm.height; y++) {
				drawEdgeTile(c, img, frmX, frmY, bgm.width, y);
			}
		}

	}
	
	
	/**
	 * Draws the Street layer (paths, rails, bridges and bridge piers)
	 * @param c
	 *            The canvas to draw on 
	 * @param startX
	 *            Start value of the camera x on the bgm
	 * @param startY
	 *            Start value of the camera y on the bgm
	 * @param endX
	 *            End value of the camera x on the bgm
	 * @param endY
	 *            End value of the camera y on the bgm
	 */
	public void drawStreetLayer(Canvas c,int startX, int startY, int endX,int endY) {

		int img;
		int frm;
		int frmY;
		int x;
		int i;	
		// The camera offset in whole pixels, computed once for all tiles of the layer.
		int camX = cameraX * realTilesize / 7680;
		int camY = cameraY * realTilesize / 7680;
		

		BitmapManager bmpCache = BitmapManager.sharedInstance();

		for (int y = startY; y < endY; y++) {
			
			// set while a horizontal bridge is running, so its right pier is drawn once it ends
			boolean drawIt = false;
			
			for (x = startX; x < endX; x++) {
				frmY = 0;
				frm = 0;
				i = (int) bgm.getStreet(x, y);
				// Since 64 is above 0, this test admits every code of 0 or more. Negative street
				// codes draw no tile.
				if ((i >= 64) || (i >= 0)) {
					img = -1;

					// Street codes: 16-31 are paths, remapped into a four-column sheet. 33-35 are
					// path variants at frames 3-5, 37-39 variants at frames 0-2. 68 and 72 are
					// horizontal rails, 80 and 84 vertical rails.
					if ((i >= 16) && (i < 32)) {
						img = R.drawable.tiles_path;
						frm = BackgroundMap.streetImageRemap[i - 16] % 4;
						frmY = BackgroundMap.streetImageRemap[i - 16] / 4;
					}

					if ((i >= 33) && (i < 36)) {
						img = R.drawable.tiles_path_var;
						frm = (i - 33) + 3;
					}

					if ((i >= 37) && (i < 40)) {
						img = R.drawable.tiles_path_var;
						frm = (i - 37);	
					}

					// rails
					if ((i == 68) || (i == 72)) {
						img = R.drawable.tiles_railway_hori;
						frm = 0;
					}

					if ((i == 80) || (i == 84)) {
						img = R.drawable.tiles_railway_verti;
						frm = 0;
					}

					if (img != -1) {
						// Source frames are stepped by realTilesize, so the tile sheets must be
						// laid out in cells of that pixel size.
						mBackgroundSrc.set(frm * realTilesize, frmY * realTilesize, (frm * realTilesize) + realTilesize, (frmY * realTilesize) + realTilesize);
						mBackgroundDst.set(x * realTilesize + camX, y * realTilesize + camY, 
								(x * realTilesize) + camX +realTilesize,	(y * realTilesize) + camY + realTilesize);
					}

					// Bridges (64 horizontal, 76 vertical) use the whole bitmap, centred on the
					// tile, so they may overhang into neighbouring tiles.
					if (i == 64) {
						
						img = R.drawable.tiles_bridge_hori;
						
						mBackgroundSrc.set(0, 0, bmpCache.getBitmap(img).getWidth(), bmpCache.getBitmap(img).getHeight());
						mBackgroundDst.set(
								(x * realTilesize) + camX - ((bmpCache.getBitmap(img).getWidth() - realTilesize) / 2),
								(y * realTilesize) + camY - ((bmpCache.getBitmap(img).getHeight() - realTilesize) / 2),
								(x * realTilesize) + camX - ((bmpCache.getBitmap(img).getWidth() - realTilesize) / 2) + bmpCache.getBitmap(img).getWidth(),
								(y * realTilesize) + camY - ((bmpCache.getBitmap(img).getHeight() - realTilesize) / 2) + bmpCache.getBitmap(img).getHeight());
						
					}

					
					if (i == 76) {
						
						img = R.drawable.tiles_bridge_verti;

						mBackgroundSrc.set(0, 0, bmpCache.getBitmap(img).getWidth(), bmpCache.getBitmap(img).getHeight());
						mBackgroundDst.set(
								(x * realTilesize) + camX - ((bmpCache.getBitmap(img).getWidth() - realTilesize) / 2),
								(y * realTilesize) + camY - ((bmpCache.getBitmap(img).getHeight() - realTilesize) / 2),
								(x * realTilesize) + camX - ((bmpCache.getBitmap(img).getWidth() - realTilesize) / 2) + bmpCache.getBitmap(img).getWidth(),
								(y * realTilesize) + camY - ((bmpCache.getBitmap(img).getHeight() - realTilesize) / 2) + bmpCache.getBitmap(img).getHeight());

					}
					
					if ((img != -1) && Playfield.mThread.isObjectOnScreen(mBackgroundDst)) {
						c.drawBitmap(bmpCache.getBitmap(img), mBackgroundSrc, mBackgroundDst, null);
					}

					// left pier at the start of a horizontal bridge
					if(((i == 64) || (i == 68))&& !drawIt){
						img = R.drawable.tiles_bridge_pier_left;

						if (Playfield.mThread.isObjectOnScreen((x * realTilesize) + (cameraX * realTilesize / 7680.0f) - 6.0f + ((bmpCache.getBitmap(img).getWidth() - realTilesize) / 2),
								(y * realTilesize) + (cameraY * realTilesize / 7680.0f) + (32*mScalingFactor/standard_scale) - ( bmpCache.getBitmap(img).getHeight() - realTilesize),
								(x * realTilesize) + (cameraX * realTilesize / 7680.0f) - 6.0f + ((bmpCache.getBitmap(img).getWidth() - realTilesize) / 2) + bmpCache.getBitmap(img).getWidth(),
								(y * realTilesize) + (cameraY * realTilesize / 7680.0f) + (32*mScalingFactor/standard_scale) - ( bmpCache.getBitmap(img).getHeight() - realTilesize)+ bmpCache.getBitmap(img).getHeight(),false)) {
							c.drawBitmap(bmpCache.getBitmap(img),
									(x * realTilesize) + camX - (10 * mScalingFactor / standard_scale) + ((bmpCache.getBitmap(img).getWidth() - realTilesize) / 2),
									(y * realTilesize) + camY + (32 * mScalingFactor / standard_scale) - (bmpCache.getBitmap(img).getHeight() - realTilesize), null);
						}
						
						drawIt = true;
					
					}
					
				}

				// right pier after the end of a horizontal bridge
				if(drawIt && (i != 64) && (i != 68)){
					img = R.drawable.tiles_bridge_pier_right;

					// The right pier is placed relative to the previous tile (x - 1), the last
					// tile of the bridge run.
					if (Playfield.mThread.isObjectOnScreen((x - 1) * realTilesize + (cameraX * realTilesize) / 7680 + 16 - ((bmpCache.getBitmap(img).getWidth() - realTilesize) / 2),
							y * realTilesize + (cameraY * realTilesize) / 7680 + (int)(32*mScalingFactor) / 2 - (bmpCache.getBitmap(img).getHeight() - realTilesize),
							(x - 1) * realTilesize + (cameraX * realTilesize) / 7680 + 16 - ((bmpCache.getBitmap(img).getWidth() - realTilesize) / 2) + bmpCache.getBitmap(img).getWidth(),
							y * realTilesize + (cameraY * realTilesize) / 7680 + (int)(32*mScalingFactor) / 2 - (bmpCache.getBitmap(img).getHeight() - realTilesize) + bmpCache.getBitmap(img).getHeight(),false)) {

						c.drawBitmap(bmpCache.getBitmap(img), (x - 1) * realTilesize + (cameraX * realTilesize) / 7680 + (26*mScalingFactor)/2 - ((bmpCache.getBitmap(img).getWidth() - realTilesize) / 2),
								(y * realTilesize) + (cameraY * realTilesize) / 7680 + (int) (32*mScalingFactor) / 2 - (bmpCache.getBitmap(img).getHeight() - realTilesize), null);

					}
					
					drawIt=false;
					
				}
				
			}
			
		}
		
		
	}
	
	public void continueWave(){
	}

	/** used to stop/finish the loop **/
	public void close() {
		// The loop ends only after setRunning(false) as well, since this flag is read only in the
		// waiting branch.
		mRequestClose = true;
	}

	/*** resets the references at finalization ***/
	public void clear() {
		mSurfaceHolder = null;
	}

	/***
	 * Ends the current touch gesture and stops the selected unit unless its
	 * activity status is 2 or 3
	 * ***/
	public void cancelTouch() {

		// Units with activityStatus 2 or 3 keep their direction. Any other selected unit, or none,
		// gets a stop request and a zero direction.
		boolean stopSelectedUnit = true;
		mScrolling = false;
		
		if (selUnit != null) {
			if ((selUnit.activityStatus == 2)
					|| (selUnit.activityStatus == 3)) {
				stopSelectedUnit = false;
			}
		}

		if (stopSelectedUnit) {
			mStopUnits = true;
			mDirSelectedObjectX = 0;
			mDirSelectedObjectY = 0;
		} else {
			mStopUnits = false;
		}

		// Stores the last touch position as the base for the next scroll step.
		mLastPosition.x = eventX;
		mLastPosition.y = eventY;

		if(mMoveArrow!=null){
			mMoveArrow.resetArrow();
		}

	}

	/**
	 * Releasing a D-pad key stops the selected unit on that axis with the flags the matching key
	 * press uses. The arrow resets only when the other axis has no direction. With no unit
	 * selected, the cursor stops in that direction.
	 */
	private void handleKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (selectedUnit != null) {
				selectedUnit.move(0, 0, false, true);
				if (mDirSelectedObjectX == 0) {
					mMoveArrow.resetArrow();
				}
			} else {
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					mCursor.stop(0, -1, false);
				} else {
					mCursor.stop(0, 1, false);
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (selectedUnit != null) {
				selectedUnit.move(0, 0, true, false);
				if (mDirSelectedObjectY == 0) {
					mMoveArrow.resetArrow();
				}
			} else {
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					mCursor.stop(-1, 0, false);
				} else {
					mCursor.stop(1, 0, false);
				}
			}
			break;
		// Centre release snaps the cursor to the selected unit and stops the unit. It then
		// completes the selection as an up event at the cursor's screen position.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (selectedUnit != null) {
				mCursor.setPosition(selectedUnit.fineX, selectedUnit.fineY);
				selectedUnit.move(0, 0, true, true);
				mMoveArrow.resetArrow();
			}
			Point p = mCursor.getScreenPosition();
			onSelectPosition(p.x, p.y, true);
			break;
		}
	}

	/**
	 * D-pad presses push the selected unit 25 units along the axis and check its safe area, or
	 * accelerate the cursor when no unit is selected. The gamepad buttons pick the next or
	 * previous unit, open the upgrade sign, speed up the wave or focus the unit.
	 */
	private void handleKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (selectedUnit != null) {
				selectedUnit.move(0, -25, false, true);
				selectedUnit.verifySafeArea(cameraX, cameraY);
			} else {
				mCursor.accelerate(0, -1);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (selectedUnit != null) {
				selectedUnit.move(0, 25, false, true);
				selectedUnit.verifySafeArea(cameraX, cameraY);
			} else {
				mCursor.accelerate(0, 1);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (selectedUnit != null) {
				selectedUnit.move(-25, 0, true, false);
				selectedUnit.verifySafeArea(cameraX, cameraY);
			} else {
				mCursor.accelerate(-1, 0);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (selectedUnit != null) {
				selectedUnit.move(25, 0, true, false);
				selectedUnit.verifySafeArea(cameraX, cameraY);
			} else {
				mCursor.accelerate(1, 0);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			int x;
			int y;
			// The centre press selects at the unit's screen position, or at the cursor's when no
			// unit is selected.
			if (selectedUnit != null) {
				x = selectedUnit.getPositionX();
				y = selectedUnit.getPositionY();
			} else {
				Point p = mCursor.getScreenPosition();
				x = p.x;
				y = p.y;
			}
			onSelectPosition(x, y, false);
			break;
		case KeyEvent.KEYCODE_BUTTON_X:
			onSelectNextUnit();
			break;
		case KeyEvent.KEYCODE_BUTTON_Y:
			onSelectPrevUnit();
			break;
		case KeyEvent.KEYCODE_BUTTON_L1:
			onUpgradeSign();
			break;
		case KeyEvent.KEYCODE_BUTTON_R1:
			onStartWave();
			break;
		case KeyEvent.KEYCODE_BUTTON_SELECT:
			if (selectedUnit != null) {
				selectedUnit.focus();
			}
			break;
		}
	}

	private void handleTouchEvent(MotionEvent event) {
		// Touches are ignored while paused.
		if (!mPaused) {
			try {
				// pick the touch handler matching the API level of the device
				if (mhandleInput == null) {
					// The class that handles touches is chosen by API level (below 9 or not) and
					// its static method is cached, so the lookup by name happens only on the first
					// touch. Any failure is logged and the touch is dropped.
					if (Build.VERSION.SDK_INT < 9) {
						Class<?> c = Class.forName("com.drateno.gunsandglory.input.HandleTouchAPI4");
						mhandleInput = c.getMethod("handleTouch", GunsAndGloryThread.class, MotionEvent.class);
					} else {
						Class<?> c = Class.forName("com.drateno.gunsandglory.input.HandleTouchAPI9");
						mhandleInput = c.getMethod("handleTouch", GunsAndGloryThread.class, MotionEvent.class);
					}
				}

				if (mhandleInput != null) {
					mhandleInput.invoke(null, this, event);
				}
			} catch (Exception ex) {
				Log.e("GnG", "Unable to handle InputEvent", ex);
			}
		}
	}

	/**
	 * Routes one touch to selection, scrolling, minimap panning or unit steering, depending on
	 * where the gesture began. Pointer positions are stored in eventX and eventY first.
	 */
	public void handleTouchScreen(MotionEvent event) {

		mCursor.setTouchModeOverride(false);
		int action = event.getAction();
		eventX = (int) event.getX();
		eventY = (int) event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A down event arriving while a HUD gesture is still marked only cancels the touch.
			if (mStartedOnHudArea) {
				cancelTouch();
				break;
			}

			// The minimap is tested before the HUD bar. A touch inside it counts as a HUD touch
			// that pans by dragging. Inside the bar, the pause button is tracked on its own rather
			// than as a HUD touch.
			if (mMinimap.getArea().contains(eventX, eventY)) {
				mScrollFromMinimap = true;
				mStartedOnHudArea = true;
			} else if (mHudBarRect.contains(eventX, eventY)) {
				mStartedOnHudArea = true;
				if (mHudPauseRect.contains(eventX, eventY)) {
					mStartedOnPauseButton = true;
					mStartedOnHudArea = false;
				}
			} else {
				if (mUpgradeSignRect.contains(eventX, eventY)) {
					mStartedOnUpgradeSign = true;
				}
				mStartedOnHudArea = false;
			}
			// Only touches outside the HUD, sign and pause button select at the touch point. The
			// others cancel any unit movement.
			if (!mStartedOnHudArea && !mStartedOnUpgradeSign && !mStartedOnPauseButton) {
				onSelectPosition(eventX, eventY, false);
			} else {
				cancelTouch();
			}
			break;
		case MotionEvent.ACTION_UP:
			onSelectPosition(eventX, eventY, true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mScrollFromMinimap) {
				if (mMinimap.getArea().contains(eventX, eventY)) {
					
					// Minimap drags pan eight times faster and in the opposite direction; for
					// example, 10 px with 48 px tiles moves the goal by 12800 fine units (80 px).
					gotoCameraX -= (eventX - mLastPosition.x) * 7680 / realTilesize * 8;
					gotoCameraY -= (eventY - mLastPosition.y) * 7680 / realTilesize * 8;
					mLastPosition.x = eventX;
					mLastPosition.y = eventY;
					resetCanvas(true);

				}
			}
			if (mStartedOnHudArea || mStartedOnUpgradeSign || mStartedOnPauseButton) {
				cancelTouch();
			} else {

				if ((Math.abs(eventX - eventXOnDown) > mMoveTolerance) || (Math.abs(eventY - eventYOnDown) > mMoveTolerance)) {
					mMoved = true;
				}
				
				if (mScrolling) {
					// A normal scroll moves the content with the finger; for example, 10 px adds
					// 1600 fine units, which is 10 px.
					gotoCameraX += ((eventX - mLastPosition.x) * 7680) / realTilesize;
					gotoCameraY += ((eventY - mLastPosition.y) * 7680) / realTilesize;
					mLastPosition.x = eventX;
					mLastPosition.y = eventY;
					resetCanvas(true);
				} else {
					if (selectedUnit != null) {
						switch (selectedUnit.activityStatus) {

						// A selected unit with activityStatus 5 is steered toward the finger.
						case 5: {
							float dirX = eventX - selectedUnit.getPositionX();
							float dirY = eventY - selectedUnit.getPositionY();
							selectedUnit.move(dirX, dirY, true, true);
						}
							break;
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			cancelTouch();
			mScrollFromMinimap = false;
			mStartedOnHudArea = false;
			mStartedOnUpgradeSign = false;
			mStartedOnPauseButton = false;
			break;

		}
	}

	private void handleCustomEvent(int arg1, int arg2, Object data) {
	}

	/*** handles the joystick axis values and moves the selected unit, the cursor or the camera ***/
	public void handleJoystick(int padID, InputEvent.PointerData data) {

			// Joystick 0 steers the selected unit (axis values times 1000) or accelerates the
			// cursor. Joystick 1 pans the camera. Both switch the cursor out of touch mode.
			switch (padID) {
			case 0:
				// Each event renews the release timeout. An explicit up or cancel stops at once
				// and clears it.
				pad1Timer = 2;
				mCursor.setTouchModeOverride(true);
				switch (data.action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					if (selectedUnit != null) {
						selectedUnit.move(1000.0f * data.touchX, 1000.0f * data.touchY, true, true);
						selectedUnit.verifySafeArea(cameraX, cameraY);
					} else {
						mCursor.accelerate(data.touchX * 1.5f, data.touchY * 1.5f);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					if (selectedUnit != null) {
						selectedUnit.move(0, 0, true, true);
						mMoveArrow.resetArrow();
					} else {
						mCursor.stop(-1.0f, -1.0f, false);
						mCursor.stop(1.0f, 1.0f, false);
					}
					pad1Timer = -1;
					break;
				}
				break;
			case 1:
				pad2Timer = 2;
				mCursor.setTouchModeOverride(true);
				switch (data.action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// Pan speed in fine units is axis * 7680 / realTilesize * dt; for example,
					// axis 0.5 with 48 px tiles at dt 16 gives 1280 (8 px).
					int speed = (int) (data.touchX * 100.0f * 7680.0f / realTilesize * dt / 100.0f);
					int speed_y = (int) (data.touchY * 100.0f * 7680.0f / realTilesize * dt / 100.0f);
					gotoCameraX -= speed;
					gotoCameraY -= speed_y;
					
					if (selectedUnit == null) {
						// move the cursor with the camera, without the part cut off at the camera bounds
						float tempCameraXGoal =  cameraXgoal + gotoCameraX;
						float tempCameraYGoal =  cameraYgoal + gotoCameraY;
						float clampedCameraXGoal = tempCameraXGoal;
						float clampedCameraYGoal = tempCameraYGoal;
						int tempCameraX = (int) (filterKernel * cameraX + (1 - filterKernel) * tempCameraXGoal);
						int tempCameraY = (int) (filterKernel * cameraY + (1 - filterKernel) * tempCameraYGoal);
						if ((tempCameraX / 7680.0f) * realTilesize < camMinX) {
							clampedCameraXGoal = camMinX * 7680 / realTilesize;
						}
						if ((tempCameraY / 7680.0f) * realTilesize < camMinY) {
							clampedCameraYGoal = camMinY * 7680 / realTilesize;
						}
						if ((tempCameraX / 7680.0f) * realTilesize > camMaxX) {
							clampedCameraXGoal = camMaxX * 7680 / realTilesize;
						}
						if ((tempCameraY / 7680.0f) * realTilesize > camMaxY) {
							clampedCameraYGoal = camMaxY * 7680 / realTilesize;
						}
						speed += (int) (tempCameraXGoal - clampedCameraXGoal);
						speed_y += (int) (tempCameraYGoal - clampedCameraYGoal);
						Point p = mCursor.getWorldPosition();
						mCursor.setPosition(p.x + speed, p.y + speed_y);
					}
					resetCanvas(true);
					break;
				}
				break;
			}
	}

	/** Adds a new KeyEvent to the thread queue */
	public void queueKeyEvent(KeyEvent ev) {
		// Key events are dropped while paused. Others are wrapped in a message for the game
		// thread.
		if (!mPaused) {
			Message msg = Message.obtain();
			msg.what = MESSAGE_CODE_KEYEVENT;
			msg.obj = ev;
			queueMessage(msg);
		}
	}

	/** Adds a new TouchEvent to the thread queue, merging consecutive move events */
	public void queueMotionEvent(MotionEvent ev) {
		if (!mPaused) {
			// A move following a queued move replaces that message's event, so a burst of moves
			// between frames is handled once with the newest position. Outside that case a new
			// message is queued. Events are copied with MotionEvent.obtain, because the framework
			// reuses the originals after dispatch.
			if ((!syncTouch) && (ev.getAction() == MotionEvent.ACTION_MOVE) && (mLastTouch != null)
					&& (((MotionEvent) mLastTouch.obj).getAction() == MotionEvent.ACTION_MOVE)) {
				mLastTouch.obj = MotionEvent.obtain(ev);
			} else {
				syncTouch = false;
				mLastTouch = Message.obtain();
				mLastTouch.what = MESSAGE_CODE_TOUCHEVENT;
				mLastTouch.obj = MotionEvent.obtain(ev);
				queueMessage(mLastTouch);
			}
		}
	}

	/** Adds a new Message to the thread queue */
	public void queueMessage(Message ev) {
		synchronized (mMessageBuffer) {
			mMessageBuffer.add(ev);
		}
	}

	/** Processes the queued messages up to a sync marker added here */
	private void processInputEvents() {
		// Queues the sync marker and handles messages until it comes back out. Messages the UI
		// thread adds meanwhile land after the marker and wait for the next frame. Key and touch
		// messages are discarded while a dialog is displayed.
		syncTouch = true;
		if (!mMessageBuffer.isEmpty()) {
			if (mSync == null) {
				mSync = Message.obtain();
				mSync.what = MESSAGE_CODE_SYNC;
			}
			queueMessage(mSync);
			try {
				while (!mMessageBuffer.isEmpty()) {
					Message ev;
					synchronized (mMessageBuffer) {
						ev = mMessageBuffer.removeFirst();
					}
					switch (ev.what) {
					case MESSAGE_CODE_SYNC:
						return;
					case MESSAGE_CODE_KEYEVENT:
						if (!GameScreenActivity.displayDialog) {
							KeyEvent key = (KeyEvent) ev.obj;
							switch (key.getAction()) {
							case KeyEvent.ACTION_DOWN:
								handleKeyDown(key.getKeyCode(), key);
								break;
							case KeyEvent.ACTION_UP:
								handleKeyUp(key.getKeyCode(), key);
								break;
							}
						}
						break;
					case MESSAGE_CODE_TOUCHEVENT:
						if (!GameScreenActivity.displayDialog) {
							MotionEvent touch = (MotionEvent) ev.obj;
							handleTouchEvent(touch);
						}
						break;
					case MESSAGE_CODE_CUSTOM:
						handleCustomEvent(ev.arg1, ev.arg2, ev.obj);
						break;
					}
				}
			} catch (Exception ex1) {

				// On an exception, everything still queued is dropped, the marker included, so the
				// next frame starts with an empty buffer.
				try {

					synchronized (mMessageBuffer) {
						mMessageBuffer.clear();
					}

				} catch (Exception ex2) {

				}
			}
		}
	}

	public void onUpgradeSign() {
		// Only a visible sign with a unit selected opens the upgrade dialog. The info bar starts
		// sliding up, raised above the ad when one is included.
		if (!mUpgradeSignHidden && selectedUnit != null) {
			if (GameScreenActivity.mAdIncluded) {
				
				mUnitInfoOffsetForAdMob = GameScreenActivity.mAdHeight;

			}
			mIncreaseShowUnitOffset = true;
			mDecreaseShowUnitOffset = false;
			
			selectedUnitForDialog = selectedUnit;
			
			
			GameScreenActivity.instance.displayDialog(7);
		}
	}

	public void onStartWave() {
		wm.accelerateDelay();
	}

	public void onSelectPosition(int positionX, int positionY, boolean isUpEvent) {
		// On a down event the selection is decided. A sleeping unit (status 2, 3 or 4) starts
		// scrolling and may make the enemy at the touched point top priority. A unit with status
		// 5, 6 or 7 is set to 5 and selected. With no unit, scrolling starts.
		if (!isUpEvent) {
			eventXOnDown = positionX;
			eventYOnDown = positionY;
			mMoved = false;

			this.selUnit = ud.getSelectedUnit(positionX, positionY);
			mDirSelectedObjectX = 0;
			mDirSelectedObjectY = 0;

			boolean enteredSingletonMode = this.selUnit != null;
			if (enteredSingletonMode) {
				switch (this.selUnit.activityStatus) {
				case 2:
				case 3:
				case 4:
					// start scrolling the screen immediately
					mScrolling = true;
					// Screen pixels are turned into world fine units; for example, x 100 with 48
					// px tiles and cameraX -46080 gives 16000 + 46080 = 62080, about tile 8. If no
					// enemy is found there, the scroll base is reset.
					if (!ed.setEnemyAsTopPrio((positionX * 7680) / realTilesize - (cameraX), (positionY * 7680) / realTilesize - (cameraY))) {
						gotoCameraX = 0;
						gotoCameraY = 0;
						mLastPosition.x = positionX;
						mLastPosition.y = positionY;

					}
					break;
				case 5:
				case 6:
				case 7:
					selUnit.activityStatus = 5;
					if (selectedUnit != this.selUnit) {
						// Selecting a different unit stops the cursor. Its select() result decides
						// whether scrolling is still started below.
						enteredSingletonMode = this.selUnit.select();
						stopCursor();
					} else {
						lastSelectedUnit = this.selUnit;
					}
					break;
				}
			}
			if (!enteredSingletonMode) {
				mScrolling = true;
				gotoCameraX = 0;
				gotoCameraY = 0;
				mLastPosition.x = positionX;
				mLastPosition.y = positionY;
			}

			mMoveArrow.resetArrow();
		} else {
			// On an up event, a gesture begun on the HUD is ended. The sign and pause button act
			// only if the finger is lifted inside them. After that, units stop unless they have
			// status 2 or 3.
			mScrollFromMinimap = false;
			if (mStartedOnHudArea) {
				cancelTouch();
				mStartedOnHudArea = false;
				mStartedOnUpgradeSign = false;
				mStartedOnPauseButton = false;
			} else {
				if (mStartedOnUpgradeSign) {
					if (mUpgradeSignRect.contains(positionX, positionY)) {
						onUpgradeSign();
					}
				} else if (mStartedOnPauseButton) {
					if (mHudPauseRect.contains(positionX, positionY)) {
						GameScreenActivity.instance.onPauseButtonClick(null);
						cancelTouch();

						mStartedOnHudArea = false;
						mStartedOnUpgradeSign = false;
						mStartedOnPauseButton = false;
						return;
					}
				}

				mScrolling = false;
				mStartedOnHudArea = false;
				mStartedOnUpgradeSign = false;
				mStartedOnPauseButton = false;
				mStopUnits = true;
				boolean mLockUnit = true;

				if (selUnit != null) {
					if ((selUnit.activityStatus == 2)
							|| (selUnit.activityStatus == 3)) {
						mLockUnit = false;
					}
				}

				if (mLockUnit) {
					mDirSelectedObjectX = 0;
					mDirSelectedObjectY = 0;
				}

				// A tap (no movement) on a unit with status 2, 3 or 4 opens the hire dialog:
				// dialog 2 when the cash covers its cost, else dialog 3. A tap on empty ground
				// sets enemy priority at the down position.
				if (!mMoved) {
					// a tap on a unit waiting for hire opens the hire dialog
					if (selUnit != null) {
						if ((selUnit.activityStatus == 4)
								|| (selUnit.activityStatus == 2)
								|| (selUnit.activityStatus == 3)) {
							if (!mUpgradeSignHidden) {
								hideUpgradeSign(false);
							}
							if (selUnit.unit == 5) {
								Sound.playSound(R.raw.sound_snore_female);
							} else {
								Sound.playSound(R.raw.sound_snore);
							}
							ud.setupUnitPreferences(wm, selUnit);
							askedForHireUnit = null;
							askedForHireUnit = selUnit;
							selectedUnitForDialog = null;
							selectedUnitForDialog = selUnit;
							
							if (GameScreenActivity.mAdIncluded) {
								
								mUnitInfoOffsetForAdMob = GameScreenActivity.mAdHeight;

							}
							mIncreaseShowUnitOffset = true;
							mDecreaseShowUnitOffset = false;
							
							if (cash >= selUnit.costs) {
								GameScreenActivity.instance.displayDialog(2);
							} else {
								GameScreenActivity.instance.displayDialog(3);
							}

						}
					} else {
						ed.setEnemyAsTopPrio((eventXOnDown * 7680) / realTilesize - (cameraX), (eventYOnDown * 7680) / realTilesize - (cameraY));
					}

					// After a tap, any unit under the lift position is deselected and the unit
					// cycle stack is cleared.
					GameObjectUnit currentSelectedUnit = ud.getSelectedUnit(positionX, positionY);
					if (currentSelectedUnit != null) {
						currentSelectedUnit.deselect();
						ud.clearCycleStack();
					}

				}

				mLastPosition.x = positionX;
				mLastPosition.y = positionY;

				mMoveArrow.resetArrow();
			}
		}
	}

	/**
	 * Cycling starts from the selected unit's fine position, or from the cursor's world position
	 * when none is selected. The unit found is selected and focused only if it differs from the
	 * current one.
	 */
	private void onSelectPrevUnit() {
		int x;
		int y;
		if (selectedUnit != null) {
			x = selectedUnit.fineX;
			y = selectedUnit.fineY;
		} else {
			Point p = mCursor.getWorldPosition();
			x = p.x;
			y = p.y;
		}
		GameObjectUnit prevUnit = ud.getPrevUnit(selectedUnit, x, y);
		if (prevUnit != null && prevUnit != selectedUnit) {
			prevUnit.select();
			prevUnit.focus();
		}
	}

	private void onSelectNextUnit() {
		int x;
		int y;
		if (selectedUnit != null) {
			x = selectedUnit.fineX;
			y = selectedUnit.fineY;
		} else {
			Point p = mCursor.getWorldPosition();
			x = p.x;
			y = p.y;
		}
		GameObjectUnit nextUnit = ud.getNextUnit(selectedUnit, x, y);
		if (nextUnit != null && nextUnit != selectedUnit) {
			nextUnit.select();
			nextUnit.focus();
		}
	}

	/**
	 * Getter for the current level pack
	 * 
	 * @return the level pack of the running level
	 */
	public LevelPack getLevelPack() {
		return mLevelPack;
	}

	public MoveArrow getMoveArrow() {
		return mMoveArrow;
	}
	

	
	/** Resets the background buffer and queues the unlocks earned by finishing the level **/
	
	public void onLevelFinished(int totalLevelId){
		// Finishing a level adds an unlock dialog for each unit whose unlock entry names this
		// level. Every tenth level, for example 10 or 20, also unlocks hard mode.
		mLevelPack.resetBackgroundBuffer();
		
		Set<Integer> keys = GameDesignData.unlockUnitData.keySet();
		for(Integer i:keys){
			if(GameDesignData.unlockUnitData.get(i)[1]== totalLevelId){		
				UserProfile.getCurrentProfile().addUnlockDialog(i);			
			}		
		}
		
		if((totalLevelId %10) == 0){
			UserProfile.getCurrentProfile().unlockHardMode();
		}		
	}	
	
	/**
	 * Fixed-size set of pointer slots, allocated once by the constructor. pointerCount is kept
	 * separately from the array length.
	 */
	public static class InputEvent {
		public static class PointerData {
			public int pointerID;
			public int action;
			public float touchX;
			public float touchY;
			public float prevTouchX;
			public float prevTouchY;
		}

		public InputEvent(int size) {
			pointerData = new PointerData[size];
			for (int i = 0; i < pointerData.length; i++) {
				pointerData[i] = new PointerData();
			}
		}

		/**
		 * Slots are created in the constructor and reused; the array is never resized.
		 */
		public PointerData[] pointerData;
		public int pointerCount;
	}

}
