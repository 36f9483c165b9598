/*
 * Draws a dark grey full ring as the track and an amber arc over it whose sweep is progress/max of
 * 360 degrees; init sets the stroke and bounds from a pixel size, and each setter asks for a
 * redraw.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress grows towards the maximum.
 */
public class CircularProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /** Sizes the ring to the given width and height in pixels. */
    public void init(int width, int height) {
        // The stroke is a tenth of the shorter side and the oval is inset by half the stroke, so
        // the ring stays inside the view: 200 by 100 gives stroke 10 and an oval from 5,5 to
        // 195,95.
        float stroke = Math.min(width, height) / 10f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.DKGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        if (mMax > 0) {
            mPaint.setColor(Color.rgb(0xf0, 0xb0, 0x20));
            // Starts at -90 degrees (the top) and clamps progress to max: 25 of 100 sweeps 90
            // degrees, 150 of 100 sweeps 360; with max 0 or less only the track is drawn.
            canvas.drawArc(mOval, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mPaint);
        }
    }
}
