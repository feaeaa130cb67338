/*
 * Builds and fills one banner page for an ArticleInfoBean. createView inflates the layout and
 * keeps its image and title views in fields. UpdateUI then writes a bean's title and thumbnail
 * into those same views, so it needs createView to have run on this holder first.
 */
package com.dorrevik.englisharticle.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.database.ArticleInfoBean;
import com.dorrevik.englisharticle.utils.GlideUtil;
import com.shinetech.banner.holder.Holder;

/**
 * One page of the category banner: an article's thumbnail with its title.
 */
public class BannerArticleHolderView implements Holder<ArticleInfoBean> {

    private ImageView imgBanner;
    private TextView tvTitle;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_article, null);
        imgBanner = view.findViewById(R.id.img_banner);
        tvTitle = view.findViewById(R.id.tv_banner_title);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, ArticleInfoBean data) {
        String title = data.getTitle();
        // A null title shows as empty text; otherwise any HTML markup in it is rendered, not shown
        // as tags.
        tvTitle.setText(title == null ? "" : HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        GlideUtil.loadNetwork(context, imgBanner, data.getThumbnail(), 5);
    }
}
