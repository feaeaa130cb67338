/*
 * Shows the ArticleInfoBean rows from the DAO's queryBeiWords LiveData in a vertical list, or a
 * placeholder when there are none. onCreateView first inflates the layout into root and only then
 * calls initView, which needs root set, to wire the adapter and start observing. Tapping a row
 * stores the adapter's whole current list on BaseApplication and opens BeiWordActivity with the
 * tapped position, so that index points into the stored list. The lifecycle overrides only wrap
 * the super calls in APM begin and end markers.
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

class BeiWordFragment : Fragment() {
    /**
     * Set in onCreateView before initView runs; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root:View
    var keyWords:ArrayList<String> = ArrayList()
    lateinit var adapter: WordAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInstrumentation.onCreateViewFragmentBegin(BeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.BeiWordFragment")
        root= inflater.inflate(R.layout.favorite_word_fragment,container,false)
        initView()
        FragmentInstrumentation.onCreateViewFragmentEnd(BeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.BeiWordFragment")
        return root
    }

    fun initView(){
        // All load-more behaviour is turned off, so the list holds only what the query delivers.
        adapter = WordAdapter(activity)
        adapter.loadMoreModule
        adapter.loadMoreModule.isEnableLoadMore=false
        adapter.loadMoreModule.isAutoLoadMore=false
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage=false
        adapter.loadMoreModule.enableLoadMoreEndClick=false

        // setBeans runs before startActivity, so the list is stored before the activity launches;
        // tapping the third row sends index 2 into that list.
        adapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(activity,BeiWordActivity::class.java)
            intent.putExtra("article_html_list_index", position)
            BaseApplication.getInstance().setBeans(adapter.data as MutableList<ArticleInfoBean>?)
            ActivityUtils.startActivity(intent)
        }

        root.findViewById<RecyclerView>(R.id.rv_words).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        root.findViewById<RecyclerView>(R.id.rv_words).addItemDecoration(DividerView(activity, DividerItemDecoration.VERTICAL))
        root.findViewById<RecyclerView>(R.id.rv_words).adapter = adapter
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so root is
        // not touched afterwards; Room emits again whenever the queried table changes.
        AppDatabase.getInstance().articleInfoDao().queryBeiWords().observe(viewLifecycleOwner,object:Observer<List<ArticleInfoBean>>{
            override fun onChanged(words: List<ArticleInfoBean>?) {
                // Null or empty hides the list and shows lay_none; the adapter keeps its earlier
                // items, just out of sight.
                if (words.isNullOrEmpty()){
                    root.findViewById<RecyclerView>(R.id.rv_words).visibility=View.GONE
                    root.findViewById<View>(R.id.lay_none).visibility=View.VISIBLE
                }else {
                    root.findViewById<RecyclerView>(R.id.rv_words).visibility=View.VISIBLE
                    root.findViewById<View>(R.id.lay_none).visibility=View.GONE
                    // Hands the adapter a new mutable copy of the result, replacing its previous
                    // data.
                    adapter.setNewInstance(words.toMutableList())
                    adapter.notifyDataSetChanged()
                }
            }

        })
    }
    companion object{
        /**
         * Takes no arguments, so the fragment is created without a Bundle.
         */
        fun newInstance():BeiWordFragment{
            return BeiWordFragment()
        }
    }

    override fun onResume() {
        // The begin and end markers bracket super.onResume so the APM timing covers it.
        FragmentInstrumentation.onResumeFragmentBegin(BeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.BeiWordFragment")
        super.onResume()
        FragmentInstrumentation.onResumeFragmentEnd(BeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.BeiWordFragment")
    }

    override fun onStart() {
        FragmentInstrumentation.onStartFragmentBegin(BeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.BeiWordFragment")
        super.onStart()
        FragmentInstrumentation.onStartFragmentEnd(BeiWordFragment::class.java.name, "com.dorrevik.englisharticle.ui.word.BeiWordFragment")
    }

}
