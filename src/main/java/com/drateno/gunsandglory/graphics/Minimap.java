package com.drateno.gunsandglory.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.EnemyDirectorField;
import com.drateno.gunsandglory.gamelogic.GameObject;
import com.drateno.gunsandglory.gamelogic.GameObjectCollectable;
import com.drateno.gunsandglory.gamelogic.GameObjectEnemy;
import com.drateno.gunsandglory.gamelogic.Wave;
import com.drateno.gunsandglory.units.GameObjectUnit;

/**
 * This class shows the mini map and keeps track of the game objects to draw
 * them appropriately on the mini map created
 */
public class Minimap {

    /** Mini map background width and height and offset to the edge */
    static int mMinimapWidth, mMinimapHeight, mBitmapOffsetX, mBitmapOffsetY;
    /** Colour used to draw the enemy move on the minimap */
    static int mEnemyColour;
    /** Colour used to draw the normal unit on the MiniMap */
    static int mUnitColour;
    /** colour used to indicate active units on the MiniMap */
    static int mUnitActiveColour;
    /** MiniMap colour indicating streets */
    static int mStreetColour;
    /** MiniMap colour indicating water */
    static int mWaterColour;
    /** MiniMap colour indicating ice */
    static int mIceColour;
    /** MiniMap colour indicating canyons */
    static int mCanyonColour;
    /** MiniMap colour indicating desert */
    static int mDesertColour;
    /** Size of an object in the MiniMap in pixel */
    float mObjectSize;
    /** Use this paint when updating the MiniMap */
    Paint mUnitPaint = new Paint();
    Paint mBackgroundObjectPaint = new Paint();
    Paint mBlinkPaint = new Paint();
    Paint mSelectionPaint = new Paint();
    /** Size of the maps canvas */
    static int mCanvasWidth, mCanvasHeight;
    /** Cached bitmap of the MiniMap */
    Bitmap mMiniMapCache;
    /** Canvas to draw background to */
    Canvas mMiniMapCanvas;
    /** draw mini map to the these positions on the screen */
    static int mMapPositionX, mMapPositionY;
    /** the background map data to draw the minimap for */
    private BackgroundMap bgm;
    /** Black color paint used to indicate the camera area */
    private Paint mSelectionPaintBlack = new Paint();
    /** White color paint used to indicate the camera area **/
    private Paint mSelectionPaintWhite = new Paint();
    /**
     * Area covered by the MiniMap on the screen
     **/
    private Rect mArea = new Rect();

    /**
     * Constructs an instance of the MiniMap widget
     */
    public Minimap() {
        // Colours and canvas size are static fields, so building another Minimap overwrites them
        // for every instance.
        Resources res = GunsAndGloryApp.getApplication().getResources();
        mEnemyColour = res.getColor(R.color.MINI_MAP_ENEMY);
        mUnitColour = res.getColor(R.color.MINI_MAP_UNIT);
        mUnitActiveColour = res.getColor(R.color.MINI_MAP_UNIT_ACTIVE);
        mStreetColour = res.getColor(R.color.MINI_MAP_UNIT_STREET);
        mWaterColour = res.getColor(R.color.MINI_MAP_UNIT_WATER);
        mIceColour = res.getColor(R.color.MINI_MAP_ICE);
        mCanyonColour = res.getColor(R.color.MINI_MAP_CANYON);
        mDesertColour = res.getColor(R.color.MINI_MAP_UNIT_DESERT);
        mCanvasWidth = res.getDimensionPixelSize(R.dimen.gs_mini_map_width);
        mCanvasHeight = res.getDimensionPixelSize(R.dimen.gs_mini_map_height);
        mBlinkPaint.setStyle(Paint.Style.STROKE);
        mSelectionPaintBlack.setStyle(Paint.Style.STROKE);
        mSelectionPaintBlack.setColor(Color.BLACK);
        mSelectionPaintWhite.setStyle(Paint.Style.STROKE);
        mSelectionPaintWhite.setColor(Color.WHITE);
    }

    /**
     * Recycle the cached bitmap
     */
    public void recycleBitmap() {
        // Only valid after initMiniMap has created the bitmap; with a null cache this throws.
        // onDraw draws nothing while the cache is null.
        mMiniMapCache.recycle();
        mMiniMapCache = null;
    }

    /**
     * Reset the minimap position for the given screen width
     */
    public void resetMinimapPosition(int width, int height) {
        Resources res = GunsAndGloryApp.getApplication().getResources();
        // Only the screen position and the touch area move. The cached bitmap and its centring
        // offsets keep the values from initMiniMap.
        mMapPositionX = width / 2 + res.getDimensionPixelOffset(R.dimen.gs_mini_map_left_margin);
        mMapPositionY = res.getDimensionPixelOffset(R.dimen.gs_mini_map_top_margin);
        mArea.set(mMapPositionX, mMapPositionY, mMapPositionX + mCanvasWidth, mMapPositionY + mCanvasHeight);
    }

    /**
     * Create the bitmap used to represent the MiniMap
     * 
     * @param mapPositionX
     *            X coordinate to draw this map
     * @param mapPositionY
     *            Y coordinate to draw this map
     * @param backMap
     *            The background map background map to draw the minimap for
     */
    public void initMiniMap(int mapPositionX, int mapPositionY, BackgroundMap backMap) {
        // The tile size is the whole number of pixels that fits a 32 by 24 tile grid into the
        // canvas, and only the height term is held at 1 or more. Example: a 160 by 120 canvas
        // gives min(5, 5) = 5 pixels per tile.
        int tempPixelSize = (int) Math.max(Math.floor(mCanvasHeight / 24.0f), 1);
        mObjectSize = Math.min((int) Math.floor(mCanvasWidth / 32.0f), tempPixelSize);
        // Low-density screens always get a 1.5 pixel tile, whatever the canvas size.
        if (GunsAndGloryApp.screenDensity < 1.0f) {
            mObjectSize = 1.5f;
        }
        // Both the size and the tiles drawn below come from GunsAndGloryThread.bgm; backMap is
        // only stored for the bounds check in drawMiniMapObjects.
        mMinimapWidth = (int) ((GunsAndGloryThread.bgm).getWidth() * mObjectSize);
        mMinimapHeight = (int) ((GunsAndGloryThread.bgm).getHeight() * mObjectSize);
        // Centres the map in the canvas. Example: a 160 wide canvas with 40 tiles at 3 pixels
        // gives (160 - 120) / 2 = 20. A map wider than the canvas gives a negative offset.
        mBitmapOffsetX = (mCanvasWidth - mMinimapWidth) / 2;
        mBitmapOffsetY = (mCanvasHeight - mMinimapHeight) / 2;
        // The old bitmap is recycled before the new one is allocated, so two full maps are not
        // held at the same time.
        if (mMiniMapCache != null) {
            mMiniMapCache.recycle();
            mMiniMapCache = null;
            System.gc();
        }
        // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888.
        mMiniMapCache = Bitmap.createBitmap(mMinimapWidth, mMinimapHeight, Bitmap.Config.ARGB_4444);
        this.bgm = backMap;
        mMapPositionX = mapPositionX;
        mMapPositionY = mapPositionY;
        mArea.set(mMapPositionX, mMapPositionY, mMapPositionX + mCanvasWidth, mMapPositionY + mCanvasHeight);
        mMiniMapCache.eraseColor(Color.TRANSPARENT); // clear map with
        // transparent
        // background
        mMiniMapCanvas = new Canvas(mMiniMapCache);
        int c;
        int i;
        // draw rectangles for the background
        for (int y = 0; y < (GunsAndGloryThread.bgm).getHeight(); y++) {
            for (int x = 0; x < (GunsAndGloryThread.bgm).getWidth(); x++) {
                // get background ID for current square
                i = (GunsAndGloryThread.bgm).getBackground(x, y);
                // default colour for "not a background colour"
                c = 14401188;
                // Any ID not matched below keeps the fixed default colour set just above.
                if (i == 0 || (i >= 17 && i <= 35)) {
                    // desert
                    c = mDesertColour;
                } else if (i >= 48 && i < 96) {
                    // canyon
                    c = mCanyonColour;
                } else if (i == 96) {
                    // water
                    c = mWaterColour;
                } else if ((i > 96 && i < 128) || (i >= 160 && i < 164)) {
                    // icy mountains
                    c = mIceColour;
                }
                // draw the grid square
                mBackgroundObjectPaint.setColor(c);
                mMiniMapCanvas.drawRect(x * mObjectSize, y * mObjectSize, (x * mObjectSize) + mObjectSize, (y
                        * mObjectSize)
                        + mObjectSize, mBackgroundObjectPaint);
            }
        }
        // streets
        mBackgroundObjectPaint.setColor(mStreetColour);
        // Streets are drawn in a second pass so they cover the terrain. Every street ID above zero
        // gets the same colour.
        for (int y = 0; y < (GunsAndGloryThread.bgm).getHeight(); y++) {
            for (int x = 0; x < (GunsAndGloryThread.bgm).getWidth(); x++) {
                // get street ID for current square
                i = (GunsAndGloryThread.bgm).getStreet(x, y);
                if (i > 0) {
                    mMiniMapCanvas.drawRect(x * mObjectSize, y * mObjectSize, (x * mObjectSize) + mObjectSize, (y
                            * mObjectSize)
                            + mObjectSize, mBackgroundObjectPaint);
                }
            }
        }
    }

    /**
     * 
     * @return The area covered by this View
     */
    public Rect getArea() {
        return mArea;
    }

    /**
     * Draw background image that was created during the image first creation
     */
    public void onDraw(Canvas c) {
        if (mMiniMapCache != null) {
            // Objects are drawn after the bitmap so they appear on top of it.
            c.drawBitmap(mMiniMapCache, mMapPositionX + mBitmapOffsetX, mMapPositionY + mBitmapOffsetY, null);
            drawMiniMapObjects(c);
        }
    }

    /**
     * Add the game objects to the MiniMap after updating/creating the
     * background
     * 
     * @param c
     *            Canvas where to draw the minimap to
     */
    public void drawMiniMapObjects(Canvas c) {
        // The camera frame needs the thread's canvas size, so without a thread no objects and no
        // frame are drawn.
        if (Playfield.mThread == null) {
            return;
        }
        // The start corner is clamped so the frame never begins left of or above the map bitmap.
        int sx = (int) (mMapPositionX + mBitmapOffsetX + Math
                .max((-GunsAndGloryThread.cameraX / 7680) * mObjectSize, 0.0f));
        int sy = (int) (mMapPositionY + mBitmapOffsetY + Math
                .max((-GunsAndGloryThread.cameraY / 7680) * mObjectSize, 0.0f));
        // The end is the unclamped start plus the screen size in tiles, capped at the map's right
        // or bottom edge, so the frame shrinks rather than spilling past the map.
        int ex = (int) Math.min((mMapPositionX + mBitmapOffsetX + ((-GunsAndGloryThread.cameraX / 7680) * mObjectSize))
                + ((Playfield.mThread.mCanvasWidth / GunsAndGloryThread.realTilesize) * mObjectSize), mMapPositionX
                + mBitmapOffsetX
                + mMinimapWidth);
        int ey = (int) Math.min((mMapPositionY + mBitmapOffsetY + ((-GunsAndGloryThread.cameraY / 7680) * mObjectSize))
                + ((Playfield.mThread.mCanvasHeight / GunsAndGloryThread.realTilesize) * mObjectSize), mMapPositionY
                + mBitmapOffsetY
                + mMinimapHeight);
        Wave w;
        EnemyDirectorField tmp;
        GameObject go;
        int count = 0;
        // blinking positions of next wave
        int blinkSize;
        // Spawn markers are drawn only in the first half of each second, and only while a wave
        // countdown runs, so they blink once a second.
        if (GunsAndGloryThread.NOW % 1000 < 500 && GunsAndGloryThread.wm.getWaveCountdown() > 0) {
            // The marker grows from 1 to 4 tiles during the half second, e.g. 300 ms in gives 1 +
            // 300 / 150 = 3. Green and blue rise by 32 per step, so the red marker pales as it
            // grows.
            blinkSize = (int) (1 + (GunsAndGloryThread.NOW % 1000) / 150);
            // GunsAndGloryThread.wave must be a valid index into waveList, or elementAt throws.
            w = GunsAndGloryThread.wm.waveList.elementAt(GunsAndGloryThread.wave);
            int e;
            for (e = 0; e < GunsAndGloryThread.mSpawnFields.length; e++) {
                tmp = GunsAndGloryThread.mSpawnFields[e];
                // Only spawn fields whose actionID is active in this wave are marked. Each square
                // is centred on the top-left corner of the field's tile.
                if (w.waveSpawnActive[tmp.actionID]) {
                    mBlinkPaint.setColor(Color.argb(255, 255, 32 * blinkSize, 32 * blinkSize));
                    count++;
                    c.drawRect(mMapPositionX + mBitmapOffsetX + (tmp.fullX * mObjectSize) - ((blinkSize * mObjectSize) / 2),
                            mMapPositionY + mBitmapOffsetY + (tmp.fullY * mObjectSize)
                                    - ((blinkSize * mObjectSize) / 2), mMapPositionX + mBitmapOffsetX
                                    + (tmp.fullX * mObjectSize)
                                    + ((blinkSize * mObjectSize) / 2), mMapPositionY + mBitmapOffsetY
                                    + (tmp.fullY * mObjectSize)
                                    + ((blinkSize * mObjectSize) / 2), mBlinkPaint);
                }
            }
        }
        // The draw-order list may shrink on another thread during this loop. An index past the end
        // is caught below and ends this frame's pass instead of crashing.
        for (int e = 0; e < (GunsAndGloryThread.gom.gameObjectsDraworder).size(); e++) {
            try {
                go = (GunsAndGloryThread.gom.gameObjectsDraworder).elementAt(e);
            } catch (ArrayIndexOutOfBoundsException a) {
                // asyncronous removing happened
                Log.w("MinimapView.drawObjects", "asyncronous removing happened...");
                break;
            }
            int x = go.fullX;
            int y = go.fullY;
            // Objects outside the map grid are skipped, so nothing is drawn outside the bitmap.
            if (x < 0 || y < 0 || x >= bgm.getWidth() || y >= bgm.getHeight()) {
                continue;
            }
            // enemies
            if (go instanceof GameObjectEnemy) {
                count++;
                mUnitPaint.setColor(mEnemyColour);
                c.drawRect(mMapPositionX + mBitmapOffsetX + (x * mObjectSize), mMapPositionY + mBitmapOffsetY
                        + (y * mObjectSize), mMapPositionX + mBitmapOffsetX + (x * mObjectSize) + mObjectSize,
                        mMapPositionY + mBitmapOffsetY + (y * mObjectSize) + mObjectSize, mUnitPaint);
            }
            boolean z = go instanceof GameObjectCollectable;
            // This is not an else branch, so an object that is both an enemy and a unit is drawn
            // twice, with the unit colour last.
            if (go instanceof GameObjectUnit) {
                GameObjectUnit un = (GameObjectUnit) go;
                if (un.activityStatus == 5) {
                    mUnitPaint.setColor(mUnitActiveColour);
                } else {
                    mUnitPaint.setColor(mUnitColour);
                }
                count++;
                c.drawRect(mMapPositionX + mBitmapOffsetX + (x * mObjectSize),
                        mMapPositionY + mBitmapOffsetY + (y * mObjectSize),
                        mMapPositionX + mBitmapOffsetX + (x * mObjectSize) + mObjectSize, mMapPositionY
                                + mBitmapOffsetY
                                + (y * mObjectSize)
                                + mObjectSize, mUnitPaint);
            }
        }

        // Draw the area coverage of the camera
        c.drawRect(sx, sy, ex, ey, mSelectionPaintWhite);
        // The black outline sits one pixel inside the white one, so the camera frame shows on both
        // light and dark terrain.
        c.drawRect(sx + 1, sy + 1, ex - 1, ey - 1, mSelectionPaintBlack);
    }
}
