/*
 * Shows one stored article split into HTML segments, with per-paragraph translation toggles,
 * tap-to-look-up words, text-to-speech playback and recitation ("bei") tracking. The article row
 * is loaded by the id in the intent and kept in articleBean. Its segments become item views under
 * lay_ContentView, and plain-text copies in contents feed sharing, speech and the recitation
 * screen. Recitation marks live in the row's beiHashMap and are mirrored in a LiveData that each
 * paragraph's icon observes. A toggle saves the row and posts event 0, whose handler reloads it
 * and republishes progress and marks.
 */
package com.dorrevik.englisharticle.ui.article

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.huawei.agconnect.apms.instrument.AppInstrumentation
import com.huawei.agconnect.apms.instrument.TraceManager
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.baitts.BaiDuTTSInit
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.evenbus.Event
import com.dorrevik.englisharticle.evenbus.EventBusWrap
import com.dorrevik.englisharticle.evenbus.UpdateArticleEvent
import com.dorrevik.englisharticle.ui.BaseActivity
import com.dorrevik.englisharticle.ui.bei.BeiItActivity
import com.dorrevik.englisharticle.ui.importarticle.ImportArticleActivity
import com.dorrevik.englisharticle.ui.view.HintDialog
import com.dorrevik.englisharticle.ui.view.MyClickSpan
import com.dorrevik.englisharticle.ui.view.MyStyleSpan
import com.dorrevik.englisharticle.ui.view.ShareDialog
import com.dorrevik.englisharticle.ui.view.WordDialog
import com.dorrevik.englisharticle.ui.view.selectedtextview.OnWordClickListener
import com.dorrevik.englisharticle.ui.view.selectedtextview.SelectableTextView
import com.dorrevik.englisharticle.ui.word.WordListActivity
import com.dorrevik.englisharticle.utils.ArticleH5Helper
import com.dorrevik.englisharticle.utils.BeiItHelper
import com.dorrevik.englisharticle.utils.TrackUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_article_detail.*
import org.greenrobot.eventbus.EventBus

class ArticleDetailActivity : BaseActivity() {
    private val TAG = javaClass.simpleName
    private var articleId: Int = 0
    private var articleBean: ArticleInfoBean? = null
    /**
     * Raw HTML body segments of the article, index-aligned with contents; the last segment is
     * treated as a trailer with no paragraph number, recitation icon or play button.
     */
    private var htmls = mutableListOf<String>()
    /**
     * Filled by formatDisplayText from the last path segment of every link in the text, without
     * duplicates, and handed to WordListActivity from the title bar.
     */
    private var keyWords = ArrayList<String>()// 文中的重点单词
    private var wordDialog: HintDialog? = null
    /**
     * Every play button created so far, so stopPlaying can reset all their icons at once.
     */
    private var playBtns = mutableListOf<ImageButton>()
    /**
     * Paragraph index to "currently speaking"; a missing key counts as not playing.
     */
    private var playStatus = hashMapOf<Int, Boolean>()
    /**
     * Set in initWidget when the article's category equals Constant.CPOST_CAT_TYPE; it hides
     * sharing and, for paragraphs with no translation, shows the edit button.
     */
    private var cPost = false
    var loadError: Boolean = false
    /**
     * Plain text of each HTML segment, in the same order as htmls, so contents.size - 1 is the
     * number of recitable paragraphs.
     */
    val contents = ArrayList<String>()
    /**
     * Number of paragraphs marked as recited; the title view's observer redraws the progress text
     * and the start button label from it.
     */
    private val progress = MutableLiveData<Int>()
    /**
     * Mirror of the article's paragraph-index-to-recited map; every paragraph view registered in
     * instanceBei observes it to pick its icon.
     */
    private val beiHashMap = MutableLiveData<HashMap<Int, Boolean>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceManager.startActivityTrace(javaClass.name);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_detail)
        initView(true)
        setActionBar()
        AppInstrumentation.onActivityCreateEnd();
    }

    override fun initView(isInitImmersionBar: Boolean) {
        super.initView(isInitImmersionBar)
        setActionBar()

    }

    override fun initParam() {
        super.initParam()
        loadError = false;
        // A missing extra gives id 0; when no row matches, the activity finishes instead of
        // rendering.
        articleId = intent.getIntExtra("article_bean_id", 0)
        articleBean = AppDatabase.getInstance().articleInfoDao().queryById(articleId)
        if (articleBean == null) {
            finish()
        } else {
            TrackUtil.track("open_article", articleBean?.title)
        }
    }

    private fun setActionBar() {
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        setBaseTitleBarLayoutRightText("重点单词")
        setBaseTitleBarLayoutRightTextColor(resources.getColor(R.color.colorAccent))
        // keyWords is read when the button is tapped, so it holds every word collected while the
        // content views were built.
        setBaseTitleBarLayoutRightTextClickListener {
            // 打开文中的重点单词列表
            val intent = Intent(this, WordListActivity::class.java)
            intent.putStringArrayListExtra("word_list", keyWords)
            ActivityUtils.startActivity(intent)
        }
        setBaseTitleBarLayoutBack {
            finish()
        }

    }

    override fun initWidget() {
        super.initWidget()
        wordDialog = HintDialog(this)
        wordDialog!!.setCanceledOnTouchOutside(true)
        // Only the special category disables sharing; any other or null category keeps the share
        // button.
        if (articleBean?.category != null) {
            if (articleBean?.category == Constant.CPOST_CAT_TYPE) {
                cPost = true
                btn_share.visibility = View.GONE
            }
        }
    }

    override fun initWidgetStatus() {
        super.initWidgetStatus()
        // htmls and htmlBodyCodeList come from two calls on the same content; htmls drives the
        // views and the second list only fills contents.
        htmls = ArticleH5Helper.getHtmlBodyCodeList(articleBean?.content)
        val htmlBodyCodeList: MutableList<String> = ArticleH5Helper.getHtmlBodyCodeList(articleBean?.content)
        for ((i, code) in htmlBodyCodeList.withIndex()) {
            // tv_content serves as a scratch view: setting the HTML and reading text back converts
            // each segment to plain text.
            tv_content.text = Html.fromHtml(code)
            val content = tv_content.text.toString()
            contents.add(content)
            Log.d("ArticleContent", content)
        }
        lay_ContentView.addView(instanceTitleView())
        // The title view goes first, then one item view per segment, with only the final segment
        // flagged lastOne.
        for ((i, code) in htmls.withIndex()) {
            if (i == htmls.size - 1) {
                lay_ContentView.addView(instanceContentView(code, true, i))
            } else {
                lay_ContentView.addView(instanceContentView(code, false, i))
            }
        }

        if (articleBean != null) {
            if (articleBean?.favorite == 1) {
                btn_favorite.setImageDrawable(
                        ResourcesCompat.getDrawable(
                                resources, R.drawable.ic_favorite_accent_24dp, null))
            } else {
                btn_favorite.setImageDrawable(
                        ResourcesCompat.getDrawable(
                                resources, R.drawable.ic_favorite_grey_24dp, null))
            }
        }

        // The flag is written by btn_close, so once the tips are dismissed both tip layouts stay
        // hidden on later openings.
        val tipsShowed = SPUtils.getInstance().getBoolean("article_detail_tip_showed", false)
        if (tipsShowed) {
            lay_tips?.visibility = View.GONE
            lay_tips_bei.visibility = View.GONE
        }

    }

    override fun initListener() {
        super.initListener()
        // Flips favorite between 1 and 0, saves the row at once, then swaps the icon; only the
        // switch to favorite is tracked.
        btn_favorite.setOnClickListener {
            if (articleBean != null) {
                if (articleBean?.favorite == 1) {
                    articleBean?.favorite = 0
                } else {
                    articleBean?.favorite = 1
                }
                AppDatabase.getInstance().articleInfoDao().update(articleBean)

                if (articleBean?.favorite == 1) {
                    TrackUtil.track("favorite_article", articleBean?.title)
                    btn_favorite.setImageDrawable(ResourcesCompat.getDrawable(
                            resources, R.drawable.ic_favorite_accent_24dp, null))
                } else {
                    btn_favorite.setImageDrawable(ResourcesCompat.getDrawable(
                            resources, R.drawable.ic_favorite_grey_24dp, null))
                }
            }
        }
        btn_share?.setOnClickListener {
            // Shares the plain text of the first segment; this indexes contents directly, so it
            // relies on the article having at least one segment.
            articleBean?.let { it1 -> ShareDialog(this, it1, contents[0]).show() }
        }
        btn_close?.setOnClickListener {
            lay_tips.visibility = View.GONE
            lay_tips_bei.visibility = View.GONE

            SPUtils.getInstance().put("article_detail_tip_showed", true)
        }

        // Marks recitation as started before launching BeiItActivity with the article id and all
        // plain-text segments.
        btn_start?.setOnClickListener {
            updateBeiStatus()
            val intent = Intent(this, BeiItActivity::class.java)
            intent.putExtra("article_bean_id", articleId)
            val i = getBeiProgress()
            // Progress equal to the paragraph count means all paragraphs are recited, so the
            // session restarts at 0; e.g. with 5 segments (4 paragraphs) and progress 4 the index
            // is 0, with progress 2 it is 2.
            intent.putExtra("article_html_list_index", if (i == contents.size - 1) 0 else i);
            intent.putStringArrayListExtra("article_html_content", contents)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Stamps the recitation time, raises the status to "in progress" unless it is already
     * complete, saves the row and posts the two events; nothing happens when no article is loaded.
     */
    fun updateBeiStatus() {
        if (articleBean != null) {
            articleBean?.beiTime = System.currentTimeMillis()
            if (articleBean?.beiStatus != Constant.BEI_STATUS_COMPLETE) {
                articleBean?.beiStatus = Constant.BEI_STATUS_ING
            }
            TrackUtil.track("click_start_bei", articleBean?.title)
            AppDatabase.getInstance().articleInfoDao().update(articleBean)
            // Message code 0 is the one onMessageEvent handles by reloading the article from the
            // database, so the article is saved first.
            val bean = EventBusWrap.getInstance(0, "")
            bean.articleId = articleBean!!.id
            bean.beiStatus = articleBean!!.beiStatus
            EventBus.getDefault().post(bean)
            // Carries the updated bean itself as well, for receivers that take the object instead
            // of reloading it from the database.
            val updateArticleEvent = UpdateArticleEvent(0)
            updateArticleEvent.bean = articleBean
            EventBus.getDefault().post(updateArticleEvent)
        }
    }


    /**
     * Wires one paragraph's recitation icon and play button; i is the segment index used as key in
     * both beiHashMap and playStatus.
     */
    private fun instanceBei(btnRead: ImageButton, imgBei: ImageView, i: Int) {
        // The play button appears only when the speech engine reported a successful init;
        // otherwise it keeps its layout visibility.
        if (BaiDuTTSInit.getInstance(applicationContext).initSuccess) {
            btnRead.visibility = View.VISIBLE
        }
        // Each paragraph adds its own observer, so one new map value redraws every icon, each
        // picking its entry by its own index.
        beiHashMap.observe(this, Observer<HashMap<Int, Boolean>> { t ->
            if (t != null && t[i] != null && t[i]!!) {
                imgBei.setImageDrawable(ResourcesCompat.getDrawable(
                        resources, R.drawable.ic_bei, null))
            } else {
                imgBei.setImageDrawable(ResourcesCompat.getDrawable(
                        resources, R.drawable.ic_unbei, null))
            }
        })
        imgBei?.setOnClickListener {
            if (articleBean != null) {
                // Inverts the current mark for this paragraph, showing the new icon right away
                // instead of waiting for the observer.
                val isBei = when {
                    beiHashMap.value?.get(i) != null && beiHashMap.value?.get(i)!! -> {
                        TrackUtil.track("click_complete", articleBean?.title)
                        imgBei.setImageDrawable(ResourcesCompat.getDrawable(
                                resources, R.drawable.ic_unbei, null))
                        false
                    }
                    else -> {

                        imgBei.setImageDrawable(ResourcesCompat.getDrawable(
                                resources, R.drawable.ic_bei, null))
                        true
                    }
                }
                // Writes the new mark into the row's map; the !! assumes the stored article always
                // has a map.
                val beiMap = articleBean?.beiHashMap
                beiMap!![i] = isBei
                articleBean?.beiHashMap = (beiMap)

                // When the number of true marks equals the paragraph count (htmls.size - 1) the
                // article becomes complete, otherwise it drops back to "in progress" so unmarking
                // a paragraph reopens it.
                if (BeiItHelper.getBeiProgress(articleBean!!) == htmls.size - 1) {
                    articleBean?.beiStatus = Constant.BEI_STATUS_COMPLETE
                } else {
                    articleBean?.beiStatus = Constant.BEI_STATUS_ING
                }
                // Saves and posts event 0; onMessageEvent then reloads the row and republishes
                // progress and map, refreshing the title and all icons.
                updateBeiStatus()
            }
        }
        // Seeding the LiveData after the observer is registered makes the first draw reflect the
        // stored marks.
        if (articleBean != null && articleBean!!.beiHashMap != null) {
            beiHashMap.value = articleBean!!.beiHashMap
        }
        btnRead?.setOnClickListener {
            // A second tap on a playing paragraph only stops; a tap on any other paragraph stops
            // whatever is playing, then speaks this one.
            if (playStatus[i] != null && playStatus[i]!!) {
                stopPlaying()
            } else {
                stopPlaying()
                TrackUtil.track("play_audio", articleBean?.title)
                val str = contents[i]
                // Speech runs through a broadcast; finish and error come back as EventBus messages
                // handled in onMessageEvent.
                val intent = Intent("tts_speak")
                // Html.fromHtml renders &alefsym; as ℵ, so only the text before the marker (the
                // paragraph without its translation) is spoken.
                intent.putExtra("article_speak_content", str.split(Regex("ℵ")).toTypedArray()[0])
                sendBroadcast(intent)
                btnRead.setImageDrawable(ResourcesCompat.getDrawable(
                        resources, R.drawable.ic_playing, null))
                playStatus[i] = true

            }
        }
        playBtns.add(btnRead)
    }

    /**
     * Broadcasts a stop, marks every known paragraph as not playing and resets each play icon.
     */
    private fun stopPlaying() {
        sendBroadcast(Intent("tts_speak_stop"))
        for (key in playStatus.keys) {
            playStatus[key] = false
        }
        for (playBtn in playBtns) {
            playBtn.setImageDrawable(ResourcesCompat.getDrawable(
                    resources, R.drawable.ic_play, null))
        }
    }

    private fun instanceTitleView(): View {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_article_title, null)
        if (articleBean != null) {
            // 对应的格式化Format
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val htmlString = articleBean?.title
            view.findViewById<TextView>(R.id.txt_article_title).text = Html.fromHtml(htmlString)

            val string = articleBean!!.date.toString()
            val content = string.replace("T", " ")

            try {
                val date = sdf.parse(content)
                view.findViewById<TextView>(R.id.post_time).text = TimeUtils.getFriendlyTimeSpanByNow(date)
            } catch (e: ParseException) {
                e.printStackTrace()
                view.findViewById<TextView>(R.id.post_time).text = content
            }

            // Read once here; the observer below uses this captured value, not the published one,
            // to choose between the continue and begin labels.
            val beiProgress = getBeiProgress()


            progress.observe(this, Observer<Int> { integer ->
                var text = String.format("背诵进度 %d/%d", integer, contents.size - 1)
                val word = SpannableString(text)

                val mSpan = MyStyleSpan(Typeface.BOLD)
                // Bolds from index 5 (right after the four-character label and its space) up to
                // the slash. With total 12 and progress 3 the text "背诵进度 3/12" has length 9; the
                // end is 9 - 2 - 1 = 6, so only "3" is bold. The width assumes a total below 100.
                val length = if (contents.size - 1 < 10) 1 else 2
                word.setSpan(mSpan, 5, text
                        .length - length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                view.findViewById<TextView>(R.id.tv_process)
                        .setText(word)
                // A null value or any progress short of the total gives "继续背诵" when progress was
                // above zero, else "分段背诵"; full progress gives "复习".
                if (integer == null || integer != contents.size - 1) {
                    if (beiProgress > 0) {
                        btn_start?.text = "继续背诵"
                    } else {
                        btn_start?.text = "分段背诵"
                    }
                } else {
                    btn_start?.text = "复习"
                }
            })
            progress.value = beiProgress
        }

        return view
    }

    /**
     * Counts the true entries in the article's beiHashMap; returns 0 when there is no article or
     * its beiMap is null.
     */
    private fun getBeiProgress(): Int {
        var beiProgress = 0
        if (articleBean != null && articleBean!!.beiMap != null) {
            for ((_, value) in articleBean!!.beiHashMap) {
                if (value) {
                    beiProgress++
                }
            }
        }
        return beiProgress
    }

    /**
     * 从html代码中解析出内容的view
     */
    private fun instanceContentView(htmlCode: String, lastOne: Boolean, position: Int): View {

        val contentView = layoutInflater.inflate(R.layout.layout_article_detail_item, null)
        // A paragraph marker splits each segment into the original text (part 0) and an optional
        // translation (part 1).
        val split = htmlCode.split("<p>&alefsym;</p>")

        val tvText = contentView.findViewById<SelectableTextView>(R.id.tv_content)
        formatDisplayText(tvText, split[0])

        // The trailing segment shows only its text: no paragraph label, translation area, play
        // button or recitation icon.
        if (!lastOne) {
            contentView.findViewById<TextView>(R.id.tv_para).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.lay_second).visibility = View.VISIBLE
            // Labels are 1-based, so segment index 0 shows "Para 1".
            contentView.findViewById<TextView>(R.id.tv_para).text = String.format("Para %d", position + 1)
            // 如果有翻译字段，显示翻译
            if (split.size == 2 && !StringUtils.isTrimEmpty(split[1])) {
                val tvTrans = contentView.findViewById<SelectableTextView>(R.id.tv_trans)
                formatDisplayText(tvTrans, split[1])
            } else {
                if (cPost) {
                    contentView.findViewById<TextView>(R.id.btn_config).visibility = View.VISIBLE
                    // Opens the import screen in edit mode with this article and closes this
                    // screen, so the edited article is reopened from there.
                    contentView.findViewById<TextView>(R.id.btn_config).setOnClickListener {
                        val intent = Intent(this, ImportArticleActivity::class.java)
                        intent.putExtra("article_bean", articleBean)
                        intent.putExtra("IMPORT_TYPE", Constant.IMPORT_TYPE_EDIT)
                        ActivityUtils.startActivity(intent)
                        finish()
                    }
                }
                contentView.findViewById<TextView>(R.id.tv_none).visibility = View.VISIBLE
                contentView.findViewById<SelectableTextView>(R.id.tv_trans).visibility = View.GONE
            }

            // Toggles the translation panel and flips the arrow icon to match.
            contentView.findViewById<LinearLayout>(R.id.lay_trans).setOnClickListener {
                if (contentView.findViewById<LinearLayout>(R.id.lay_webView_2).visibility == View.VISIBLE) {
                    contentView.findViewById<LinearLayout>(R.id.lay_webView_2).visibility = View.GONE
                    contentView.findViewById<ImageView>(R.id.iv_expand).setImageDrawable(ResourcesCompat.getDrawable(
                            resources, R.drawable.ic_arrow_down, null))
                } else {
                    contentView.findViewById<ImageView>(R.id.iv_expand).setImageDrawable((ResourcesCompat.getDrawable(
                            resources, R.drawable.ic_arrow_up, null)))
                    contentView.findViewById<LinearLayout>(R.id.lay_webView_2).visibility = View.VISIBLE
                }

            }

            val btnRead = contentView.findViewById<ImageButton>(R.id.btn_read)
            val imgBei = contentView.findViewById<ImageView>(R.id.img_bei)
            instanceBei(btnRead, imgBei, position)
        }

        return contentView

    }


    /**
     * 格式化展示文本
     */
    private fun formatDisplayText(displayText: SelectableTextView, htmlCode: String) {
        // Newlines in the source HTML are removed before rendering, so only markup decides the
        // line breaks.
        val str = htmlCode.replace("\n", "")
        // Renders through the activity's tv_content to get both the plain text and the URLSpans
        // created from links.
        tv_content.text = Html.fromHtml(str)
        tv_content.movementMethod = LinkMovementMethod.getInstance()
        displayText.movementMethod = LinkMovementMethod.getInstance()

        var selectedContent = tv_content.text.toString()
        // Drops up to two trailing newlines that rendering can leave after block elements, so the
        // displayed text does not end in blank lines.
        if (selectedContent.endsWith("\n")) {
            selectedContent = selectedContent.substring(0, selectedContent.lastIndexOf("\n"))
        }
        if (selectedContent.endsWith("\n")) {
            selectedContent = selectedContent.substring(0, selectedContent.lastIndexOf("\n"))
        }
        val end = selectedContent.length
        //解析出来含超链接的字符串
        val strSpan = tv_content.text as Spannable
        val urls = strSpan.getSpans(0, end, URLSpan::class.java)
        val style = SpannableStringBuilder(selectedContent)

        //循环把链接替换成可以点击的文字
        style.clearSpans()// should clear old spans
        // Each link becomes a MyClickSpan on the same range that opens the word dialog for the
        // link's last path segment; that word is also added to keyWords once.
        for (myURLSpan in urls) {
            val uri = Uri.parse(myURLSpan.url)
            val segments = uri.pathSegments
            val word = segments[segments.size - 1]
            if (!keyWords.contains(word)) {
                keyWords.add(word)
            }
            val mClickSpan = MyClickSpan(myURLSpan, object : MyClickSpan.OnClickListener {
                override fun onClick(clickedSpan: URLSpan?) {
                    showWordDialog(word)
                }
            })
            style.setSpan(mClickSpan, strSpan.getSpanStart(myURLSpan), strSpan.getSpanEnd(myURLSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        displayText.text = style
        displayText.setSelectTextBackColorRes(R.color.colorAccentLight)
        // Besides links, tapping any word in the text opens its dialog too.
        displayText.setOnWordClickListener(object : OnWordClickListener() {
            override fun onNoDoubleClick(word: String?) {

                if (word != null) {
                    showWordDialog(word)
                }
            }

        })

    }

    /**
     * Always returns true.
     */
    fun showWordDialog(word: String): Boolean {
        WordDialog(this, word).show()
        return true
    }

    override fun onMessageEvent(wrap: EventBusWrap) {
        super.onMessageEvent(wrap)
        when (wrap.what) {
            // Code 0 is posted by updateBeiStatus; reloading from the database and republishing
            // both LiveData values updates the progress line, start button and every recitation
            // icon.
            0 -> {
                articleBean = AppDatabase.getInstance().articleInfoDao().queryById(articleId)
                progress.value = getBeiProgress()
                if (articleBean != null && articleBean!!.beiHashMap != null) {
                    beiHashMap.value = articleBean!!.beiHashMap
                }
            }
            // Finish and error both only reset the play state and icons.
            Event.PLAY_TTS_FINISH -> {
                stopPlaying()
            }
            Event.PLAY_TTS_ERROR -> {
                stopPlaying()
            }

        }
    }

    /**
     * Each lifecycle override wraps the super call with the instrumentation begin and end hooks,
     * begin before and end after.
     */
    override fun onRestart() {
        AppInstrumentation.onActivityRestartBegin(javaClass.getName());
        super.onRestart()
        AppInstrumentation.onActivityRestartEnd();
    }

    override fun onResume() {
        AppInstrumentation.onActivityResumeBegin(javaClass.getName());
        super.onResume()
        AppInstrumentation.onActivityResumeEnd();
    }

    override fun onStart() {
        AppInstrumentation.onActivityStartBegin(javaClass.getName());
        super.onStart()
        AppInstrumentation.onActivityStartEnd();
    }

}
