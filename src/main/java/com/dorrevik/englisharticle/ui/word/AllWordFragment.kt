/*
 * Shows a list of every stored word and opens the study screen for the tapped one. onCreateView
 * inflates the layout and hands it to initView, which wires the adapter, the click handler and the
 * RecyclerView, then subscribes to the full word query. Each query result decides whether the list
 * or the empty placeholder is visible. A click copies the adapter's current list into shared
 * application state before starting BeiWordActivity.
 */
package com.dorrevik.englisharticle.ui.word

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

class AllWordFragment : Fragment() {
    companion object {
        fun newInstance() = AllWordFragment()
    }

    /**
     * Set in onCreateView before initView runs; initView and the observer find their views through
     * it.
     */
    lateinit var root: View

    lateinit var adapter:WordAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.favorite_word_fragment, container, false)
        initView()
        return root
    }

    fun initView() {
        // Load-more is switched off in every mode, so the list shows exactly what the query
        // returns with no paging.
        adapter = WordAdapter(activity)
        adapter.loadMoreModule
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.loadMoreModule.isAutoLoadMore = false
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.enableLoadMoreEndClick = false
        // The position i indexes adapter.data, and that same list is stored in the application's
        // beans before the activity starts, so tapping position 3 points at the fourth word of the
        // shared list.
        adapter.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(activity,
                BeiWordActivity::class.java)
            intent.putExtra("article_html_list_index", i)
            BaseApplication.getInstance().beans = adapter.data as MutableList<WordBean>
            ActivityUtils.startActivity(intent)
        }
        root.findViewById<RecyclerView>(R.id.rv_words).layoutManager = LinearLayoutManager(
            activity, RecyclerView.VERTICAL,
            false
        )
        root.findViewById<RecyclerView>(R.id.rv_words).addItemDecoration(
            DividerView(
                activity, 1
            )
        )
        root.findViewById<RecyclerView>(R.id.rv_words).adapter = adapter

        // The observer is tied to viewLifecycleOwner, so it only delivers results while the
        // fragment's view is active.
        AppDatabase.getInstance().wordInfoDao().queryAll().observe(viewLifecycleOwner, object : Observer<List<WordBean>> {
            override fun onChanged(t: List<WordBean>?) {
                // A non-empty result replaces the adapter data with a mutable copy; null or empty
                // hides the list and shows lay_none instead.
                if (t != null && !t.isEmpty()) {
                    root.findViewById<RecyclerView>(R.id.rv_words).visibility = View.VISIBLE
                    root.findViewById<View>(R.id.lay_none).visibility = View.GONE

                    adapter.setNewInstance(t.toMutableList())
                    adapter.notifyDataSetChanged()
                } else {
                    root.findViewById<RecyclerView>(R.id.rv_words).visibility = View.GONE
                    root.findViewById<View>(R.id.lay_none).visibility = View.VISIBLE
                }
            }
        })
    }
}
