// Stand-in of warkiz's IndicatorSeekBar (com.warkiz.widget, not served by any registry here): the
// recommended page shows the reciting progress of an article on it, one tick per paragraph. This
// one draws the track, the ticks and the thumb, and keeps progress within min..max on a tick.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0;
    private float max = 100;
    private int tickCount = 0;
    private float progress = 0;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFDDDDDD);
        progressPaint.setColor(0xFF6C5CE7);
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        setProgress(progress);
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    /**
     * Ticks spread evenly from min to max (both ends included); with two or more, progress stops
     * only on a tick.
     */
    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
        setProgress(progress);
    }

    public void setProgress(float progress) {
        float top = Math.max(min, max);
        float value = Math.max(min, Math.min(top, progress));
        if (tickCount > 1 && top > min) {
            float step = (top - min) / (tickCount - 1);
            value = min + Math.round((value - min) / step) * step;
        }
        this.progress = value;
        invalidate();
    }

    /**
     * The progress rounded to a whole number.
     */
    public int getProgress() {
        return Math.round(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 4f;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float cy = getHeight() / 2f;
        float line = Math.max(2f, radius / 3f);
        float range = Math.max(min, max) - min;
        float x = range > 0 ? left + (right - left) * (progress - min) / range : left;
        canvas.drawRect(left, cy - line / 2, right, cy + line / 2, trackPaint);
        canvas.drawRect(left, cy - line / 2, x, cy + line / 2, progressPaint);
        for (int i = 0; tickCount > 1 && i < tickCount; i++) {
            float tx = left + (right - left) * i / (tickCount - 1);
            canvas.drawCircle(tx, cy, line, tx <= x ? progressPaint : trackPaint);
        }
        canvas.drawCircle(x, cy, radius, progressPaint);
    }
}
