/*
 * A clickable span whose tap does nothing; it draws its text in a fixed color with the underline
 * turned off.
 */
package com.dorrevik.englisharticle.ui.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineClickSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#a498f5"));
        ds.setUnderlineText(false);
    }
}
