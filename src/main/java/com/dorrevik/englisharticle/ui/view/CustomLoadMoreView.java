/*
 * Supplies the list adapter's load-more footer. getRootView inflates view_load_more, and each
 * other method returns the child view for one footer state, found by id in the footer's holder.
 * The base class switches between those views as the state changes.
 */
package com.dorrevik.englisharticle.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevik.englisharticle.R;

/**
 * The lists' load-more footer (view_load_more): loading, failed (a tap retries), complete and
 * no more items.
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the footer itself. The parent is
        // passed only so the layout params resolve.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.lay_load_more_loading);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.tv_load_more_complete);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.tv_load_more_end);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.tv_load_more_fail);
    }
}
