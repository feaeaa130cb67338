/*
 * Shows the favorites query as a list that updates itself, and opens BeiWordActivity when a row is
 * tapped. onCreateView inflates the layout into root, then initView builds the adapter, wires the
 * RecyclerView and starts observing the query for the lifetime of this view. Each list the query
 * emits either replaces the adapter's rows or, when it is null or empty, hides the list and shows
 * a placeholder instead.
 */
package com.dorrevik.englisharticle.ui.word

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.dorrevik.englisharticle.BaseApplication
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.WordBean
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.ui.adapter.WordAdapter
import com.dorrevik.englisharticle.ui.bei.BeiWordActivity
import com.dorrevik.englisharticle.ui.view.DividerView

class FavoriteWordFragment : Fragment() {

    companion object {
        fun newInstance() = FavoriteWordFragment()
    }

    var keyWords = ArrayList<String>()
    lateinit var root: View
    lateinit var adapter: WordAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // root must be set before initView runs, because initView finds every view through it.
        root = inflater.inflate(R.layout.favorite_word_fragment, container, false)
        initView()

        return root
    }

    fun initView() {
        adapter = WordAdapter(activity as Context)
        adapter.loadMoreModule
        // Load-more is turned off in all its modes, so paging never asks for more rows and the
        // list shows exactly what the observer hands it.
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.loadMoreModule.isAutoLoadMore = false
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.enableLoadMoreEndClick = false
        // The tapped position goes into the intent, and the adapter's current list is stored on
        // the application instance before the activity starts, so the index and its list are set
        // together; the lambda's adapter parameter shadows the field.
        adapter.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(activity as Context, BeiWordActivity::class.java)
            intent.putExtra("article_html_list_index", i)
            BaseApplication.getInstance().beans = adapter.data as MutableList<WordBean>
            ActivityUtils.startActivity(intent)
        }

        root.findViewById<RecyclerView>(R.id.rv_words).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        root.findViewById<RecyclerView>(R.id.rv_words)
            .addItemDecoration(DividerView(activity as Context, RecyclerView.VERTICAL))
        root.findViewById<RecyclerView>(R.id.rv_words).adapter = adapter
        // Observing with viewLifecycleOwner ties updates to this view, so no callback reaches root
        // after the view is destroyed; a null or empty result shows lay_none in place of the list.
        AppDatabase.getInstance().wordInfoDao().queryFavoritesWord().observe(viewLifecycleOwner, Observer { list ->
            if(list == null || list.isEmpty()){
                root.findViewById<RecyclerView>(R.id.rv_words).visibility = View.GONE
                root.findViewById<View>(R.id.lay_none).visibility = View.VISIBLE
            } else{
                root.findViewById<RecyclerView>(R.id.rv_words).visibility = View.VISIBLE
                root.findViewById<View>(R.id.lay_none).visibility = View.GONE
                // setNewInstance is given a fresh mutable copy, so, for example, three emitted
                // favorites replace whatever rows were shown before.
                adapter.setNewInstance(list.toMutableList())
                adapter.notifyDataSetChanged()
            }
        })
    }

}
