package com.dorrevik.englisharticle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.bean.Constant;
import com.dorrevik.englisharticle.bean.WordBean;

public class WordAdapter extends BaseQuickAdapter<WordBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public WordAdapter(Context context) {
        super(R.layout.adapter_word_item);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder holder, WordBean itemBean) {
        holder.setText(R.id.tv_title, itemBean.getQuery());
        TextView textView = holder.getView(R.id.tv_status);
        // Status 0 and in-progress both hide the label. Any other value leaves the visibility the
        // recycled view last had, because there is no default case.
        switch (itemBean.getBeiStatus()){
            case 0:
                textView.setVisibility(View.GONE);
                break;
            case Constant.BEI_STATUS_ING:
                textView.setVisibility(View.GONE);
                break;
            case Constant.BEI_STATUS_COMPLETE:
                textView.setVisibility(View.VISIBLE);
                break;
        }

    }
}
