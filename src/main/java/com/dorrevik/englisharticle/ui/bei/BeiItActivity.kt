/*
 * Shows one stored article as a swipeable pager with one fragment per paragraph, opening at the
 * paragraph index passed in the launching intent. initParam loads the article by id, splits its
 * content into HTML blocks and builds the fragments, and initWidget then attaches them to the
 * ViewPager, so initParam must run first. Page changes update the title and the previous/next
 * buttons. The read button toggles speech by sending broadcasts, and TTS finish or error events
 * from the event bus reset it. The words button passes the current fragment's keywords to
 * WordListActivity.
 */
package com.dorrevik.englisharticle.ui.bei

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.huawei.agconnect.apms.instrument.AppInstrumentation
import com.huawei.agconnect.apms.instrument.TraceManager
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.baitts.BaiDuTTSInit
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.evenbus.Event
import com.dorrevik.englisharticle.evenbus.EventBusWrap
import com.dorrevik.englisharticle.ui.BaseActivity
import com.dorrevik.englisharticle.ui.word.WordListActivity
import com.dorrevik.englisharticle.utils.ArticleH5Helper
import com.dorrevik.englisharticle.utils.TrackUtil

class BeiItActivity : BaseActivity() {

    private var articleBean: ArticleInfoBean? = null
    private var articleId: Int = 0
    /**
     * HTML blocks from the article content; one fragment is built for each block except the last.
     */
    private var htmlList: List<String> = ArrayList()
    /**
     * Per-paragraph text from the intent, indexed by the same position as htmlList and the pager
     * pages.
     */
    private lateinit var contents: ArrayList<String>
    private var index: Int = 0
    private lateinit var mFragmentManager: FragmentManager
    private val mFragments: MutableList<BeiItFragment> = ArrayList()
    private var keyWords = ArrayList<String>()
    /**
     * Tracks whether speech is running, so readContent knows whether to start or stop it.
     */
    var playing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceManager.startActivityTrace(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bei)
        initView(true)
        setActionBar()
        AppInstrumentation.onActivityCreateEnd()
    }

    private fun setActionBar() {
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        setBaseTitleBarLayoutBack(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    /**
     * Ends the activity and returns early when no article has the id, so the intent extras are
     * never read and no fragments are built. An id of 0 is used when the extra is missing.
     */
    override fun initParam() {
        super.initParam()
        articleId = intent.getIntExtra("article_bean_id", 0)
        articleBean = AppDatabase.getInstance().articleInfoDao().queryById(articleId)?.let {
            articleBean = it
            it
        } ?: run {
            finish()
            return
        }
        htmlList = ArticleH5Helper.getHtmlBodyCodeList(articleBean!!.content)
        contents = intent.getStringArrayListExtra("article_html_content") as ArrayList<String>
        index = intent.getIntExtra("article_html_list_index", 0)
        // Steps back from the last contents entry, which gets no page. For example, with 5
        // contents entries, an incoming index of 4 becomes 3.
        if (index == contents.size - 1) index--
        mFragmentManager = supportFragmentManager
        // Builds htmlList.size - 1 pages. For example, 6 HTML blocks give pages 0 to 4. contents
        // must have at least that many entries, or contents[i] throws.
        for (i in 0 until htmlList.size - 1) {
            val html = htmlList[i]
            val content = contents[i]
            mFragments.add(BeiItFragment.newInstance(articleBean!!, html, content, i, htmlList.size - 1))
        }
        // The title is 1-based, so index 0 shows "Paragraph 1".
        setBaseTitleBarLayoutTitle(java.lang.String.format("Paragraph %d", index + 1))

    }

    override fun initWidget() {
        super.initWidget()
        val adapter: MyViewPagerAdapter = MyViewPagerAdapter(mFragmentManager)
        adapter.setFragments(mFragments)
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        findViewById<ViewPager>(R.id.view_pager).currentItem = index
        setLoopBtn()
    }

    /**
     * Hides the previous button on page 0 and the next button on page htmlList.size - 2, which is
     * the last fragment. Any page between them shows both buttons.
     */
    fun setLoopBtn() {
        if (findViewById<ViewPager>(R.id.view_pager).currentItem == 0) {
            findViewById<TextView>(R.id.btn_pre).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.btn_next).visibility = View.VISIBLE
        } else if (findViewById<ViewPager>(R.id.view_pager).currentItem == htmlList.size - 2) {
            findViewById<TextView>(R.id.btn_pre).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_next).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.btn_pre).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_next).visibility = View.VISIBLE
        }
    }

    override fun initWidgetStatus() {
        super.initWidgetStatus()
        // Once the flag is stored, the tips panel stays hidden on every later launch. The close
        // button below is what sets the flag.
        if (SPUtils.getInstance().getBoolean("word_detail_tip_showed", false)) {
            findViewById<ConstraintLayout>(R.id.lay_tips).visibility = View.GONE
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.btn_close)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SPUtils.getInstance().put("word_detail_tip_showed", true)
                findViewById<ConstraintLayout>(R.id.lay_tips)?.visibility = View.GONE
            }
        })

        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                setBaseTitleBarLayoutTitle(java.lang.String.format("Paragraph %d", position + 1))
                setLoopBtn()
            }
        })

        // Moves back one page, except on the first page.
        findViewById<TextView>(R.id.btn_pre).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<ViewPager>(R.id.view_pager).currentItem == 0) return
                findViewById<ViewPager>(R.id.view_pager).currentItem = findViewById<ViewPager>(R.id.view_pager).currentItem - 1
            }
        })

        findViewById<TextView>(R.id.btn_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<ViewPager>(R.id.view_pager).currentItem == htmlList.size - 1) return
                findViewById<ViewPager>(R.id.view_pager).currentItem = findViewById<ViewPager>(R.id.view_pager).currentItem + 1
            }
        })
        // The read button is made visible only when the TTS engine reports a successful init.
        if (BaiDuTTSInit.getInstance(applicationContext).initSuccess) {
            findViewById<ImageButton>(R.id.btn_read).visibility = View.VISIBLE
        }
        findViewById<ImageButton>(R.id.btn_read).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TrackUtil.track("play_audio", articleBean?.title)
                readContent()
            }
        })
        findViewById<LinearLayout>(R.id.lay_words).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@BeiItActivity, WordListActivity::class.java)
                // The pager position indexes mFragments directly, because the adapter serves that
                // same list.
                intent.putStringArrayListExtra("word_list", mFragments[findViewById<ViewPager>(R.id.view_pager).currentItem].keyWords)
                ActivityUtils.startActivity(intent)
            }
        })
    }

    /**
     * Shows the words button for a non-empty list. An empty or null list leaves its visibility
     * unchanged.
     */
    fun setKeyWords(keyWords: ArrayList<String>) {
        this.keyWords = keyWords
        if (!keyWords.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.lay_words).visibility = View.VISIBLE
        }
    }

    /**
     * Toggles speech. When starting, stopPlaying runs first so a stop broadcast cuts off any
     * earlier speech before the new one begins.
     */
    fun readContent() {
        if (playing) {
            playing = false
            stopPlaying()
        } else {
            stopPlaying()
            val content = contents[findViewById<ViewPager>(R.id.view_pager).currentItem]
            // Splits on the "ℵ" separator and speaks only the part before it. For example, "abc ℵ
            // def" speaks "abc ", and text with no separator is spoken whole. This local value
            // shadows the contents field.
            val contents = content.split("ℵ")
            val intent = Intent("tts_speak")
            intent.putExtra("article_speak_content", contents[0])
            sendBroadcast(intent)
            findViewById<ImageButton>(R.id.btn_read)
                .setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_playing, null))
            playing = true
        }
    }

    /**
     * Serves whatever list setFragments was given, so setFragments must be called before the
     * adapter is attached, or the page count is 0. A null FragmentManager throws at construction
     * because of !!.
     */
    class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        private var fragments: List<out Fragment> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        fun setFragments(mFragments: List<Fragment>) {
            // Keeps a reference to the caller's list, so later changes to that list change what
            // the adapter returns.
            this.fragments = mFragments
        }

    }

    /**
     * A finish or an error from the speech engine both go through stopPlaying, so the flag and the
     * icon return to idle either way.
     */
    override fun onMessageEvent(eventBusWrap: EventBusWrap) {
        super.onMessageEvent(eventBusWrap)
        when (eventBusWrap.what) {
            Event.PLAY_TTS_FINISH -> {
                stopPlaying()
            }
            Event.PLAY_TTS_ERROR -> {
                stopPlaying()
            }
        }
    }

    /**
     * Clears the flag, tells the speech receiver to stop, and restores the play icon. Both
     * readContent and the event handler use it.
     */
    private fun stopPlaying() {
        playing = false
        sendBroadcast(Intent("tts_speak_stop"))
        findViewById<ImageButton>(R.id.btn_read)
            .setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_play, null))
    }

    /**
     * Each lifecycle override brackets the super call with the APM begin and end hooks.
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
