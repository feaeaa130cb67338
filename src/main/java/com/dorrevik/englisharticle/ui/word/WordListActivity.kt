/*
 * Shows the words passed in the "word_list" intent extra as a list with one row per distinct word.
 * Each word is looked up in the database, and a new bean holding only the word is saved when there
 * is none. The resulting beans feed the WordAdapter, which has a header row. Tapping a row hands
 * the whole list to the application object and opens BeiWordActivity at that position. An
 * UpdateWordEvent received on the main thread copies the new beiStatus into the matching bean and
 * refreshes its row, shifted by one for the header; the lifecycle callbacks wrap their super calls
 * in instrumentation calls.
 */
package com.dorrevik.englisharticle.ui.word

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.huawei.agconnect.apms.instrument.AppInstrumentation
import com.huawei.agconnect.apms.instrument.TraceManager
import com.dorrevik.englisharticle.BaseApplication
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.WordBean
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.evenbus.UpdateWordEvent
import com.dorrevik.englisharticle.ui.BaseActivity
import com.dorrevik.englisharticle.ui.adapter.WordAdapter
import com.dorrevik.englisharticle.ui.bei.BeiWordActivity
import com.dorrevik.englisharticle.ui.view.DividerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WordListActivity : BaseActivity() {
    /**
     * Filled from the word_list intent extra; it may contain repeats, which transWord collapses.
     */
    var keyWords = ArrayList<String>()
    /**
     * Backs both the adapter and BeiWordActivity, holding one bean per distinct query in the order
     * that query first appears in keyWords.
     */
    val wordBeans: MutableList<WordBean> = ArrayList()

    lateinit var adapter: WordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace start and the create-end call bracket super.onCreate, layout inflation and
        // initView.
        TraceManager.startActivityTrace(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_list)
        initView(true)
        AppInstrumentation.onActivityCreateEnd()
    }

    override fun initActionBar() {
        super.initActionBar()
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        setBaseTitleBarLayoutBack(View.OnClickListener {
            finish()
        })
    }

    override fun initParam() {
        super.initParam()
        // The !! throws if the extra is absent, so callers must always supply the list, even an
        // empty one.
        keyWords = intent.getStringArrayListExtra("word_list")!!
        adapter = WordAdapter(this)
        // Load-more is switched off entirely, because transWord builds the whole list at once.
        adapter.loadMoreModule.run {
            isEnableLoadMore = false
            isAutoLoadMore = false
            isEnableLoadMoreIfNotFullPage = false
            enableLoadMoreEndClick = false
        }
        val headerView = layoutInflater.inflate(R.layout.layout_header_import, null)
        headerView.findViewById<TextView>(R.id.tv_content).setText("您可在[我的]-[重点单词]查看您收藏、背诵的单词")
        adapter.addHeaderView(headerView)
    }

    override fun initWidget() {
        super.initWidget()
        findViewById<RecyclerView>(R.id.rv_words).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_words).addItemDecoration(DividerView(this, LinearLayoutManager.VERTICAL))
        findViewById<RecyclerView>(R.id.rv_words).adapter = adapter
        // Uses the adapter created in initParam; touching the lateinit before that throws.
        transWord()
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, BeiWordActivity::class.java)
            // The click position becomes the start index into the list stored on the application
            // object just below.
            intent.putExtra("article_html_list_index", position)
            // The full list reaches BeiWordActivity through the application object rather than
            // through the intent.
            BaseApplication.getInstance().beans = wordBeans
            ActivityUtils.startActivity(intent)
        }
    }

    private fun transWord() {
        // With no words at all, the empty-state layout is shown and the database is never touched.
        if (keyWords.isEmpty()) {
            findViewById<RecyclerView>(R.id.rv_words).visibility = View.GONE
            findViewById<View>(R.id.lay_none).visibility = View.VISIBLE
            return
        }

        // For keyWords ["a", "b", "a"], exists skips the second "a", so wordBeans ends with two
        // beans; any word missing from the database is saved as a new bean that carries only its
        // query.
        keyWords.forEach {
            if (!exists(wordBeans, it)) {
                val dbBean = AppDatabase.getInstance().wordInfoDao().queryByWord(it)
                if (dbBean == null) {
                    val bean = WordBean().apply {
                        query = it
                    }
                    AppDatabase.getInstance().wordInfoDao().save(bean)
                    wordBeans.add(bean)
                } else {
                    wordBeans.add(dbBean)
                }
            }
        }

        // Hands wordBeans to the adapter, and onUpdateWordEvent later changes beans in that same
        // list in place.
        if (wordBeans.isNotEmpty()) {
            adapter.setNewInstance(wordBeans)
            adapter.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.rv_words).visibility = View.VISIBLE
            findViewById<View>(R.id.lay_none).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_words).visibility = View.GONE
            findViewById<View>(R.id.lay_none).visibility = View.VISIBLE
        }
    }

    /**
     * Linear scan by query, so building the list takes time quadratic in the number of distinct
     * words.
     */
    private fun exists(beans: List<WordBean>, key: String): Boolean {
        beans.forEach {
            if (it.query == key) {
                return true
            }
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateWordEvent(wrap: UpdateWordEvent?) {
        if (wrap == null) {
            return
        }

        val bean = wrap.bean ?: return

        // An empty list gives the empty range 0..-1, so nothing happens, and only the first bean
        // with the same query is updated; for example, a match at i = 2 with a header present
        // refreshes adapter position 3.
        for (i in 0..wordBeans.size - 1) {
            val wordBean = wordBeans.get(i)

            if (wordBean.query == bean.query) {
                wordBean.beiStatus = bean.beiStatus

                // The header view takes adapter position 0
                if (adapter.hasHeaderLayout()) {
                    adapter.notifyItemChanged(i + 1)
                } else {
                    adapter.notifyItemChanged(i)
                }
                break
            }
        }
    }

    override fun onRestart() {
        // Each lifecycle override places its super call between a begin and an end instrumentation
        // call.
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
