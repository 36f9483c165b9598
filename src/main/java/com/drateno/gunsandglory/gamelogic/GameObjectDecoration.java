/*
 * Static scenery such as cacti, rocks, trees, buildings and railway buffers. The constructor maps
 * a kind code to a drawable, shifts the stored position and registers a collision object. draw()
 * culls against the screen and blits the bitmap anchored at its bottom-centre.
 * addToObjectManager() files the object in the manager's static list as well as the base
 * registration.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class GameObjectDecoration extends GameObject {

	public CollisionManager cm;
	public CollisionObject co;
	
	/**
	 * The codes are not contiguous. Values with no constant, such as 11, 14 or 21 to 47, match no
	 * case below.
	 */
	public static final int DECORATION_OBJECT_CACTUS_A = 1;	
	public static final int DECORATION_OBJECT_ROCK = 2;	
	public static final int DECORATION_OBJECT_STONES = 3;	
	public static final int DECORATION_OBJECT_TREE = 4;
	public static final int DECORATION_OBJECT_STAKE = 5;
	public static final int DECORATION_OBJECT_CACTUS_B = 6;
	public static final int DECORATION_OBJECT_WINDMILL = 7;
	public static final int DECORATION_OBJECT_WATERTOWER = 8;
	public static final int DECORATION_OBJECT_BUSH = 9;
	public static final int DECORATION_OBJECT_SKELETON = 10;
	public static final int DECORATION_OBJECT_SHACK = 12;
	public static final int DECORATION_OBJECT_TIPI_SMALL = 13;
	public static final int DECORATION_OBJECT_TREE_GREEN_A = 15;
	public static final int DECORATION_OBJECT_RAILWAY_HORI_BUFFERS_LEFT = 16;
	public static final int DECORATION_OBJECT_RAILWAY_HORI_BUFFERS_RIGHT = 17;
	public static final int DECORATION_OBJECT_RAILWAY_VERTI_BUFFERS_UP = 18;
	public static final int DECORATION_OBJECT_RAILWAY_VERTI_BUFFERS_DOWN = 19;
	public static final int DECORATION_OBJECT_WATER_ROCK = 20;
	public static final int DECORATION_OBJECT_TREE_GREEN_B = 48;
	public static final int DECORATION_OBJECT_TREE_STUMP = 51;
	public static final int DECORATION_OBJECT_TREE_GREEN_C = 52;
	
	int image;
	private Paint rectPaint = new Paint();
	
	public GameObjectDecoration(int fineX, int fineY, int fineZ, int unit, CollisionManager cm)
	{
		rectPaint.setStyle(Paint.Style.STROKE);
		rectPaint.setColor(Color.GREEN);
		
		// xOff is the width in tiles, set to 2 only for the shack. yOff pushes every decoration
		// down half a tile, 3840 fine units.
		int xOff = 1, yOff = 3840;
		
		this.unit = unit;
		this.cm = cm;
		// Kinds without a case leave image at its default of 0.
		switch (unit)
		{
			case DECORATION_OBJECT_CACTUS_A:
				this.image = R.drawable.e_1x1_cactus_a;
				break;
			case DECORATION_OBJECT_ROCK:
				this.image = R.drawable.e_1x1_rocks_a;
				break;
			case DECORATION_OBJECT_STONES:
				this.image = R.drawable.e_1x1_rocks_b;
				break;
			case DECORATION_OBJECT_TREE:
				this.image = R.drawable.e_1x1_tree;
				break;
			case DECORATION_OBJECT_STAKE:
				this.image = R.drawable.b_1x1_stake;
				break;
			case DECORATION_OBJECT_CACTUS_B:
				this.image = R.drawable.e_1x1_cactus_b;
				break;
			case DECORATION_OBJECT_WINDMILL:
				this.image = R.drawable.b_1x1_windmill;
				break;
			case DECORATION_OBJECT_WATERTOWER:
				this.image = R.drawable.b_1x1_watertower;
				break;
			case DECORATION_OBJECT_BUSH:
				this.image = R.drawable.e_1x1_bush;
				break;
			case DECORATION_OBJECT_SKELETON:
				this.image = R.drawable.e_1x2_bones;
				break;
			case DECORATION_OBJECT_TIPI_SMALL:
				this.image = R.drawable.b_1x1_tipi_small;
				break;
			case DECORATION_OBJECT_RAILWAY_HORI_BUFFERS_LEFT:
				this.image = R.drawable.tiles_railway_buffers_hori_left;
				break;
			case DECORATION_OBJECT_RAILWAY_HORI_BUFFERS_RIGHT:
				this.image = R.drawable.tiles_railway_buffers_hori_right;
				break;
			case DECORATION_OBJECT_RAILWAY_VERTI_BUFFERS_UP:
				this.image = R.drawable.tiles_railway_buffers_verti_up;
				break;
			case DECORATION_OBJECT_RAILWAY_VERTI_BUFFERS_DOWN:
				this.image = R.drawable.tiles_railway_buffers_verti_down;
				break;
			case DECORATION_OBJECT_SHACK:
				xOff = 2;
				this.image = R.drawable.b_2x1_shack;
				break;
			case DECORATION_OBJECT_WATER_ROCK:
				this.image = R.drawable.e_1x1_rocks_water;
				break;
			case DECORATION_OBJECT_TREE_GREEN_A:
				this.image = R.drawable.e_1x1_tree_green_a;
				break;
			case DECORATION_OBJECT_TREE_GREEN_B:
				this.image = R.drawable.e_1x1_tree_green_b;
				break;
			case DECORATION_OBJECT_TREE_GREEN_C:
				this.image = R.drawable.e_1x1_tree_green_c;
				break;
			case DECORATION_OBJECT_TREE_STUMP:
				this.image = R.drawable.e_1x1_tree_stump;
				break;
		}
		// Shifts left by half a tile for each extra tile of width. The shack at fineX 15360 is
		// stored at 11520, while 1x1 kinds are unchanged.
		this.fineX = fineX - (xOff-1)*3840;
		this.fineY = fineY + yOff;
		this.fineZ = fineZ;
		// Tile coordinates are taken from the arguments, before the shifts above.
		this.fullX = fineX/7680;
		// Subtracting 1 puts a fineY that sits exactly on a tile boundary into the tile above. For
		// example, 7680 gives 0, while 7681 gives 1.
		this.fullY = (fineY-1)/7680;
		this.fullZ = fineZ/7680;			
		co = cm.createCollisionObject(this);
	}
	
	@Override
	public void draw(Canvas c, int offsetX, int offsetY) {
		// The bitmap is fetched on every draw. A null result skips drawing entirely.
		Bitmap img = BitmapManager.sharedInstance().getBitmap(image);
		// The cull rectangle adds the scroll offset before scaling, while the blit below scales
		// each term separately, so integer rounding can differ by a pixel.
		if ((img != null) && (Playfield.mThread.isObjectOnScreen(
				(fineX+offsetX)*GunsAndGloryThread.realTilesize/7680 - img.getWidth()/2,
				(fineY+offsetY)*GunsAndGloryThread.realTilesize/7680 - img.getHeight(), 
				(fineX+offsetX)*GunsAndGloryThread.realTilesize/7680 - img.getWidth()/2 + img.getWidth(), 
				(fineY+offsetY)*GunsAndGloryThread.realTilesize/7680 - img.getHeight() + img.getHeight()))) {
			// The top-left corner is the anchor minus half the width and the full height, so the
			// image stands on its position.
			c.drawBitmap(img, 
				fineX*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*offsetX/7680 - img.getWidth()/2, 
				fineY*GunsAndGloryThread.realTilesize/7680 + GunsAndGloryThread.realTilesize*offsetY/7680 - img.getHeight(),
				null);
		}
	}

	@Override
	public void addToObjectManager(GameObjectManager gom)
	{
		super.addToObjectManager(gom);
		// Added to the static list on top of the base registration.
		gom.gameObjectsStatic.add(this);
	}

}
