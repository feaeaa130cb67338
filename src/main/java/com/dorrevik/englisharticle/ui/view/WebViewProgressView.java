/*
 * Draws a bar in the accent colour whose width is the progress percentage of the view's width.
 * setProgress stores the value and invalidates so that onDraw repaints the bar.
 */
package com.dorrevik.englisharticle.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorrevik.englisharticle.R;

/**
 * The thin loading bar over a WebView: filled from the left by the page's progress.
 */
public class WebViewProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public WebViewProgressView(Context context) {
        this(context, null);
    }

    public WebViewProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * @param progress 0..100; values outside are clamped
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        // Invalidating schedules the redraw; without it the bar would change only on some later,
        // unrelated draw.
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividing by 100f keeps the fraction: a width of 720 at progress 35 fills 252px, and
        // progress 0 draws nothing.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
