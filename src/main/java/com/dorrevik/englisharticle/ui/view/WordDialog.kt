/*
 * Builds the whole dialog in its initializer: a full-width layout that closes on an outside touch,
 * the word, and the close and full-meaning buttons. It then shows a spinner and starts a WordQuery
 * lookup. The callback's onWord or onError hides the spinner and fills the phonetic and meaning
 * views, or shows an error text carrying the code. The lookup starts at construction, not when
 * show() is called.
 */
package com.dorrevik.englisharticle.ui.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.bean.WordBean
import com.dorrevik.englisharticle.ui.word.WordDetailActivity
import com.dorrevik.englisharticle.utils.WordQuery

/**
 * The meaning of a tapped word: from the word table when it holds it, else looked up through the
 * Youdao SDK and saved (WordQuery). "查看完整释义" opens the word's full page, WordDetailActivity.
 */
class WordDialog(context: Context, private val word: String) : Dialog(context, R.style.StyleDialog) {

    init {
        setContentView(R.layout.dialog_word)
        // The width only takes effect once the changed attributes are written back to the window.
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        setCanceledOnTouchOutside(true)

        findViewById<TextView>(R.id.tv_word).text = word
        findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btn_complete_mean).setOnClickListener {
            val intent = Intent(context, WordDetailActivity::class.java)
            intent.putExtra(Constant.WORD, word)
            // A non-Activity context has no task to start into, so the new activity needs
            // NEW_TASK; an Activity context can start it as is.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            dismiss()
        }

        findViewById<ProgressBar>(R.id.loading_progress).visibility = View.VISIBLE
        WordQuery.query(word, object : WordQuery.Callback {
            override fun onWord(bean: WordBean) {
                findViewById<ProgressBar>(R.id.loading_progress).visibility = View.GONE
                val phonetic = WordQuery.phonetic(bean)
                val tvPhonetic = findViewById<TextView>(R.id.tv_phonetic)
                tvPhonetic.text = phonetic
                // An empty phonetic collapses its view rather than leaving a blank line.
                tvPhonetic.visibility = if (phonetic.isEmpty()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_meaning).text = WordQuery.meaning(bean)
            }

            override fun onError(code: Int) {
                findViewById<ProgressBar>(R.id.loading_progress).visibility = View.GONE
                findViewById<TextView>(R.id.tv_meaning).text = context.getString(R.string.word_no_meaning, code)
            }
        })
    }
}
