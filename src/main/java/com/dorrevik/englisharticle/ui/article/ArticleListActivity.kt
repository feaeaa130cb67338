/*
 * Lists articles through ArticleListViewModel, either for one category or, when article_bei_status
 * is given, for one recitation status. initParam reads the intent extras and builds the adapter,
 * so it must run before initListener and initWidgetStatus, which use that lateinit adapter.
 * initWidgetStatus starts the first load. The observers on articleList and loadFinish then swap in
 * the list, show the empty layout, fetch missing thumbnails and decide whether more pages remain.
 * Pull-to-refresh resets paging, a click opens ArticleDetailActivity by id, and UpdateArticleEvent
 * refreshes one row.
 */
package com.dorrevik.englisharticle.ui.article

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.huawei.agconnect.apms.instrument.AppInstrumentation
import com.huawei.agconnect.apms.instrument.TraceManager
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.evenbus.UpdateArticleEvent
import com.dorrevik.englisharticle.ui.BaseActivity
import com.dorrevik.englisharticle.ui.adapter.ArticleAdapter
import com.dorrevik.englisharticle.ui.view.CustomLoadMoreView
import com.dorrevik.englisharticle.ui.view.DividerView

import kotlinx.android.synthetic.main.activity_article_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArticleListActivity : BaseActivity() {
    lateinit var adapter: ArticleAdapter
    private var catId: Int = 3
    private var catName: String? = null
    /**
     * This is the next page to request. It starts at 1 and is advanced in the loadFinish observer.
     */
    private var page: Int = 1
    /**
     * A value of -1 means category mode. A value of 0 or above selects articles by recitation
     * status and turns load-more paging off.
     */
    private var beiStatus: Int = -1
    private lateinit var viewModel: ArticleListViewModel
    private lateinit var footView: CustomLoadMoreView
    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace opens before super.onCreate and closes at onActivityCreateEnd, so it brackets
        // all of creation.
        TraceManager.startActivityTrace(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_list)
        viewModel = ViewModelProvider(this).get(ArticleListViewModel::class.java)
        initView(true)
        AppInstrumentation.onActivityCreateEnd()
    }

    override fun initView(isInitImmersionBar: Boolean) {
        super.initView(isInitImmersionBar)
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        setBaseTitleBarLayoutBack(View.OnClickListener { finish() })
    }

    override fun initParam() {
        super.initParam()
        catId = intent.getIntExtra("article_cat", 3)
        catName = intent.getStringExtra("article_cat_name")
        beiStatus = intent.getIntExtra("article_bei_status", -1)
        adapter = ArticleAdapter(this)
        initAdapter()
    }

    fun initAdapter() {
        // In status mode no load-more listener or footer is set, so only category mode pages.
        adapter.loadMoreModule.isEnableLoadMore = beiStatus < 0
        adapter.loadMoreModule.isAutoLoadMore = !(beiStatus >= 0)
        // The footer does not trigger a load when the first page does not fill the screen.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.enableLoadMoreEndClick = false
        if (beiStatus < 0) {
            adapter.loadMoreModule.setOnLoadMoreListener { viewModel.getArticles(page, catId, beiStatus) }
            footView = CustomLoadMoreView()
            adapter.loadMoreModule.loadMoreView = footView
        }
    }

    override fun initWidget() {
        super.initWidget()
        if (beiStatus < 0) {
            // If article_cat_name is missing, no title is set here.
            catName?.let { setBaseTitleBarLayoutTitle(it) }
        } else {
            // Status values other than the two constants set no title.
            when (beiStatus) {
                Constant.BEI_STATUS_ING -> setBaseTitleBarLayoutTitle("背诵中")
                Constant.BEI_STATUS_COMPLETE -> setBaseTitleBarLayoutTitle("已完成")
            }
        }
        rv_articles.layoutManager = LinearLayoutManager(this)
        rv_articles.addItemDecoration(DividerView(this, LinearLayoutManager.VERTICAL))
        swp_ll.setColorSchemeColors(resources.getColor(R.color.colorAccent))
    }

    override fun initListener() {
        super.initListener()
        // Each emission replaces the adapter's data with the whole list. A null or empty list
        // hides the RecyclerView and shows lay_none.
        viewModel.articleList.observe(this, {
            if (it.isNullOrEmpty()) {
                lay_none.visibility = View.VISIBLE
                rv_articles.visibility = View.GONE
            } else {
                lay_none.visibility = View.GONE
                rv_articles.visibility = View.VISIBLE
                adapter.setNewInstance(it.toMutableList())
                adapter.notifyDataSetChanged()
                for (articleInfoBean in it) {
                    // A blank thumbnail is requested from the view model, and the changed row
                    // comes back through the item observer.
                    if (StringUtils.isTrimEmpty(articleInfoBean.thumbnail)) {
                        viewModel.getArticleThumbnail(articleInfoBean)
                    }
                }
            }
        })
        viewModel.loadFinish.observe(this, {
            swp_ll.isRefreshing = false
            // A null value leaves page unchanged.
            if (null != it) {
                val list = viewModel.articleList.value
                if (list != null) {
                    val listSize = list.size
                    // With 10 rows per page: 23 rows leaves 3, so paging ends. 20 rows after page
                    // 2 means both pages were full, so more may follow. 20 rows after page 3, or 0
                    // rows, ends paging.
                    when (listSize % 10) {
                        in 1..9 -> {
                            adapter.loadMoreModule.loadMoreEnd(true)
                        }
                        else -> {
                            if (listSize == 10 * page)
                                adapter.loadMoreModule.loadMoreComplete()
                            else
                                adapter.loadMoreModule.loadMoreEnd(true)
                        }
                    }
                }
                // Page advances after every finished load, refresh included, so the next load-more
                // asks for the following page.
                page++
            }
        })
        viewModel.item.observe(this, {
            if (null != it) {
                // The value is the adapter position of the row to redraw.
                adapter.notifyItemChanged(it)
            }
        })
        adapter.setOnItemClickListener { adapter, _, position ->
            val intent = Intent(this, ArticleDetailActivity::class.java)
            val articleBean = adapter.data[position] as ArticleInfoBean
            // Only the id is passed in the intent, not the bean.
            intent.putExtra("article_bean_id", articleBean.id)
            ActivityUtils.startActivity(intent)
        }
        swp_ll.setOnRefreshListener {
            // After a refresh, the loadFinish observer moves page on to 2.
            page = 1
            viewModel.getArticles(page, catId, beiStatus)
        }
    }

    override fun initWidgetStatus() {
        super.initWidgetStatus()
        rv_articles.adapter = adapter
        // The spinner stays until the loadFinish observer clears it.
        swp_ll.isRefreshing = true
        viewModel.getArticles(page, catId, beiStatus)
    }

    /**
     * Delivered on the main thread. Only what 0 with a non-null bean updates a row; other events
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateArticleEvent(event: UpdateArticleEvent?) {
        if (null != event && event.bean != null) {
            if (event.what == 0) {
                adapter.updateItem(event.bean)
            }
        }
    }

    /**
     * Each lifecycle override wraps the superclass call in APMS begin and end markers.
     */
    override fun onRestart() {
        AppInstrumentation.onActivityRestartBegin(javaClass.name)
        super.onRestart()
        AppInstrumentation.onActivityRestartEnd()
    }

    override fun onResume() {
        AppInstrumentation.onActivityResumeBegin(javaClass.name)
        super.onResume()
        AppInstrumentation.onActivityResumeEnd()
    }

    override fun onStart() {
        AppInstrumentation.onActivityStartBegin(javaClass.name)
        super.onStart()
        AppInstrumentation.onActivityStartEnd()
    }
}
