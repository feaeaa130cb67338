/*
 * Shows a paged, pull-to-refresh list of articles for one category, with data coming from
 * ArticleListViewModel. Every request goes through getArticles with the current page, catId and
 * beiStatus. The articleList observer replaces the adapter's rows and asks for any missing
 * thumbnails. The loadFinish observer decides whether more pages exist and advances page. The item
 * observer redraws single rows. The page counter is the state shared by the load-more listener,
 * the refresh listener and loadFinish, and a refresh resets it to 1.
 */
package com.dorrevik.englisharticle.ui.article

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.CategoryBean
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.ui.BaseFragment
import com.dorrevik.englisharticle.ui.adapter.ArticleAdapter
import com.dorrevik.englisharticle.ui.view.CustomLoadMoreView
import kotlinx.android.synthetic.main.fragment_article_list.view.*

class ArticleListFragment : BaseFragment() {

    // Fallback category; it is used only when the arguments do not hold Constant.ARTICLE_CAT.
    private var catId = 3
    private var cats: List<CategoryBean> = ArrayList<CategoryBean>()
    private var catName: String? = null
    // Next page number passed to getArticles; it is raised after each loadFinish and reset to 1 on
    // refresh.
    private var page = 1

    private lateinit var viewModel: ArticleListViewModel
    private lateinit var root: View
    private lateinit var footView: CustomLoadMoreView
    // Never reassigned in this class, so it stays negative and paging stays enabled.
    private var beiStatus = -1
    lateinit var adapter: ArticleAdapter

    companion object {
        @JvmStatic
        fun newInstance(catId: Int,
                        cats: List<CategoryBean>): ArticleListFragment {
            val fragment = ArticleListFragment().apply {

                this.catId = catId
                this.cats = cats
                // Kept in the arguments so that a fragment the system rebuilds shows the same category.
                arguments = Bundle().apply { putInt(Constant.ARTICLE_CAT, catId) }
            }

            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        root = inflater.inflate(R.layout.fragment_article_list, container, false)
        // The argument value takes precedence over the field, and a null arguments bundle leaves
        // the field unchanged.
        catId = arguments?.getInt(Constant.ARTICLE_CAT, catId) ?: catId
        viewModel = ViewModelProvider(this).get(ArticleListViewModel::class.java)
        initView()


        return root
    }

    override fun initParam() {
        super.initParam()
        adapter = ArticleAdapter(activity)
        initAdapter()
    }

    fun initAdapter(){
        // Load-more is on only while beiStatus is negative; turning off
        // isEnableLoadMoreIfNotFullPage below stops it firing when the first page does not fill
        // the screen.
        adapter.loadMoreModule.isEnableLoadMore = beiStatus < 0
        adapter.loadMoreModule.isAutoLoadMore = beiStatus < 0
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.enableLoadMoreEndClick = false
        if (beiStatus <0){
            adapter.loadMoreModule.setOnLoadMoreListener {
                // Requests the value of page that the last loadFinish already advanced.
                viewModel.getArticles(page, catId, beiStatus)
            }
            footView = CustomLoadMoreView()
            adapter.loadMoreModule.loadMoreView = footView
        }
    }

    override fun initWidget() {
        super.initWidget()
        root.rv_articles.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        root.swp_ll.setColorSchemeColors(resources.getColor(R.color.colorAccent))
    }

    override fun initListener() {
        super.initListener()

        viewModel.articleList.observe(viewLifecycleOwner, Observer {
            root.swp_ll.isRefreshing = false
            // A null or empty result hides the list and shows the empty layout instead.
            if (it.isNullOrEmpty()){
                root.lay_none.visibility = View.VISIBLE
                root.rv_articles.visibility = View.GONE
                return@Observer
            }
            root.lay_none.visibility = View.GONE
            root.rv_articles.visibility = View.VISIBLE

            // The whole list is replaced on each emission, and the size checks in loadFinish treat
            // it as all pages loaded so far.
            adapter.setNewInstance(it.toMutableList())
            adapter.notifyDataSetChanged()
            for (articleInfoBean in it){
                if (StringUtils.isTrimEmpty(articleInfoBean.thumbnail)){
                    // Each article with a blank or whitespace-only thumbnail triggers its own
                    // fetch; the item observer then redraws the matching row.
                    viewModel.getArticleThumbnail(articleInfoBean)
                }
            }
        })

        viewModel.loadFinish.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer

            // a partial page (or fewer items than requested) means there is nothing more to load
            viewModel.articleList.value?.let {
                // For example, a size of 25 leaves 5, so loading ends. A size of 20 on page 2
                // completes normally, while 20 on page 3 ends because the new page added no rows.
                when (it.size % 10){
                    in 1..9 ->{
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                    else -> {
                        if (it.size != page * 10){
                            adapter.loadMoreModule.loadMoreEnd(true)
                        }else{
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                    }
                }
            }

            // Runs after every finish, including the last page, so the next request asks for the
            // following page.
            page++
        })

        viewModel.item.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            // The emitted value is used as an adapter position.
            adapter.notifyItemChanged(it)

        })



        adapter.setOnItemClickListener(
            OnItemClickListener { quickAdapter, view, position -> // 拿到当前的position
                val intent = Intent(activity, ArticleDetailActivity::class.java)
                // Rows are cast to ArticleInfoBean; a null id makes the !! below throw.
                val id = (quickAdapter!!.data[position] as ArticleInfoBean).id
                intent.putExtra("article_bean_id", id!!)
                ActivityUtils.startActivity(intent)
            }
        )

        root.swp_ll.setOnRefreshListener{
            // A refresh restarts from the first page; the observer then replaces all rows.
            page = 1
            viewModel.getArticles(page, catId, beiStatus)
        }
    }


    override fun initWidgetStatus() {
        super.initWidgetStatus()
        root.rv_articles.adapter = adapter
        // The spinner stays visible until the articleList observer clears it.
        root.swp_ll.isRefreshing = true
        viewModel.getArticles(page, catId, beiStatus)
    }

    fun updateAdapter(articleInfoBean: ArticleInfoBean){
        // Lets other callers push a changed article into the adapter.
        adapter.updateItem(articleInfoBean)
    }

}
