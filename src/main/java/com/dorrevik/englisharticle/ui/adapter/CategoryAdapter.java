package com.dorrevik.englisharticle.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.bean.CategoryBean;

public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;
    public CategoryAdapter(Context context) {
        super(R.layout.adapter_category_item);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder holder, CategoryBean itemBean) {
        holder.setText(R.id.tv_title,itemBean.getName());
        holder.setText(R.id.tv_desc,itemBean.getDescription());
        // The count is shown with a "篇" suffix. %d needs getCount() to return an integer type,
        // otherwise String.format throws.
        holder.setText(R.id.tv_count,String.format("%d 篇",itemBean.getCount()));
        ImageView imageView= holder.findView(R.id.img_thumb);
        // Position modulo 4 picks the icon: row 5 gives 1, which is ic_cat_2. If the item is not
        // in the list, getItemPosition gives -1, and -1 % 4 is -1 in Java, so no case matches and
        // the image keeps whatever the recycled view last had.
        int type=getItemPosition(itemBean)%4;
        switch (type){
            case 0:
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cat_1));
                break;
            case 1:
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cat_2));
                break;
            case 2:
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cat_3));
                break;
            case 3:
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cat_4));
                break;

        }
    }
}
