/*
 * Draws a playing card on an ImageView: once revealed, it switches to the card-front image and
 * overlays the suit symbol and the rank, each cut from a horizontal sprite strip and drawn twice,
 * on the left and right. setCard stores the suit and rank and recomputes the source rectangles.
 * reveal does the same, sets the front image and turns on the overlay in onDraw. The two strips
 * are decoded once on the first prepareCardGraphics call and then kept. onDraw relies on that call
 * having run, which reveal guarantees.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drateno.gunsandglory.R;

public class GamblerCardView extends ImageView {
    /**
     * Suit values hold the frame index in bits 8 and up, so prepareCardGraphics shifts right by 8,
     * e.g. COLOR_SPADES 0x0200 >> 8 = frame 2.
     */
    public static final int COLOR_HEARTS   = 0x0000;
    public static final int COLOR_DIAMONDS = 0x0100;
    public static final int COLOR_SPADES   = 0x0200;
    public static final int COLOR_CLUBS    = 0x0300;
    private static final int COLOR_COUNT      = 4;
    
    /**
     * Rank values are frame indices into the number strip, consecutive from 2 (frame 0) through 10
     * (frame 8) up to ace (frame 12).
     */
    public static final int NUMBER_2     = 0x0000;
    public static final int NUMBER_10    = 0x0008;
    public static final int NUMBER_JACK  = 0x0009;
    public static final int NUMBER_QUEEN = 0x000A;
    public static final int NUMBER_KING  = 0x000B;
    public static final int NUMBER_ACE   = 0x000C;
    private static final int NUMBER_COUNT   = 13;
    

    /**
     * Both stay null until the first prepareCardGraphics call.
     */
    private Bitmap mNumberBitmap   = null;
    private Bitmap mSymbolBitmap   = null;
    private int    mColor          = COLOR_HEARTS;
    private int    mNumber         = NUMBER_10;
    /**
     * Set only by reveal; no shown code clears it.
     */
    private boolean mRevealed      = false;
    private Rect    mColorSrc      = new Rect();
    private Rect    mNumberSrc     = new Rect();
    private Rect    mDst           = new Rect();
    private boolean mImportant     = false;
    
    public GamblerCardView(Context context) {
        super(context);
    }

    public GamblerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes both strips only while mSymbolBitmap is null; both are assigned together, so one
     * check covers both. Then it picks one frame from each strip.
     */
    private void prepareCardGraphics() {
        if (mSymbolBitmap == null) {
            Resources res     = getContext().getResources();
            mSymbolBitmap   = BitmapFactory.decodeResource(res, R.drawable.card_symbols);
            mNumberBitmap   = BitmapFactory.decodeResource(res, R.drawable.card_numbers);
        }

        int frmWidth = mSymbolBitmap.getWidth() / GamblerCardView.COLOR_COUNT;
        // Example: a 200-pixel-wide symbol strip gives 50-pixel frames, so COLOR_DIAMONDS (index
        // 1) selects x 50 to 100.
        mColorSrc.set((mColor >> 8) * frmWidth, 0, ((mColor >> 8) + 1) * frmWidth, mSymbolBitmap.getHeight());
        
        frmWidth = mNumberBitmap.getWidth() / GamblerCardView.NUMBER_COUNT;
        // Example: a 260-pixel strip gives 20-pixel frames, so NUMBER_QUEEN (10) selects x 200 to
        // 220.
        mNumberSrc.set(mNumber * frmWidth, 0, (mNumber + 1) * frmWidth, mNumberBitmap.getHeight());
    }
    
    /**
     * Determines which color/number to draw
     */
    public void setCard(int color, int number) {
        mColor  = color;
        mNumber = number;
        prepareCardGraphics();
    }
    
    /**
     * Reveals the card
     */
    public void reveal() {
        // Runs before mRevealed is set, so onDraw finds decoded bitmaps and valid rectangles even
        // if setCard was never called; the defaults are then hearts and 10.
        prepareCardGraphics();
        setImageResource(R.drawable.card_front);
        mRevealed = true;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRevealed) {
            int frmColorWidth  = mSymbolBitmap.getWidth() / GamblerCardView.COLOR_COUNT;
            int frmColorHeight = mSymbolBitmap.getHeight();
            // Positions scale with the symbol frame, not the view size. For a 40x32 frame: left x
            // 30, right x 150, suit y 28, number y 64.
            int mColorX        = frmColorWidth * 3 / 4;
            int mColorX2       = frmColorWidth * 15 / 4;
            int mColorY        = frmColorHeight * 7 / 8;
            int mNumberY       = frmColorHeight * 2;
            
            // Suit symbol, left and right
            mDst.set(mColorX, mColorY, mColorX + frmColorWidth, mColorY + frmColorHeight);
            canvas.drawBitmap(mSymbolBitmap, mColorSrc, mDst, null);
            mDst.set(mColorX2, mColorY, mColorX2 + frmColorWidth, mColorY + frmColorHeight);
            canvas.drawBitmap(mSymbolBitmap, mColorSrc, mDst, null);
            
            // Destination width and height equal the source frame, so the rank is drawn unscaled.
            int frmNumberWidth  = mNumberBitmap.getWidth() / GamblerCardView.NUMBER_COUNT;
            int frmNumberHeight = mNumberBitmap.getHeight();
            
            // Number, left and right
            mDst.set(mColorX, mNumberY, mColorX + frmNumberWidth, mNumberY + frmNumberHeight);
            canvas.drawBitmap(mNumberBitmap, mNumberSrc, mDst, null);
            mDst.set(mColorX2, mNumberY, mColorX2 + frmNumberWidth, mNumberY + frmNumberHeight);
            canvas.drawBitmap(mNumberBitmap, mNumberSrc, mDst, null);
        }
    }
    
    /**
     * Only stored and returned; drawing does not read it.
     */
    public void setImportant(boolean flag) {
        mImportant = flag;
    }
    
    public boolean getImportant() {
        return mImportant;
    }
}
