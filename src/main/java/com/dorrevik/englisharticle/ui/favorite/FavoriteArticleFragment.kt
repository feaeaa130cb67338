/*
 * Shows the user's favourited articles from the database in a vertical list and opens the detail
 * screen for a tapped article. The DAO's LiveData is observed with the view lifecycle. Each
 * emission either fills the adapter or hides the list behind an empty placeholder.
 */
package com.dorrevik.englisharticle.ui.favorite

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.ui.adapter.ArticleAdapter
import com.dorrevik.englisharticle.ui.article.ArticleDetailActivity

class FavoriteArticleFragment : Fragment() {
    companion object {
        fun newInstance() = FavoriteArticleFragment()
    }

    private lateinit var viewModel: FavoriteArticleViewModel
    lateinit var root: View
    lateinit var adapter: ArticleAdapter
    /**
     * The view model is fetched before inflating. root must be assigned before initView runs,
     * because initView looks up its views through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this).get(FavoriteArticleViewModel::class.java)
        root = inflater.inflate(R.layout.favorite_article_fragment, container, false)
        initView()
        return root
    }

    fun initView() {
        adapter = ArticleAdapter(activity)
        adapter.loadMoreModule
        // Load-more paging is switched off, so the whole favourites list is shown at once with no
        // loading footer.
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.loadMoreModule.isAutoLoadMore = false
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.enableLoadMoreEndClick = false
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            val intent = Intent(activity, ArticleDetailActivity::class.java)
            // Only the article id is passed, under the key "article_bean_id", and the detail
            // screen uses it to load the article.
            val id: Int = (quickAdapter.data[position] as ArticleInfoBean).id
            intent.putExtra("article_bean_id", id)
            ActivityUtils.startActivity(intent)
        }
        val recyclerView = root.findViewById<RecyclerView>(R.id.rv_articles)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack observers.
        AppDatabase.getInstance().articleInfoDao().queryFavoritesArticle().observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) {
                root.findViewById<RecyclerView>(R.id.rv_articles).visibility = View.VISIBLE
                root.findViewById<View>(R.id.lay_none).visibility = View.GONE
                // A copy of the emitted list replaces the adapter's previous data.
                adapter.setNewInstance(it.toMutableList())
                adapter.notifyDataSetChanged()
            } else {
                root.findViewById<RecyclerView>(R.id.rv_articles).visibility = View.GONE
                root.findViewById<View>(R.id.lay_none).visibility = View.VISIBLE
            }
        })
    }
}
