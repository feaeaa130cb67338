/*
 * Wraps a URLSpan in a clickable span that draws its text in a fixed color. A tap hands the
 * wrapped URLSpan to the listener given at construction, so the caller decides what to open.
 */
package com.dorrevik.englisharticle.ui.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public class MyClickSpan extends ClickableSpan {

    private URLSpan urlSpan;
    OnClickListener onClickListener;

    public interface OnClickListener{
        void onClick(URLSpan urlSpan);
    }

    public MyClickSpan(URLSpan span,OnClickListener onClickListener){
        this.urlSpan = span;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a tap does nothing.
        if(onClickListener != null) {
            onClickListener.onClick(urlSpan);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is not called, so this span applies no link color and no underline
        // of its own.
        ds.setColor(Color.parseColor("#4395ff"));
    }
}
