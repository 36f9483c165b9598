/*
 * Level pack for levels 41 to 50: it decides whether the current profile's save belongs to this
 * pack, registers tile sheets and props with the shared BitmapManager, picks ambient and battle
 * music, draws the ground tile layer and chooses the final success text. loadIngameImagesPack must
 * run before drawBackgroundLayer, because the drawing loop fetches each sheet from the same
 * BitmapManager by the resource ids registered there. Several methods read or write static state
 * in GunsAndGloryThread: realTilesize when drawing, wave when choosing music and
 * specialEndPortrait for the closing screen.
 */
package com.drateno.gunsandglory.levelpacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.SaveGame;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class Nevada extends LevelPack {
	/**
	 * Battle tracks that getNextLoop cycles through by wave number; the first entry is the
	 * pack-specific track.
	 */
	private static int[] battleLoops = new int[] { R.raw.music_nevada,
			R.raw.music_loop3, R.raw.music_loop4 };

	static String getFileSuffixPack() {
		return "_4";
	}

	/**
	 * Only a status of 1 leads anywhere; that case falls through to the default false when the
	 * loaded level lies outside 41 to 50, so a save from another pack reports false.
	 */
	static boolean hasSaveGamePack(Context caller, int stateCode) {
		switch (UserProfile.getCurrentProfile().getSaveGameStatus(stateCode)) {
		case 1:
			// Runs as a side effect even when the result turns out false, and must come before the
			// range check so LevelPack.getLevel sees the loaded save.
			SaveGame.loadSavegameData(caller, stateCode, true, null);
			if (LevelPack.getLevel(false) > 40
					&& LevelPack.getLevel(false) <= 50)
				return true;
		default:
			return false;
		}
	}

	static void loadIngameImagesPack() {
		BitmapManager bm = BitmapManager.sharedInstance();

		// The opaque ground sheets go in under RGB_565, which stores no alpha channel.
		bm.setBitmapOptions(Bitmap.Config.RGB_565, false);
		bm.putBitmap(R.drawable.gng_frame);

		bm.putBitmap(R.drawable.tiles_canyon);
		bm.putBitmap(R.drawable.tiles_canyon_floor);
		bm.putBitmap(R.drawable.tiles_canyon_floor_var);
		bm.putBitmap(R.drawable.tiles_canyon_wall_var);
		bm.putBitmap(R.drawable.tiles_desert);
		bm.putBitmap(R.drawable.tiles_desert_var);
		bm.putBitmap(R.drawable.tiles_shadow);
		bm.putBitmap(R.drawable.tiles_shadow_var);
		bm.putBitmap(R.drawable.tiles_water);
		bm.putBitmap(R.drawable.tiles_waterside);
		bm.putBitmap(R.drawable.tiles_waterside_var);

		// Paths and props follow under ARGB_4444, which keeps an alpha channel.
		bm.setBitmapOptions(Bitmap.Config.ARGB_4444, false);
		bm.putBitmap(R.drawable.tiles_path);
		bm.putBitmap(R.drawable.tiles_path_var);
		bm.putBitmap(R.drawable.e_1x1_bush);

		bm.putBitmap(R.drawable.e_1x1_rocks_a);
		bm.putBitmap(R.drawable.e_1x1_rocks_b);
	}

	static int getLevelSelectionLayoutPack() {
		return R.layout.screen_level_selection_nevada;
	}

	static int getFirstLevelImagePack() {
		return R.drawable.gng_levelmap_41;
	}

	/**
	 * Agrees with the lower bound in hasSaveGamePack, which accepts levels 41 to 50.
	 */
	static int getFirstLevelIdPack() {
		return 41;
	}

	@Override
	public void setBackgroundLoop(boolean stop) {
		Sound.setBackgroundLoop(R.raw.music_atmo_nevada);
	}

	@Override
	public int getNextLoop() {
		// Wave modulo the track count: wave 4 gives 4 % 3 = 1, the second track, and wave 3 wraps
		// back to the first.
		return battleLoops[GunsAndGloryThread.wave % battleLoops.length];
	}

	@Override
	public void drawBackgroundLayer(Canvas canvas, final BackgroundMap bgm,
			float camX, float camY, int startX, int startY, int endX, int endY) {
		int frm, frmY;
		// keeps the previous tile's image when an index matches no range
		int img = 0;
		int realTilesize = GunsAndGloryThread.realTilesize;

		// Camera position scaled to pixels at the current tile size; with realTilesize 48 and camX
		// 15360 the offset is 48 * 15360 / 7680 = 96, and the int cast truncates toward zero.
		final int camXInScreenCoords = (int) ((realTilesize * camX) / 7680.0f);
		final int camYInScreenCoords = (int) ((realTilesize * camY) / 7680.0f);

		final BitmapManager bmpCache = BitmapManager.sharedInstance();
		// Covers the half-open cell range startX..endX-1 by startY..endY-1, one row at a time.
		for (int y = startY; y < endY; y++) {
			for (int x = startX; x < endX; x++) {
				// Reset for each tile so a branch that sets only img still reads column 0, row 0.
				frm = 0;
				frmY = 0;
				int tileIndex = bgm.getBackground(x, y);
				// A value of -1 draws nothing and leaves img as it was.
				if (tileIndex == -1) {
					continue;
				} else if (tileIndex == 0) {
					// Wüste
					img = R.drawable.tiles_desert;
					frm = 0;
				} else if (tileIndex > 0 && tileIndex < 48) {
					// Canyonränder (Füße und Variationen)
					if (tileIndex < 16) {
						img = R.drawable.tiles_canyon;
						// The remap value is a cell number in a four-column sheet; a value of 6
						// selects column 6 % 4 = 2, row 6 / 4 = 1.
						frm = BackgroundMap.canyonImageRemap[tileIndex] % 4;
						frmY = BackgroundMap.canyonImageRemap[tileIndex] / 4;
					}
					if (tileIndex >= 17 && tileIndex < 20) {
						img = R.drawable.tiles_desert_var;
						frm = tileIndex - 17;
					}
					if (tileIndex >= 21 && tileIndex < 24) {
						img = R.drawable.tiles_canyon_wall_var;
						// Wall variations use groups of four indices, three of them drawn: 21-23
						// give columns 0-2 and 25-27 columns 3-5 on row 0, while 29-31 and 33-35
						// repeat that on row 1; for example 27 gives 27 - 25 + 3 = 5. Indices 16,
						// 20, 24, 28, 32 and 36 to 47 match no inner branch.
						frm = tileIndex - 21 + 0;
					}
					if (tileIndex >= 25 && tileIndex < 28) {
						img = R.drawable.tiles_canyon_wall_var;
						frm = tileIndex - 25 + 3;
					}
					if (tileIndex >= 29 && tileIndex < 32) {
						img = R.drawable.tiles_canyon_wall_var;
						frm = tileIndex - 29 + 0;
						frmY = 1;
					}
					if (tileIndex >= 33 && tileIndex < 36) {
						img = R.drawable.tiles_canyon_wall_var;
						frm = tileIndex - 33 + 3;
						frmY = 1;
					}
				} else if (tileIndex >= 48 && tileIndex < 96) {
					// Böden + Schatten (unten)
					img = R.drawable.tiles_canyon_floor;
					// Each index from 48 to 95 starts as plain floor frame 0; only 56-63, 65-67,
					// 69-71 and 73-75 are overridden below.
					frm = 0;
					if (tileIndex >= 56 && tileIndex < 64) {
						img = R.drawable.tiles_shadow;
						frm = tileIndex - 56;
					}
					if (tileIndex >= 65 && tileIndex < 68) {
						img = R.drawable.tiles_canyon_floor_var;
						frm = tileIndex - 65;
					}
					if (tileIndex >= 69 && tileIndex < 72) {
						img = R.drawable.tiles_shadow_var;
						frm = tileIndex - 69;
					}
					if (tileIndex >= 73 && tileIndex < 76) {
						img = R.drawable.tiles_shadow_var;
						frm = tileIndex - 73 + 3;
					}

				} else if (tileIndex == 96) {
					// Wasser
					img = R.drawable.tiles_water;
					frm = 0;
				} else if (tileIndex >= 97 && tileIndex < 128) {
					// Quellenränder (Füße)
					if (tileIndex >= 97 && tileIndex < 112) {
						img = R.drawable.tiles_waterside;
						// The remap table is read at tileIndex - 96, so indices 97 to 111 use
						// entries 1 to 15.
						frm = BackgroundMap.waterImageRemap[tileIndex - 96] % 4;
						frmY = BackgroundMap.waterImageRemap[tileIndex - 96] / 4;
					}
					if (tileIndex >= 113 && tileIndex < 116) {
						img = R.drawable.tiles_waterside_var;
						frm = tileIndex - 113 + 0;
					}
					if (tileIndex >= 117 && tileIndex < 120) {
						img = R.drawable.tiles_waterside_var;
						frm = tileIndex - 117 + 3;
					}
					if (tileIndex >= 121 && tileIndex < 124) {
						img = R.drawable.tiles_waterside_var;
						frm = tileIndex - 121 + 0;
						frmY = 1;
					}
					if (tileIndex >= 125 && tileIndex < 128) {
						img = R.drawable.tiles_waterside_var;
						frm = tileIndex - 125 + 3;
						frmY = 1;
					}
				}
				// Source cell: column frm, row frmY, one tile square; frm 5 with tile size 48
				// spans x 240 to 288.
				mBackgroundSrc.set(frm * realTilesize, frmY * realTilesize,
						frm * realTilesize + realTilesize, frmY * realTilesize
								+ realTilesize);
				// Screen rectangle: map position times tile size minus the camera offset; x 3 with
				// tile size 48 and offset 96 spans 48 to 96.
				mBackgroundDst.set(x * realTilesize - camXInScreenCoords, y
						* realTilesize - camYInScreenCoords,
						x * realTilesize - camXInScreenCoords + realTilesize, y
								* realTilesize - camYInScreenCoords
								+ realTilesize);

				canvas.drawBitmap(bmpCache.getBitmap(img), mBackgroundSrc,
						mBackgroundDst, null);
			}
		}

	}

	@Override
	public int getSuccessTextId(int localLevel) {
		if (localLevel == 10) {
			// The portrait is set before returning, so the closing screen must read
			// specialEndPortrait after this call for the change to show.
			GunsAndGloryThread.specialEndPortrait = R.drawable.portrait_pedro;
			return R.string.T_CAMPAIGN_51_06;

		} else
			return super.getSuccessTextId(localLevel);
	}

}
