/*
 * Shows one word as a page of BeiWordActivity and lets the user mark it. The word comes from the
 * arguments or from query, whichever is set first. onViewCreated wires the buttons and then calls
 * query. query clears the old word and starts WordQuery. The callback passes the result to
 * showWord, which sets wordBean and draws the marks. Each mark tap changes wordBean, then
 * saveAndPost saves it, posts the event and redraws. An answer for a word that is no longer
 * current is dropped.
 */
package com.dorrevik.englisharticle.ui.bei

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.bean.WordBean
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.evenbus.UpdateWordEvent
import com.dorrevik.englisharticle.utils.Mp3Player
import com.dorrevik.englisharticle.utils.TrackUtil
import com.dorrevik.englisharticle.utils.WordQuery
import org.greenrobot.eventbus.EventBus

/**
 * One word of BeiWordActivity (which pages through its list with query(word)): the word's
 * meaning (word table, else the Youdao SDK, then saved), its pronunciation, and two marks that are
 * saved at once and posted as an UpdateWordEvent: recited (beiStatus 2, else 0) and favourite
 * (favorite 1 with favoriteTime, else 0).
 */
class BeiWordFragment : Fragment() {

    /**
     * Always the most recently requested word; callbacks compare their own word with it.
     */
    private var word: String? = null
    /** The word's row as shown; the marks are set on it and saved. */
    private var wordBean: WordBean? = null
    /**
     * One player for the fragment's life; query releases it before each new word, and
     * onDestroyView releases it too.
     */
    private val mp3Player = Mp3Player()

    companion object {
        private const val ARG_LAST = "word_list_last"

        /** index and last: the word's place in BeiWordActivity's list and the list's last index. */
        fun newInstance(query: String, index: Int, last: Int): BeiWordFragment {
            val fragment = BeiWordFragment()
            val args = Bundle()
            args.putString(Constant.WORD, query)
            args.putInt(Constant.ARTICLE_HTML_LIST_INDEX, index)
            args.putInt(ARG_LAST, last)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // query may already have set a word before onCreate runs, so the argument does not
        // overwrite it.
        if (word == null) {
            word = arguments?.getString(Constant.WORD)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bei_word, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageButton>(R.id.btn_speak).setOnClickListener {
            // While a word loads, wordBean is null and query has hidden this button.
            mp3Player.play(wordBean?.speakUrl)
        }
        view.findViewById<TextView>(R.id.btn_bei).setOnClickListener {
            // A tap that comes before the word's row arrives does nothing.
            val bean = wordBean ?: return@setOnClickListener
            // Any status other than complete, 1 for example, becomes complete, and a second tap
            // sets it to 0.
            bean.beiStatus = if (bean.beiStatus == Constant.BEI_STATUS_COMPLETE) 0 else Constant.BEI_STATUS_COMPLETE
            if (bean.beiStatus == Constant.BEI_STATUS_COMPLETE) {
                TrackUtil.track("bei_word", bean.query)
            }
            saveAndPost(bean)
        }
        view.findViewById<ImageButton>(R.id.btn_favorite).setOnClickListener {
            val bean = wordBean ?: return@setOnClickListener
            // Any value other than 1 becomes a favourite. Unfavouriting leaves favoriteTime as it
            // was.
            if (bean.favorite == 1) {
                bean.favorite = 0
            } else {
                bean.favorite = 1
                bean.favoriteTime = System.currentTimeMillis()
                TrackUtil.track("favorite_word", bean.query)
            }
            saveAndPost(bean)
        }
        // When query ran before the view existed, the remembered word is shown now.
        word?.let { query(it) }
    }

    /**
     * Shows word; before the view exists it is only remembered and shown once the view is made.
     */
    fun query(word: String) {
        this.word = word
        // Cleared at once, so the marks and speak buttons cannot act on the previous word while
        // the new one loads.
        wordBean = null
        mp3Player.release()
        // With no view, the word is only remembered, and onViewCreated calls query again.
        val root = view ?: return
        root.findViewById<TextView>(R.id.tv_word).text = word
        root.findViewById<TextView>(R.id.tv_phonetic).text = ""
        root.findViewById<TextView>(R.id.tv_meaning).text = ""
        root.findViewById<ImageButton>(R.id.btn_speak).visibility = View.GONE
        root.findViewById<ProgressBar>(R.id.loading_progress).visibility = View.VISIBLE
        WordQuery.query(word, object : WordQuery.Callback {
            override fun onWord(bean: WordBean) {
                // Here word is this call's parameter. For example, if the user pages from "apple"
                // to "pear", a late answer for "apple" is dropped.
                if (word != this@BeiWordFragment.word || view == null) return
                showWord(bean, WordQuery.meaning(bean))
            }

            override fun onError(code: Int) {
                if (word != this@BeiWordFragment.word || view == null) return
                // Without a meaning the word can still be marked: its row, or a new one.
                val row: WordBean? = AppDatabase.getInstance().wordInfoDao().queryByWord(word)
                // A new bean is not saved until a mark is tapped.
                val bean = row ?: WordBean().apply { query = word }
                showWord(bean, getString(R.string.word_no_meaning, code))
            }
        })
    }

    private fun showWord(bean: WordBean, meaning: String) {
        val root = view ?: return
        // wordBean is set only here, so the marks always act on the bean that is shown.
        wordBean = bean
        root.findViewById<ProgressBar>(R.id.loading_progress).visibility = View.GONE
        root.findViewById<TextView>(R.id.tv_phonetic).text = WordQuery.phonetic(bean)
        root.findViewById<TextView>(R.id.tv_meaning).text = meaning
        root.findViewById<ImageButton>(R.id.btn_speak).visibility =
                if (bean.speakUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        showMarks(bean)
    }

    private fun saveAndPost(bean: WordBean) {
        // The whole bean is saved, so both marks are stored whichever one was tapped.
        AppDatabase.getInstance().wordInfoDao().save(bean)
        val event = UpdateWordEvent(0)
        event.bean = bean
        EventBus.getDefault().post(event)
        showMarks(bean)
    }

    private fun showMarks(bean: WordBean) {
        // A callback that arrives after the view is gone draws nothing.
        val root = view ?: return
        val btnBei = root.findViewById<TextView>(R.id.btn_bei)
        if (bean.beiStatus == Constant.BEI_STATUS_COMPLETE) {
            btnBei.setText(R.string.word_bei_done)
            btnBei.setBackgroundResource(R.drawable.bg_btn_grey)
            btnBei.setTextColor(ResourcesCompat.getColor(resources, R.color.cl_333333, null))
        } else {
            btnBei.setText(R.string.mark_bei)
            btnBei.setBackgroundResource(R.drawable.bg_btn_accent)
            btnBei.setTextColor(ResourcesCompat.getColor(resources, R.color.cl_ffffff, null))
        }
        root.findViewById<ImageButton>(R.id.btn_favorite).setImageDrawable(ResourcesCompat.getDrawable(resources,
                if (bean.favorite == 1) R.drawable.ic_favorite_accent_24dp else R.drawable.ic_favorite_grey_24dp, null))
    }

    override fun onDestroyView() {
        // The player is released together with the view.
        mp3Player.release()
        super.onDestroyView()
    }
}
