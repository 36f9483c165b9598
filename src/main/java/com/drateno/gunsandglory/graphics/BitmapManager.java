/*
 * Caches decoded drawable bitmaps in one array indexed by resource id minus a fixed base, reached
 * through a static shared instance. Callers set the pixel config and the reduced-size flag first,
 * then load images with putBitmap, read them with getBitmap while drawing, and free them with
 * clearBitmap. The group load and recycle methods call these in fixed sequences and change the
 * config between groups, so the config in force at each putBitmap decides the stored format. A
 * slot is null until it is loaded and null again after it is recycled, so a lookup outside that
 * window yields null.
 */
package com.drateno.gunsandglory.graphics;

import java.lang.reflect.Field;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.levelpacks.LevelPack;

public class BitmapManager {

	/**
	 * The constructor overwrites this field, so every new BitmapManager replaces the shared one
	 * along with its cache.
	 */
	private static BitmapManager sharedInstance;
	private BitmapFactory.Options opt = null;
	/**
	 * One slot per drawable field: slot i holds the bitmap for resource id base + i, or null when
	 * it is not loaded.
	 */
	private Bitmap[] bitmapCache;
	/**
	 * When true, putBitmap copies each decoded image into a fresh bitmap of mBitmapConf; when
	 * false, it stores the decoded bitmap as is.
	 */
	private boolean mReducedSize = false;
	/**
	 * Target pixel format for the copy path; null turns the copy off even when mReducedSize is
	 * true.
	 */
	private Bitmap.Config mBitmapConf = Bitmap.Config.ARGB_4444;

	public BitmapManager() {

		sharedInstance = this;
		int drawableCount = 0;
		// here we get the number of drawables. We assume that if there is a
		// resource id for
		// it, bitmap could be loaded.
		Field[] drawableFields = R.drawable.class.getFields();
		// The cache size equals the number of public fields in R.drawable, and indexing assumes
		// drawable ids run contiguously from the base, so an id past that range throws
		// ArrayIndexOutOfBoundsException.
		drawableCount = drawableFields.length;
		bitmapCache = new Bitmap[drawableCount];
	}

	public static BitmapManager sharedInstance() {

		// Creates the instance on first use; the constructor already assigns the static field, so
		// the assignment below only repeats it.
		if (sharedInstance == null) {
			BitmapManager instance = new BitmapManager();
			sharedInstance = instance; // singleton!
		}
		return sharedInstance;
	}

	// >> call before you load a bitmap

	public void setBitmapOptions(Bitmap.Config config, boolean scaled) {

		// Each later putBitmap reads the stored config at decode time, so set it before the loads
		// it should govern.
		mBitmapConf = config;
	}

	// >> call before you load a bitmap
	public void setReducedBitmapSize(boolean reducedSize) {

		// Also read at decode time; turning it on while the config is null still stores images
		// without the copy.
		mReducedSize = reducedSize;
	}

	public void putBitmap(int resID) {

		// Recycles whatever the slot already holds, so calling this again reloads the image rather
		// than reusing it.
		clearBitmap(resID);
		// Example: an id three above the base maps to slot 3.
		int drawableID = (resID - 2130837504); // resource ids are not
												// starting with 0
		if (this.bitmapCache[drawableID] == null) { // check if it already on
													// cache
			if (mReducedSize && mBitmapConf != null) {
				Bitmap buffer;
				buffer = BitmapFactory.decodeResource(GunsAndGloryApp.getApplication().getResources(), resID, opt);
				// A blank bitmap of the same size in mBitmapConf receives the decoded pixels drawn
				// at 0,0. ARGB_4444, for instance, stores 2 bytes per pixel where ARGB_8888 stores
				// 4.
				this.bitmapCache[drawableID] = Bitmap.createBitmap(buffer.getWidth(), buffer.getHeight(), mBitmapConf);
				final Canvas canvas = new Canvas(this.bitmapCache[drawableID]);
				canvas.drawBitmap(buffer, 0, 0, null);
				// The temporary decode is recycled at once so its pixel memory is released before
				// the next load.
				buffer.recycle();
			} else
				this.bitmapCache[drawableID] = BitmapFactory.decodeResource(GunsAndGloryApp.getApplication()
						.getResources(), resID, opt);
		}
	}

	/**
	 * Decodes resID but files the result under keyResId's slot, so getBitmap(keyResId) returns the
	 * image of resID and clearBitmap(keyResId) frees it; one key can point at a different drawable
	 * this way.
	 */
	public void putBitmap(int resID, int keyResId) {

		clearBitmap(keyResId);
		// From here on keyResId holds the slot index, not the resource id.
		keyResId -= 2130837504; // resource ids are not starting with 0
		if (this.bitmapCache[keyResId] == null) { // check if it already on cache
			if (mReducedSize && mBitmapConf != null) {
				Bitmap buffer;
				buffer = BitmapFactory.decodeResource(GunsAndGloryApp.getApplication().getResources(), resID, opt);
				this.bitmapCache[keyResId] = Bitmap.createBitmap(buffer.getWidth(), buffer.getHeight(), mBitmapConf);
				final Canvas canvas = new Canvas(this.bitmapCache[keyResId]);
				canvas.drawBitmap(buffer, 0, 0, null);
				buffer.recycle();
			} else
				this.bitmapCache[keyResId] = BitmapFactory.decodeResource(GunsAndGloryApp.getApplication()
						.getResources(), resID, opt);
		}
	}

	/**
	 * Returns null for a slot that was never loaded or has been cleared, so the image must be
	 * loaded before it is drawn.
	 */
	public Bitmap getBitmap(int resID) {

		int drawableID = (resID - 2130837504); // because resource ids
												// are not starting
												// with 0
		return this.bitmapCache[drawableID];
	}

	/**
	 * An empty slot is left alone, so clearing twice or clearing an id that was never loaded does
	 * nothing.
	 */
	public void clearBitmap(int resID) {

		int drawableID = (resID - 2130837504); // because resource ids
												// are not starting
												// with 0
		if (this.bitmapCache[drawableID] != null) {
			// Nulling the slot after recycle keeps getBitmap from returning a recycled bitmap,
			// which Canvas refuses to draw.
			this.bitmapCache[drawableID].recycle();
			this.bitmapCache[drawableID] = null;
		}
	}

	// here we combine methods to verbally group images to load and recycle

	public void loadFontBitmaps() {

		// A null config makes these loads skip the copy path whatever mReducedSize says, so the
		// font strips keep their decoded format.
		setBitmapOptions(null, false);
		putBitmap(R.drawable.hud_font_dollar);
		putBitmap(R.drawable.hud_font_numbers);
		// The config is still null here; only the flag argument differs.
		setBitmapOptions(null, true);
		putBitmap(R.drawable.hud_font_numbers_scaled);
	}

	public void recycleFontBitmaps() {

		// Mirrors loadFontBitmaps. recycleInGameImages does not call this, so the fonts stay
		// loaded until this runs.
		clearBitmap(R.drawable.hud_font_dollar);
		clearBitmap(R.drawable.hud_font_numbers);
		clearBitmap(R.drawable.hud_font_numbers_scaled);
	}

	public void loadIndependentImages() {

		// A non-null ARGB_4444 config lets these images take the copy path when reduced size is
		// on.
		setBitmapOptions(Bitmap.Config.ARGB_4444, true);
		putBitmap(R.drawable.gng_hud_1_top_star);
		putBitmap(R.drawable.gng_hud_1_top_star_0);
		putBitmap(R.drawable.gng_speechbubble);
		putBitmap(R.drawable.upgrade_icon);
		putBitmap(R.drawable.hud_wooden_sign_left);
	}

	public void recycleIndependentImages() {

		clearBitmap(R.drawable.gng_hud_1_top_star);
		clearBitmap(R.drawable.gng_hud_1_top_star_0);
		clearBitmap(R.drawable.gng_speechbubble);
		clearBitmap(R.drawable.upgrade_icon);
		clearBitmap(R.drawable.hud_wooden_sign_left);
	}

	/**
	 * Loads in stages: the independent HUD images, the fonts, then level-pack images, and last the
	 * shared in-game set below. loadFontBitmaps leaves the config null, so it has to be set again
	 * before the bulk loads or they would skip the copy path.
	 */
	public void loadIngameImagesBySize() {

		loadIndependentImages();
		loadFontBitmaps();
		// What this stage loads is decided inside LevelPack.
		LevelPack.loadIngameImages();

		// Restores a non-null config after the font group set it to null.
		setBitmapOptions(Bitmap.Config.ARGB_4444, false);
		putBitmap(R.drawable.b_1x1_stake);
		putBitmap(R.drawable.b_1x1_tipi_small);
		putBitmap(R.drawable.b_1x1_watertower);
		putBitmap(R.drawable.b_1x1_windmill);
		putBitmap(R.drawable.b_2x1_shack);
		putBitmap(R.drawable.b_2x1_tipi);
		putBitmap(R.drawable.b_2x1_tipi_open);
		putBitmap(R.drawable.b_3x2_fort);
		putBitmap(R.drawable.b_3x2_fort_open);
		putBitmap(R.drawable.b_3x2_saloon);
		putBitmap(R.drawable.b_3x2_casino);
		putBitmap(R.drawable.sfx_cards);
		putBitmap(R.drawable.b_3x2_saloon_open);
		putBitmap(R.drawable.bonus_box);
		putBitmap(R.drawable.cursor);
		putBitmap(R.drawable.selector);
		putBitmap(R.drawable.e_1x1_cactus_a);
		putBitmap(R.drawable.e_1x1_cactus_b);
		putBitmap(R.drawable.e_1x1_rocks_water);
		putBitmap(R.drawable.e_1x1_tree);
		putBitmap(R.drawable.e_1x1_tree_green_a);
		putBitmap(R.drawable.e_1x1_tree_green_b);
		putBitmap(R.drawable.e_1x1_tree_green_c);
		putBitmap(R.drawable.e_1x1_tree_stump);
		putBitmap(R.drawable.e_1x2_bones);

		putBitmap(R.drawable.gng_move_arrow);

		putBitmap(R.drawable.goldtransport);
		putBitmap(R.drawable.goldtransport_turn);
		putBitmap(R.drawable.horse_wagon);
		putBitmap(R.drawable.horse_wagon_turn);
		putBitmap(R.drawable.horse_wagon_white);
		putBitmap(R.drawable.horse_wagon_turn_white);
		putBitmap(R.drawable.horseman);
		putBitmap(R.drawable.horseman_turn);
		putBitmap(R.drawable.hud_bonus_cash);
		putBitmap(R.drawable.hud_bonus_damage);
		putBitmap(R.drawable.hud_bonus_sheriff);
		putBitmap(R.drawable.hud_bonus_speed);
		putBitmap(R.drawable.hud_bonus_random);
		putBitmap(R.drawable.hud_bonus_fire);
		putBitmap(R.drawable.hud_bonus_stun);
		putBitmap(R.drawable.hud_bottom);
		putBitmap(R.drawable.hud_crosshair);
		putBitmap(R.drawable.hud_font_calculate);
		putBitmap(R.drawable.hud_font_marks);
		putBitmap(R.drawable.hud_upgrade_arrow_1);
		putBitmap(R.drawable.hud_upgrade_arrow_2);
		putBitmap(R.drawable.hud_upgrade_arrow_3);
		putBitmap(R.drawable.icons_enemies);
		putBitmap(R.drawable.icons_thumbs);
		putBitmap(R.drawable.lok_hori_1of2);
		putBitmap(R.drawable.lok_hori_2of2);
		putBitmap(R.drawable.lok_verti_1of2);
		putBitmap(R.drawable.lok_verti_2of2);
		putBitmap(R.drawable.lok_wagon_hori);
		putBitmap(R.drawable.lok_wagon_verti);
		putBitmap(R.drawable.steamboat_1);
		putBitmap(R.drawable.steamboat_2);
		putBitmap(R.drawable.steamboat_3);
		putBitmap(R.drawable.steamboat_4a);
		putBitmap(R.drawable.steamboat_4b);
		putBitmap(R.drawable.steamboat_4c);
		putBitmap(R.drawable.pioneer_female);
		putBitmap(R.drawable.pioneer_male);
		putBitmap(R.drawable.player_cannon);
		putBitmap(R.drawable.player_cannon_shot);
		putBitmap(R.drawable.player_cannon_sleep);
		putBitmap(R.drawable.player_double_cannon);
		putBitmap(R.drawable.player_double_cannon_shot);
		putBitmap(R.drawable.player_gatling);
		putBitmap(R.drawable.player_gatling_shot);
		putBitmap(R.drawable.player_gunslinger);
		putBitmap(R.drawable.player_gunslinger_shot);
		putBitmap(R.drawable.player_gunslinger_sleep);
		putBitmap(R.drawable.player_indian);
		putBitmap(R.drawable.player_indian_shot);
		putBitmap(R.drawable.player_indian_sleep);
		putBitmap(R.drawable.player_geezer);
		putBitmap(R.drawable.player_geezer_shot);
		putBitmap(R.drawable.player_geezer_sleep);
		putBitmap(R.drawable.player_scout);
		putBitmap(R.drawable.player_scout_shot);
		putBitmap(R.drawable.player_scout_sleep);
		putBitmap(R.drawable.player_mexican);
		putBitmap(R.drawable.player_mexican_shot);
		putBitmap(R.drawable.player_mexican_sleep);
		putBitmap(R.drawable.doc);
		putBitmap(R.drawable.boss);
		putBitmap(R.drawable.boss_hat);
		putBitmap(R.drawable.player_pyromaniac);
		putBitmap(R.drawable.player_pyromaniac_shot);
		putBitmap(R.drawable.player_pyromaniac_sleep);
		putBitmap(R.drawable.player_salesman);
		putBitmap(R.drawable.player_salesman_shot);
		putBitmap(R.drawable.player_salesman_sleep);
		putBitmap(R.drawable.player_gambler);
		putBitmap(R.drawable.sfx_bonus_box);
		putBitmap(R.drawable.sfx_cannon_ball);
		putBitmap(R.drawable.sfx_cannon_smoke);
		putBitmap(R.drawable.sfx_death_pioneers);
		putBitmap(R.drawable.sfx_exploding_parts);
		putBitmap(R.drawable.sfx_explosion);
		putBitmap(R.drawable.sfx_fire);
		putBitmap(R.drawable.sfx_lok_steam);
		putBitmap(R.drawable.sfx_mexican_dynamite);
		putBitmap(R.drawable.sfx_pyromaniac_rocket);
		putBitmap(R.drawable.sfx_salesman_bottle);
		putBitmap(R.drawable.sfx_sleeping);
		putBitmap(R.drawable.sfx_stun);
		putBitmap(R.drawable.sfx_smoke_explosion);
		putBitmap(R.drawable.sfx_rocket_sparkles);
		putBitmap(R.drawable.sfx_rocket_explosion);
		putBitmap(R.drawable.sfx_poison);
		putBitmap(R.drawable.sfx_heal);
		putBitmap(R.drawable.sfx_heal_shadow);
		putBitmap(R.drawable.stagecoach);
		putBitmap(R.drawable.stagecoach_turn);
		putBitmap(R.drawable.tiles_bridge_hori);
		putBitmap(R.drawable.tiles_bridge_pier_left);
		putBitmap(R.drawable.tiles_bridge_pier_right);
		putBitmap(R.drawable.tiles_bridge_verti);
		putBitmap(R.drawable.tiles_railway_buffers_hori_left);
		putBitmap(R.drawable.tiles_railway_buffers_hori_right);
		putBitmap(R.drawable.tiles_railway_buffers_verti_down);
		putBitmap(R.drawable.tiles_railway_buffers_verti_up);
		putBitmap(R.drawable.tiles_railway_hori);
		putBitmap(R.drawable.tiles_railway_verti);
		putBitmap(R.drawable.wagon);
		putBitmap(R.drawable.wagon_turn);
		putBitmap(R.drawable.gng_wave_arrow_a);
		putBitmap(R.drawable.gng_wave_arrow_b);
		putBitmap(R.drawable.gng_wave_arrow_c);
		putBitmap(R.drawable.gng_wave_arrow_d);

		// Same config as before; only the ignored-by-format flag argument changes, so the images
		// that follow get the same treatment.
		setBitmapOptions(Bitmap.Config.ARGB_4444, true);

		putBitmap(R.drawable.gng_hud_0_top);
		putBitmap(R.drawable.gng_hud_0_top_left);
		putBitmap(R.drawable.gng_hud_0_top_right);

		putBitmap(R.drawable.dynamite_detonator);
		putBitmap(R.drawable.dynamite_detonator_pressed);
		putBitmap(R.drawable.dynamite_box);
		putBitmap(R.drawable.sfx_dynamite_box);

		putBitmap(R.drawable.gng_hud_1_top_pause);
		putBitmap(R.drawable.gng_hud_1_top_pause_pressed);
	}

	/**
	 * Frees the independent HUD images first, then each in-game slot, including frame and terrain
	 * tile ids that this class never loads itself. Clearing an empty slot is a no-op, so an id
	 * that was never loaded passes through without effect.
	 */
	public void recycleInGameImages() {

		recycleIndependentImages();

		clearBitmap(R.drawable.gng_frame);
		clearBitmap(R.drawable.tiles_canyon);
		clearBitmap(R.drawable.tiles_canyon_floor);
		clearBitmap(R.drawable.tiles_canyon_floor_var);
		clearBitmap(R.drawable.tiles_canyon_wall_var);
		clearBitmap(R.drawable.tiles_desert);
		clearBitmap(R.drawable.tiles_desert_var);
		clearBitmap(R.drawable.tiles_desert_var);
		clearBitmap(R.drawable.tiles_shadow);
		clearBitmap(R.drawable.tiles_shadow_var);
		clearBitmap(R.drawable.tiles_water);
		clearBitmap(R.drawable.tiles_waterside);
		clearBitmap(R.drawable.tiles_waterside_var);

		clearBitmap(R.drawable.b_1x1_stake);
		clearBitmap(R.drawable.b_1x1_tipi_small);
		clearBitmap(R.drawable.b_1x1_watertower);
		clearBitmap(R.drawable.b_1x1_windmill);
		clearBitmap(R.drawable.b_2x1_shack);
		clearBitmap(R.drawable.b_2x1_tipi);
		clearBitmap(R.drawable.b_2x1_tipi_open);
		clearBitmap(R.drawable.b_3x2_fort);
		clearBitmap(R.drawable.b_3x2_fort_open);
		clearBitmap(R.drawable.b_3x2_saloon);
		clearBitmap(R.drawable.b_3x2_casino);
		clearBitmap(R.drawable.sfx_cards);
		clearBitmap(R.drawable.b_3x2_saloon_open);
		clearBitmap(R.drawable.bonus_box);
		clearBitmap(R.drawable.cursor);
		clearBitmap(R.drawable.e_1x1_bush);
		clearBitmap(R.drawable.e_1x1_cactus_a);
		clearBitmap(R.drawable.e_1x1_cactus_b);
		clearBitmap(R.drawable.e_1x1_rocks_a);
		clearBitmap(R.drawable.e_1x1_rocks_b);
		clearBitmap(R.drawable.e_1x1_rocks_water);
		clearBitmap(R.drawable.e_1x1_tree);
		clearBitmap(R.drawable.e_1x1_tree_green_a);
		clearBitmap(R.drawable.e_1x1_tree_green_b);
		clearBitmap(R.drawable.e_1x1_tree_green_c);
		clearBitmap(R.drawable.e_1x1_tree_stump);
		clearBitmap(R.drawable.e_1x2_bones);
		clearBitmap(R.drawable.gng_move_arrow);
		clearBitmap(R.drawable.goldtransport);
		clearBitmap(R.drawable.goldtransport_turn);
		clearBitmap(R.drawable.horse_wagon);
		clearBitmap(R.drawable.horse_wagon_turn);
		clearBitmap(R.drawable.horse_wagon_white);
		clearBitmap(R.drawable.horse_wagon_turn_white);
		clearBitmap(R.drawable.horseman);
		clearBitmap(R.drawable.horseman_turn);
		clearBitmap(R.drawable.hud_bonus_cash);
		clearBitmap(R.drawable.hud_bonus_damage);
		clearBitmap(R.drawable.hud_bonus_sheriff);
		clearBitmap(R.drawable.hud_bonus_speed);
		clearBitmap(R.drawable.hud_bonus_random);
		clearBitmap(R.drawable.hud_bonus_fire);
		clearBitmap(R.drawable.hud_bonus_stun);
		clearBitmap(R.drawable.hud_bottom);
		clearBitmap(R.drawable.hud_crosshair);
		clearBitmap(R.drawable.hud_font_calculate);
		clearBitmap(R.drawable.hud_upgrade_arrow_1);
		clearBitmap(R.drawable.hud_upgrade_arrow_2);
		clearBitmap(R.drawable.hud_upgrade_arrow_3);
		clearBitmap(R.drawable.icons_enemies);
		clearBitmap(R.drawable.icons_thumbs);
		clearBitmap(R.drawable.lok_hori_1of2);
		clearBitmap(R.drawable.lok_hori_2of2);
		clearBitmap(R.drawable.lok_verti_1of2);
		clearBitmap(R.drawable.lok_verti_2of2);
		clearBitmap(R.drawable.lok_wagon_hori);
		clearBitmap(R.drawable.lok_wagon_verti);
		clearBitmap(R.drawable.steamboat_1);
		clearBitmap(R.drawable.steamboat_2);
		clearBitmap(R.drawable.steamboat_3);
		clearBitmap(R.drawable.steamboat_4a);
		clearBitmap(R.drawable.steamboat_4b);
		clearBitmap(R.drawable.steamboat_4c);
		clearBitmap(R.drawable.pioneer_female);
		clearBitmap(R.drawable.pioneer_male);
		clearBitmap(R.drawable.player_cannon);
		clearBitmap(R.drawable.player_cannon_shot);
		clearBitmap(R.drawable.player_cannon_sleep);
		clearBitmap(R.drawable.player_double_cannon);
		clearBitmap(R.drawable.player_double_cannon_shot);
		clearBitmap(R.drawable.player_gatling);
		clearBitmap(R.drawable.player_gatling_shot);
		clearBitmap(R.drawable.player_gunslinger);
		clearBitmap(R.drawable.player_gunslinger_shot);
		clearBitmap(R.drawable.player_gunslinger_sleep);
		clearBitmap(R.drawable.player_indian);
		clearBitmap(R.drawable.player_indian_shot);
		clearBitmap(R.drawable.player_indian_sleep);
		clearBitmap(R.drawable.player_geezer);
		clearBitmap(R.drawable.player_geezer_shot);
		clearBitmap(R.drawable.player_geezer_sleep);
		clearBitmap(R.drawable.player_scout);
		clearBitmap(R.drawable.player_scout_shot);
		clearBitmap(R.drawable.player_scout_sleep);
		clearBitmap(R.drawable.player_mexican);
		clearBitmap(R.drawable.player_mexican_shot);
		clearBitmap(R.drawable.player_mexican_sleep);
		clearBitmap(R.drawable.boss);
		clearBitmap(R.drawable.boss_hat);
		clearBitmap(R.drawable.doc);
		clearBitmap(R.drawable.player_pyromaniac);
		clearBitmap(R.drawable.player_pyromaniac_shot);
		clearBitmap(R.drawable.player_pyromaniac_sleep);
		clearBitmap(R.drawable.player_salesman);
		clearBitmap(R.drawable.player_salesman_shot);
		clearBitmap(R.drawable.player_salesman_sleep);
		clearBitmap(R.drawable.player_gambler);
		clearBitmap(R.drawable.sfx_bonus_box);
		clearBitmap(R.drawable.sfx_cannon_ball);
		clearBitmap(R.drawable.sfx_cannon_smoke);
		clearBitmap(R.drawable.sfx_death_pioneers);
		clearBitmap(R.drawable.sfx_exploding_parts);
		clearBitmap(R.drawable.sfx_explosion);
		clearBitmap(R.drawable.sfx_fire);
		clearBitmap(R.drawable.sfx_lok_steam);
		clearBitmap(R.drawable.sfx_mexican_dynamite);
		clearBitmap(R.drawable.sfx_pyromaniac_rocket);
		clearBitmap(R.drawable.sfx_salesman_bottle);
		clearBitmap(R.drawable.sfx_sleeping);
		clearBitmap(R.drawable.sfx_stun);
		clearBitmap(R.drawable.sfx_smoke_explosion);
		clearBitmap(R.drawable.sfx_rocket_sparkles);
		clearBitmap(R.drawable.sfx_rocket_explosion);
		clearBitmap(R.drawable.sfx_poison);
		clearBitmap(R.drawable.sfx_heal);
		clearBitmap(R.drawable.sfx_heal_shadow);
		clearBitmap(R.drawable.stagecoach);
		clearBitmap(R.drawable.stagecoach_turn);
		clearBitmap(R.drawable.tiles_bridge_hori);
		clearBitmap(R.drawable.tiles_bridge_pier_left);
		clearBitmap(R.drawable.tiles_bridge_pier_right);
		clearBitmap(R.drawable.tiles_bridge_verti);
		clearBitmap(R.drawable.tiles_path);
		clearBitmap(R.drawable.tiles_path_var);
		clearBitmap(R.drawable.tiles_railway_buffers_hori_left);
		clearBitmap(R.drawable.tiles_railway_buffers_hori_right);
		clearBitmap(R.drawable.tiles_railway_buffers_verti_down);
		clearBitmap(R.drawable.tiles_railway_buffers_verti_up);
		clearBitmap(R.drawable.tiles_railway_hori);
		clearBitmap(R.drawable.tiles_railway_verti);
		clearBitmap(R.drawable.wagon);
		clearBitmap(R.drawable.wagon_turn);
		clearBitmap(R.drawable.gng_wave_arrow_a);
		clearBitmap(R.drawable.gng_wave_arrow_b);
		clearBitmap(R.drawable.gng_wave_arrow_c);
		clearBitmap(R.drawable.gng_wave_arrow_d);

		clearBitmap(R.drawable.gng_hud_0_top);
		clearBitmap(R.drawable.gng_hud_0_top_left);
		clearBitmap(R.drawable.gng_hud_0_top_right);

		clearBitmap(R.drawable.dynamite_detonator);
		clearBitmap(R.drawable.dynamite_detonator_pressed);
		clearBitmap(R.drawable.dynamite_box);

		clearBitmap(R.drawable.gng_hud_1_top_pause);
		clearBitmap(R.drawable.gng_hud_1_top_pause_pressed);
	}

}
