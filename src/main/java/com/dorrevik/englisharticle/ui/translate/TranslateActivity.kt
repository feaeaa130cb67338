/*
 * Translates typed text between Chinese and English through an online translation SDK and lets the
 * user copy the result to the clipboard. Tapping the translate button hides the keyboard, checks
 * the input, picks a direction from the radio group, builds a translator, shows a progress bar and
 * starts a lookup. Each callback posts its work through handler, hides the progress bar and, on a
 * single result, shows the first translation parsed from the response JSON. The lifecycle
 * overrides wrap their super calls in begin and end instrumentation calls.
 */
package com.dorrevik.englisharticle.ui.translate

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.huawei.agconnect.apms.instrument.AppInstrumentation
import com.huawei.agconnect.apms.instrument.TraceManager
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.ui.BaseActivity
import com.dorrevik.englisharticle.bean.WordBean
import com.dorrevik.englisharticle.utils.TrackUtil
import com.youdao.sdk.app.Language
import com.youdao.sdk.ydonlinetranslate.Translator
import com.youdao.sdk.ydtranslate.Translate
import com.youdao.sdk.ydtranslate.TranslateErrorCode
import com.youdao.sdk.ydtranslate.TranslateListener
import com.youdao.sdk.ydtranslate.TranslateParameters

class TranslateActivity : BaseActivity() {
    /**
     * Stays null until the first translation; each translate call replaces it with a new instance.
     */
    private var translator:Translator? =null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace starts before super.onCreate and ends after initView, so the measured span
        // includes base setup and layout inflation.
        TraceManager.startActivityTrace(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translate)
        initView(true)
        AppInstrumentation.onActivityCreateEnd()
    }

    override fun initActionBar() {
        super.initActionBar()
        setBaseTitleBarLayoutTitle("翻译")
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        setBaseTitleBarLayoutBack {
            finish()
        }
    }
    override fun initParam() {
        super.initParam()
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.btn_trans).setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            translate()
        }
        findViewById<TextView>(R.id.btn_copy).setOnClickListener {
            val et_content_tran: TextView = findViewById(R.id.et_content_tran)
            // Only null or empty text is rejected; whitespace-only text is still copied.
            if (et_content_tran.text.isNullOrEmpty()) {
                ToastUtils.showShort("无内容")
            } else {
                clipboard(et_content_tran.text.toString())
            }
        }
    }

    /**
     * Returns true after setting the clip and showing the toast. Any exception, such as a failed
     * cast of the service, gives false. The click handler ignores the return value.
     */
    fun clipboard(text: CharSequence?): Boolean {
        return try {
            val cmb = Utils.getApp()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", text))
            ToastUtils.showShort("内容已复制")
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun translate(){
        val et_content: AppCompatEditText = findViewById(R.id.et_content)
        // An empty input returns here, before the tracking event, translator creation or progress
        // bar.
        if (et_content.text.isNullOrEmpty()) {
            ToastUtils.showShort("请输入内容")
            return
        }

        val rg_lan: RadioGroup = findViewById(R.id.rg_lan)
        var from: Language
        var to: Language
        // Only rb_zh gives Chinese to English. Any other id, including the no-selection id, gives
        // English to Chinese.
        when (rg_lan.checkedRadioButtonId) {
            R.id.rb_zh -> {
                from= Language.getLanguageByName("中文")
                to= Language.getLanguageByName("英文")
            }
            else -> {
                from= Language.getLanguageByName("英文")
                to= Language.getLanguageByName("中文")
            }
        }

        TrackUtil.track("trans_translate", null)
        // A new translator is built on every tap from the chosen direction, with strict set to
        // "true".
        translator = Translator.getInstance(
            TranslateParameters.Builder()
                .source("youdao")
                .from(from)
                .to(to)
                .strict("true").build()
        )
        val key=et_content.text.toString()
        // Shown before the lookup starts; each of the three callbacks hides it again.
        findViewById<ProgressBar>(R.id.pro_tans).visibility=View.VISIBLE
        // Every lookup passes the same request id, so callbacks cannot tell overlapping requests
        // apart.
        translator?.lookup(key, "requestId", object : TranslateListener {
            override fun onResult(result: Translate, input: String, requestId: String) {
                handler.post {
                    val pro_tans=findViewById<ProgressBar>(R.id.pro_tans)
                    pro_tans.visibility=View.GONE
                    val gson = Gson()
                    // Only translation[0] is shown. If parsing yields null or an empty list, the
                    // previous result text is left unchanged.
                    val wordBean: WordBean? = gson.fromJson(result.json, WordBean::class.java)
                    if (wordBean!=null){
                        if (!wordBean.translation.isNullOrEmpty()) {
                            val et_content_tran: TextView = findViewById(R.id.et_content_tran)
                            et_content_tran.text=wordBean.translation[0]
                        }
                    }
                }
            }
            // Two separate posts: the toast with the error code runs first, then the progress bar
            // is hidden.
            override fun onError(error: TranslateErrorCode, requestId: String) {
                handler.post {
                    ToastUtils.showShort("查询错误:"+error.code)
                }
                handler.post {
                    val pro_tans=findViewById<ProgressBar>(R.id.pro_tans)
                    pro_tans.visibility=View.GONE
                }
            }
            // The batch callback only hides the progress bar; its results and errors are ignored.
            override fun onResult(
                    results: List<Translate>,
                    inputs: List<String>,
                    errors: List<TranslateErrorCode>,
                    requestId: String
            ) {
                handler.post {
                    val pro_tans=findViewById<ProgressBar>(R.id.pro_tans)
                    pro_tans.visibility=View.GONE
                }
            }

        })
    }

    override fun onRestart() {
        // Same pattern as onResume and onStart: begin hook, super call, end hook.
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
