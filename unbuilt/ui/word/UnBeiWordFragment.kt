/*
 * Lists the ArticleInfoBean rows from the DAO's queryUnBeiWords LiveData vertically, switching to
 * a placeholder view when that query yields nothing. root is inflated in onCreateView before
 * initView uses it to set up the adapter and the observer. A tap saves the adapter's current list
 * on BaseApplication and launches BeiWordActivity with the row's position as an index into that
 * saved list. onStart and onResume only surround their super calls with APM markers.
 */
package com.dorrevik.englisharticle.ui.word

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation
import com.torderio.xiaofu.database.room.AppDatabase
import com.dorrevik.englisharticle.BaseApplication
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.ui.adapter.WordAdapter
import com.dorrevik.englisharticle.ui.bei.BeiWordActivity
import com.dorrevik.englisharticle.ui.view.DividerView

class UnBeiWordFragment : Fragment() {
    /**
     * Assigned in onCreateView before initView; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root:View
    lateinit var adapter: WordAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInstrumentation.onCreateViewFragmentBegin(UnBeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.UnBeiWordFragment")
        root= inflater.inflate(R.layout.favorite_word_fragment,container,false)
        initView()
        FragmentInstrumentation.onCreateViewFragmentEnd(UnBeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.UnBeiWordFragment")
        return root
    }

    fun initView(){
        // Load-more is disabled in every mode, so rows come only from the query results.
        adapter = WordAdapter(activity)
        adapter.loadMoreModule
        adapter.loadMoreModule.isEnableLoadMore=false
        adapter.loadMoreModule.isAutoLoadMore=false
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage=false
        adapter.loadMoreModule.enableLoadMoreEndClick=false

        // The list is stored through setBeans before startActivity, so it is already in place at
        // launch; tapping the first row passes index 0.
        adapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(activity, BeiWordActivity::class.java)
            intent.putExtra("article_html_list_index", position)
            BaseApplication.getInstance().setBeans(adapter.data as MutableList<ArticleInfoBean>?)
            ActivityUtils.startActivity(intent)
        }

        root.findViewById<RecyclerView>(R.id.rv_words).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        root.findViewById<RecyclerView>(R.id.rv_words).addItemDecoration(DividerView(activity, DividerItemDecoration.VERTICAL))
        root.findViewById<RecyclerView>(R.id.rv_words).adapter = adapter
        // Tied to viewLifecycleOwner so updates end with the view and never reach a destroyed
        // root; Room re-emits after each change to the queried table.
        AppDatabase.getInstance().articleInfoDao().queryUnBeiWords().observe(viewLifecycleOwner,object:Observer<List<ArticleInfoBean>>{
            override fun onChanged(words: List<ArticleInfoBean>?) {
                // A null or empty result shows lay_none and hides the list, leaving the adapter's
                // older items in place but hidden.
                if (words.isNullOrEmpty()){
                    root.findViewById<RecyclerView>(R.id.rv_words).visibility=View.GONE
                    root.findViewById<View>(R.id.lay_none).visibility=View.VISIBLE
                }else {
                    root.findViewById<RecyclerView>(R.id.rv_words).visibility=View.VISIBLE
                    root.findViewById<View>(R.id.lay_none).visibility=View.GONE
                    // Gives the adapter a fresh mutable copy of the rows in place of its old data.
                    adapter.setNewInstance(words.toMutableList())
                    adapter.notifyDataSetChanged()
                }
            }

        })
    }
    companion object{
        /**
         * Plain constructor with no arguments or Bundle.
         */
        fun newInstance():UnBeiWordFragment{
            return UnBeiWordFragment()
        }
    }


    override fun onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(UnBeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.UnBeiWordFragment")
        super.onResume()
        FragmentInstrumentation.onResumeFragmentEnd(UnBeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.UnBeiWordFragment")
    }

    override fun onStart() {
        // Markers are placed around super.onStart so its duration is measured.
        FragmentInstrumentation.onStartFragmentBegin(UnBeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.UnBeiWordFragment")
        super.onStart()
        FragmentInstrumentation.onStartFragmentEnd(UnBeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.UnBeiWordFragment")
    }

}
