/*
 * A StyleSpan that draws its text in a fixed color with fake bold instead of applying the
 * requested style when drawing.
 */
package com.dorrevik.englisharticle.ui.view;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.StyleSpan;

public class MyStyleSpan extends StyleSpan {


    public MyStyleSpan(int style) {
        super(style);
    }

    public MyStyleSpan(Parcel src) {
        super(src);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#1e6fff"));
        // Fake bold thickens the strokes of the current typeface without needing a bold font.
        ds.setFakeBoldText(true);
    }
}
