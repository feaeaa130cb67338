/*
 * Shows one recitable block of an article as a page of BeiItActivity. newInstance packs the
 * article id, the block's HTML and plain text, its index and last into arguments, and onCreate
 * unpacks them. onViewCreated renders the text with clickable links, fills keyWords and wires the
 * translation toggle and the recite button. onResume and toggleBei both reload the article row by
 * articleId, so the icon follows the stored marks. toggleBei writes the mark back, then posts the
 * two events.
 */
package com.dorrevik.englisharticle.ui.bei

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.evenbus.EventBusWrap
import com.dorrevik.englisharticle.evenbus.UpdateArticleEvent
import com.dorrevik.englisharticle.ui.view.MyClickSpan
import com.dorrevik.englisharticle.ui.view.WordDialog
import com.dorrevik.englisharticle.ui.view.selectedtextview.OnWordClickListener
import com.dorrevik.englisharticle.ui.view.selectedtextview.SelectableTextView
import com.dorrevik.englisharticle.utils.ArticleH5Helper
import com.dorrevik.englisharticle.utils.BeiItHelper
import com.dorrevik.englisharticle.utils.TrackUtil
import org.greenrobot.eventbus.EventBus

/**
 * One paragraph (block index of the article) of BeiItActivity: its text with the linked and the
 * tapped words opening WordDialog, its translation behind a toggle, and its recited mark. The
 * linked words are this page's key words (keyWords, also handed to BeiItActivity.setKeyWords).
 * Marking works as on the article screen: the article's beiHashMap, beiStatus 2 once all `last`
 * recitable blocks are marked (else 1), saved, then EventBusWrap what 0 and UpdateArticleEvent.
 */
class BeiItFragment : Fragment() {

    /**
     * This is the same list object that is handed to BeiItActivity.setKeyWords. It is cleared and
     * refilled in link order, without duplicates, each time the view is created.
     */
    var keyWords = ArrayList<String>()

    /**
     * Looked up again from the database on each resume and each toggle; the page keeps no copy of
     * the article.
     */
    private var articleId = 0
    private var html = ""
    private var content = ""
    /**
     * Zero-based block index, used both as the key in beiHashMap and for the "Para" label.
     */
    private var index = 0
    /**
     * The number of marked blocks that counts as the whole article recited.
     */
    private var last = 0

    companion object {
        private const val ARG_HTML = "article_html"
        private const val ARG_LAST = "article_html_list_last"

        fun newInstance(article: ArticleInfoBean, html: String, content: String, index: Int, last: Int): BeiItFragment {
            val fragment = BeiItFragment()
            val args = Bundle()
            // An article with a null id is stored as 0, and every later lookup uses that 0.
            args.putInt(Constant.ARTICLE_BEAN_ID, article.id ?: 0)
            args.putString(ARG_HTML, html)
            args.putString(Constant.ARTICLE_HTML_CONTENT, content)
            args.putInt(Constant.ARTICLE_HTML_LIST_INDEX, index)
            args.putInt(ARG_LAST, last)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep their defaults: empty html and content, and index and
        // last of 0.
        arguments?.let {
            articleId = it.getInt(Constant.ARTICLE_BEAN_ID)
            html = it.getString(ARG_HTML) ?: ""
            content = it.getString(Constant.ARTICLE_HTML_CONTENT) ?: ""
            index = it.getInt(Constant.ARTICLE_HTML_LIST_INDEX)
            last = it.getInt(ARG_LAST)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bei_it, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The label is 1-based, so index 0 shows "Para 1".
        view.findViewById<TextView>(R.id.tv_para).text = String.format("Para %d", index + 1)

        // The block's text is before the marker paragraph, its translation after it; content is
        // the same block as plain text, where the marker reads "ℵ".
        keyWords.clear()
        // Only the part before the first marker is displayed; HTML with no marker is shown whole.
        formatDisplayText(view.findViewById(R.id.tv_content), html.split(ArticleH5Helper.TRANSLATION_MARKER)[0])
        (activity as? BeiItActivity)?.setKeyWords(keyWords)

        val parts = content.split("ℵ")
        // For example, "Hello.ℵ Bonjour." gives "Bonjour.". Content with no ℵ gives one part and
        // an empty translation, so tv_none is shown instead of tv_trans.
        val translation = if (parts.size > 1) parts[1].trim() else ""
        if (translation.isEmpty()) {
            view.findViewById<TextView>(R.id.tv_trans).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_none).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.tv_trans).text = translation
        }
        view.findViewById<LinearLayout>(R.id.lay_trans).setOnClickListener {
            val layTranslation = view.findViewById<LinearLayout>(R.id.lay_translation)
            // The open or closed state is read from the current visibility, so no separate flag
            // has to be kept in step with it.
            val expand = layTranslation.visibility != View.VISIBLE
            layTranslation.visibility = if (expand) View.VISIBLE else View.GONE
            view.findViewById<ImageView>(R.id.iv_expand).setImageDrawable(ResourcesCompat.getDrawable(
                    resources, if (expand) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down, null))
        }
        view.findViewById<ImageView>(R.id.img_bei).setOnClickListener { toggleBei() }
    }

    override fun onResume() {
        super.onResume()
        // The article screen may have changed the marks while this page was away.
        val bean: ArticleInfoBean? = AppDatabase.getInstance().articleInfoDao().queryById(articleId)
        if (bean != null) {
            // A block with no entry in the map counts as not recited. When the row is missing, the
            // icon keeps its layout default.
            showBei(bean.beiHashMap[index] == true)
        }
    }

    private fun toggleBei() {
        val bean: ArticleInfoBean? = AppDatabase.getInstance().articleInfoDao().queryById(articleId)
        // When the article is no longer stored, a tap changes nothing, including the icon.
        if (bean == null) {
            return
        }
        val beiMap = bean.beiHashMap
        // This flips the mark; for example, an absent entry for index 2 becomes true.
        val isBei = beiMap[index] != true
        beiMap[index] = isBei
        // The map is written back before getBeiProgress reads the bean, so the progress counts
        // this tap.
        bean.beiHashMap = beiMap
        // For example, with last 5, marking the fifth block gives progress 5 and the status
        // becomes complete. Unmarking one gives 4 and sets it back to in progress, even when no
        // marks remain.
        bean.beiStatus = if (BeiItHelper.getBeiProgress(bean) == last) Constant.BEI_STATUS_COMPLETE else Constant.BEI_STATUS_ING
        // The time is stamped on an unmark as well as on a mark.
        bean.beiTime = System.currentTimeMillis()
        if (isBei) {
            TrackUtil.track("click_complete", bean.title)
        }
        // The row is saved before the events are posted, so receivers that reload the article read
        // the new marks.
        AppDatabase.getInstance().articleInfoDao().update(bean)
        // Message code 0 makes the article screen reload the article; the lists take the event.
        val wrap = EventBusWrap.getInstance(0, "")
        wrap.articleId = bean.id
        wrap.beiStatus = bean.beiStatus
        EventBus.getDefault().post(wrap)
        val updateArticleEvent = UpdateArticleEvent(0)
        updateArticleEvent.bean = bean
        EventBus.getDefault().post(updateArticleEvent)
        showBei(isBei)
    }

    private fun showBei(isBei: Boolean) {
        // view is nullable here, so a call made after the view is destroyed does nothing.
        view?.findViewById<ImageView>(R.id.img_bei)?.setImageDrawable(ResourcesCompat.getDrawable(
                resources, if (isBei) R.drawable.ic_bei else R.drawable.ic_unbei, null))
    }

    /**
     * As on the article screen: links become clickable words (collected into keyWords), plain
     * words are tapped through SelectableTextView; both open WordDialog.
     */
    private fun formatDisplayText(displayText: SelectableTextView, htmlCode: String) {
        val spanned = Html.fromHtml(htmlCode.replace("\n", ""))
        // fromHtml can end with newlines; trimming them is why the span ends below are clipped to
        // the text's length.
        val text = spanned.toString().trimEnd('\n')
        val style = SpannableStringBuilder(text)
        for (url in spanned.getSpans(0, text.length, URLSpan::class.java)) {
            // The word is the link's last path segment; for example, a link ending in /word/apple
            // gives "apple". A link with no path segments is skipped, so it gets no span and adds
            // no key word.
            val segments = Uri.parse(url.url).pathSegments
            if (segments.isEmpty()) {
                continue
            }
            val word = segments[segments.size - 1]
            if (!keyWords.contains(word)) {
                keyWords.add(word)
            }
            val clickSpan = MyClickSpan(url, object : MyClickSpan.OnClickListener {
                override fun onClick(urlSpan: URLSpan?) {
                    showWordDialog(word)
                }
            })
            // minOf keeps a link at the very end inside the trimmed text; an end past the text's
            // length would make setSpan throw.
            style.setSpan(clickSpan, spanned.getSpanStart(url), minOf(spanned.getSpanEnd(url), text.length),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The movement method is needed for taps on the click spans to reach them.
        displayText.movementMethod = LinkMovementMethod.getInstance()
        displayText.text = style
        displayText.setSelectTextBackColorRes(R.color.colorAccentLight)
        displayText.setOnWordClickListener(object : OnWordClickListener() {
            override fun onNoDoubleClick(word: String?) {
                if (word != null) {
                    showWordDialog(word)
                }
            }
        })
    }

    private fun showWordDialog(word: String) {
        // When the fragment is detached there is no context, and no dialog is shown.
        val context = context ?: return
        WordDialog(context, word).show()
    }
}
