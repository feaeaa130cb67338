/*
 * Shows a pull-to-refresh, paged list of recommended articles, headed by a block with the current
 * recitation progress and a nested list of imported articles. The fragment builds two view models
 * and two ArticleAdapter instances. The main adapter carries the header view, and the header's
 * inner RecyclerView uses adapterCpost. Article pages flow from viewModel.getArticles(page)
 * through the articleList LiveData into the main adapter, and loadFinish advances page. Room
 * LiveData queries in initTopView fill the header. initListener and initTopView use headerView,
 * which only initAdapter creates, so initParam must run before them.
 */
package com.dorrevik.englisharticle.ui.article

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.warkiz.widget.IndicatorSeekBar
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.CategoryBean
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.ui.BaseFragment
import com.dorrevik.englisharticle.ui.adapter.ArticleAdapter
import com.dorrevik.englisharticle.ui.category.CategoryViewModel
import com.dorrevik.englisharticle.ui.view.CustomLoadMoreView
import com.dorrevik.englisharticle.ui.view.DividerView
import com.dorrevik.englisharticle.utils.ArticleH5Helper

class RecommendArticleFragment : BaseFragment() {

    private lateinit var root: View

    private lateinit var headerView: View

    /**
     * Set only after initView returns, so a failure during setup leaves it false.
     */
    private var initialized = false
    private lateinit var viewModel: RecommendArticleViewModel

    private lateinit var categoryViewModel: CategoryViewModel

    var cats = mutableListOf<CategoryBean>()

    /**
     * Next page to request; reset to 1 on first load and on refresh, and advanced only by the
     * loadFinish observer.
     */
    private var page = 1

    private var dataList = mutableListOf<ArticleInfoBean>()

    private lateinit var adapter: ArticleAdapter
    /**
     * Private and only read in initAdapter, so with -1 both beiStatus < 0 checks there pass and
     * load-more stays enabled.
     */
    private var beiStatus = -1


    private lateinit var footView: CustomLoadMoreView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When initialized is true, the previously inflated root is returned so the views, view
        // models, adapters and observers are not built a second time. The observers therefore
        // follow the fragment, not one view.
        if (initialized) {
            return root
        }
        root = inflater.inflate(R.layout.fragment_recommend_article, container, false)
        viewModel = ViewModelProvider(this)[RecommendArticleViewModel::class.java]
        categoryViewModel = ViewModelProvider(this)[CategoryViewModel::class.java]
        initView()
        initialized = true
        return root
    }

    override fun initParam() {
        super.initParam()

        dataList = mutableListOf<ArticleInfoBean>()
        // The main list adapter; adapterCpost below serves the nested import list inside the
        // header.
        adapter = ArticleAdapter(activity)
        adapterCpost = ArticleAdapter(activity)
        initAdapter()
    }

    /**
     * 允许加载属性等
     */
    private lateinit var adapterCpost: ArticleAdapter
    /**
     * Turns off all load-more behaviour on the header list, enables it on the main list, and
     * builds the header view that initListener and initTopView later fill.
     */
    fun initAdapter() {
        adapterCpost.loadMoreModule.isEnableLoadMore = false //禁止加载更多
        adapterCpost.loadMoreModule.isAutoLoadMore = false //禁止自动加载更多
        adapterCpost.loadMoreModule.isEnableLoadMoreIfNotFullPage = false //不满一屏时不加载更多
        adapterCpost.loadMoreModule.enableLoadMoreEndClick = false //禁止加载结束之后的点击事件

        adapter.loadMoreModule.isEnableLoadMore = beiStatus < 0  //beiStatus < 0 时允许加载更多

        adapter.loadMoreModule.isAutoLoadMore = beiStatus < 0 //beiStatus < 0 时允许自动加载更多

        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false //不满一屏时不加载更多
        adapter.loadMoreModule.enableLoadMoreEndClick = false //禁止加载结束之后的点击事件
        /*默认滚动到底部即自动加载，可以禁用这个功能*/
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Requests the current page; page is incremented only when loadFinish emits, not here.
            viewModel.getArticles(page)
        }
        // One CustomLoadMoreView instance is given to both adapters.
        footView = CustomLoadMoreView()
        adapter.loadMoreModule.loadMoreView = footView
        adapterCpost.loadMoreModule.loadMoreView = footView
        headerView = layoutInflater.inflate(R.layout.adapter_article_bei_pro, null)

        headerView.findViewById<RecyclerView>(R.id.rv_cpost).adapter = adapterCpost
        headerView.findViewById<RecyclerView>(R.id.rv_cpost).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        headerView.findViewById<RecyclerView>(R.id.rv_cpost).addItemDecoration(DividerView(activity, LinearLayoutManager.VERTICAL))

        // Makes the header the first row of the main list, so progress and imported articles
        // scroll together with the articles.
        adapter.addHeaderView(headerView)
    }

    override fun initWidget() {
        super.initWidget()
        root.findViewById<RecyclerView>(R.id.rv_articles)
            .layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        root.findViewById<SwipeRefreshLayout>(R.id.swp_ll)
            .setColorSchemeColors(resources.getColor(R.color.colorAccent))
    }

    override fun initListener() {
        super.initListener()
        // 观察推荐文章的变化
        viewModel.articleList.observe(this) { result ->
            root.findViewById<SwipeRefreshLayout>(R.id.swp_ll).isRefreshing = false
            // A null or empty result shows the lay_none placeholder and hides the list.
            if (result?.isNotEmpty() == true) {
                root.findViewById<View>(R.id.lay_none).visibility = View.GONE
                root.findViewById<RecyclerView>(R.id.rv_articles).visibility = View.VISIBLE
                // The whole list is replaced with each result rather than appended to.
                adapter.setNewInstance(result.toMutableList())
                adapter.notifyDataSetChanged()
                // Categories are fetched only when page is 1, so later pages do not reload them.
                if (page == 1) {
                    categoryViewModel.getCategories(1)
                }
                //数量除以10余1到9时说明不满一页，加载结束；否则加载完成，可继续加载下一页
                if (result.size % 10 in 1..9) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
                // Every item with a blank or whitespace-only thumbnail triggers a fetch on each
                // emission, including items from earlier pages.
                for (i in result) {
                    if (StringUtils.isTrimEmpty(i.thumbnail)) {
                        viewModel.getArticleThumbnail(i)
                    }
                }
            } else {
                root.findViewById<View>(R.id.lay_none).visibility = View.VISIBLE
                root.findViewById<RecyclerView>(R.id.rv_articles).visibility = View.GONE
            }
        }
        initTopView()

        viewModel.loadFinish.observe(this) {
            // A null emission leaves page unchanged, so the next load-more asks for the same page
            // again.
            if (it != null) {
                page++
            }
        }

        categoryViewModel.categories.observe(this) {
            adapter.setCategoryBeans(it)
        }

        viewModel.item.observe(this) {
            // The emitted value is passed straight to notifyItemChanged as an adapter position.
            if (it != null) {
                adapter.notifyItemChanged(it)
            }
        }

        adapter.setOnItemClickListener { adapter, _, position ->
            val intent = Intent(activity, ArticleDetailActivity::class.java)
            // Only the article id is passed; the detail screen receives no other article data.
            intent.putExtra(
                "article_bean_id", (adapter.data[position] as ArticleInfoBean).id
            )
            ActivityUtils.startActivity(intent)
        }

        adapterCpost.setOnItemClickListener { adapter, _, position ->
            val intent = Intent(activity, ArticleDetailActivity::class.java)
            intent.putExtra(
                "article_bean_id", (adapter.data[position] as ArticleInfoBean).id
            )
            ActivityUtils.startActivity(intent)
        }

        root.findViewById<SwipeRefreshLayout>(R.id.swp_ll).setOnRefreshListener {
            // Refresh restarts from page 1; the spinner is cleared in the articleList observer.
            page = 1
            viewModel.getArticles(page)
        }
    }

    override fun initWidgetStatus() {
        super.initWidgetStatus()
        root.findViewById<RecyclerView>(R.id.rv_articles).adapter = adapter
        // The spinner shows until articleList first emits.
        root.findViewById<SwipeRefreshLayout>(R.id.swp_ll).isRefreshing = true
        page = 1
        viewModel.getArticles(page)
    }

    /**
     * 顶部背诵进度提示及入口等
     */
    fun initTopView(){
        // Observes the article returned by queryBeiByStatus for the fragment's lifecycle, so the
        // header updates whenever that row changes.
        AppDatabase.getInstance().articleInfoDao().queryBeiByStatus()
            .observe(this) { articleInfoBean ->
                if (articleInfoBean == null) {
                    headerView.findViewById<TextView>(R.id.tv_pro).visibility = View.GONE
                    headerView.findViewById<TextView>(R.id.tv_title).text = "暂无背诵记录"
                    headerView.findViewById<IndicatorSeekBar>(R.id.progress_bei).visibility = View.GONE
                    // Replaces any earlier click listener with one that does nothing, so the stale
                    // article cannot be opened.
                    headerView.findViewById<LinearLayout>(R.id.lay_article).setOnClickListener {
                    }
                } else {
                    headerView.findViewById<IndicatorSeekBar>(R.id.progress_bei).visibility = View.VISIBLE
                    headerView.findViewById<TextView>(R.id.tv_title).text = articleInfoBean.title
                    val contentlist = ArticleH5Helper.getHtmlBodyCodeList(articleInfoBean.content)
                    // With 5 HTML body blocks, max is 4 and there are 5 ticks, so progress runs 0
                    // to 4 and the text reads "x/4".
                    headerView.findViewById<IndicatorSeekBar>(R.id.progress_bei).setMax((contentlist.size - 1).toFloat())
                    headerView.findViewById<IndicatorSeekBar>(R.id.progress_bei).setTickCount(contentlist.size)

                    headerView.findViewById<IndicatorSeekBar>(R.id.progress_bei).min = 0f
                    // Progress is the number of true entries in the article's bei map, counted by
                    // getBeiProgress.
                    headerView.findViewById<IndicatorSeekBar>(R.id.progress_bei).setProgress(getBeiProgress(articleInfoBean))
                    headerView.findViewById<TextView>(R.id.tv_pro).visibility = View.VISIBLE
                    // The text reads the progress back from the seek bar instead of reusing the
                    // computed count.
                    headerView.findViewById<TextView>(R.id.tv_pro).text =
                        "背诵进度 ${headerView.findViewById<IndicatorSeekBar>(R.id.progress_bei).progress}/${contentlist.size - 1}"
                    headerView.findViewById<LinearLayout>(R.id.lay_article).setOnClickListener {
                        val intent = Intent(activity, ArticleDetailActivity::class.java)
                        intent.putExtra(
                            "article_bean_id", articleInfoBean.id
                        )
                        ActivityUtils.startActivity(intent)
                    }
                }
            }
        // Lists the articles with the import tag in the header; load-more is ended in both
        // branches because this list never pages.
        AppDatabase.getInstance().articleInfoDao().queryByTagSync(Constant.IMPORT_TAG_ID)
            .observe(this) { result ->
                if (result?.isNotEmpty() == true) {
                    headerView.findViewById<LinearLayout>(R.id.lay_import_none).visibility = View.GONE //重点
                    headerView.findViewById<RecyclerView>(R.id.rv_cpost).visibility = View.VISIBLE

                    adapterCpost.setNewInstance(result.toMutableList())
                    adapterCpost.notifyDataSetChanged()
                    adapterCpost.loadMoreModule.loadMoreEnd(true)
                } else {
                    headerView.findViewById<LinearLayout>(R.id.lay_import_none).visibility = View.VISIBLE //重点
                    headerView.findViewById<RecyclerView>(R.id.rv_cpost).visibility = View.GONE
                    adapterCpost.loadMoreModule.loadMoreEnd(true)
                }
            }
    }


    /**
     * 获取背诵进度
     */
    fun getBeiProgress(articleBean: ArticleInfoBean): Float {
        // Counts the true values in beiHashMap, but only when beiMap is non-null; a null beiMap
        // gives 0. For example, {0:true, 1:false, 2:true} gives 2.
        var beiNum = 0
        if (articleBean.beiMap != null) {
            for (value in articleBean.beiHashMap.values) {
                if (value) {
                    beiNum++
                }
            }
        }
        return beiNum.toFloat()
    }

    fun updateAdapter(articleInfoBean: ArticleInfoBean) {
        // Delegates to the main adapter only; the header list is not touched.
        adapter.updateItem(articleInfoBean)
    }


    companion object {
        @JvmStatic
        fun newInstance(cats:MutableList<CategoryBean>) =
            RecommendArticleFragment().apply {
                // Assigns the list to cats directly on the new instance.
                this.cats = cats
            }
    }
}
