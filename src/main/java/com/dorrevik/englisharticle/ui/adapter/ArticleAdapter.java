package com.dorrevik.englisharticle.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.bean.CategoryBean;
import com.dorrevik.englisharticle.bean.Constant;
import com.dorrevik.englisharticle.database.ArticleInfoBean;
import com.dorrevik.englisharticle.ui.view.MyStyleSpan;
import com.dorrevik.englisharticle.utils.ArticleH5Helper;
import com.dorrevik.englisharticle.utils.GlideUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;

public class ArticleAdapter extends BaseMultiItemQuickAdapter<ArticleInfoBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;
    /**
     * The pattern uses a space between date and time, which is why convert replaces the 'T' in the
     * stored date before parsing.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The source for each row's category label. It may be null, and then the label is hidden on
     * every row.
     */
    List<CategoryBean> categoryBeans;

    public ArticleAdapter(Context context) {
        super(null);

        // Type 0 rows use the plain article layout and type 10 rows the recitation-progress
        // layout. convert touches the same view ids for both, so both layouts need every one of
        // those ids.
        addItemType(0, R.layout.adapter_article_item);
        addItemType(10, R.layout.adapter_article_bei_pro);
        this.context = context;
    }

    public void setCategoryBeans(List<CategoryBean> categoryBeans) {
        this.categoryBeans = categoryBeans;
    }

    /**
     * Matches by equals and does not stop at the first hit, so every equal item is redrawn, each
     * at its list index shifted by one when a header exists.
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
     * Writes the new status into every item whose id equals the given id and redraws each of those
     * rows. The item's id is unboxed for the == comparison.
     */
    public void notifyItemChanged(int id,int status) {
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
     * Replaces only the first item with a matching id with the given object, so the row shows the
     * new data, then redraws that one row.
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
     * Binds one row. Views are recycled, so visibility and text are set again on each pass rather
     * than left to layout defaults.
     */
    @Override
    protected void convert(BaseViewHolder holder, ArticleInfoBean item) {
        // items of type 1 are not bound here
        if (item.getItemType() != 1) {
            holder.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
            // The image request is made even when the visibility checks below end up hiding the
            // view.
            GlideUtil.loadNetwork(context, holder.getView(R.id.img_bg), item.getThumbnail(), 5);

            // A stored value in date'T'time form becomes "date time" so the pattern can parse it.
            // If parsing fails, the raw string is shown instead of a relative time such as minutes
            // ago.
            String date = item.getDate().toString().replace("T", " ");
            try {
                holder.setText(R.id.tv_date, TimeUtils.getFriendlyTimeSpanByNow(simpleDateFormat.parse(date)));
            } catch (ParseException e) {
                e.printStackTrace();
                holder.setText(R.id.tv_date, date);

            }

            // Articles in the CPOST_CAT_TYPE category never show the image. Other articles show it
            // only when the thumbnail string is not blank.
            if (item.getCategory().equals(Constant.CPOST_CAT_TYPE)) {
                holder.findView(R.id.img_bg).setVisibility(View.GONE);
            } else {
                holder.findView(R.id.img_bg).setVisibility(View.VISIBLE);
                if (StringUtils.isTrimEmpty(item.getThumbnail())) {
                    holder.getView(R.id.img_bg).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.img_bg).setVisibility(View.VISIBLE);
                }
            }


            // With a category list, the first entry whose id equals the article's category sets
            // the label; with none the label is hidden.
            holder.setGone(R.id.tv_cat, true);
            // The hide call above resets a recycled holder, so the loop only has to reveal the
            // label when it finds a match.
            if (categoryBeans != null) {
                for (CategoryBean categoryBean : categoryBeans) {
                    if (categoryBean.getId().equals(item.getCategory())) {
                        holder.setText(R.id.tv_cat, categoryBean.getName());
                        holder.setGone(R.id.tv_cat, false);
                        break;
                    }
                }
            } else {
                holder.findView(R.id.tv_cat).setVisibility(View.GONE);
            }
            // Newlines and paragraph tags are stripped before rendering so the excerpt becomes one
            // run of text. The rendered plain text is then cut just before the first occurrence of
            // the marker phrase, dropping the phrase and everything after it.
            String excerpt = item.getExcerpt().replace("\n", "")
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
            // A status other than these three cases leaves the icon and text that the recycled
            // view last showed.
            switch (item.getBeiStatus()) {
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


            // The number of chunks the helper splits the HTML body into drives the difficulty
            // label: up to 4 is low, 5 or 6 is medium, and 7 or more is high.
            int totalPage = ArticleH5Helper.getHtmlBodyCodeList(item.getContent()).size();

            if (totalPage <= 4) {
                holder.setText(R.id.tv_level, "难度较低");
            } else if (totalPage <= 6)
                holder.setText(R.id.tv_level, "难度适中");
            else
                holder.setText(R.id.tv_level, "难度较高");

            // The paragraph total shown is one less than the chunk count. The bold span runs from
            // index 2 to two characters before the end, covering just the number: 5 chunks give "共
            // 4 段", length 5, so the span [2, 3) is the digit 4.
            String s = "共 " + (totalPage - 1) + " 段";
            SpannableString spannableString = new SpannableString(s);
            MyStyleSpan myStyleSpan = new MyStyleSpan(Typeface.BOLD);
            spannableString.setSpan(myStyleSpan, 2, s.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.setText(R.id.tv_pro_total, spannableString);

            // The recited count applies only to in-progress or complete articles. It is hidden
            // when it is zero, although its text is still set.
            if (item.getBeiStatus() == Constant.BEI_STATUS_ING || item.getBeiStatus() == Constant.BEI_STATUS_COMPLETE) {
                int bei = getBeiProgress(item);
                if (bei == 0)
                    holder.findView(R.id.tv_pro_bei).setVisibility(View.GONE);
                else
                    holder.findView(R.id.tv_pro_bei).setVisibility(View.VISIBLE);
                String sBei = "已背 " + bei + " 段";
                SpannableString beiSpannable = new SpannableString(sBei);
                // The prefix is three characters long, so the span starts at 3. For 12 recited
                // paragraphs the text has length 7 and the span [3, 5) covers "12". The same span
                // object is also attached to the total text.
                beiSpannable.setSpan(myStyleSpan, 3, sBei.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_pro_bei, beiSpannable);
            } else {
                holder.findView(R.id.tv_pro_bei).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Counts the true values in the article's recitation map, so entries true, false, true give 2.
     * It returns 0 when getBeiMap() is null, although the values are read from getBeiHashMap().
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
