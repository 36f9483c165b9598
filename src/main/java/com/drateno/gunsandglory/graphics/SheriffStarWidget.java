package com.drateno.gunsandglory.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.util.Util;

/**
 * Shows number of lives on the top of the screen
 * */
public class SheriffStarWidget {

	/**
	 * The shake state is static and shared by every instance. starMoveCounter is never raised in
	 * this class, so a shake only runs after it is set above zero from outside.
	 */
	public static int starMoveOffsetX,starMoveOffsetY,starMoveCounter,lastStarMoveDirection,lastStarMoveCounter;
	
	/**
	 * Subtracting this char maps '0' to '9' onto frames 0 to 9 of the digit strip.
	 */
	private static final char zeroChar = '0';
	
	private Rect clipRectSrc = new Rect();
	private Rect clipRectDst = new Rect();
	
	int mX;
	int mY;
	int mStarAreaWidth;
	int mStarAreaHeight;
	
	int starWidth;
	int starHeight;
	
    private Matrix mVibrateMatrix = new Matrix();
    private Matrix mStarMatrix = new Matrix();
	
	private boolean firstFrame = true;
	
	int vibrationMaxX;
	int vibrationMaxY;
	
	protected String mNumber;
    private Rect src = new Rect(), dst = new Rect();
	 
    public SheriffStarWidget(Context context, int x, int y) {
        mX = x;
        mY = y;
        mStarAreaWidth = context.getResources().getDimensionPixelSize(R.dimen.gs_sheriff_point_text_width);
        mStarAreaHeight = context.getResources().getDimensionPixelSize(R.dimen.gs_sheriff_point_text_height);
        // mX becomes the left edge of a star area centred on the x passed in.
        mX -= mStarAreaWidth / 2;
        
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the bounds are decoded, so the star size is known without allocating its pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.gng_hud_1_top_star, opts);
        
        starWidth = (int) (opts.outWidth * GunsAndGloryThread.mScalingFactor);
        starHeight = (int) (opts.outHeight * GunsAndGloryThread.mScalingFactor);
        
        vibrationMaxX = (int)context.getResources().getDimension(R.dimen.gs_star_vibration_max_x);
        vibrationMaxY = (int)context.getResources().getDimension(R.dimen.gs_star_vibration_max_y);
        
    }
        
    /**
     * update the widgets position according to the new width and height
     * of this view
     * @param width the new x coordinate for widget
     * @param height the new y coordinate for widget
     */
    public void resetSheriffStarWidget(int width, int height) {
        mX = width;
        mY = height;
        mX -= mStarAreaWidth / 2;
    }

    /**
     * Set the widget's view bitmap dimensions
     *
     * @param width      Width of the widget
     * @param height     Height of the widget
     */
    public void setBitmapSize(int width, int height) {
        // mX is not recomputed here. The half-width shift uses mStarAreaWidth, so set the size
        // before calling resetSheriffStarWidget.
        mStarAreaWidth = width;
        mStarAreaHeight = height;
    }

    /**
     * Set the number for this widget to be drawn and calculates needed
     * variables for draw process
     * @param number The number to be displayed in this widget
     */
    public void setNumber(String number) {
    	// Makes drawNumber rebuild the star matrix and clip rectangles on its next call.
    	firstFrame = true;

        this.mNumber = number;
        
        // The top edge works out to starHeight * lives / maxLives, which needs maxLives above
        // zero. Example: starHeight 60, maxLives 20, lives 15 gives top 45, so the bottom 15 rows
        // are used.
        clipRectSrc.set(
                0, 
                (int)(starHeight + ((GunsAndGloryThread.lives-GunsAndGloryThread.maxLives) / (float)GunsAndGloryThread.maxLives * starHeight)),
                starWidth,
                starHeight);

        clipRectDst.set(
                0,
                (int)(starHeight + ((GunsAndGloryThread.lives-GunsAndGloryThread.maxLives) / (float)GunsAndGloryThread.maxLives * starHeight)),
                starWidth,
                starHeight);
        // The same rectangle is moved to the star's screen position, centred in the star area.
        clipRectDst.offset(mX + (-starWidth + mStarAreaWidth) / 2, mY + (-starHeight + mStarAreaHeight) / 2);
 
    }

    /**
     * draw current number and updates movement offset
     * @param c the parent canvas this view should be drawn to
     */
    public void draw(Canvas c) {
    	mVibrateMatrix.setTranslate(starMoveOffsetX, starMoveOffsetY);
        
    	// Nothing is drawn without a game thread. Once there is one, setNumber must have been
    	// called first, or sNumber.length() throws.
    	if (Playfield.mThread != null) drawNumber(c, mNumber, 0);
    }

    /**
     * Draw the star and the given number into the widget using the internal
     * clipRectSrc and clipRectDst and matrices.
     *
     * @param c the canvas the number should be drawn to
     * @param sNumber The number to be displayed in this widget
     * @param align alignment of the number (unused)
     */
    protected void drawNumber(Canvas c, String sNumber, int align) {
    	
    	// The star and the digits all shake by this same offset.
    	c.concat(mVibrateMatrix);

        //if there is no starMatrix set (at the first frame after setNumber())
        //it needs to be set here

        if (firstFrame) {
            mStarMatrix.setTranslate(mX + (-starWidth + mStarAreaWidth) / 2, mY + (-starHeight + mStarAreaHeight) / 2);

            clipRectSrc.set(
                    0,
                    (int)(starHeight + ((GunsAndGloryThread.lives-GunsAndGloryThread.maxLives) / (float)GunsAndGloryThread.maxLives * starHeight)),
                    starWidth,
                    starHeight);

            clipRectDst.set(
                    0,
                    (int)(starHeight + ((GunsAndGloryThread.lives-GunsAndGloryThread.maxLives) / (float)GunsAndGloryThread.maxLives * starHeight)),
                    starWidth,
                    starHeight);
            clipRectDst.offset(mX + (-starWidth + mStarAreaWidth) / 2, mY + (-starHeight + mStarAreaHeight) / 2);
            firstFrame = false;
        }

        // The empty star is drawn whole, then the clipped part of the filled star is drawn over
        // it.
        c.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.gng_hud_1_top_star_0),
        		mStarMatrix, null);        
        c.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.gng_hud_1_top_star),
        		clipRectSrc, clipRectDst, null);
        
        // draw the digits
        int numberOfDigits = sNumber.length();
        Bitmap imgScaledNumbers = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers_scaled);
        // The strip holds ten frames of equal width, for digits 0 to 9 from left to right.
        int frameWidth = imgScaledNumbers.getWidth() / 10;
        int frameHeight = imgScaledNumbers.getHeight();
        // Digits are centred in the star area. Example: an area 100 wide with 3 digits 12 wide
        // gives (100 - 36) / 2 = 32 px right of mX.
        int horizontalOffset = mX + (mStarAreaWidth - (frameWidth * numberOfDigits)) / 2;
        int verticalOffset = mY + (mStarAreaHeight - frameHeight) / 2;
        // draw the number's digits
        int currentDigit;
        // translate the digit to it's correct place on screen
        for (int i = 0; i <= numberOfDigits - 1; i++) {
            // sNumber must hold only the digits 0 to 9; any other char points outside the strip.
            currentDigit = sNumber.charAt(i) - zeroChar;
            // draw next digit and advance the left starting position
            src.set(frameWidth * currentDigit, 0, (currentDigit + 1) * frameWidth, frameHeight);
            dst.set(frameWidth * i + horizontalOffset, verticalOffset, (i + 1) * frameWidth + horizontalOffset,
                    verticalOffset + frameHeight);
            c.drawBitmap(imgScaledNumbers, src, dst, null);
        }
        // Resets the canvas to identity, which also drops any transform the caller had set before
        // draw.
        c.setMatrix(null);
    }
    
  
    /**
     * Count down the star shaking and pick a new random shake offset every
     * 100 ms
     */
    public void updateStar() {
    	   
    	starMoveOffsetX = 0;
		starMoveOffsetY = 0;
		if (starMoveCounter > 0) {
			starMoveCounter -= GunsAndGloryThread.dt;
			
			// Integer division by 100 picks a new offset only when the counter crosses a 100 ms
			// step. On other frames the offset stays at the zero set above, so the star jumps only
			// on those frames.
			if (starMoveCounter/100 < lastStarMoveCounter/100) {
				
				int starMoveCounterShow = starMoveCounter;
				// The amplitude is capped at 500 ms worth, i.e. at most 500 * scale / 400, which
				// is 1.25 px at scale 1.
				if (starMoveCounterShow > 500) starMoveCounterShow = 500;

				int random = 0;
				while (random == lastStarMoveDirection) random = Util.random(4);
				// Because random starts at 0, the loop only runs when the last direction was 0.
				// The result therefore alternates between 0 and some other direction.
				lastStarMoveDirection = random;
				
				switch(lastStarMoveDirection) {
				case 0:
					starMoveOffsetX = (int)(starMoveCounterShow * GunsAndGloryThread.scale/400.0f);
					break;
				case 1:
					starMoveOffsetX = -(int)(starMoveCounterShow * GunsAndGloryThread.scale/400.0f);
					break;
				case 2:
					starMoveOffsetY = (int)(starMoveCounterShow * GunsAndGloryThread.scale/400.0f);
					break;
				case 3:
					starMoveOffsetY = -(int)(starMoveCounterShow * GunsAndGloryThread.scale/400.0f);
					break;
				}

			}

    		// No shake is shown once lives reach zero, though the counter still runs down.
    		if (GunsAndGloryThread.lives == 0) {
    			starMoveOffsetX = 0;
    			starMoveOffsetY = 0;
    		}
			// Stored after the decrement, so the next call compares against this frame's value.
			lastStarMoveCounter = starMoveCounter;
		}
    	
    	
    }
    
}
