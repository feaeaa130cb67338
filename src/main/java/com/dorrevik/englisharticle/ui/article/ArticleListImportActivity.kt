/*
 * Shows the articles stored under the import tag in a pull-to-refresh list, and opens one in
 * ArticleDetailActivity when it is tapped. The rows come only from a database LiveData observed in
 * initListener, and each emission either replaces the adapter's data or switches to the empty
 * layout. The adapter is created in initParam and then read by initAdapter, initListener and
 * initWidgetStatus, so each of those depends on initParam having run first. The lifecycle
 * overrides wrap their super calls with instrumentation markers.
 */
package com.dorrevik.englisharticle.ui.article

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.huawei.agconnect.apms.instrument.AppInstrumentation
import com.huawei.agconnect.apms.instrument.TraceManager
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.ui.BaseActivity
import com.dorrevik.englisharticle.ui.adapter.ImportArticleAdapter
import com.dorrevik.englisharticle.ui.view.DividerView
import kotlinx.android.synthetic.main.activity_article_list.*

class ArticleListImportActivity : BaseActivity(){

    // Assigned in initParam; reading it before that throws UninitializedPropertyAccessException.
    lateinit var adapter : ImportArticleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace starts before super.onCreate so the superclass setup falls inside the measured
        // span, and the end marker comes only after the layout and title bar are set up.
        TraceManager.startActivityTrace(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_list)
        initView(true)
        AppInstrumentation.onActivityCreateEnd()
    }

    override fun initView(isInitImmersionBar: Boolean) {
        super.initView(isInitImmersionBar)
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        // The back icon on the base title bar only finishes this activity.
        setBaseTitleBarLayoutBack(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun initParam() {
        super.initParam()
        adapter = ImportArticleAdapter(this)
        initAdapter()
    }

    // Every load-more behaviour is switched off because the whole list arrives from one query,
    // with no pages to fetch. The header is inflated with a null parent, so any layout_ attributes
    // on its root view are ignored.
    fun initAdapter(){
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.loadMoreModule.isAutoLoadMore = false
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.enableLoadMoreEndClick = false
        var headView = layoutInflater.inflate(R.layout.layout_header_import,null)
        adapter.addHeaderView(headView)
    }

    override fun initWidget() {
        super.initWidget()
        rv_articles.layoutManager = LinearLayoutManager(this@ArticleListImportActivity, RecyclerView.VERTICAL, false)
        rv_articles.addItemDecoration(DividerView(this@ArticleListImportActivity, LinearLayoutManager.VERTICAL))
        swp_ll.setColorSchemeColors(resources.getColor(R.color.colorAccent))
    }

    // The observer is bound to this activity's lifecycle, so it gets updates only while the
    // activity is started and is removed when the activity is destroyed.
    override fun initListener() {
        super.initListener()
        //观察标签为256的导入文章
        AppDatabase.getInstance().articleInfoDao().queryByTagSync(Constant.IMPORT_TAG_ID).observe(this,
            object : Observer<List<ArticleInfoBean>>{
                override fun onChanged(t: List<ArticleInfoBean>?) {
                    // Every emission stops the refresh spinner, whether or not it has rows.
                    swp_ll.isRefreshing = false
                    // A null or empty result shows the empty layout; in that branch the adapter
                    // keeps its previous items, which are only hidden.
                    if(t != null && t.isNotEmpty()){
                        lay_none.visibility = View.GONE
                        rv_articles.visibility = View.VISIBLE
                        // toMutableList gives the adapter a new list rather than the one the DAO
                        // emitted.
                        adapter.setNewInstance(t.toMutableList())
                        adapter.notifyDataSetChanged()
                        // Both branches mark load-more as ended with its footer hidden, since this
                        // list never has a next page.
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }else{
                        lay_none.visibility = View.VISIBLE
                        rv_articles.visibility = View.GONE
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
            }
        )

        adapter.setOnItemClickListener(object : OnItemClickListener{
            // Here adapter is the listener's parameter, which shadows the activity field; position
            // indexes its data list, and each item is cast back to ArticleInfoBean. Only the id
            // travels in the intent, under the key article_bean_id.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var intent = Intent(this@ArticleListImportActivity, ArticleDetailActivity::class.java)
                var articleBean = adapter.data[position] as ArticleInfoBean
                intent.putExtra("article_bean_id", articleBean.id)
                ActivityUtils.startActivity(intent)
            }
        })

        swp_ll.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // A pull does no loading, because the list already updates through the observer,
                // so the spinner is simply turned off again.
                swp_ll.isRefreshing = false
            }

        })
    }

    override fun initWidgetStatus() {
        super.initWidgetStatus()
        // Attaching here needs adapter to be set already; the RecyclerView then shows the header
        // plus whatever rows the observer supplies.
        rv_articles.adapter = adapter
    }

    override fun onRestart() {
        // Each of these overrides brackets its super call with begin and end markers keyed by
        // class name, so only the superclass work is timed.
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
