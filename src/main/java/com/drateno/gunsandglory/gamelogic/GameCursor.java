/*
 * Runs the game's on-screen cursor: it moves it through world coordinates, scrolls the camera when
 * it leaves the safe area, fades it in or out depending on touch mode and unit selection, and
 * draws it as four animated corner pieces. Each frame, update() first lets updateState() pick a
 * state, then runs move(), checkCamera() and checkBounds() in that order, and finally steps the
 * alpha and the selection animation. draw() reads that state, the shared camera values and the
 * selected unit from GunsAndGloryThread. World coordinates turn into screen pixels as (world +
 * camera) * realTilesize / 7680, and the map spans width * 7680 world units.
 */
package com.drateno.gunsandglory.gamelogic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.view.View;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.units.GameObjectUnit;

public class GameCursor
{
    private static final String TAG             = "GnG::Cursor";
    /**
     * States: the two fade states are transitions that update() steps each frame until they settle
     * into visible or invisible, and disposed makes update() and draw() return at once.
     */
    private static final int    CURSOR_STATE_VISIBLE    = 0;
    private static final int    CURSOR_STATE_INVISIBLE  = 1;
    private static final int    CURSOR_STATE_FADE_OUT   = 2;
    private static final int    CURSOR_STATE_FADE_IN    = 3;
    private static final int    CURSOR_STATE_DISPOSED   = 4;
    /**
     * Speed and fade factors are percentages, applied once per update() call and not scaled by dt.
     */
    private static final int    CURSOR_ACCELERATION         = 120;
    private static final int    CURSOR_DECELERATION         = 80;
    private static final int    CURSOR_MAX_SPEED            = 7500;
    private static final int    CURSOR_START_SPEED          = 1500;
    private static final int    CURSOR_MIN_ALPHA            = 10;
    private static final int    CURSOR_MAX_ALPHA            = 255;
    private static final int    CURSOR_FADE_IN              = 120;
    private static final int    CURSOR_FADE_OUT             = 80;
    private static final int    CURSOR_RESOURCE_ID          = R.drawable.cursor;
    private static final int    CURSOR_HOOVER_RESOURCE_ID   = R.drawable.selector;

    /**
     * World position, clamped by checkBounds() to the range 0 to map size * 7680 on each axis.
     */
    private Point   mPosition;
    /**
     * Reused by getScreenPosition(), so each call overwrites the point returned by the previous
     * call.
     */
    private Point   mPointCache;
    /**
     * Movement direction per axis, where 0 means no movement on that axis; set by accelerate() and
     * cleared by stop().
     */
    private PointF  mDirectionVector;
    private int     mCurrentSpeed;
    private int     mState;
    private Rect    mSrc;
    private Rect    mDst;
    private Paint   mPaint;
    /**
     * Gates the hover frame in draw(); refreshed at the end of every update().
     */
    private boolean mKeyModeActive          = false;
    private View    mParentView;
    /**
     * Angle in degrees that drives the corner pulse in draw() through |sin(angle)|.
     */
    private int     mAnimationAngle;
    private GameObjectUnit  mHooverUnit;
    private Bitmap  mCursorImage;
    private Bitmap  mHooverImage;
    /**
     * When true, isInTouchMode() and updateState() treat the view as not being in touch mode.
     */
    private boolean mTouchModeOverride;

    public GameCursor(View parent)
    {
        mParentView = parent;
        // Outside touch mode mState keeps its default of 0, which is the visible state.
        if (parent.isInTouchMode())
        {
            mState = CURSOR_STATE_INVISIBLE;
        }
        // Starts at the map centre; for a map 20 tiles wide, x = 20 * 7680 / 2 = 76800.
        mPosition = new Point(GunsAndGloryThread.bgm.width * 7680 / 2, GunsAndGloryThread.bgm.height * 7680 / 2);
        mPointCache = new Point(0, 0);
        mDirectionVector  = new PointF(0, 0);
        mPaint = new Paint();
        mPaint.setAlpha(CURSOR_MAX_ALPHA);
        mSrc = new Rect();
        mDst = new Rect();
        
        mCursorImage = BitmapManager.sharedInstance().getBitmap(CURSOR_RESOURCE_ID);
        mHooverImage = BitmapManager.sharedInstance().getBitmap(CURSOR_HOOVER_RESOURCE_ID);
    }

    public void update(float dt)
    {
        // updateState() must run first so that the fade switch below acts on this frame's state.
        if (!updateState())
        {
            Log.w(TAG, "Calling update() on disposed cursor");
            return;
        }
        
        move(dt);
        // checkCamera() reads mCurrentSpeed as move() just left it, and checkBounds() runs last,
        // so a clamp that stops the cursor only affects the next frame's scrolling.
        checkCamera(dt);
        checkBounds();

        switch (mState)
        {
            case CURSOR_STATE_VISIBLE:
                break;
            case CURSOR_STATE_FADE_OUT:
                // Each update keeps 80% of the alpha, so 255 becomes 204, 163, 130 and so on; once
                // it reaches 10 or less it is set to 0 and the state becomes invisible.
                int opacity = mPaint.getAlpha() * CURSOR_FADE_OUT / 100;
                if (opacity <= CURSOR_MIN_ALPHA)
                {
                    mState = CURSOR_STATE_INVISIBLE;
                    opacity = 0;
                }
                mPaint.setAlpha(opacity);
                break;
            case CURSOR_STATE_FADE_IN:
                // Each update multiplies the alpha by 1.2; starting from 0 the result is raised to
                // 10, then goes 12, 14, 16 and so on until it reaches 255 and the state becomes
                // visible.
                opacity = mPaint.getAlpha() * CURSOR_FADE_IN / 100;
                if (opacity < CURSOR_MIN_ALPHA)
                {
                    opacity = CURSOR_MIN_ALPHA;
                }
                if (opacity >= CURSOR_MAX_ALPHA)
                {
                    mState = CURSOR_STATE_VISIBLE;
                    opacity = CURSOR_MAX_ALPHA;
                }
                mPaint.setAlpha(opacity);
                break;
        }
        
        GameObjectUnit selectedUnit = GunsAndGloryThread.selectedUnit;
        if( selectedUnit != null )
        {
            // While a unit is selected the pulse angle advances 5 degrees per update and wraps at
            // 360.
            mAnimationAngle += 5;
            if( mAnimationAngle >= 360 )
            {
                mAnimationAngle -= 360;
            }
            int selectorOffsetY = (selectedUnit.getSelectorHeightAdd()-selectedUnit.mCurrentFrameHeight/2);
            // Converts the selector offset from pixels into world units so that the cursor's world
            // position snaps to the selected unit's selector point.
            selectorOffsetY = selectorOffsetY*7680/GunsAndGloryThread.realTilesize;
            setPosition(selectedUnit.fineX + selectedUnit.drawingOffsetX, selectedUnit.fineY + selectedUnit.drawingOffsetY + selectorOffsetY );
            mHooverUnit = null;
        }
        else
        {
        
            // After deselection the pulse runs on to its next rest point: since |sin(a)| equals
            // |sin(a - 180)|, folding the angle below 180 keeps the current look, and stepping up
            // to 180 then resetting to 0 ends at a factor of 0.
            if( mAnimationAngle > 0 )
            {
                if( mAnimationAngle >= 180 )
                {
                    mAnimationAngle -= 180;
                }
                mAnimationAngle += 5;
                if( mAnimationAngle >= 180 )
                {
                    mAnimationAngle = 0;
                }
            }
            
            Point p = getScreenPosition();
            mHooverUnit = GunsAndGloryThread.ud.getSelectedUnit( p.x, p.y );
        }
        
        // Key mode holds whenever the view isn't in touch mode or the override is set.
        mKeyModeActive = isInTouchMode() ? false : true;
    }

    public void draw(Canvas c)
    {
        if (mState == CURSOR_STATE_DISPOSED)
        {
            Log.w(TAG, "Calling draw() on disposed cursor");
            return;
        }
        else if (mState == CURSOR_STATE_INVISIBLE)
        {
            return;
        }
        
        Bitmap image = mCursorImage;
        // The cursor bitmap holds four corner frames side by side, each a quarter of its width.
        int w       = image.getWidth() / 4;
        int h       = image.getHeight();
        int xPos    = 0;
        int yPos    = 0;
        int camX    = GunsAndGloryThread.cameraX;
        int camY    = GunsAndGloryThread.cameraY;
        
        float factor  = (float) Math.sin( Math.toRadians( mAnimationAngle ) );
        factor = java.lang.Math.abs( factor );

        // factor runs from 0 to 1, so each corner moves out between w/2 and w; with w = 16 the
        // offset pulses from 8 to 16 pixels.
        int offsetX = (int)( w / 2 + (w / 2f) * factor );
        int offsetY = (int)( h / 2 + (h / 2f) * factor );

        GameObjectUnit selectedUnit = GunsAndGloryThread.selectedUnit;
        //draw range first, then the cursor image over it.
        if( selectedUnit != null )
        {
            // The clip limits the range circle to the map's screen rectangle, and save()/restore()
            // keep that clip from reaching later drawing.
            c.save();
            BackgroundMap backgroundmap = GunsAndGloryThread.bgm;
            int left    = camX * GunsAndGloryThread.realTilesize / 7680;
            int top     = camY * GunsAndGloryThread.realTilesize / 7680;
            int right   = left + backgroundmap.width * GunsAndGloryThread.realTilesize;
            int bottom  = top + backgroundmap.height * GunsAndGloryThread.realTilesize;
            c.clipRect( left, top, right, bottom, Region.Op.REPLACE );
            
            selectedUnit.drawRangeCircle( c, camX, camY );
            c.restore();
            
            int selectorAddHeight = selectedUnit.getSelectorHeightAdd();
            
            // Anchors the corners on the selected unit in screen pixels, using the same offsets as
            // the world position set in update().
            xPos = (selectedUnit.fineX + selectedUnit.drawingOffsetX + camX) * GunsAndGloryThread.realTilesize / 7680 - selectedUnit.mCurrentFrameWidth/4;
            yPos = (selectedUnit.fineY + selectedUnit.drawingOffsetY + camY) * GunsAndGloryThread.realTilesize / 7680 - selectedUnit.mCurrentFrameHeight/2 + selectorAddHeight;
        }
        else
        {
            if( mHooverUnit != null && mKeyModeActive )
            {
                // No hover frame is drawn when the hovered unit's unit field is 8.
                if( mHooverUnit.unit != 8 )
                {   
                    int selectorAddHeight = mHooverUnit.getSelectorHeightAdd();
                    xPos = (mHooverUnit.fineX + mHooverUnit.drawingOffsetX + camX) * GunsAndGloryThread.realTilesize / 7680;
                    yPos = (mHooverUnit.fineY + mHooverUnit.drawingOffsetY + camY) * GunsAndGloryThread.realTilesize / 7680 - mHooverUnit.mCurrentFrameHeight/2 + selectorAddHeight;
                    Bitmap image_t = mHooverImage;
                    int w_t = image_t.getWidth() / 4;
                    int h_t = image_t.getHeight();
                    // Half of the unit frame size plus one corner frame, so the four hover corners
                    // spread around the unit's sprite.
                    int offsX = ( mHooverUnit.mCurrentFrameWidth+w_t)/2;
                    int offsY = ( mHooverUnit.mCurrentFrameHeight+h_t)/2;
                    
                    // we have to draw the cursor in four parts as it shrinks to reflect the selected unit's size
                    mSrc.set( 0, 0, w_t, h_t );
                    // Hover frames 0 to 3 go to top-left, top-right, bottom-right and bottom-left,
                    // in that order.
                    mDst.set( xPos-offsX, yPos-offsY, xPos-offsX+w_t, yPos-offsY+h_t );
                    c.drawBitmap( image_t, mSrc, mDst, mPaint );
        
                    mSrc.set( w_t, 0, w_t*2, h_t );
                    mDst.set( xPos+offsX, yPos-offsY, xPos+offsX+w_t, yPos-offsY+h_t );
                    c.drawBitmap( image_t, mSrc, mDst, mPaint );
        
                    mSrc.set( w_t*2, 0, w_t*3, h_t );
                    mDst.set( xPos+offsX, yPos+offsY, xPos+offsX+w_t, yPos+offsY+h_t );
                    c.drawBitmap( image_t, mSrc, mDst, mPaint );
        
                    mSrc.set( w_t*3, 0, w_t*4, h_t );
                    mDst.set( xPos-offsX, yPos+offsY, xPos-offsX+w_t, yPos+offsY+h_t );
                    c.drawBitmap( image_t, mSrc, mDst, mPaint );
                }
            }
            
            // The cursor anchor is always drawn at the cursor position, even when a hover frame
            // was drawn.
            Point p =  getScreenPosition();
            xPos = p.x - w/2;
            yPos = p.y;
        }
        // Cursor frames 0 to 3 go to top-left, top-right, bottom-left and bottom-right, each
        // shifted by the pulse offset.
        mSrc.set( 0, 0, w, h );
        mDst.set( xPos-offsetX, yPos-offsetY, xPos-offsetX+w, yPos-offsetY+h );
        c.drawBitmap( image, mSrc, mDst, mPaint );
        
        mSrc.set( w, 0, w*2, h );
        mDst.set( xPos+offsetX, yPos-offsetY, xPos+offsetX+w, yPos-offsetY+h );
        c.drawBitmap( image, mSrc, mDst, mPaint );
        
        mSrc.set( w*2, 0, w*3, h );
        mDst.set( xPos-offsetX, yPos+offsetY, xPos-offsetX+w, yPos+offsetY+h );
        c.drawBitmap( image, mSrc, mDst, mPaint );
        
        mSrc.set( w*3, 0, w*4, h );
        mDst.set( xPos+offsetX, yPos+offsetY, xPos+offsetX+w, yPos+offsetY+h );
        c.drawBitmap( image, mSrc, mDst, mPaint );
        
    }
    
    /**
     * After this call update() and draw() only log a warning and return.
     */
    public void dispose()
    {
        BitmapManager.sharedInstance().clearBitmap( CURSOR_RESOURCE_ID );
        BitmapManager.sharedInstance().clearBitmap( CURSOR_HOOVER_RESOURCE_ID );
        mState = CURSOR_STATE_DISPOSED;
    }

    public void setTouchModeOverride(boolean override)
    {
        mTouchModeOverride = override;
    }

    public boolean isInTouchMode()
    {
        return (!mTouchModeOverride && mParentView.isInTouchMode());
    }

    public void setPosition(int pX, int pY)
    {
        mPosition.x = pX;
        mPosition.y = pY;
    }

    /**
     * Returns the live position object, so a caller that changes it moves the cursor.
     */
    public Point getWorldPosition()
    {
        return mPosition;
    }

    /**
     * Applies the world-to-screen conversion with the current camera; keep or copy the values
     * before calling again.
     */
    public Point getScreenPosition()
    {
        mPointCache.x = (mPosition.x + GunsAndGloryThread.cameraX) * GunsAndGloryThread.realTilesize / 7680;
        mPointCache.y = (mPosition.y + GunsAndGloryThread.cameraY) * GunsAndGloryThread.realTilesize / 7680;
        return mPointCache;
    }

    /**
     * A zero component leaves that axis's previous direction as it was, so a call that only sets X
     * keeps the cursor moving on Y.
     */
    public void accelerate(float accelX, float accelY)
    {
        if (accelX != 0)
        {
            mDirectionVector.x = accelX;
        }
        if (accelY != 0)
        {
            mDirectionVector.y = accelY;
        }
    }

    /**
     * With force, both axes and the speed drop to 0 at once; without it, an axis is cleared only
     * when the given direction has the same sign as the current one, so releasing the opposite
     * direction has no effect.
     */
    public void stop(float directionX, float directionY, boolean force)
    {
        if (force)
        {
            mDirectionVector.x = 0;
            mDirectionVector.y = 0;
            
            mCurrentSpeed = 0;
        }
        else
        {
            if (directionX < 0 && mDirectionVector.x < 0 || directionX > 0 && mDirectionVector.x > 0)
            {
                mDirectionVector.x = 0;
            }
            if (directionY < 0 && mDirectionVector.y < 0 || directionY > 0 && mDirectionVector.y > 0)
            {
                mDirectionVector.y = 0;
            }
        }
    }

    /**
     * Determine the new state of the cursor based on the current state and the touch mode.
     * Changes the cursor state fade-in/out through transition states.
     * This method does the decision making, it doesn't change any alpha settings or such
     * @return false if the cursor is disposed, true otherwise
     */
    private boolean updateState()
    {
        boolean toBeUpdated = true;
        // A selected unit always brings the cursor in, whatever the touch mode; with no selection,
        // touch mode fades it out and key mode fades it in.
        if (mState != CURSOR_STATE_DISPOSED)
        {
            if( GunsAndGloryThread.selectedUnit != null )
            {
                if( mState == CURSOR_STATE_INVISIBLE || mState == CURSOR_STATE_FADE_OUT )
                {
                    mState = CURSOR_STATE_FADE_IN;
                }
            }
            else
            {
                boolean isInTouchMode = false;
                if (!mTouchModeOverride)
                {
                    isInTouchMode = ( mParentView.isInTouchMode() );
                }
                
                if (isInTouchMode && (mState == CURSOR_STATE_VISIBLE || mState == CURSOR_STATE_FADE_IN))
                {
                    mState = CURSOR_STATE_FADE_OUT;
                }
                else if (!isInTouchMode && (mState == CURSOR_STATE_FADE_OUT || mState == CURSOR_STATE_INVISIBLE))
                {
                    mState = CURSOR_STATE_FADE_IN;
                }
            }
        }
        else
        {
            toBeUpdated = false;
        }
        return toBeUpdated;
    }

    /**
     * Speed is a percentage-scaled per-frame value; the position moves by speed * direction * dt /
     * 100 on each axis that has a direction.
     */
    private void move(float dt)
    {
        float directionX    = mDirectionVector.x;
        float directionY    = mDirectionVector.y;

        // Determine movement speed
        if (directionX != 0 || directionY != 0)
        {
            if (mCurrentSpeed >= CURSOR_MAX_SPEED)
            {
                // Do nothing, maximum speed
            }
            else
            {
                if (mCurrentSpeed < CURSOR_START_SPEED)
                {
                    mCurrentSpeed = CURSOR_START_SPEED;
                }
                // From the 1500 floor the speed goes 1800, 2160, 2592, 3110, 3732, 4478, 5373,
                // 6447 and then 7736, which is capped to 7500, so it reaches top speed on the
                // ninth update.
                mCurrentSpeed = mCurrentSpeed * CURSOR_ACCELERATION / 100;
                if (mCurrentSpeed > CURSOR_MAX_SPEED)
                {
                    mCurrentSpeed = CURSOR_MAX_SPEED;
                }
            }
        }
        else if (mCurrentSpeed > 0)
        {
            // Without input the speed falls 7500, 6000, 4800, 3840, 3072, 2457, 1965, 1572, 1257
            // and then drops to 0 once it is at or below 1500; the position doesn't move during
            // this decay because both directions are 0, and only checkCamera() uses the speed.
            mCurrentSpeed = mCurrentSpeed * CURSOR_DECELERATION / 100;
            if (mCurrentSpeed <= CURSOR_START_SPEED)
            {
                mCurrentSpeed = 0;
            }
        }

        // Move cursor in different direction(s)
        if (mCurrentSpeed > 0)
        {
            if (directionX != 0)
            {
                // The compound assignment truncates the float result to int; at speed 1500,
                // direction 1 and dt 1, x grows by 15.
                mPosition.x += mCurrentSpeed * directionX * dt / 100;
            }
            if (directionY != 0)
            {
                mPosition.y += mCurrentSpeed * directionY * dt / 100;
            }
        }
    }

    /**
     * Scrolls the camera target toward the cursor whenever the cursor's screen position is outside
     * the safe area, using the cursor's current speed as the step.
     */
    private void checkCamera(float dt)
    {
        Rect safeArea   = GunsAndGloryThread.mSafeArea;
        int tileSize    = GunsAndGloryThread.realTilesize;
        int camX        = GunsAndGloryThread.cameraX;
        int camY        = GunsAndGloryThread.cameraY;
        int posX        = mPosition.x;
        int posY        = mPosition.y;
        
        // Raising the camera X value raises the cursor's screen X, since the camera is added
        // before scaling, which brings a cursor that is left of the safe area back toward it.
        if( safeArea.left > ( posX+camX ) * tileSize / 7680 )
        {
            GunsAndGloryThread.gotoCameraX += mCurrentSpeed * dt / 100;
            Playfield.mThread.mInvalidateForMovement = true;
        }
        if( safeArea.right < ( posX+camX ) * tileSize / 7680 )
        {
            GunsAndGloryThread.gotoCameraX -= mCurrentSpeed * dt / 100;
            Playfield.mThread.mInvalidateForMovement = true;
        }
        if( safeArea.top > ( posY+camY ) * tileSize / 7680 )
        {
            GunsAndGloryThread.gotoCameraY += mCurrentSpeed * dt / 100;
            Playfield.mThread.mInvalidateForMovement = true;
        }
        if( safeArea.bottom < ( posY+camY ) * tileSize / 7680 )
        {
            GunsAndGloryThread.gotoCameraY -= mCurrentSpeed * dt / 100;
            Playfield.mThread.mInvalidateForMovement = true;
        }
    }

    /**
     * Each clamp also forces a stop, which zeroes the speed and so ends the camera scrolling in
     * checkCamera() on the next frame.
     */
    private void checkBounds()
    {
        // Keep the cursor within the map bounds
        if (mPosition.x < 0 )
        {
            mPosition.x = 0;
            stop(0, 0, true);
        }
        if (mPosition.y < 0 )
        {
            mPosition.y = 0;
            stop(0, 0, true);
        }
        
        int maxX = GunsAndGloryThread.bgm.width * 7680;
        int maxY = GunsAndGloryThread.bgm.height * 7680;

        if (mPosition.x > maxX )
        {
            mPosition.x = maxX;
            stop(0, 0, true);
        }
        if (mPosition.y > maxY )
        {
            mPosition.y = maxY;
            stop(0, 0, true);
        }
    }
}
