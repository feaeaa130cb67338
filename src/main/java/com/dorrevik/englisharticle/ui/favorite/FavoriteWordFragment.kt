/*
 * Shows the user's favorite words in a vertical list that follows a database query, and switches
 * to an empty-state view when there are none. initView builds the adapter with load-more turned
 * off, wires item clicks to open BeiWordActivity, and then observes the favorites query for the
 * life of the fragment's view. Each emission replaces the adapter's list. A tap hands the current
 * list to the application object and passes the tapped index as an intent extra.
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

    private lateinit var viewModel: FavoriteWordViewModel

    lateinit var root: View
    lateinit var adapter: WordAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this).get(FavoriteWordViewModel::class.java)
        root = inflater.inflate(R.layout.favorite_word_fragment, container, false)
        initView()
        return root
    }

    fun initView() {
        adapter = WordAdapter(activity)
        adapter.loadMoreModule
        // Load-more is disabled in every form, since each emission delivers the whole favorites
        // list and there is no further page to fetch.
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.loadMoreModule.isAutoLoadMore = false
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.enableLoadMoreEndClick = false
        adapter.setOnItemClickListener { adapter, view, position ->
            // 单词背诵
            val intent = Intent(activity, BeiWordActivity::class.java)
            // This index points into the list stored on the next line; both come from the same
            // adapter data at the moment of the tap, so they match.
            intent.putExtra("article_html_list_index", position)

            // The list travels through the application object rather than the intent, and it is
            // set before startActivity so it is already in place when the activity starts.
            BaseApplication.getInstance().setBeans(adapter.data as MutableList<WordBean>)
            ActivityUtils.startActivity(intent)
        }

        val recyclerView = root.findViewById<RecyclerView>(R.id.rv_words)
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        root.findViewById<RecyclerView>(R.id.rv_words).addItemDecoration(
            DividerView(activity, LinearLayoutManager.VERTICAL))
        recyclerView.adapter = adapter

        // 单词
        AppDatabase.getInstance().wordInfoDao().queryFavoritesWord().observe(
            viewLifecycleOwner, object : Observer<List<WordBean>> {
                override fun onChanged(beans: List<WordBean>?) {
                    // A null or empty result hides the list and shows lay_none; in that case the
                    // adapter keeps its previous items.
                    if (beans == null || beans.isEmpty()) {
                        root.findViewById<RecyclerView>(R.id.rv_words).visibility = View.GONE
                        root.findViewById<View>(R.id.lay_none).visibility = View.VISIBLE
                    } else {
                        root.findViewById<RecyclerView>(R.id.rv_words).visibility = View.VISIBLE
                        root.findViewById<View>(R.id.lay_none).visibility = View.GONE
                        // toMutableList gives the adapter its own copy, so later edits to the
                        // adapter's data do not touch the list the query delivered.
                        adapter.setNewInstance(beans.toMutableList())
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

}
