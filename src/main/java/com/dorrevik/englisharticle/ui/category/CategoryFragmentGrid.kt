/*
 * Shows a pull-to-refresh, paged list of categories under a banner carousel header, all fed by
 * LiveData from CategoryViewModel. initParam builds the adapter with load-more and the hidden
 * banner header. initWidget attaches them to the RecyclerView, observes the view model and starts
 * the first load. initListener handles item taps and refreshes. initWidget and initListener use
 * adapter and headerView, which initParam creates, so initParam must run before them. The shared
 * page counter is passed to every getCategories call, is raised by each non-null loadFinish and is
 * reset to 1 on refresh.
 */
package com.dorrevik.englisharticle.ui.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.shinetech.banner.ConvenientBanner
import com.shinetech.banner.holder.CBViewHolderCreator
import com.shinetech.banner.transformer.DepthPageTransformer
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.CategoryBean
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.ui.BaseFragment
import com.dorrevik.englisharticle.ui.adapter.CategoryAdapter
import com.dorrevik.englisharticle.ui.article.ArticleListActivity
import com.dorrevik.englisharticle.ui.view.BannerArticleHolderView
import com.dorrevik.englisharticle.ui.webview.WebViewActivity

class CategoryFragmentGrid : BaseFragment() {
    private lateinit var categoryViewModel: CategoryViewModel
    lateinit var adapter: CategoryAdapter
    private lateinit var root: View
    private lateinit var headerView: View
    /**
     * Next page to request: starts at 1, goes up in the loadFinish observer and goes back to 1 on
     * pull-to-refresh.
     */
    private var page = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        categoryViewModel =
            ViewModelProvider(this).get(CategoryViewModel::class.java)

        root = inflater.inflate(R.layout.fragment_category_grid, container, false)
        initView()
        return root
    }

    override fun initParam() {
        super.initParam()
        adapter = CategoryAdapter(activity)
        // Load-more fires on its own when the list end is reached, but not while the first page is
        // shorter than the screen. The listener requests whatever page currently holds.
        adapter.loadMoreModule.apply {
            isEnableLoadMore = true
            isAutoLoadMore = true
            isEnableLoadMoreIfNotFullPage = false
            enableLoadMoreEndClick = false
        }.setOnLoadMoreListener {
            categoryViewModel.getCategories(page)
        }
        // The header stays hidden until the banner observer receives a non-empty list.
        headerView = layoutInflater.inflate(R.layout.layout_header_banner, null).apply {
            visibility = View.GONE
        }
        headerView.apply {
            initBanner(
                findViewById(R.id.convenientBanner),
                findViewById<LinearLayout>(R.id.outLoPageTurningPoint)
            )
        }
        // Added as an adapter header, so the banner scrolls with the list as its first row.
        adapter.addHeaderView(headerView)
    }

    override fun initWidget() {
        super.initWidget()
        //设置为1列
        root.findViewById<RecyclerView>(R.id.rv_category).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
        root.findViewById<RecyclerView>(R.id.rv_category).apply {
            adapter = this@CategoryFragmentGrid.adapter
        }
        root.findViewById<SwipeRefreshLayout>(R.id.swp_ll).apply {
            setColorSchemeColors(resources.getColor(R.color.colorAccent))
        }
        categoryViewModel.categories.observe(viewLifecycleOwner, object : Observer<List<CategoryBean?>?> {

            override fun onChanged(t: List<CategoryBean?>?) {
                if (t?.isNotEmpty() == true) {
                    root.findViewById<RecyclerView>(R.id.rv_category).visibility = View.VISIBLE
                    root.findViewById<View>(R.id.lay_none).visibility = View.GONE
                    t?.let { it ->
                        adapter.setNewInstance(it.toMutableList())
                        adapter.notifyDataSetChanged()
                        (t.size % 10).apply {
                            if (this !in 1..9) {
                                adapter.loadMoreModule.loadMoreComplete()
                            } else {
                                //最后一页了
                                adapter.loadMoreModule.loadMoreEnd(true)
                            }
                        }
                    }
                } else {
                    // A null or empty list hides the RecyclerView, header included, and shows the
                    // empty-state layout.
                    root.findViewById<RecyclerView>(R.id.rv_category).visibility = View.GONE
                    root.findViewById<View>(R.id.lay_none).visibility = View.VISIBLE
                }
            }
        })

        // Any emission stops the refresh spinner, but only a non-null value advances page. A null
        // signal therefore lets the same page be requested again.
        categoryViewModel.loadFinish.observe(viewLifecycleOwner) {
            root.findViewById<SwipeRefreshLayout>(R.id.swp_ll).isRefreshing = false
            it?.let {
                page++
            }
        }
        // An empty or null banner list leaves the header as it was, so a header already shown
        // stays visible.
        categoryViewModel.articleListBanner.observe(viewLifecycleOwner) {
            if (it?.isNotEmpty() == true) {
                headerView.visibility = View.VISIBLE
                headerView.findViewById<com.shinetech.banner.ConvenientBanner>(R.id.convenientBanner).apply {
                    setData(it)
                    //如果banner图没有缩略图需要从网络上获取
                    it.forEach { item ->
                        if (StringUtils.isTrimEmpty(item.thumbnail)) {
                            // Only items whose thumbnail is blank or whitespace-only trigger a
                            // fetch, one request per such item.
                            categoryViewModel.getArticleThumbnail(item)
                        }
                    }
                }
            }
        }
        // The emitted value is ignored; every emission simply redraws the banner pages from their
        // current data.
        categoryViewModel.item.observe(viewLifecycleOwner) {
            headerView.findViewById<ConvenientBanner>(R.id.convenientBanner).notifyDataSetChanged()
        }
        // Shown here for the first load and cleared by the loadFinish observer.
        root.findViewById<SwipeRefreshLayout>(R.id.swp_ll).isRefreshing = true

        categoryViewModel.getCategories(page)
        categoryViewModel.getBanner(1) //获取轮播图

    }


    override fun initListener() {
        super.initListener()
        // The tapped row's CategoryBean id and name are passed as extras to ArticleListActivity.
        adapter.setOnItemClickListener { adapter, _, position ->
            //查询这个分类下的是所有的文章
            val categoryBean = adapter.getItem(position) as CategoryBean
            //查询这个分类下的文章
            val intent = Intent(activity, ArticleListActivity::class.java)
            intent.putExtra("article_cat", categoryBean.id)
            intent.putExtra("article_cat_name", categoryBean.name)
            ActivityUtils.startActivity(intent)
        }
        root.findViewById<SwipeRefreshLayout>(R.id.swp_ll).apply {
            setOnRefreshListener {
                // Resetting to 1 before the call makes the refresh fetch the first page and
                // restarts paging from there. The banner is reloaded alongside it.
                page = 1
                categoryViewModel.getCategories(page)
                categoryViewModel.getBanner(1)
            }
        }
    }

    fun initBanner(
        convenientBanner: ConvenientBanner,
        outLoPageTurningPoint: ViewGroup
    ) {
        // The cast assumes the banner's parent is a FrameLayout. Width is the screen width minus
        // 20dp on each... total 20dp. Height is the screen width times 10/32: a 1080px-wide screen
        // gives 337.5, truncated to 337px.
        val layoutParams = convenientBanner.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f))
        layoutParams.height =
            (ScreenUtils.getScreenWidth() * (10f / 32f)).toInt() //设置banner图高度，  长度为图片的比例：640*200
        convenientBanner.layoutParams = layoutParams

        // The banner starts with this empty list; real pages arrive later through setData in the
        // banner observer.
        val homeBanners = mutableListOf<Any>()
        convenientBanner.apply {
            setLoPageTurningPoint(outLoPageTurningPoint)
            //设置指示器
            setPageIndicator(
                intArrayOf(
                    R.drawable.bg_dot_unselect,
                    R.drawable.bg_dot_selected
                )
            )
            setPages(object : CBViewHolderCreator<Any> {
                override fun createHolder(): BannerArticleHolderView {
                    return BannerArticleHolderView()
                }

            }, homeBanners)
            setPageTransformer(DepthPageTransformer())
            // 设置点击监听
            setOnItemClickListener(object : com.shinetech.banner.listener.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent?.apply {

                        // The page at the clicked position is read back from the banner's data and
                        // cast to ArticleInfoBean. Its id, or null, is passed to WebViewActivity.
                        val data = convenientBanner.getmDatas()[position] as ArticleInfoBean?
                        putExtra("article_bean_id", data?.id)
                    }
                    startActivity(intent)
                }
            })
        }?.apply {
            //开始自动翻页
            setCanLoop(true)
            // Looping is enabled, and 5000 is used both as the auto-turn interval and as the
            // scroll duration.
            startTurning(5000)
            setScrollDuration(5000)
        }
    }


}
