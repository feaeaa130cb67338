/*
 * Decorates a RecyclerView in two passes. getItemOffsets reserves a strip of size pixels after
 * each item along the scroll axis, and onDraw paints a rectangle in the paint's colour into that
 * strip for each attached child. Both passes ask isLast, so the last adapter item gets neither
 * space nor line. Any orientation other than VERTICAL is treated as horizontal, so the value given
 * must match the list's layout.
 */
package com.dorrevik.englisharticle.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.englisharticle.R;

/**
 * A 1px line between the items of a list: below each item of a vertical list, right of each item
 * of a horizontal one; none after the last.
 */
public class DividerView extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int orientation;
    private final int size = 1;

    /**
     * @param orientation RecyclerView.VERTICAL or RecyclerView.HORIZONTAL, as the list scrolls
     */
    public DividerView(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(ContextCompat.getColor(context, R.color.cl_eeeeee));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // Adding translationY keeps the line moving with its item while it animates. The
                // line spans the parent's width inside its padding.
                float top = child.getBottom() + child.getTranslationY();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                float left = child.getRight() + child.getTranslationX();
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child being removed has NO_POSITION and so counts as not last. For example, with 5
        // items only the child at adapter position 4 is skipped.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
