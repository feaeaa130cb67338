package com.dorrevik.englisharticle.ui.view.selectedtextview;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * TextView whose plain words can be tapped: the word under a tap is highlighted with the colour
 * given to {@link #setSelectTextBackColorRes(int)} and handed to the {@link OnWordClickListener}.
 * A tap on a clickable span (a link) is left to the movement method, so links keep working.
 */
public class SelectableTextView extends AppCompatTextView {

    private OnWordClickListener onWordClickListener;
    private int selectTextBackColor = 0x66FFC107;
    private BackgroundColorSpan selectedSpan;

    private final int touchSlop;
    private float downX, downY;
    private boolean tapping;

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSelectTextBackColorRes(@ColorRes int colorRes) {
        selectTextBackColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.onWordClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The movement method (links) sees every event first.
        boolean handled = super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapping = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    tapping = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapping) {
                    tapping = false;
                    onTap(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tapping = false;
                break;
        }
        // Without a movement method a plain TextView refuses ACTION_DOWN and never sees the tap.
        return handled || onWordClickListener != null;
    }

    private void onTap(float x, float y) {
        int offset = offsetAt(x, y);
        CharSequence text = getText();
        if (offset < 0 || text == null) {
            return;
        }
        // Same test as LinkMovementMethod: a link under the tap is clicked by it, not selected here.
        if (text instanceof Spanned
                && ((Spanned) text).getSpans(offset, offset, ClickableSpan.class).length > 0) {
            return;
        }
        int[] bounds = wordBounds(text, offset);
        if (bounds == null) {
            return;
        }
        highlight(bounds[0], bounds[1]);
        if (onWordClickListener != null) {
            onWordClickListener.onClick(text.subSequence(bounds[0], bounds[1]).toString());
        }
    }

    /**
     * Character offset under a point of the view, or -1 when the point is outside the text.
     */
    private int offsetAt(float x, float y) {
        Layout layout = getLayout();
        if (layout == null) {
            return -1;
        }
        int px = (int) x - getTotalPaddingLeft() + getScrollX();
        int py = (int) y - getTotalPaddingTop() + getScrollY();
        if (py < 0 || py > layout.getHeight()) {
            return -1;
        }
        int line = layout.getLineForVertical(py);
        if (px < layout.getLineLeft(line) || px > layout.getLineRight(line)) {
            return -1;
        }
        return layout.getOffsetForHorizontal(line, px);
    }

    /**
     * Start and end of the word at offset (or just before it, as a tap on the right half of a
     * letter gives the offset after it). A word is a run of Latin letters, with single inner
     * apostrophes or hyphens ("don't", "well-known"); null when there is none.
     */
    static int[] wordBounds(CharSequence s, int offset) {
        int n = s.length();
        int i = offset;
        if (i >= n || !isLetter(s.charAt(i))) {
            if (i > 0 && i <= n && isLetter(s.charAt(i - 1))) {
                i--;
            } else {
                return null;
            }
        }
        int start = i;
        while (start > 0) {
            char c = s.charAt(start - 1);
            if (isLetter(c)) {
                start--;
            } else if (isJoiner(c) && isLetter(s.charAt(start)) && start > 1 && isLetter(s.charAt(start - 2))) {
                start--;
            } else {
                break;
            }
        }
        int end = i + 1;
        while (end < n) {
            char c = s.charAt(end);
            if (isLetter(c)) {
                end++;
            } else if (isJoiner(c) && isLetter(s.charAt(end - 1)) && end + 1 < n && isLetter(s.charAt(end + 1))) {
                end++;
            } else {
                break;
            }
        }
        return new int[]{start, end};
    }

    private static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '\u00C0' && c <= '\u024F' && Character.isLetter(c));
    }

    private static boolean isJoiner(char c) {
        return c == '\'' || c == '\u2019' || c == '-';
    }

    private void highlight(int start, int end) {
        CharSequence text = getText();
        if (!(text instanceof Spannable)) {
            setText(text, BufferType.SPANNABLE);
            text = getText();
        }
        Spannable spannable = (Spannable) text;
        if (selectedSpan != null) {
            spannable.removeSpan(selectedSpan);
        }
        selectedSpan = new BackgroundColorSpan(selectTextBackColor);
        spannable.setSpan(selectedSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
