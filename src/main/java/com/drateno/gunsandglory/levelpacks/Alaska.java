/*
 * Supplies the snow campaign pack for levels 51 to 60: static helpers give its save suffix,
 * selection layout and first level, test whether the profile's save belongs here, and preload tile
 * sheets and sprites into the shared BitmapManager. The instance overrides choose ambient and
 * battle music and draw the ground tiles, fetching each sheet from that same cache, so the preload
 * must run before drawing.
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

public class Alaska extends LevelPack {

	/**
	 * Battle tracks picked in turn by getNextLoop from the wave counter.
	 */
	private static int[] battleLoops = { R.raw.music_alaska, R.raw.music_loop2,
			R.raw.music_loop3 };

	static String getFileSuffixPack() {
		return "_5";
	}

	/**
	 * True only when the slot's status is 1 and the loaded level lies in 51..60, e.g. 55 yes, 61
	 * no. Loading the save data is a side effect of the check, and any other status returns false
	 * without loading.
	 */
	static boolean hasSaveGamePack(Context caller, int stateCode) {
		int state = UserProfile.getCurrentProfile().getSaveGameStatus(
				stateCode);
		if (state == 1) {
			SaveGame
					.loadSavegameData(caller, stateCode, true, null);
			if (getLevel(false) > 50 && 
					getLevel(false) <= 60)
				return true;
		}
		return false;
	}

	static void loadIngameImagesPack() {
		BitmapManager bitmapManager = BitmapManager.sharedInstance();
		// Opaque ground sheets use RGB_565, which has no alpha; the options apply to the putBitmap
		// calls that follow.
		bitmapManager.setBitmapOptions(Bitmap.Config.RGB_565, false);
		bitmapManager.putBitmap(R.drawable.gng_frame);
		bitmapManager.putBitmap(R.drawable.oregon_dakota_tiles_canyon,
				R.drawable.tiles_canyon);
		bitmapManager.putBitmap(R.drawable.tiles_canyon_floor);
		bitmapManager.putBitmap(R.drawable.tiles_canyon_floor_var);
		bitmapManager.putBitmap(R.drawable.oregon_dakota_tiles_canyon_wall_var,
				R.drawable.tiles_canyon_wall_var);
		bitmapManager.putBitmap(R.drawable.oregon_dakota_tiles_desert,
				R.drawable.tiles_desert);
		bitmapManager.putBitmap(R.drawable.oregon_dakota_tiles_desert_var,
				R.drawable.tiles_desert_var);
		bitmapManager.putBitmap(R.drawable.tiles_shadow);
		bitmapManager.putBitmap(R.drawable.tiles_shadow_var);
		bitmapManager.putBitmap(R.drawable.tiles_water);
		bitmapManager.putBitmap(R.drawable.oregon_dakota_tiles_waterside,
				R.drawable.tiles_waterside);
		bitmapManager.putBitmap(R.drawable.oregon_dakota_tiles_waterside_var,
				R.drawable.tiles_waterside_var);
		bitmapManager.putBitmap(R.drawable.tiles_icefloes);
		// ARGB_4444 keeps alpha for the path overlays and the snow tree and rock sprites.
		bitmapManager.setBitmapOptions(Bitmap.Config.ARGB_4444, false);
		bitmapManager.putBitmap(R.drawable.oregon_dakota_tiles_path,
				R.drawable.tiles_path);
		bitmapManager.putBitmap(R.drawable.oregon_dakota_tiles_path_var,
				R.drawable.tiles_path_var);
		bitmapManager.putBitmap(R.drawable.e_1x1_tree_snow,
				R.drawable.e_1x1_bush);
		bitmapManager.putBitmap(R.drawable.e_1x1_rocks_snow_a,
				R.drawable.e_1x1_rocks_a);
		bitmapManager.putBitmap(R.drawable.e_1x1_rocks_snow_b,
				R.drawable.e_1x1_rocks_b);
	}
	
	static int getLevelSelectionLayoutPack() {
		return R.layout.screen_level_selection_alaska;
	}
	
	static int getFirstLevelImagePack() {
		return R.drawable.gng_levelmap_51;
	}
	
	static int getFirstLevelIdPack() {
		return 51;
	}
	
	@Override
	public void setBackgroundLoop(boolean lastWasMenu) {
		Sound.setBackgroundLoop(R.raw.music_atmo_alaska);
	}
		
	@Override
	public int getNextLoop() {
		// Wave 4 gives 4 % 3 = 1, so music_loop2 plays.
		return battleLoops[GunsAndGloryThread.wave % battleLoops.length];
	}
	
	/**
	 * Maps each background code in the visible window (end bounds exclusive) to a sheet and a
	 * cell, at column tileFrm and row tileFrmY, then blits one TILE_SIZE square. Code -1 draws
	 * nothing, and mirrored variants sit three columns right of their plain ones.
	 */
	@Override
	public void drawBackgroundLayer(Canvas canvas, BackgroundMap basicMap, float viewX, float viewY, int startTileX, int startTileY, int endTileX, int endTileY) {
		// draw the background
		int tileImg = 0;
		int tileFrm = 0;
		int tileFrmY = 0;
		int bg = 0;
		int TILE_SIZE = GunsAndGloryThread.realTilesize;
		int xImgOff = 0;
		int yImgOff = 0;

		// camera position converted to screen coordinates
		int bgX = (int) (TILE_SIZE * viewX / 7680.0F);
		int bgY = (int) (TILE_SIZE * viewY / 7680.0F);
		BitmapManager bmpCache = BitmapManager.sharedInstance();
		for (int y = startTileY; y < endTileY; y++) {
			for (int x = startTileX; x < endTileX; x++) {
				tileFrmY = 0;
				tileFrm = 0;
				bg = basicMap.getBackground(x, y);
				if (bg != -1) {
					if (bg == 0) {// sand
						tileImg = R.drawable.tiles_desert;
						tileFrm = 0;
					} else if (bg > 0 && bg < 48) {// canyon walls
						if (bg < 16) {// fixed canyon wall pieces
							tileImg = R.drawable.tiles_canyon;
							// The remap value fills a four-column sheet: 6 gives column 2, row 1.
							tileFrm = BackgroundMap.canyonImageRemap[bg] % 4;
							tileFrmY = BackgroundMap.canyonImageRemap[bg] / 4;
						}
						if (bg >= 17 && bg < 20) {// sand pieces
							tileImg = R.drawable.tiles_desert_var;
							tileFrm = (bg - 17);
						}
						if (bg >= 21 && bg < 24) {// upper canyon walls
							tileImg = R.drawable.tiles_canyon_wall_var;
							tileFrm = (bg - 21);
						}
						if (bg >= 25 && bg < 28) {// upper canyon walls reversed
							tileImg = R.drawable.tiles_canyon_wall_var;
							tileFrm = (bg - 25) + 3;
						}
						if (bg >= 29 && bg < 32) {// lower canyon walls
							tileImg = R.drawable.tiles_canyon_wall_var;
							tileFrmY = 1;
							tileFrm = (bg - 29);
						}
						if (bg >= 33 && bg < 36) {// lower canyon walls reversed
							tileImg = R.drawable.tiles_canyon_wall_var;
							tileFrmY = 1;
							tileFrm = (bg - 33) + 3;
						}
					} else if (bg >= 48 && bg < 96) {// canyon floor and shadows
						tileImg = R.drawable.tiles_canyon_floor;
						tileFrm = 0;
						if (bg >= 56 && bg < 64) {// shadow under wall
							tileImg = R.drawable.tiles_shadow;
							tileFrm = (bg - 56);
						}
						if (bg >= 65 && bg < 68) {// canyon floor
							tileImg = R.drawable.tiles_canyon_floor_var;
							tileFrm = (bg - 65);
						}
						if (bg >= 69 && bg < 72) {// shadow left
							tileImg = R.drawable.tiles_shadow_var;
							tileFrm = (bg - 69);
						}
						if (bg >= 73 && bg < 76) {// shadow left reversed
							tileImg = R.drawable.tiles_shadow_var;
							tileFrm = (bg - 73) + 3;
						}
					} else if (bg == 96) {// water
						tileImg = R.drawable.tiles_water;
						tileFrm = 0;
					} else if (bg >= 97 && bg < 128) {// beach
						if (bg >= 97 && bg < 112) {// fixed beach pieces
							tileImg = R.drawable.tiles_waterside;
							// Indexed from 96, so code 97 reads entry 1.
							tileFrm = BackgroundMap.waterImageRemap[bg - 96] % 4;
							tileFrmY = BackgroundMap.waterImageRemap[bg - 96] / 4;
						}
						if (bg >= 113 && bg < 116) {// beach ramp upper
							tileImg = R.drawable.tiles_waterside_var;
							tileFrm = (bg - 113);
						}
						if (bg >= 117 && bg < 120) {// beach ramp upper reversed
							tileImg = R.drawable.tiles_waterside_var;
							tileFrm = (bg - 117) + 3;
						}
						if (bg >= 121 && bg < 124) {// beach ramp lower
							tileImg = R.drawable.tiles_waterside_var;
							tileFrmY = 1;
							tileFrm = (bg - 121);
						}
						if (bg >= 125 && bg < 128) {// beach ramp lower
														// reversed
							tileImg = R.drawable.tiles_waterside_var;
							tileFrmY = 1;
							tileFrm = (bg - 125) + 3;
						}
					}
					// Outside the else-if chain, so codes 160 to 163 reach it and take ice floe
					// frames 0 to 3.
					if (bg >= 160 && bg < 164) {// icefloes
						tileImg = R.drawable.tiles_icefloes;
						tileFrm = (bg - 160);
					}
					// xImgOff and yImgOff stay 0, so frame 4 in row 1 at TILE_SIZE 64 spans 256,64
					// to 320,128.
					mBackgroundSrc.set(tileFrm * TILE_SIZE + xImgOff, tileFrmY
							* TILE_SIZE + yImgOff, (tileFrm * TILE_SIZE + xImgOff)
							+ TILE_SIZE, (tileFrmY * TILE_SIZE + yImgOff)
							+ TILE_SIZE);
					// Tile x = 3 at TILE_SIZE 64 with bgX 128 starts at screen x 64.
					mBackgroundDst.set(x * TILE_SIZE - bgX, y * TILE_SIZE
							- bgY, x * TILE_SIZE - bgX
							+ TILE_SIZE, y * TILE_SIZE - bgY
							+ TILE_SIZE);
					canvas.drawBitmap(bmpCache.getBitmap(tileImg),
							mBackgroundSrc, mBackgroundDst, null);
				}
			}
		}
	}

	/**
	 * Local level 10 also sets the shared end portrait to portrait_sheriff before returning its
	 * text; other levels defer to LevelPack.
	 */
	@Override
	public int getSuccessTextId(int localLevel) {
		int returnTextId;
		// Alaska 10
		if(localLevel == 10) {
			GunsAndGloryThread.specialEndPortrait = R.drawable.portrait_sheriff;
			returnTextId = R.string.T_CAMPAIGN_60_13;
		} else 
			returnTextId = super.getSuccessTextId(localLevel);
		
		return returnTextId;
	}
}
