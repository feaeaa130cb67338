/*
 * Shows a paged list of recommended articles, with a header card for the recitation record
 * returned by the database query. The ViewModel loads pages into a LiveData that initListener
 * observes, and the adapter's load-more and the swipe refresh both request pages through the
 * shared page counter. Each emitted list increments that counter. The adapter must exist before
 * initWidget attaches it and adds the header, and viewModel must be set before initView, because
 * initWidget requests the first page.
 */
package com.dorrevik.englisharticle.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.warkiz.widget.IndicatorSeekBar;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.bean.CategoryBean;
import com.dorrevik.englisharticle.database.ArticleInfoBean;
import com.dorrevik.englisharticle.ui.BaseFragment;
import com.dorrevik.englisharticle.ui.adapter.ArticleAdapter;
import com.dorrevik.englisharticle.ui.view.CustomLoadMoreView;
import com.dorrevik.englisharticle.utils.ArticleH5Helper;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class RecommendArticleFragmentJava extends BaseFragment {
    List<CategoryBean> cats;
    RecommendArticleViewModel viewModel;
    View root;
    RecyclerView rv_articles;
    SwipeRefreshLayout swp_ll;
    View lay_none;
    ArticleAdapter adapter;
    /**
     * Starts at 0, so the first request in initWidget asks for page 0; every list the ViewModel
     * emits increments it, so the next load-more asks for page 1.
     */
    int page;
    /**
     * Nothing here changes this from -1, so initAdapter turns both load more and auto load more
     * on.
     */
    int beiStatus = -1;
    CustomLoadMoreView footView;
    View headerView;

    public void setCats(List<CategoryBean> cats) {
        this.cats = cats;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view when the fragment view is recreated
        if (root != null) {
            // Returning early skips initView, so listeners are not registered twice and
            // initTopView does not add a second header.
            return root;
        }

        root = inflater.inflate(R.layout.fragment_recommend_article, container, false);
        // The ViewModel is scoped to this fragment, so the list and the thumbnail updates survive
        // recreation of its view.
        viewModel = new ViewModelProvider(this).get(RecommendArticleViewModel.class);

        initView();
        return root;
    }

    @Override
    public void initParam() {
        super.initParam();
        adapter = new ArticleAdapter(getActivity());
        initAdapter();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        lay_none = root.findViewById(R.id.lay_none);
        rv_articles = root.findViewById(R.id.rv_articles);
        swp_ll = root.findViewById(R.id.swp_ll);

        rv_articles.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        swp_ll.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        rv_articles.setAdapter(adapter);
        swp_ll.setRefreshing(true);
        viewModel.getArticles(page);

        initTopView();
    }

    private void initAdapter() {
        adapter.getLoadMoreModule().setEnableLoadMore(beiStatus < 0);
        adapter.getLoadMoreModule().setAutoLoadMore(beiStatus < 0);
        //当不满一页时，是否打开加载更多功能
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setEnableLoadMoreEndClick(false);
        // cats is read only here, so setCats has to be called before initParam runs for the
        // categories to reach the adapter.
        adapter.setCategoryBeans(cats);
        // Load more reuses the counter, which onChanged has already advanced past the page last
        // shown.
        adapter.getLoadMoreModule().setOnLoadMoreListener(
                () -> viewModel.getArticles(page)
        );
        footView = new CustomLoadMoreView();
        adapter.getLoadMoreModule().setLoadMoreView(footView);
    }

    private void initTopView() {
        headerView = getLayoutInflater().inflate(R.layout.adapter_article_bei_pro, null);
        TextView tv_bei_progress = headerView.findViewById(R.id.tv_bei_progress);
        TextView tv_bei_info = headerView.findViewById(R.id.tv_bei_info);
        IndicatorSeekBar sb_bei = headerView.findViewById(R.id.sb_bei);
        View lay_bei_info = headerView.findViewById(R.id.lay_bei_info);

        adapter.addHeaderView(headerView);

        AppDatabase.Companion.getInstance().articleInfoDao().queryBeiByStatus().observe(this, articleInfoBean -> {
            if (articleInfoBean == null) {
                tv_bei_progress.setVisibility(View.GONE);
                tv_bei_info.setText("暂无背诵记录");
                sb_bei.setVisibility(View.GONE);
                // The empty listener replaces any earlier one, so tapping does nothing once the
                // record is gone.
                lay_bei_info.setOnClickListener(view -> {
                });
                return;
            }

            tv_bei_info.setText(articleInfoBean.getTitle());
            sb_bei.setVisibility(View.VISIBLE);
            lay_bei_info.setOnClickListener(view -> {
            });

            List<String> text = ArticleH5Helper.getText(articleInfoBean.getContent());
            // The bar runs from 0 to size-1 with one tick per text piece; for 5 pieces the range
            // is 0..4 with 5 ticks, and the label reads progress/4.
            sb_bei.setMax(text.size() - 1);
            sb_bei.setTickCount(text.size());
            sb_bei.setMin(0);
            // Progress is the number of recited entries counted from the bean's map, not a
            // position in the text.
            sb_bei.setProgress(getBeiProgress(articleInfoBean));

            tv_bei_progress.setVisibility(View.VISIBLE);
            tv_bei_progress.setText("背诵进度 " + sb_bei.getProgress() + "/" + (text.size() - 1));

            lay_bei_info.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("article_bean_id", articleInfoBean.getId());
                ActivityUtils.startActivity(intent);
            });
        });
    }

    /**
     * Counts the true values in the bean's map, but only when the raw beiMap string is non-null;
     * for {0:true, 1:false, 2:true} it returns 2.
     */
    private int getBeiProgress(ArticleInfoBean articleInfoBean) {
        String beiMap = articleInfoBean.getBeiMap();
        int progress = 0;
        if (beiMap != null) {
            HashMap<Integer, Boolean> beiHashMap = articleInfoBean.getBeiHashMap();

            Collection<Boolean> values = beiHashMap.values();
            for (Boolean value : values) {
                if (value) {
                    progress++;
                }
            }
        }
        return progress;
    }

    @Override
    public void initListener() {
        super.initListener();
        viewModel.getArticleList().observe(this, new Observer<List<ArticleInfoBean>>() {
            @Override
            public void onChanged(List<ArticleInfoBean> articleInfoBeans) {
                // The counter advances even for an empty result, so a later request asks for the
                // page after it.
                page++;
                swp_ll.setRefreshing(false);

                // An empty or null result shows the empty layout in place of the list and stops
                // further load-more calls.
                if (articleInfoBeans == null || articleInfoBeans.isEmpty()) {
                    lay_none.setVisibility(View.VISIBLE);
                    rv_articles.setVisibility(View.GONE);
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                    return;
                }
                lay_none.setVisibility(View.GONE);
                rv_articles.setVisibility(View.VISIBLE);

                // Each emission replaces the whole list rather than appending, so the ViewModel
                // has to emit every item the list should show.
                adapter.setNewInstance(articleInfoBeans);
                adapter.notifyDataSetChanged();

                // A page with fewer than 10 items is treated as the last one and ends load more; a
                // page with exactly 10 leaves it open.
                if (articleInfoBeans.size() < 10) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }

                for (ArticleInfoBean articleInfoBean : articleInfoBeans) {
                    if (StringUtils.isTrimEmpty(articleInfoBean.getThumbnail())) {
                        // Thumbnails are fetched one by one for items with a blank thumbnail, and
                        // each updated bean comes back through getItem.
                        viewModel.getArticleThumbnail(articleInfoBean);
                    }
                }
            }
        });

        viewModel.getItem().observe(this, new Observer<ArticleInfoBean>() {
            @Override
            public void onChanged(ArticleInfoBean articleInfoBean) {
                // Refreshes only the row for the bean whose thumbnail arrived, instead of
                // redrawing the whole list.
                adapter.notifyItemChanged(articleInfoBean);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            intent.putExtra("article_bean_id", ((ArticleInfoBean) adapter.getData().get(position)).getId());
            ActivityUtils.startActivity(intent);
        });

        swp_ll.setOnRefreshListener(() -> {
            // A refresh resets the counter to 1 and asks for page 1, and the resulting emission
            // moves it to 2.
            page = 1;
            viewModel.getArticles(1);
        });
    }

    /**
     * Lets callers outside this fragment push a changed bean into the adapter without reloading
     * the list.
     */
    public void updateAdapter(ArticleInfoBean articleInfoBean) {
        adapter.updateItem(articleInfoBean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only passes the visibility hint to the superclass, so loading does not depend on it.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
