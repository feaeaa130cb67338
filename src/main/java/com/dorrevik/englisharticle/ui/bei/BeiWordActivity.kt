/*
 * Shows one word at a time from the word list held by BaseApplication and lets the user step
 * backwards and forwards through it. initParam reads the starting index from the intent, creates a
 * single BeiWordFragment for that word and puts it in the content container. The previous and next
 * buttons then move currentItem and pass the new word to that same fragment through query().
 * setLoopBtn shows or hides the two buttons from currentItem. A tips panel stays hidden once the
 * user has closed it, because that choice is saved in SPUtils.
 */
package com.dorrevik.englisharticle.ui.bei

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SPUtils
import com.huawei.agconnect.apms.instrument.AppInstrumentation
import com.huawei.agconnect.apms.instrument.TraceManager
import com.dorrevik.englisharticle.BaseApplication
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.WordBean
import com.dorrevik.englisharticle.ui.BaseActivity

class BeiWordActivity : BaseActivity() {

    /**
     * Starts empty and is replaced in initParam by the application's list. currentItem always
     * indexes into this list.
     */
    var wordBeans: List<WordBean> = ArrayList()
    /**
     * Index of the word being shown. The click handlers keep it between 0 and wordBeans.size-1.
     */
    private var currentItem = 0

    private var mFragmentManager: FragmentManager? = null
    /**
     * Set only in initParam, and only after the word list is found to be non-empty. Moving between
     * words reuses this one fragment instead of replacing it.
     */
    private lateinit var beiFragment : BeiWordFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace starts before super.onCreate and ends after the setup below, so the timing
        // covers layout inflation and view setup.
        TraceManager.startActivityTrace(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bei_word)

        initView(true)

        setActionBar()
        try {
            AppInstrumentation.onActivityCreateEnd()
        } catch (e: Exception) {
            throw e
        }

    }

    private fun setActionBar() {
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        setBaseTitleBarLayoutBack { finish() }
    }

    override fun initParam() {
        super.initParam()
        val baseApplication = BaseApplication.getInstance()
        // With no words there is nothing to show, so the activity finishes and leaves currentItem
        // at 0 and beiFragment unassigned.
        if(baseApplication.beans == null || baseApplication.beans.isEmpty()){
            finish()
            return
        }
        // The index is used directly to pick from wordBeans. For example, an extra of 3 with 10
        // words shows word 3 and passes 9 as the last index.
        currentItem = intent.getIntExtra("article_html_list_index",0)
        mFragmentManager = supportFragmentManager
        wordBeans = baseApplication.beans
        val wordBean = wordBeans[currentItem]
        beiFragment = BeiWordFragment.newInstance(wordBean.query,currentItem,wordBeans.size-1)
        mFragmentManager?.run {
            // This commit goes through even if the activity's state has already been saved. The
            // cost is that the transaction may not survive a later restore.
            beginTransaction().replace(R.id.content,beiFragment).commitAllowingStateLoss()
        }

        // Called here because currentItem has only just been set from the intent.
        setLoopBtn()

    }

    override fun initWidget() {
        super.initWidget()
        // Only reads currentItem and wordBeans, so calling it again gives the same visibility.
        setLoopBtn()
    }

    fun setLoopBtn() {
        // At index 0 only "next" shows (and not even that for a single word), at the last index
        // only "previous", and in between both show.
        if(currentItem==0){
            findViewById<TextView>(R.id.btn_pre).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.btn_next).visibility = if (wordBeans.size > 1) View.VISIBLE else View.INVISIBLE
        }else if(currentItem == wordBeans.size-1){
            findViewById<TextView>(R.id.btn_pre).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_next).visibility = View.INVISIBLE
        }else{
            findViewById<TextView>(R.id.btn_pre).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_next).visibility = View.VISIBLE
        }
    }

    override fun initWidgetStatus() {
        super.initWidgetStatus()
        // The flag is written when the close button is pressed. Once it is set, the tips panel is
        // hidden on every later visit.
        if(SPUtils.getInstance().getBoolean("word_detail_tip_showed",false)){
            findViewById<ConstraintLayout>(R.id.lay_tips).visibility = View.GONE
        }

    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.btn_close)?.setOnClickListener {
            SPUtils.getInstance().put("word_detail_tip_showed",true)
            findViewById<ConstraintLayout>(R.id.lay_tips)?.visibility = View.GONE
        }
        // Example: at index 1, pressing previous moves to 0, loads word 0 into the fragment, and
        // setLoopBtn then hides this button.
        findViewById<TextView>(R.id.btn_pre).setOnClickListener {
            if(currentItem==0){
                return@setOnClickListener
            }
            currentItem--
            val word = wordBeans[currentItem].query
            beiFragment.query(word)


            setLoopBtn()
        }
        // Example: with 5 words at index 3, pressing next moves to 4, the last index, so
        // setLoopBtn hides next.
        findViewById<TextView>(R.id.btn_next).setOnClickListener {
            if(currentItem==wordBeans.size-1){
                return@setOnClickListener
            }
            currentItem++
            val word = wordBeans[currentItem].query
            beiFragment.query(word)

            setLoopBtn()
        }
    }

    override fun onRestart() {
        // Each lifecycle callback wraps its super call in begin/end calls so that step is timed.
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
