/*
 * Draws a price string like its parent, with two differences: digit glyphs come straight from the
 * shared unscaled number sheet, and the '$' glyph uses the frame chosen by dollarFrame. The
 * parent's setNumber stores the text and alignment and posts a redraw. The parent's onDraw then
 * calls this override. Right alignment here is keyed on -1 rather than the parent's 1.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.graphics.BitmapManager;

public class HirePriceImage extends ImageTextView {

    /**
     * Frame index into the two-frame dollar sheet; 0 unless setframe is called.
     */
    int dollarFrame;
    
    
    public HirePriceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Does not request a redraw; the new frame shows on the next draw.
     */
    public void setframe(int _frame){
        dollarFrame = _frame;
    }
    
    @Override
    protected void drawNumber(Canvas c, String sNumber){
        // Both sheets are fetched from BitmapManager on every draw.
        Bitmap imgDollar = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_dollar);
        Bitmap imgNumbers =  BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);
        int startPos = 0;
        
        int numberOfDigits      = sNumber.length();
        int frameWidth          = imgNumbers.getWidth()/ 10;
        imgNumbers.getHeight();
        
        // Align control: -1 = right, 0 = center, anything else = left
        switch (mAlign){
            case 0:
                startPos = (mWidth - frameWidth * numberOfDigits) / 2;
                break;
            case -1:
                startPos = mWidth - frameWidth * numberOfDigits;
                break;
        }    
        
        Rect src                = new Rect();
        Rect dst                 = new Rect();
        int stepX               = 0;
        
        
        
        // Draw
        for (int i = 0; i <= numberOfDigits-1; i++){
            // Reset at the top of each pass because the '$' branch overwrites frameWidth with the
            // dollar frame width.
            frameWidth              = imgNumbers.getWidth()/ 10;
            int frameHeight         = imgNumbers.getHeight();
            int frameY              = (mHeight - frameHeight) / 2; 
            if (Character.isDigit(sNumber.charAt(i))){
                int currentDigit = Integer.parseInt(""+sNumber.charAt(i));
                // Example: '7' with 12-pixel frames takes x 84 to 96 from the number sheet.
                src.set(currentDigit * frameWidth, 0,(currentDigit + 1) * frameWidth, frameHeight);
                dst.set(startPos + stepX, frameY, startPos + stepX + frameWidth, frameY + frameHeight);
                c.drawBitmap(imgNumbers, src, dst, null);
                stepX += frameWidth;
            } else if (sNumber.charAt(i) == 'x'){
                // 'x' and '=' are frames 0 and 1 of the calculate sheet, cut at digit width.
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
                // The dollar sheet holds two frames of its own width and height, so the glyph is
                // centred vertically on its own.
                frameWidth              = imgDollar.getWidth()/ 2;
                frameHeight             = imgDollar.getHeight();
                frameY                  = (mHeight - frameHeight) / 2; 
                src.set(dollarFrame * frameWidth, 0, dollarFrame * frameWidth + frameWidth, frameHeight);
                dst.set(startPos + stepX, frameY, startPos + stepX + frameWidth, frameY + frameHeight);
                c.drawBitmap(imgDollar, src, dst, null);
                stepX += frameWidth;                
            } else if (sNumber.charAt(i) == ' '){
                // A space advances by one digit width, thanks to the reset at the loop top.
                stepX += frameWidth;
            }
        }
    }

}
