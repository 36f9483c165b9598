/*
 * Renders a short numeric string on an ImageView from sprite sheets: digits from mFontImage, 'x'
 * and '=' from the calculate sheet, and '$' from the dollar sheet. setBitmapSize fixes the layout
 * box and picks the scaled or unscaled digit sheet. setNumber stores the text and alignment and
 * posts a redraw. onDraw hands mNumber to drawNumber, which subclasses override. If the digit
 * sheet is missing or recycled, drawNumber reloads it through BitmapManager before drawing.
 * mNumber must be non-null by the first draw, since drawNumber calls length on it.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class ImageTextView extends ImageView {
    private static final char zeroChar = '0';
    /**
     * Layout box given by the caller, used for alignment and vertical centring instead of the
     * measured view size.
     */
    int mWidth, mHeight;
    /**
     * Kept so the reload path in drawNumber picks the same sheet again.
     */
    boolean mScaled;

    // Align: 0=center, 1=right, anything else=left
    int mAlign;
    /**
     * Ten equal-width frames for digits 0 to 9, in order, since a digit's value is its frame
     * index.
     */
    Bitmap mFontImage;
    protected String mNumber;
    
    /**
     * Reused on every draw to avoid allocating per frame.
     */
    private Rect    src                 = new Rect();
    private Rect    dst                 = new Rect();
    

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Leaves mScaled as it was but always loads the unscaled sheet.
     */
    public void setBitmapSize(int w, int h){
        mWidth = w;
        mHeight = h;
        mFontImage = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);
    }
    
    public void setBitmapSize(int w, int h, boolean scaled){
        mWidth = w;
        mHeight = h;
        mScaled = scaled;
        if (scaled){
            mFontImage = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers_scaled);
        } else {
            mFontImage = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);
        }
    }
    
    public String getNumberString(){
        return mNumber;
    } 
    
    public void setNumber(String number){
        // This overload always resets alignment to centre.
        mAlign = 0;
        mNumber = number;
        postInvalidate();
    }

    public void setNumber(String number, int align){
        mAlign = align;
        mNumber = number;
        // postInvalidate queues a redraw and may be called from a thread other than the UI thread.
        postInvalidate();
    }
        
    @Override
    public void onDraw(Canvas c){
        super.onDraw(c);
        drawNumber(c, mNumber);        
    }
    
    protected void drawNumber(Canvas c, String sNumber){
        // Passes the stored size and scale back through setBitmapSize, so the reloaded sheet
        // matches the earlier choice.
        if ((mFontImage == null) || (mFontImage.isRecycled())){
            // Font bitmap is missing or recycled: reload the font bitmaps.
            BitmapManager.sharedInstance().loadFontBitmaps();
            // Force call of setBitmapSize to indicate size and scale parameters
            // and to re-create/load FontImage bitmap.
            setBitmapSize(mWidth, mHeight, mScaled);
        }
        Bitmap imgDollar = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_dollar);
        int startPos = 0;
        
        int numberOfDigits      = sNumber.length();
        int frameWidth          = mFontImage.getWidth()/ 10;
        mFontImage.getHeight();
        
        // Align control
        switch (mAlign){
            case 0:
                startPos = (mWidth - frameWidth * numberOfDigits) / 2;
                break;
            case 1:
                startPos = mWidth - frameWidth * numberOfDigits;
                break;
        }    
        int stepX               = 0;
        
        
        
        // Draw
        for (int i = 0; i <= numberOfDigits-1; i++){
            // Reset each pass because the '$' branch overwrites frameWidth.
            frameWidth              = mFontImage.getWidth()/ 10;
            int frameHeight         = mFontImage.getHeight();
            int frameY              = (mHeight - frameHeight) / 2; 
            if (Character.isDigit(sNumber.charAt(i))){
                // Subtracting '0' gives the frame index, e.g. '7' gives 7, so the source starts at
                // 7 * frameWidth.
                int currentDigit = sNumber.charAt(i) - zeroChar;
                src.set(currentDigit * frameWidth, 0,(currentDigit + 1) * frameWidth, frameHeight);
                dst.set(startPos + stepX, frameY, startPos + stepX + frameWidth, frameY + frameHeight);
                c.drawBitmap(mFontImage, src, dst, null);
                stepX += frameWidth;
            } else if (sNumber.charAt(i) == 'x'){
                // 'x' is frame 0 and '=' is frame 1 of the calculate sheet, both cut at digit
                // width.
                src.set(0, 0, frameWidth, frameHeight);
                dst.set(startPos + stepX, frameY, startPos + stepX + frameWidth, frameY + frameHeight);
                c.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_calculate), src, dst, null);
                stepX += frameWidth;
            } else if (sNumber.charAt(i) == '='){
                src.set(frameWidth, 0, frameWidth * 2, frameHeight);
                dst.set(startPos + stepX, frameY, startPos + stepX + frameWidth, frameY + frameHeight);
                c.drawBitmap(BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_calculate), src, dst, null);
                stepX += frameWidth;
            } else if (sNumber.charAt(i) == '$'){
                frameWidth              = imgDollar.getWidth()/ 2;
                frameHeight             = imgDollar.getHeight();
                frameY                  = (mHeight - frameHeight) / 2; 
                // This class always uses the first of the dollar sheet's two frames.
                src.set(0, 0, frameWidth, frameHeight);
                dst.set(startPos + stepX, frameY, startPos + stepX + frameWidth, frameY + frameHeight);
                c.drawBitmap(imgDollar, src, dst, null);
                stepX += frameWidth;                
            } else if (sNumber.charAt(i) == ' '){
                // A space advances by one digit width without drawing.
                stepX += frameWidth;
            }
        }
    }
}
