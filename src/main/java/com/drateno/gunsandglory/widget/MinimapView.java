/*
 * Renders a scaled overview of the game map inside a fixed-size view. The constructor reads
 * colours and the target size from resources, picks a whole-number cell size from the map
 * dimensions held by GunsAndGloryThread.bgm, and calls initMiniMap to paint terrain and streets
 * once into a cached bitmap. Each onDraw copies that cache, centred in the view, and then calls
 * drawMiniMapObjects, which overlays blinking spawn markers, enemies, units and the camera
 * rectangle from the game's live static state. drawMiniMapObjects ends by invalidating the map
 * area, so drawing repeats for as long as the view is shown.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.EnemyDirectorField;
import com.drateno.gunsandglory.gamelogic.GameObject;
import com.drateno.gunsandglory.gamelogic.GameObjectEnemy;
import com.drateno.gunsandglory.gamelogic.Wave;
import com.drateno.gunsandglory.units.GameObjectUnit;

public class MinimapView extends ImageView
{
	/**
	 * Canvas bound to mMiniMapCache; only initMiniMap draws through it.
	 */
	Canvas													mMiniMapCanvas;
	Bitmap														mMiniMapCache;

	Paint														mUnitPaint							= new Paint();
	Paint														mBlinkPaint							= new Paint();
	Paint														mSelectionPaint						= new Paint();

	/**
	 * Colours and sizes are static, so every instance shares them and each constructor call
	 * overwrites them with its own values.
	 */
	static int					mUnitColour;
	static int					mUnitActiveColour;
	static int					mEnemyColour;
	static int					mStreetColour;
	static int					mWaterColour;
	static int					mDesertColour;
	static int					mCanyonColour;

	/**
	 * Side length, in view pixels, of one map cell on the minimap.
	 */
	static int							mPixelSize;
	static int							mCanvasWidth;
	static int							mCanvasHeight;
	static int							mBitmapOffsetX;
	static int							mBitmapOffsetY;

	static int							mMinimapWidth;
	static int							mMinimapHeight;

	public MinimapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setClickable(true);

		mEnemyColour = getResources().getColor(R.color.MINI_MAP_ENEMY);
		mUnitColour = getResources().getColor(R.color.MINI_MAP_UNIT);
		mUnitActiveColour = getResources().getColor(R.color.MINI_MAP_UNIT_ACTIVE);
		mStreetColour = getResources().getColor(R.color.MINI_MAP_UNIT_STREET);
		mWaterColour = getResources().getColor(R.color.MINI_MAP_UNIT_WATER);
		mCanyonColour = getResources().getColor(R.color.MINI_MAP_CANYON);
		mDesertColour = getResources().getColor(R.color.MINI_MAP_UNIT_DESERT);

		mCanvasWidth = (int) getResources().getDimension(R.dimen.gs_mini_map_width);
		mCanvasHeight = (int) getResources().getDimension(R.dimen.gs_mini_map_height);

		// set various paint properties
		mBlinkPaint.setStyle(Paint.Style.STROKE);
		mSelectionPaint.setStyle(Paint.Style.STROKE);

		// Cell size is the smaller of the two floored ratios, so the whole map fits both ways;
		// e.g. a 200x150 area and a 100x50 map give min(2, 3) = 2, a 200x100 minimap and offsets
		// (0, 25). Only the height ratio is held to at least 1.
		int tempPixelSize = (int) Math.max(Math.floor((float) mCanvasHeight / GunsAndGloryThread.bgm.getHeight()), 1);
		mPixelSize = Math.min((int) Math.floor((float) mCanvasWidth / GunsAndGloryThread.bgm.getWidth()), tempPixelSize);

		mMinimapWidth = GunsAndGloryThread.bgm.getWidth() * mPixelSize;
		mMinimapHeight = GunsAndGloryThread.bgm.getHeight() * mPixelSize;

		// Must follow the size calculation above, because the cache bitmap is sized from
		// mMinimapWidth and mMinimapHeight and its cells from mPixelSize.
		initMiniMap();

		// Centres the minimap inside the view; the offsets are added to every coordinate drawn on
		// the view canvas, but not to drawing inside the cache.
		mBitmapOffsetX = (mCanvasWidth - mMinimapWidth) / 2;
		mBitmapOffsetY = (mCanvasHeight - mMinimapHeight) / 2;
	}

	@Override
	public void onDraw(Canvas c)
	{
		// Terrain comes from the cache, so per-frame work is limited to the moving objects drawn
		// next.
		c.drawBitmap(mMiniMapCache, mBitmapOffsetX, mBitmapOffsetY, null);
		drawMiniMapObjects(c);
	}

	public void initMiniMap()
	{
		// Built from the current map size; calling this again replaces the cache with a fresh one.
		mMiniMapCache = Bitmap.createBitmap(mMinimapWidth, mMinimapHeight, Bitmap.Config.ARGB_4444);
		mMiniMapCache.eraseColor(0); // alpha: transparent
		mMiniMapCanvas = new Canvas(mMiniMapCache);

		int c;

		for (int y = 0; y < GunsAndGloryThread.bgm.getHeight(); y++)
			for (int x = 0; x < GunsAndGloryThread.bgm.getWidth(); x++)
			{
				// Background codes 0 and 17 to 35 draw as desert, 48 to 95 as canyon, 96 to 127 as
				// water, and every other value gets one fixed colour.
				if ((GunsAndGloryThread.bgm.getBackground(x, y) == 0) || (GunsAndGloryThread.bgm.getBackground(x, y) >= 17 && GunsAndGloryThread.bgm.getBackground(x, y) <= 35))
					c = mDesertColour;
				else if (GunsAndGloryThread.bgm.getBackground(x, y) >= 48 && GunsAndGloryThread.bgm.getBackground(x, y) < 96)
					c = mCanyonColour;
				else if (GunsAndGloryThread.bgm.getBackground(x, y) >= 96 && GunsAndGloryThread.bgm.getBackground(x, y) < 128)
					c = mWaterColour;
				else
					c = 14401188;

				mUnitPaint.setColor(c);
				// Because mMinimapWidth equals map width times mPixelSize, the left edge reduces
				// to x * mPixelSize; cell x = 3 with size 2 spans 6 to 8.
				mMiniMapCanvas.drawRect(mMinimapWidth * x / GunsAndGloryThread.bgm.getWidth(), mMinimapHeight * y / GunsAndGloryThread.bgm.getHeight(), mMinimapWidth * x / GunsAndGloryThread.bgm.getWidth() + mPixelSize, mMinimapHeight * y / GunsAndGloryThread.bgm.getHeight()
						+ mPixelSize, mUnitPaint);
			}

		// Streets are painted in a second pass so they cover the terrain cell beneath them.
		mUnitPaint.setColor(mStreetColour);
		for (int y = 0; y < GunsAndGloryThread.bgm.getHeight(); y++)
			for (int x = 0; x < GunsAndGloryThread.bgm.getWidth(); x++)
			{
				if (GunsAndGloryThread.bgm.getStreet(x, y) > 0)
					mMiniMapCanvas.drawRect(mMinimapWidth * x / GunsAndGloryThread.bgm.getWidth(), mMinimapHeight * y / GunsAndGloryThread.bgm.getHeight(), mMinimapWidth * x / GunsAndGloryThread.bgm.getWidth() + mPixelSize, mMinimapHeight * y / GunsAndGloryThread.bgm.getHeight()
							+ mPixelSize, mUnitPaint);
			}
	}

	public void drawMiniMapObjects(Canvas c)
	{
		// Objects are read from the running game thread; without one, only the cached terrain is
		// shown.
		if (Playfield.mThread == null)
			return;

		// sx and sy place the camera rectangle's top-left corner, derived from the negated camera
		// offset and clamped so it never starts left of or above the minimap.
		int sx = mBitmapOffsetX + Math.max(-GunsAndGloryThread.cameraX * (mMinimapWidth) / (GunsAndGloryThread.bgm.getWidth() * 7680), 0);
		int sy = mBitmapOffsetY + Math.max(-GunsAndGloryThread.cameraY * (mMinimapHeight) / (GunsAndGloryThread.bgm.getHeight() * 7680), 0);

		// The rectangle's size is the game canvas size in whole tiles scaled to minimap pixels,
		// and its far edges are clipped to the minimap's right and bottom borders.
		int ex = Math.min(Playfield.mThread.mCanvasWidth / GunsAndGloryThread.realTilesize * mMinimapWidth / GunsAndGloryThread.bgm.getWidth() + sx, mBitmapOffsetX + mMinimapWidth);
		int ey = Math.min(Playfield.mThread.mCanvasHeight / GunsAndGloryThread.realTilesize * mMinimapHeight / GunsAndGloryThread.bgm.getHeight() + sy, mBitmapOffsetY + mMinimapHeight);

		int count = 0;

		// Spawn markers show only in the first half of each second, and only while a wave
		// countdown is running.
		if (GunsAndGloryThread.NOW % 1000L < 500L && GunsAndGloryThread.wm.getWaveCountdown() > 0)
		{
			// The marker grows over the half second: 0–149 ms gives 1, 150–299 gives 2, 300–449
			// gives 3 and 450–499 gives 4; size 2 paints colour (255, 64, 64) in a square two
			// cells wide.
			int blinkSize = (int) (GunsAndGloryThread.NOW % 1000L / 150L + 1L);
			Wave w = GunsAndGloryThread.wm.waveList.elementAt(GunsAndGloryThread.wave);
			for (int e = 0; e < GunsAndGloryThread.ed.redirectorPoints.size(); e++)
			{
				EnemyDirectorField tmp = GunsAndGloryThread.ed.redirectorPoints.elementAt(e);
				// Only redirector points with action 1 whose actionID is flagged in the current
				// wave's waveSpawnActive array get a marker.
				if (tmp.action != 1 || !w.waveSpawnActive[tmp.actionID])
					continue;

				mBlinkPaint.setColor(Color.argb(255, 255, blinkSize * 32, blinkSize * 32));
				count++;
				c.drawRect(mBitmapOffsetX + tmp.fullX * mMinimapWidth / GunsAndGloryThread.bgm.getWidth() - mPixelSize * blinkSize / 2, mBitmapOffsetY + tmp.fullY * mMinimapHeight / GunsAndGloryThread.bgm.getHeight() - mPixelSize * blinkSize / 2, mBitmapOffsetX + tmp.fullX * mMinimapWidth / GunsAndGloryThread.bgm.getWidth() + mPixelSize * blinkSize / 2, mBitmapOffsetY + tmp.fullY * mMinimapHeight / GunsAndGloryThread.bgm.getHeight() + mPixelSize * blinkSize / 2, mBlinkPaint);
			}
		}

		for (int e = 0; e < GunsAndGloryThread.gom.gameObjectsDraworder.size(); e++)
		{
			GameObject go;

			// The list is read while the game thread may shrink it, so an out-of-range index ends
			// the loop instead of crashing the draw.
			try
			{
				go = GunsAndGloryThread.gom.gameObjectsDraworder.elementAt(e);
			}
			catch (ArrayIndexOutOfBoundsException exc)
			{
				// objects may be removed asynchronously while iterating
				Log.w("MinimapView.drawObjects", "asyncronous removing happened...");
				break;
			}

			int x = go.fullX;
			int y = go.fullY;

			// Objects with a negative coordinate get no dot.
			if (x < 0 || y < 0)
				continue;

			if (go instanceof GameObjectEnemy)
			{
				count++;
				mUnitPaint.setColor(mEnemyColour);
				c.drawRect(mBitmapOffsetX + mMinimapWidth * x / GunsAndGloryThread.bgm.getWidth(), mBitmapOffsetY + mMinimapHeight * y / GunsAndGloryThread.bgm.getHeight(), mBitmapOffsetX + mMinimapWidth * x / GunsAndGloryThread.bgm.getWidth() + mPixelSize, mBitmapOffsetY + mMinimapHeight * y
						/ GunsAndGloryThread.bgm.getHeight() + mPixelSize, mUnitPaint);
			}

			if (go instanceof GameObjectUnit)
			{
				GameObjectUnit un = (GameObjectUnit) go;
				// Units with activityStatus 5 use the active colour; all others use the normal
				// unit colour.
				if (un.activityStatus == 5)
					mUnitPaint.setColor(mUnitActiveColour);
				else
					mUnitPaint.setColor(mUnitColour);
				count++;
				c.drawRect(mBitmapOffsetX + mMinimapWidth * x / GunsAndGloryThread.bgm.getWidth(), mBitmapOffsetY + mMinimapHeight * y / GunsAndGloryThread.bgm.getHeight(), mBitmapOffsetX + mMinimapWidth * x / GunsAndGloryThread.bgm.getWidth() + mPixelSize, mBitmapOffsetY + mMinimapHeight * y
						/ GunsAndGloryThread.bgm.getHeight() + mPixelSize, mUnitPaint);
			}
		}

		// The outline is drawn twice, white and then black one pixel inside, giving a two-tone
		// border.
		mSelectionPaint.setColor(Color.WHITE);
		c.drawRect(sx, sy, ex, ey, mSelectionPaint);
		mSelectionPaint.setColor(Color.BLACK);
		c.drawRect(sx + 1, sy + 1, ex - 1, ey - 1, mSelectionPaint);

		// Requests a redraw of the minimap area, which calls onDraw again and keeps the overlay
		// updating.
		invalidate(mBitmapOffsetX, mBitmapOffsetY, mBitmapOffsetX + mMinimapWidth, mBitmapOffsetY + mMinimapHeight);
	}
}
