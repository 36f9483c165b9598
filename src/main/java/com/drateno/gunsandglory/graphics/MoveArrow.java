package com.drateno.gunsandglory.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.drateno.gunsandglory.R;

/**
 * This class draws the indicator arrow where the touch move occured
 */
public class MoveArrow {
    /** Arrow icon ID */
    private static final int MOVE_ARROW_DRAWABLE_ID = (R.drawable.gng_move_arrow);
    /** Arrow start X and Y position */
    private int mStartX, mStartY;
    /** Arrow direction X and Y */
    private float mDirX, mDirY;
    /** Matrix used to rotate the arrow */
    private Matrix mArrowMatrix = new Matrix();
    /** Arrow width and height */
    private int mImageWidth, mImageHeight;

    /**
     * Constructs an instance of the Arrow drawn for the move operation
     */
    public MoveArrow() {
        // Get the dimension of the move arrow
        Bitmap image = BitmapManager.sharedInstance().getBitmap(MOVE_ARROW_DRAWABLE_ID);
        // Only the image size is kept here; draw fetches the bitmap again on each call.
        mImageWidth = image.getWidth();
        mImageHeight = image.getHeight();
    }

    /**
     * Reset arrow parameters to default
     */
    public void resetArrow() {
        // A zero start means hidden, because isShowing treats a zero X or Y as not shown.
        mStartX = 0;
        mStartY = 0;
        mDirX = 0;
        mDirY = 0;
    }

    /**
     * Set the arrow start position
     * 
     * @param startX
     *            Arrow start X
     * @param startY
     *            Arrow start Y
     * @param width
     *            Arrow start width
     * @param height
     *            Arrow start height
     */
    public void setStart(int startX, int startY, int width, int height) {
        mStartX = width / 2 + startX;
        mStartY = height / 2 + startY;
    }

    /**
     * @return True, if the arrow is currently shown (if both start X and start
     *         Y differ from zero)
     */
    public boolean isShowing() {
        // Any start that ends up at 0 on either axis after adding half the size also reads as
        // hidden, not only a reset one.
        return !(mStartX == 0 || mStartY == 0);
    }

    /**
     * Set the direction of the arrow (mapped to the arrows origin), with
     * originX/originY as origin of the arrow, to make it point from origin to
     * the arrow direction point.
     * 
     * @param dirX
     *            the x position of the end of the arrow
     * @param dirY
     *            the y position of the end of the arrow
     */
    public void setDir(float dirX, float dirY) {
        mDirX = dirX;
        mDirY = dirY;
    }

    /**
     * drawing the arrow to the canvas
     * 
     * @param c
     *            the Canvas to be drawn to
     */
    public void draw(Canvas c) {
        // Arrow angle relative to x = -1, y = 0 (the image points left)
        int angle = (int) (((-Math.atan2(0, -1d) / Math.PI) + (Math.atan2(mDirY, mDirX) / Math.PI)) * 180);
        // rotate the arrow around its pivot point
        mArrowMatrix.reset();
        // atan2(0, -1) is pi, so the angle is the direction angle minus 180 degrees, cut to whole
        // degrees, to fit the left-pointing image. Example: direction (1, 0) gives -180 and (0, 1)
        // gives -90. The pivot lies 1.5 image widths in, past the image's right edge.
        mArrowMatrix.preRotate(angle, mImageWidth * 3 / 2, mImageHeight / 2);
        // shift so that the tip of the arrow lies on the position
        mArrowMatrix.postTranslate(-mImageWidth * 12 / 13, 0f);
        // move to the start position
        mArrowMatrix.postTranslate(mStartX - mImageWidth / 2, mStartY - mImageHeight / 2);
        // Both postTranslate calls apply after the rotation, so the shifts run along the screen
        // axes, not along the rotated arrow.
        c.drawBitmap(BitmapManager.sharedInstance().getBitmap(MOVE_ARROW_DRAWABLE_ID), mArrowMatrix, null);
    }
}
