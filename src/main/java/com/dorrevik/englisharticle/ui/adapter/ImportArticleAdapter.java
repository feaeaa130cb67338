package com.dorrevik.englisharticle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.bean.CategoryBean;
import com.dorrevik.englisharticle.bean.Constant;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.database.ArticleInfoBean;
import com.dorrevik.englisharticle.ui.article.ArticleDetailActivity;
import com.dorrevik.englisharticle.ui.importarticle.ImportArticleActivity;
import com.dorrevik.englisharticle.ui.view.HintDialog;
import com.dorrevik.englisharticle.ui.view.MyStyleSpan;
import com.dorrevik.englisharticle.utils.ArticleH5Helper;
import com.dorrevik.englisharticle.utils.GlideUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;

public class ImportArticleAdapter extends BaseMultiItemQuickAdapter<ArticleInfoBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;
    /**
     * The pattern matches the stored date once its 'T' separator is replaced by a space in
     * convert.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Used to look up each row's category label. When it is null, the label is hidden on every
     * row.
     */
    List<CategoryBean> categoryBeans;

    public ImportArticleAdapter(Context context) {
        super(null);
        // Only item type 0 has a layout registered, so any item reporting another type has none to
        // inflate.
        addItemType(0, R.layout.adapter_import_article_item);
        this.context = context;
    }

    public void setCategoryBeans(List<CategoryBean> categoryBeans) {
        this.categoryBeans = categoryBeans;
    }

    /**
     * Matches by equals and keeps scanning after a hit, so every equal item is redrawn, shifted by
     * one position when a header is present.
     */
    public void notifyItemChanged(ArticleInfoBean articleBean) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).equals(articleBean)) {
                if (hasHeaderLayout()) {
                    notifyItemChanged(i + 1);
                } else {
                    notifyItemChanged(i);
                }
                Log.d("notifyItemChanged", "position:" + i);
            }
        }
    }

    /**
     * Writes the status into every item with this id and redraws each of those rows. The item's id
     * is unboxed for the == check.
     */
    public void notifyItemChanged(int id, int status) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getId() == id) {
                getData().get(i).setBeiStatus(status);
                if (hasHeaderLayout()) {
                    notifyItemChanged(i + 1);
                } else {
                    notifyItemChanged(i);
                }
                Log.d("notifyItemChanged", "position:" + i);
            }
        }
    }

    /**
     * Replaces only the first item with the same id, then redraws that row and stops.
     */
    public void updateItem(ArticleInfoBean articleBean) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getId().equals(articleBean.getId())) {
                getData().set(i, articleBean);
                if (hasHeaderLayout()) {
                    notifyItemChanged(i + 1);
                } else {
                    notifyItemChanged(i);
                }
                Log.d("notifyItemChanged", "position:" + i);
                break;
            }
        }
    }


    /**
     * Binds one row and reattaches its click listeners. The new listeners replace those from the
     * article the recycled holder last showed, so the buttons act on the current article.
     */
    @Override
    protected void convert(BaseViewHolder holder, ArticleInfoBean articleBean) {
        holder.setText(R.id.tv_title, Html.fromHtml(articleBean.getTitle()));

        // Articles in the CPOST_CAT_TYPE category never show the image. Other articles show it
        // only when the thumbnail is not blank.
        if (articleBean.getCategory().equals(Constant.CPOST_CAT_TYPE)) {
            holder.findView(R.id.img_bg).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.img_bg).setVisibility(View.VISIBLE);
            if (StringUtils.isTrimEmpty(articleBean.getThumbnail())) {
                holder.getView(R.id.img_bg).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.img_bg).setVisibility(View.VISIBLE);
            }
        }
        // The image request runs after the visibility decision and is made whether or not the view
        // is hidden.
        GlideUtil.loadNetwork(context, holder.getView(R.id.img_bg), articleBean.getThumbnail(), 5);
        // date'T'time becomes "date time" for the parser. If parsing fails, the raw string is
        // shown instead of a relative time.
        String date = articleBean.getDate().toString().replace("T", " ");
        try {
            holder.setText(R.id.tv_date, TimeUtils.getFriendlyTimeSpanByNow(simpleDateFormat.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.setText(R.id.tv_date, date);

        }


        // The first category with a matching id supplies the label; with none the label is hidden.
        holder.setGone(R.id.tv_cat, true);
        // The hide above resets a recycled holder, so the loop only needs to reveal the label when
        // a category id matches.
        if (categoryBeans != null) {
            for (CategoryBean categoryBean : categoryBeans) {
                if (categoryBean.getId().equals(articleBean.getCategory())) {
                    holder.setText(R.id.tv_cat, categoryBean.getName());
                    holder.setGone(R.id.tv_cat, false);
                    break;
                }
            }
        } else {
            holder.findView(R.id.tv_cat).setVisibility(View.GONE);
        }
        // Newlines and paragraph tags are removed before rendering. The plain text is then
        // truncated just before the first occurrence of the marker phrase.
        String excerpt = articleBean.getExcerpt().replace("\n", "")
                .replace("<p>", "")
                .replace("</p>", "");
        TextView tvDesc = holder.findView(R.id.tv_desc);
        tvDesc.setText(Html.fromHtml(excerpt));
        String desc = tvDesc.getText().toString();
        if (desc.contains("阅读更多")) {
            tvDesc.setText(desc.substring(0, desc.indexOf("阅读更多")));
        } else
            tvDesc.setText(desc);

        ImageView imgStatus = holder.getView(R.id.img_status);
        TextView tvStatus = holder.getView(R.id.tv_state_desc);
        // Any status outside these three cases leaves the icon and text from the row the view last
        // displayed.
        switch (articleBean.getBeiStatus()) {
            case 0:
                imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bei_status_init));
                tvStatus.setText("未背诵");
                break;
            case Constant.BEI_STATUS_ING:
                imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bei_status_going));
                tvStatus.setText("背诵中");
                break;
            case Constant.BEI_STATUS_COMPLETE:
                imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bei_status_completed));
                tvStatus.setText("已背诵");
                break;
        }


        // The chunk count from the helper sets the difficulty: up to 4 is low, 5 or 6 is medium,
        // and 7 or more is high.
        int totalPage = ArticleH5Helper.getHtmlBodyCodeList(articleBean.getContent()).size();

        if (totalPage <= 4) {
            holder.setText(R.id.tv_level, "难度较低");
        } else if (totalPage <= 6)
            holder.setText(R.id.tv_level, "难度适中");
        else
            holder.setText(R.id.tv_level, "难度较高");

        // The total shown is the chunk count minus one. 7 chunks give "共 6 段", length 5, so bold
        // covers [2, 3), the digit 6.
        String s = "共 " + (totalPage - 1) + " 段";
        SpannableString spannableString = new SpannableString(s);
        MyStyleSpan myStyleSpan = new MyStyleSpan(Typeface.BOLD);
        spannableString.setSpan(myStyleSpan, 2, s.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.setText(R.id.tv_pro_total, spannableString);

        // Shown only for in-progress or complete articles, and hidden when the count is zero even
        // though the text is set.
        if (articleBean.getBeiStatus() == Constant.BEI_STATUS_ING || articleBean.getBeiStatus() == Constant.BEI_STATUS_COMPLETE) {
            int bei = getBeiProgress(articleBean);
            if (bei == 0)
                holder.findView(R.id.tv_pro_bei).setVisibility(View.GONE);
            else
                holder.findView(R.id.tv_pro_bei).setVisibility(View.VISIBLE);
            String sBei = "已背 " + bei + " 段";
            SpannableString beiSpannable = new SpannableString(sBei);
            // The three-character prefix puts the number at index 3. For 9 recited paragraphs the
            // text "已背 9 段" has length 6, so the span is [3, 4).
            beiSpannable.setSpan(myStyleSpan, 3, sBei.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.setText(R.id.tv_pro_bei, beiSpannable);
        } else {
            holder.findView(R.id.tv_pro_bei).setVisibility(View.GONE);
        }

        // Clicking delete only opens the confirmation dialog. Nothing is removed until the
        // right-hand button is pressed.
        holder.findView(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDelDialog(articleBean.getTitle(),articleBean);
            }
        });
        holder.findView(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImportArticleActivity.class);
                // Passing the article object through putExtra compiles only because
                // ArticleInfoBean is Serializable or Parcelable. The extra key must match what the
                // import screen reads.
                intent.putExtra("article_bean",articleBean);
                intent.putExtra("IMPORT_TYPE", Constant.IMPORT_TYPE_EDIT);

                ActivityUtils.startActivity(intent);
            }
        });

        holder.findView(R.id.lay_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike edit, only the article id goes to the detail screen.
                Intent i = new Intent(context, ArticleDetailActivity.class);
                i.putExtra("article_bean_id", articleBean.getId());
                ActivityUtils.startActivity(i);
            }
        });


    }

    /**
     * Builds a two-button dialog whose message quotes the article title. The left button only
     * dismisses it.
     */
    private void showDelDialog(String title, ArticleInfoBean articleBean){
        HintDialog hintDialog = new HintDialog(context);
        hintDialog.setHintTitle("删除提示");
        hintDialog.setHintContent("确定删除"+"\""+title+"\""+"吗?\n一旦删除不能恢复");
        hintDialog.setHintButtonDoubleLeft("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog.dismiss();
            }
        });
        hintDialog.setHintButtonDoubleRight("删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog.dismiss();
                // Removes the row from the adapter list first, then deletes the database record by
                // id on the click handler's thread. If the delete throws, the row is already gone
                // from the list.
                remove(articleBean);
                AppDatabase.Companion.getInstance().articleInfoDao().deleteById(articleBean.getId());
            }
        });
        hintDialog.show();
    }


    /**
     * Counts the true values in the recitation map, so true, true, false gives 2. It returns 0
     * when getBeiMap() is null, although the values come from getBeiHashMap().
     */
    int getBeiProgress(ArticleInfoBean articleBean) {
        int progress = 0;
        if (articleBean.getBeiMap() != null) {
            Collection<Boolean> values = articleBean.getBeiHashMap().values();
            for (Boolean value : values
            ) {
                if (value)
                    progress++;
            }
        }
        return progress;
    }


}
