package com.dorrevik.englisharticle.ui.view.selectedtextview;

import android.os.SystemClock;

/**
 * Receives the word tapped in a {@link SelectableTextView}. A tap that comes within
 * {@link #MIN_CLICK_DELAY_TIME} ms of the last accepted one is dropped, so a quick double tap
 * opens one dialog, not two.
 */
public abstract class OnWordClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Uptime of the last tap handed on; -1 until the first one.
     */
    private long lastClickTime = -1;

    public final void onClick(String word) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = now;
        onNoDoubleClick(word);
    }

    public abstract void onNoDoubleClick(String word);
}
