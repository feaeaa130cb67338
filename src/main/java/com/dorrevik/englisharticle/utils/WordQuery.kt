package com.dorrevik.englisharticle.utils

import android.os.Handler
import android.os.Looper
import com.dorrevik.englisharticle.bean.WordBean
import com.dorrevik.englisharticle.database.AppDatabase
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.youdao.sdk.app.Language
import com.youdao.sdk.ydonlinetranslate.Translator
import com.youdao.sdk.ydtranslate.Translate
import com.youdao.sdk.ydtranslate.TranslateErrorCode
import com.youdao.sdk.ydtranslate.TranslateListener
import com.youdao.sdk.ydtranslate.TranslateParameters

/**
 * A word's meaning for WordDialog and BeiWordFragment: the word table's row when it holds a
 * meaning, else an English-to-Chinese lookup through the Youdao SDK, whose answer is saved as the
 * word's row (keeping the row's recitation and favourite marks). The callback runs on the main
 * thread.
 */
object WordQuery {

    interface Callback {
        fun onWord(bean: WordBean)

        /** code: the SDK's error code (or -1 for an answer without a meaning). */
        fun onError(code: Int)
    }

    fun hasMeaning(bean: WordBean?): Boolean {
        return bean != null && (!bean.translation.isNullOrEmpty() || !bean.basic?.explains.isNullOrEmpty())
    }

    /** The dictionary meanings one a line, else the translations. */
    fun meaning(bean: WordBean): String {
        val explains = bean.basic?.explains
        return if (!explains.isNullOrEmpty()) {
            explains.joinToString("\n")
        } else {
            bean.translation?.joinToString("；") ?: ""
        }
    }

    /** "/phonetic/", or "" when the answer has none. */
    fun phonetic(bean: WordBean): String {
        val phonetic = bean.basic?.phonetic
        return if (phonetic.isNullOrBlank()) "" else "/$phonetic/"
    }

    fun query(word: String, callback: Callback) {
        val stored: WordBean? = AppDatabase.getInstance().wordInfoDao().queryByWord(word)
        if (stored != null && hasMeaning(stored)) {
            callback.onWord(stored)
            return
        }
        TrackUtil.track("query_word", word)
        val translator = Translator.getInstance(
            TranslateParameters.Builder()
                .source("youdao")
                .from(Language.getLanguageByName("英文"))
                .to(Language.getLanguageByName("中文"))
                .build()
        )
        translator.lookup(word, word, object : TranslateListener {
            override fun onResult(result: Translate, input: String, requestId: String) {
                val bean: WordBean? = try {
                    Gson().fromJson(result.json, WordBean::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
                if (bean == null || !hasMeaning(bean)) {
                    onMain { callback.onError(-1) }
                    return
                }
                bean.query = word
                // Read again: the row may have been marked while the lookup ran.
                val row: WordBean? = AppDatabase.getInstance().wordInfoDao().queryByWord(word)
                if (row != null) {
                    bean.beiStatus = row.beiStatus
                    bean.favorite = row.favorite
                    bean.favoriteTime = row.favoriteTime
                }
                AppDatabase.getInstance().wordInfoDao().save(bean)
                onMain { callback.onWord(bean) }
            }

            override fun onError(error: TranslateErrorCode, requestId: String) {
                onMain { callback.onError(error.code) }
            }

            override fun onResult(
                results: List<Translate>,
                inputs: List<String>,
                errors: List<TranslateErrorCode>,
                requestId: String
            ) {
                // Answers a batch lookup; one word is looked up at a time here.
            }
        })
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}
