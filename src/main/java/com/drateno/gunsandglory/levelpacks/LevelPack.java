/*
 * Maps integer state codes to LevelPack subclasses and holds static game state, namely the current
 * state code, level and difficulty, that the game reads through static helpers. Each static helper
 * looks up the class registered for a state code and calls a static method of that exact name on
 * it by reflection, so per-state behaviour needs no instance. Instances supply per-frame drawing,
 * music choice, the difficulty table and end-of-level text, which subclasses override.
 * registerLevelPacks must run before any lookup, and setStateCode before create or the helpers
 * that read the current code.
 */
package com.drateno.gunsandglory.levelpacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.game.GunsAndGloryThread;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Set;

public class LevelPack {
	
	/**
	 * Integer constants for state codes
	 */
	public static final int STATE_CODE_NEW_MEXICO = 0;
	public static final int STATE_CODE_MISSISSIPPI = 1;
	public static final int STATE_CODE_OREGON = 2;
	public static final int STATE_CODE_DAKOTA = 3;
	public static final int STATE_CODE_NEVADA = 4;
	public static final int STATE_CODE_ALASKA = 5;
	
	
	/**
	 * Registry from state code to pack class; stays null until registerLevelPacks runs.
	 */
	private static Hashtable<Integer, Class<? extends LevelPack>> registeredLevelPacks;
	
	/**
	 * Static registration of known level packs
	 */
	public static final void registerLevelPacks() {
		// Created on first call only; calling again just overwrites the same six entries.
		if (registeredLevelPacks == null) {
			registeredLevelPacks = new Hashtable<Integer, Class<? extends LevelPack>>();
		}
		registeredLevelPacks.put(STATE_CODE_NEW_MEXICO, NewMexico.class);
		registeredLevelPacks.put(STATE_CODE_MISSISSIPPI, Mississippi.class);
		registeredLevelPacks.put(STATE_CODE_OREGON, Oregon.class);
		registeredLevelPacks.put(STATE_CODE_DAKOTA, Dakota.class);
		registeredLevelPacks.put(STATE_CODE_NEVADA, Nevada.class);
		registeredLevelPacks.put(STATE_CODE_ALASKA, Alaska.class);
	}
	
	/**
	 * Get set of registered level keys
	 */
	public static final Set<Integer> getKeySet() {
		// Requires registerLevelPacks to have run first, otherwise the table is still null and
		// this throws NullPointerException.
		return registeredLevelPacks.keySet();
	}
	
	/**
	 * Create a new level pack instance according to current state code
	 */
	public static final LevelPack create() {
		LevelPack newPack = null;
		// Uses the code stored by setStateCode; an unregistered code yields null instead of an
		// exception.
		Class<? extends LevelPack> packClass = registeredLevelPacks.get(mStateCode);
		if (packClass != null) {
			try {
				// newInstance needs an accessible no-argument constructor on the subclass; any
				// failure is rethrown as InternalError.
				newPack = packClass.newInstance();
			} catch (Exception e) {
				throw new InternalError("Error creating level pack " + mStateCode + " instance");
			}
		}
		return newPack;
	}
	
	/**
	 * Get the file suffix identifying level files
	 */
	public static final String getFileSuffix(int stateCode) {
		Class<? extends LevelPack> packClass = registeredLevelPacks.get(stateCode);
		String res = null;
		if (packClass != null) {
			try {
				// getDeclaredMethod only sees methods declared on that exact class, not inherited
				// ones, so every registered pack must declare its own static getFileSuffixPack;
				// the receiver passed to invoke is ignored for static methods.
				Method method = packClass.getDeclaredMethod("getFileSuffixPack");
				res = (String) method.invoke(packClass);
			} catch (Exception e) {
				throw new InternalError("Cannot invoke getFileSuffixPack for level pack " + stateCode);
			}
		}
		return res;
	}
	
	/**
	 * Check if there's a saved game for this state code
	 */
	public static final boolean hasSaveGame(Context caller, int stateCode) {
		boolean res = false;
		Class<? extends LevelPack> packClass = registeredLevelPacks.get(stateCode);
		if (packClass != null) {
			try {
				// Parameter types must match exactly, a Context and a primitive int, or the lookup
				// fails and InternalError is thrown.
				Method method = packClass.getDeclaredMethod("hasSaveGamePack", Context.class, Integer.TYPE);
				res = ((Boolean) method.invoke(packClass, caller, stateCode)).booleanValue();
			} catch (Exception e) {
				throw new InternalError("Cannot invoke hasSaveGamePack for level pack " + stateCode);
			}
		}
		return res;
	}
	
	/**
	 * Load in-game images
	 */
	public static final void loadIngameImages() {
		Class<? extends LevelPack> packClass = registeredLevelPacks.get(mStateCode);
		if (packClass != null) {
			try {
				Method method = packClass.getDeclaredMethod("loadIngameImagesPack");
				method.invoke(packClass);
			} catch (Exception e) {
				throw new InternalError("Cannot invoke loadIngameImagesPack for level pack " + mStateCode);
			}
		}
	}
	
	/**
	 * Get the layout id showing level selection
	 */
	public static final int getLevelSelectionLayout() {
		int id = 0;
		Class<? extends LevelPack> packClass = registeredLevelPacks.get(mStateCode);
		if (packClass != null) {
			try {
				Method method = packClass.getDeclaredMethod("getLevelSelectionLayoutPack");
				// Falls back to 0 when no pack is registered for the current state code.
				id = ((Integer) method.invoke(packClass)).intValue();
			} catch (Exception e) {
				throw new InternalError("Cannot invoke getLevelSelectionLayoutPack for level pack " + mStateCode);
			}
		}
		return id;
	}
	
	/**
	 * Get the first level image's resource id
	 */
	public static final int getFirstLevelImage() {
		int id = 0;
		Class<? extends LevelPack> packClass = registeredLevelPacks.get(mStateCode);
		if (packClass != null) {
			try {
				Method method = packClass.getDeclaredMethod("getFirstLevelImagePack");
				id = ((Integer) method.invoke(packClass)).intValue();
			} catch (Exception e) {
				throw new InternalError("Cannot invoke getFirstLevelImagePack for level pack " + mStateCode);
			}
		}
		return id;
	}
	/**
	 * Get the first level's global scenario index (aka level id)
	 */
	private static final int getFirstLevelId() {
		// The 0 fallback makes getLevel(true) return the raw level plus one for an unregistered
		// code.
		int id = 0;
		Class<? extends LevelPack> packClass = registeredLevelPacks.get(mStateCode);
		if (packClass != null) {
			try {
				Method method = packClass.getDeclaredMethod("getFirstLevelIdPack");
				id = ((Integer) method.invoke(packClass)).intValue();
			} catch (Exception e) {
				throw new InternalError("Cannot invoke getFirstLevelIdPack for level pack " + mStateCode);
			}
		}
		return id;
	}
	
	// Current state code
	private static int mStateCode;
	
	/**
	 * Set state code
	 */
	public static final void setStateCode(int stateCode) {
		mStateCode = stateCode;
	}
	
	/**
	 * Get state code
	 */
	public static final int getStateCode() {
		return mStateCode;
	}
	
	// Difficulty indices
	public static final int DIFFICULTY_LEVEL_EASY = 0;
	public static final int DIFFICULTY_LEVEL_MEDIUM = 1;
	public static final int DIFFICULTY_LEVEL_HARD = 2;
	// Difficulty modifier types
	public static final int DIFFICULTY_MODIFIER_SCORE = 0;
	public static final int DIFFICULTY_MODIFIER_ENEMY_HP = 3;
	// Difficulty cap types
	public static final int AUTO_BALANCING_LOWER_CAP = 1;
	public static final int AUTO_BALANCING_UPPER_CAP = 2;
	
	public int[] difficultyCaps = new int[] {
		500, 1250,
		500, 1500,
		500, 1500
	};
	
	/**
	 * Reused for every blit to avoid allocating rectangles per tile per frame; subclasses fill the
	 * same pair in drawBackgroundLayer.
	 */
	protected Rect mBackgroundSrc, mBackgroundDst;
	/**
	 * A soft reference lets the garbage collector drop the full-map bitmap under memory pressure.
	 */
	private SoftReference<Bitmap> mBackgroundBufferRef;
	
	// Current level
	private static int mCurrentLevel;
	// Current difficulty level
	private static int mDifficultyLevel;

	/**
	 * Every new pack resets the shared static difficulty to medium, so setDifficultyLevel must be
	 * called after create; generateDifficultyValues may be overridden, and such an override runs
	 * before the subclass's own field initializers.
	 */
	protected LevelPack() {
		mBackgroundSrc = new Rect();
		mBackgroundDst = new Rect();
		mBackgroundBufferRef = null;
		mDifficultyLevel = DIFFICULTY_LEVEL_MEDIUM;
		generateDifficultyValues();
	}
	
	/**
	 * Set current level
	 */
	public static final void setLevel(int level) {
		mCurrentLevel = level;
	}
	/**
	 * Get current level
	 */
	public static final int getLevel(boolean campaignLevel) {
		if (campaignLevel) {
			// Converts the global scenario index to a 1-based index inside this pack, e.g. level
			// 13 with first id 11 gives 3.
			return mCurrentLevel - getFirstLevelId() + 1;
		}
		return mCurrentLevel;
	}

	/**
	 * Background loop for this level pack
	 */
	public void setBackgroundLoop(boolean atmo) {
		// Overriden by sub classes if level has background sound
	}

	/**
	 * Battle loop for this level pack
	 */
	public int getNextLoop()
	{
		// Cycles 1, 2, 3 by wave, e.g. wave 4 gives 2.
		return (GunsAndGloryThread.wave % 3) + 1;
	}
	
	/**
	 * Draw specific background layer
	 */
	public void drawBackgroundLayer(Canvas c, BackgroundMap bgm, float camx, float camy, int plx, int ply, int odx, int ody) {
		// Draw code implemented in sub classes
	}

	/**
	 * Draw (some) background layers using an off-screen buffer
	 */
	public boolean drawBufferedBackground(Canvas can, BackgroundMap bgm,
			float camx, float camy, int plx, int ply, int odx, int ody) {
		Bitmap background = null;
		boolean res = true;
		if (mBackgroundBufferRef == null) {
			res = false; // Assume buffer creation failed
			try {
				final int tileSize = GunsAndGloryThread.realTilesize;
				final int widthLimit = bgm.width * tileSize;
				final int heightLimit = bgm.height * tileSize;
				// One bitmap covers the whole map, e.g. a 30 x 20 tile map at 48 px is 1440 x 960;
				// RGB_565 keeps no alpha.
				background = Bitmap.createBitmap(widthLimit, heightLimit, Bitmap.Config.RGB_565);
				final Canvas backgroundCanvas = new Canvas(background);
				// Renders every tile once with zero camera offset; later frames only copy a window
				// of this bitmap.
				drawBackgroundLayer(backgroundCanvas, bgm, 0, 0, 0, 0, bgm.width, bgm.height);
				// Buffer created successfully
				res = true;
				Log.v("GnG", "background buffer on ( " + widthLimit + " x " + heightLimit + " )");
			} catch (OutOfMemoryError e) {
				// The reference stays null, so the next call tries to build the buffer again after
				// drawing directly this frame.
				drawBackgroundLayer(can, bgm, camx, camy, plx, ply, odx, ody);
				return false;
			} catch (NullPointerException e) {
				drawBackgroundLayer(can, bgm, camx, camy, plx, ply, odx, ody);
				return false;
			} catch (Throwable e) {
				// Some other error happened
				drawBackgroundLayer(can, bgm, camx, camy, plx, ply, odx, ody);
				return false;
			}
			mBackgroundBufferRef = new SoftReference<Bitmap>(background);
		} else {
			// Once stored, a cleared reference is not rebuilt here; only resetBackgroundBuffer
			// makes the next call allocate a new buffer.
			background = mBackgroundBufferRef.get();
		}
		if (background == null) {
			// Buffer not available, draw layers normally
			Log.v("GnG", "backgroundbuffer off");
			res = false;
			drawBackgroundLayer(can, bgm, camx, camy, plx, ply, odx, ody);
		} else {
			// Draw to initially prepared bitmap
			final int tileSize = GunsAndGloryThread.realTilesize;
			// Camera coordinates use 7680 units per tile, e.g. tileSize 48 and camx 15360 give a
			// 96 px shift.
			final int cx = (int) (tileSize * camx / 7680.0F);
			final int cy = (int) (tileSize * camy / 7680.0F);
			// Clamps tile ranges into the map, e.g. plx -2 and odx 20 on a 16-wide map become 0
			// and 15.
			final int fixPlx = Math.max(0, Math.min(plx, bgm.width - 1));
			final int fixOdx = Math.max(0, Math.min(odx, bgm.width - 1));
			final int fixPly = Math.max(0, Math.min(ply, bgm.height - 1));
			final int fixOdy = Math.max(0, Math.min(ody, bgm.height - 1));

			// The source rectangle includes column fixOdx and row fixOdy, one tile past their
			// top-left corners.
			mBackgroundSrc.set(fixPlx * tileSize, fixPly * tileSize,
					fixOdx * tileSize + tileSize, fixOdy * tileSize + tileSize);
			// Destination has the same size as the source, so the copy is unscaled and only
			// shifted by the camera offset.
			mBackgroundDst.set(fixPlx * tileSize - cx, fixPly * tileSize - cy,
					fixOdx * tileSize - cx + tileSize, fixOdy * tileSize - cy + tileSize);
			can.drawBitmap(background, mBackgroundSrc, mBackgroundDst, null);		
		}
		return res;
	}
	
	/**
	 * Reset background buffer
	 */
	public void resetBackgroundBuffer() {
		if (mBackgroundBufferRef != null) {
			// Clearing drops the bitmap now rather than waiting for garbage collection; the next
			// drawBufferedBackground call rebuilds it.
			mBackgroundBufferRef.clear();
			mBackgroundBufferRef = null;
		}
	}
	
	/**
	 * Set current difficulty level
	 */
	public void setDifficultyLevel(int level) {
		// Static field, so the value is shared by every pack instance; it indexes table columns 0
		// to 2.
		mDifficultyLevel = level;
	}
	
	/**
	 * Get the current difficulty level
	 */
	public int getDifficultyLevel() {
		return mDifficultyLevel;
	}
	
	/**
	 * Get current difficulty value for a modifier type
	 */
	public int getDifficultyIndex(int modifier) {
		int result = 0;
		switch (modifier) {
		case DIFFICULTY_MODIFIER_SCORE:
			// Returns the percentage for the current column, e.g. 75 on easy.
			result = difficultyValues[DIFFICULTY_MODIFIER_SCORE][mDifficultyLevel];
			break;
		case DIFFICULTY_MODIFIER_ENEMY_HP:
			// Not table based: gives 8, 9 or 10 for easy, medium, hard.
			result = mDifficultyLevel + 8;
			break;
		}
		return result;		
	}
	
	/**
	 * Get modified value according to difficulty
	 */
	public int getDifficultyModValue(int modifier, int value) {
		switch (modifier) {
		case DIFFICULTY_MODIFIER_SCORE:
			// Percentage scaling with integer division, e.g. easy and value 200 give 75 * 200 /
			// 100 = 150.
			value = (difficultyValues[DIFFICULTY_MODIFIER_SCORE][mDifficultyLevel] * value) / 100;
			break;
		case AUTO_BALANCING_LOWER_CAP:
			// The cap cases ignore the passed value and return the table entry; unlisted
			// modifiers, including enemy HP, return the value unchanged.
			value = difficultyValues[AUTO_BALANCING_LOWER_CAP][mDifficultyLevel];
			break;
		case AUTO_BALANCING_UPPER_CAP:
			value = difficultyValues[AUTO_BALANCING_UPPER_CAP][mDifficultyLevel];
			break;
		}
		return value;
	}
	
	/**
	 * Difficulty value cache
	 */
	protected int[][] difficultyValues;

	/**
	 * Init difficulty table
	 */
	protected void generateDifficultyValues() {
		// Rows are indexed by the modifier constants 0 (score), 1 (lower cap) and 2 (upper cap);
		// columns are difficulty levels.
		difficultyValues = new int[][] {
				// Score bonus modifier
				{75, 100, 150},
				{500, 500, 500},
				{1250, 1500, 1500}
		};
	}
	
	/**
	 * Get id of overlay success text
	 */
	public int getSuccessTextId(int level) {
		// Side effect: sets the shared end portrait before returning the text id.
		GunsAndGloryThread.specialEndPortrait = R.drawable.portrait_pedro;
		return R.string.T_END_LEVEL;
	}
	
}
