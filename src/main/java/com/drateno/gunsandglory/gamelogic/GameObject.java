/*
 * Base for game entities placed in fine world coordinates; subclasses supply draw() with the
 * camera offset and may override update(). An object joins a GameObjectManager's object list and
 * its draw-order list, and it leaves both together. dispose() only sets a flag.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class GameObject
{
    public static float mSelectionTolerance = 0.0f;
    
    private boolean isDisposed;

    public int fineX,           fineY,            fineZ;
    public int fullX,           fullY,            fullZ;
    public int drawingOffsetX,  drawingOffsetY;
    public int unit;
    public int style;
    public int lastDrawOrder;
    
    public int boundryBoxHeight,    boundryBoxWidth,    boundryBoxOffsetX,      boundryBoxOffsetY;
    
    /**
     * Shared by every instance as scratch rectangles, so their contents only hold during a single
     * draw call.
     */
    protected static Rect dst = new Rect();
    protected static Rect src = new Rect();

    public void update (float dt) { }

    public abstract void draw (Canvas c, final int camX, final int camY);

    public void dispose ()
    {
        isDisposed = true;
    }

    public boolean isDisposed()
    {
        return isDisposed;
    }
    
    public void addToObjectManager( GameObjectManager gom )
    {
        gom.gameObjects.add( this );
        // insert the game objects in the draworder list
        gom.insertDrawOrder( this );
    }
    
    public void removeFromObjectManager( GameObjectManager gom )
    {
        gom.gameObjects.remove( this );
        gom.gameObjectsDraworder.remove( this );
    }

    /**
     * Uses long so that squaring large coordinate differences can't overflow int; a null argument
     * returns Long.MAX_VALUE and so counts as farthest.
     */
    public long getSqrDistance (GameObject other)
    {
        if (other == null)
        {
            return Long.MAX_VALUE;
        }
        else
        {
            long dx = fineX - other.fineX;
            long dy = fineY - other.fineY;
            long squaredDistance = dx*dx + dy*dy;
            return squaredDistance;
        }
    }
}
