/*
 * Shows a list of articles by title only, one adapter_abbinghaus_item row per article. The title
 * is run through Html.fromHtml, so tags and entities in it appear as styled text and are not shown
 * literally.
 */
package com.dorrevik.englisharticle.ui.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.database.ArticleInfoBean;

public class ArbbingHausAdapter extends BaseQuickAdapter<ArticleInfoBean, BaseViewHolder> implements LoadMoreModule {

    public ArbbingHausAdapter() {
        super(R.layout.adapter_abbinghaus_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleInfoBean itemBean) {
        holder.setText(R.id.tv_title, Html.fromHtml(itemBean.getTitle()));
    }
}
