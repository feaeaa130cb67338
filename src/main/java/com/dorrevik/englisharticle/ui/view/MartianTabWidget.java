package com.dorrevik.englisharticle.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The bottom tab bar: each added child is one tab, given an equal share of the bar. A tap on a tab
 * reports its index to the listener (clicked = true) and leaves the selection to the listener;
 * setCurrentTab selects a tab and, when that changes the selection, reports it (clicked = false).
 */
public class MartianTabWidget extends LinearLayout {

    public interface OnTabSelectionChanged {
        /**
         * @param tabIndex the tab's index among the children
         * @param clicked  true when the user tapped it
         */
        void onTabSelectionChanged(int tabIndex, boolean clicked);
    }

    private OnTabSelectionChanged selectionListener;
    private int selectedTab = -1;

    public MartianTabWidget(Context context) {
        super(context);
    }

    public MartianTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MartianTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        // A tab inflated without a parent has no layout params: it gets an equal share.
        if (child.getLayoutParams() == null) {
            child.setLayoutParams(getOrientation() == HORIZONTAL
                    ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        child.setFocusable(true);
        child.setClickable(true);
        super.addView(child);
        child.setOnClickListener(v -> {
            if (selectionListener != null) {
                selectionListener.onTabSelectionChanged(indexOfChild(v), true);
            }
        });
    }

    public void setTabSelectionListener(OnTabSelectionChanged listener) {
        selectionListener = listener;
    }

    public View getChildTabViewAt(int index) {
        return getChildAt(index);
    }

    /**
     * Marks the tab at index selected and every other tab not, then tells the listener. The tab
     * already selected or an index out of range changes nothing and tells nothing, so a listener
     * may call this for the tab it is told about.
     */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= getChildCount() || index == selectedTab) {
            return;
        }
        selectedTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (selectionListener != null) {
            selectionListener.onTabSelectionChanged(index, false);
        }
    }
}
