/*
 * One registered state pack: its package-private static methods are found by exact name through
 * reflection by the LevelPack helpers to supply the level-file suffix, save-game check, image
 * loading, selection layout, first-level image and first level id. Instance overrides pick forest
 * ambience, rotate three battle loops by wave, draw map tiles by decoding each tile value into an
 * image and a frame cell, and return campaign-end text for level 10.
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

public class Mississippi extends LevelPack {

	/**
	 * Get the file suffix identifying level files
	 */
	static String getFileSuffixPack() {
		// Reached through LevelPack.getFileSuffix, which invokes this by name.
		return "_1";
	}
	
	/**
	 * Check if there's a saved game for this state code
	 */
	static boolean hasSaveGamePack(Context caller, int stateCode) {
		boolean res = false;
		// Only status 1 leads to a load; any other status reports no save game.
		int saveGameState = UserProfile.getCurrentProfile().getSaveGameStatus(stateCode);
		switch (saveGameState) {
		case 1: {
			// This game has a save game, try to load it
			SaveGame.loadSavegameData(caller, stateCode, true, null);
			// Accepts levels 11 to 20, the ten levels starting at this pack's first id of 11.
			if (getLevel(false) > 10 && getLevel(false) <= 20) {
				res = true;
			}
			break;
		}
		}
		return res;
	}
	
	/**
	 * Load in-game images for State 1 levels
	 */
	static void loadIngameImagesPack() {
		BitmapManager manager = BitmapManager.sharedInstance();
		// Bitmaps put after each setBitmapOptions call use that config: opaque ground tiles as
		// RGB_565, then path tiles and 1x1 props after the switch to ARGB_4444.
		manager.setBitmapOptions(Bitmap.Config.RGB_565, false);
		manager.putBitmap(R.drawable.gng_frame);
		manager.putBitmap(R.drawable.miss_tiles_canyon, R.drawable.tiles_canyon);
		manager.putBitmap(R.drawable.tiles_canyon_floor);
		manager.putBitmap(R.drawable.tiles_canyon_floor_var);
		manager.putBitmap(R.drawable.miss_tiles_canyon_wall_var, R.drawable.tiles_canyon_wall_var);
		manager.putBitmap(R.drawable.miss_tiles_desert, R.drawable.tiles_desert);
		manager.putBitmap(R.drawable.miss_tiles_desert_var, R.drawable.tiles_desert_var);
		manager.putBitmap(R.drawable.tiles_shadow);
		manager.putBitmap(R.drawable.tiles_shadow_var);
		manager.putBitmap(R.drawable.tiles_water);
		manager.putBitmap(R.drawable.miss_tiles_waterside, R.drawable.tiles_waterside);
		manager.putBitmap(R.drawable.miss_tiles_waterside_var, R.drawable.tiles_waterside_var);
		manager.setBitmapOptions(Bitmap.Config.ARGB_4444, false);
		manager.putBitmap(R.drawable.miss_tiles_path, R.drawable.tiles_path);
		manager.putBitmap(R.drawable.miss_tiles_path_var, R.drawable.tiles_path_var);
		manager.putBitmap(R.drawable.e_1x1_bush);
		manager.putBitmap(R.drawable.e_1x1_rocks_a);
		manager.putBitmap(R.drawable.e_1x1_rocks_b);
	}
	
	/**
	 * Get the layout id showing level selection
	 */
	static int getLevelSelectionLayoutPack() {
		return R.layout.screen_level_selection_mississippi;
	}
	
	/**
	 * Get the first level image's resource id
	 */
	static int getFirstLevelImagePack() {
		return R.drawable.gng_levelmap_11;
	}
	
	/**
	 * Get the first level's global scenario index (aka level id)
	 */
	static int getFirstLevelIdPack() {
		// Used by getLevel(true), e.g. level 11 reports as campaign level 1.
		return 11;
	}
	
	/**
	 * Music loops for this state
	 */
	private static int[] battleLoops = {
		R.raw.music_loop2_mississippi,
		R.raw.music_loop2,
		R.raw.music_loop3
	};

	/**
	 * The atmo flag is ignored; forest sounds are always set.
	 */
	@Override
	public void setBackgroundLoop(boolean atmo) {
		// Forest sounds
		Sound.setBackgroundLoop(R.raw.music_atmo_forest);
	}
	
	@Override
	public int getNextLoop() {
		// Wave 0 plays the Mississippi loop, wave 1 loop2, wave 2 loop3, wave 3 wraps to the
		// first.
		return battleLoops[GunsAndGloryThread.wave % battleLoops.length];
	}
	
	@Override
	public void drawBackgroundLayer(Canvas c, BackgroundMap bgm, float camx, float camy, int plx, int ply, int odx, int ody) {
		final int tileSize = GunsAndGloryThread.realTilesize;
		// Same 7680 units per tile camera conversion as the buffered path.
		final int cx = (int) (tileSize * camx / 7680.0F);
		final int cy = (int) (tileSize * camy / 7680.0F);
		Bitmap background = null;
		final BitmapManager bmpCache = BitmapManager.sharedInstance();
		// Image is kept from the previous tile when a tile value matches no range
		int img = 0;
		
		// Upper bounds are exclusive here: rows ply to ody - 1, columns plx to odx - 1.
		for (int y = ply; y < ody; ++y) {
			for (int x = plx; x < odx; ++x) {
				// Frame resets to cell 0,0 for each tile, so a value in no range draws the
				// previous image's first cell.
				int frmx = 0;
				int frmy = 0;
				final int tile = bgm.getBackground(x, y);

				// A value of -1 draws nothing, leaving whatever is already on the canvas.
				if (tile == -1) {
					continue;
				} 
				if (tile == 0) {
					img = R.drawable.tiles_desert;
					frmx = 0;
				}
				// Misc. Overlays
				else if (tile > 0 && tile < 48) {
					// Canyons
					if (tile < 16) {
						img = R.drawable.tiles_canyon;
						// Sheet is four cells wide, e.g. a remapped index of 6 gives column 2, row
						// 1.
						frmx = BackgroundMap.canyonImageRemap[tile] % 4;
						frmy = BackgroundMap.canyonImageRemap[tile] / 4;
					}
					if (tile >= 17 && tile < 20) {
						img = R.drawable.tiles_desert_var;
						// Values 17 to 19 select desert variant cells 0 to 2; 16 and 20 match no
						// range.
						frmx = tile - 17;
						frmy = 0;
					}
					// Damaged Walls Alpha
					if (tile >= 21 && tile < 24) {
						img = R.drawable.tiles_canyon_wall_var;
						frmx = tile - 21;
						frmy = 0;
					}
					// Damaged Walls Beta
					if (tile >= 25 && tile < 28) {
						img = R.drawable.tiles_canyon_wall_var;
						// Beta variants sit in columns 3 to 5 of the same row, after the three
						// alpha cells.
						frmx = 3 + (tile - 25);
						frmy = 0;
					}
					// Values 29 to 35 repeat the alpha and beta layout on row 1.
					if (tile >= 29 && tile < 32) {
						img = R.drawable.tiles_canyon_wall_var;
						frmx = tile - 29;
						frmy = 1;
					}
					if (tile >= 33 && tile < 36) {
						img = R.drawable.tiles_canyon_wall_var;
						frmx = 3 + (tile - 33);
						frmy = 1;
					}
				}
				// Misc. Underlays
				else if (tile >= 48 && tile < 96) {
					// Canyon floor is the default for 48 to 95; the ranges below replace it, and
					// gap values like 64 keep this floor.
					img = R.drawable.tiles_canyon_floor;
					frmx = 0;
					frmy = 0;
					// Y Shadow
					if (tile >= 56 && tile < 64) {
						img = R.drawable.tiles_shadow;
						frmx = tile - 56;
						frmy = 0;
					}
					// Canyon Floors Alpha
					if (tile >= 65 && tile < 68) {
						img = R.drawable.tiles_canyon_floor_var;
						frmx = tile - 65;
						frmy = 0;
					}
					// Y Shadow Canyon Alpha
					if (tile >= 69 && tile < 72) {
						img = R.drawable.tiles_shadow_var;
						frmx = tile - 69;
						frmy = 0;
					}
					// Y Shadow Canyon Beta
					if (tile >= 73 && tile < 76) {
						img = R.drawable.tiles_shadow_var;
						frmx = 3 + (tile - 73);
						frmy = 0;
					}
				}
				// Water
				else if (tile == 96) {
					img = R.drawable.tiles_water;
					frmx = 0;
				}
				// Water Underlays
				else if (tile >= 97 && tile < 128) {
					if (tile >= 97 && tile < 112) {
						img = R.drawable.tiles_waterside;
						// The remap table is indexed from 1, e.g. tile 97 reads entry 1; 112 and
						// 116 match no sub-range and keep the earlier image.
						frmx = BackgroundMap.waterImageRemap[tile - 96] % 4;
						frmy = BackgroundMap.waterImageRemap[tile - 96] / 4;
					}					
					if (tile >= 113 && tile < 116) {
						img = R.drawable.tiles_waterside_var;
						frmx = tile - 113;
						frmy = 0;
					}
					if (tile >= 117 && tile < 120) {
						img = R.drawable.tiles_waterside_var;
						frmx = 3 + (tile - 117);
						frmy = 0;
					}
					if (tile >= 121 && tile < 124) {
						img = R.drawable.tiles_waterside_var;
						frmx = tile - 121;
						frmy = 1;
					}
					if (tile >= 125 && tile < 128) {
						img = R.drawable.tiles_waterside_var;
						frmx = 3 + (tile - 125);
						frmy = 1;
					}
				}

				// Source cell within the sprite sheet in tile-sized steps.
				mBackgroundSrc.set(frmx * tileSize, frmy * tileSize, frmx
						* tileSize + tileSize, frmy * tileSize + tileSize);
				// Destination in screen space: tile position minus camera shift.
				mBackgroundDst.set(x * tileSize - cx, y * tileSize - cy, x
						* tileSize - cx + tileSize, y * tileSize - cy + tileSize);
				// Looks up the bitmap by the generic id the loader registered.
				background = bmpCache.getBitmap(img);
				c.drawBitmap(background, mBackgroundSrc, mBackgroundDst, null);
			}
		}
	}
	
	@Override
	public int getSuccessTextId(int level) {
		int retval;
		switch (level) {
		// Level 10 ends the campaign text with its own string; other levels use the base text.
		case 10:
			GunsAndGloryThread.specialEndPortrait = R.drawable.portrait_pedro;
			retval = R.string.T_END_CAMPAIGN_2;
			break;
		default:
			retval = super.getSuccessTextId(level);
			break;
		}
		return retval;
	}

}
