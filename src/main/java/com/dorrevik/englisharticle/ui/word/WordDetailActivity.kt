/*
 * Shows the stored definition of one word, named by the "word" intent extra, as HTML in a WebView,
 * and lets the user toggle it as a favorite. query() first looks in the local database under the
 * word category. Only when that row is missing or its content is blank does it fetch the word over
 * the network with Retrofit. The fetched row then replaces the cached one, and initWordView
 * renders it and wires the favorite button. Links tapped inside the page never navigate; they open
 * a dialog that can start another instance of this activity for the linked word.
 */
package com.dorrevik.englisharticle.ui.word

import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.huawei.agconnect.apms.instrument.AppInstrumentation
import com.huawei.agconnect.apms.instrument.TraceManager
import com.dorrevik.englisharticle.bean.Constant
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.bean.ArticleBean
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.net.HttpBaseApi
import com.dorrevik.englisharticle.ui.BaseActivity
import com.dorrevik.englisharticle.ui.view.HintDialog
import com.dorrevik.englisharticle.ui.view.MyWebView
import com.dorrevik.englisharticle.ui.view.WebViewProgressView
import com.dorrevik.englisharticle.utils.ArticleH5Helper
import com.dorrevik.englisharticle.utils.Mp3Player
import com.dorrevik.englisharticle.utils.TrackUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WordDetailActivity : BaseActivity() {
    private val TAG = this.javaClass.simpleName

    /**
     * Built in initWidget; the WebView link handler fills it with the tapped word and shows it, so
     * it must exist before any page link can be tapped.
     */
    lateinit var wordDialog: HintDialog

    private var mp3Player: Mp3Player? = null

    /**
     * Set from the intent in initView and used both as the title-bar text and as the lookup key in
     * query().
     */
    private lateinit var word: String

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceManager.startActivityTrace(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_detail)
        // initView has to run before query() because it assigns word, and reading the lateinit
        // word earlier would throw.
        initView(true)
        setActionBar()
        query()
        AppInstrumentation.onActivityCreateEnd()
    }

    private fun setActionBar() {
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        setBaseTitleBarLayoutBack(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    override fun initView(isInitImmersionBar: Boolean) {
        super.initView(isInitImmersionBar)

        // The string template turns a missing extra into the four-letter text "null", so word is
        // never a Kotlin null and is looked up literally in that case.
        word = "${intent.getStringExtra("word")}"
        setBaseTitleBarLayoutTitle(word)
    }

    override fun initParam() {
        super.initParam()
        mp3Player = Mp3Player()
    }

    override fun initWidget() {
        super.initWidget()
        wordDialog = HintDialog(this)
    }

    override fun initListener() {
        super.initListener()
    }

    private fun query() {
        // 65537 is the category used for stored words
        var wordDB = AppDatabase.getInstance().articleInfoDao().queryByTitleAndCategory(Constant.WORD_CAT_TYPE, word)
        // A cached row counts as usable only when its content has non-whitespace text; a row with
        // blank content is fetched again just like a missing one.
        if (wordDB == null || StringUtils.isTrimEmpty(wordDB.content)) {
            TrackUtil.track("query_word", word)
            showLoadingDialog()
            val api = HttpBaseApi.getInstance()
            val call: Call<ArticleBean> = api.getWord(word)
            call.enqueue(object : Callback<ArticleBean> {
                // Retrofit delivers this callback for any HTTP reply, so a non-success status with
                // no parsed body gives a null body and nothing is shown beyond closing the loading
                // dialog.
                override fun onResponse(call: Call<ArticleBean>, response: Response<ArticleBean>) {
                    dismissLoadingDialog()
                    val articleBean = response.body()
                    if (articleBean != null) {
                        // The network bean's id picks an existing row to overwrite, so a word
                        // already saved under that id keeps fields not copied below, such as
                        // favorite.
                        var wordBean = AppDatabase.getInstance().articleInfoDao().queryById(articleBean.id)
                        if (wordBean == null) {
                            wordBean = ArticleInfoBean()
                        }
                        wordBean.id = articleBean.id
                        wordBean.author = articleBean.author
                        wordBean.date = articleBean.date
                        wordBean.modified = articleBean.modified
                        wordBean.comment_status = articleBean.comment_status
                        wordBean.featured_media = articleBean.featured_media
                        wordBean.format = articleBean.format
                        wordBean.link = articleBean.link
                        wordBean.yoast_head = articleBean.yoast_head
                        wordBean.content = articleBean.content.rendered
                        wordBean.title = articleBean.title.rendered
                        wordBean.excerpt = articleBean.excerpt.rendered

                        // The category is forced to the word category whatever the server sent, so
                        // the next query() finds this row by title and category.
                        wordBean.category = Constant.WORD_CAT_TYPE
                        // The old cached row may have a different id from the fetched one, so it
                        // is deleted first to avoid two rows for one word; when the ids match, the
                        // delete is followed by save re-inserting the same id.
                        if (wordDB != null) {
                            AppDatabase.getInstance().articleInfoDao().deleteById(wordDB!!.id)
                        }
                        AppDatabase.getInstance().articleInfoDao().save(wordBean)
                        initWordView(wordBean)
                    }
                }

                override fun onFailure(call: Call<ArticleBean>, t: Throwable) {
                    // On a network failure only the loading dialog is closed; the page stays empty
                    // and the favorite button stays unwired.
                    dismissLoadingDialog()
                }
            })
        } else {
            initWordView(wordDB)
        }
    }

    private fun initWordView(wordBean: ArticleInfoBean) {
        // Only the first element of the helper's result is loaded; when the result is null or
        // empty the WebView is left blank, but the favorite button is still set up below.
        var htmlCode = ArticleH5Helper.getHtmlCode(wordBean.content)
        if (htmlCode != null && htmlCode?.size ?: 0 > 0) {
            val content = htmlCode[0]
            initWebView(content)
        }
        var btnFavorite = findViewById<ImageButton>(R.id.btn_favorite)
        btnFavorite.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Any favorite value other than 1 counts as not favorited, so the click turns it
                // into 1; only adding a favorite is tracked, not removing one.
                if (wordBean.favorite == 1) {
                    wordBean.favorite = 0
                } else {
                    wordBean.favorite = 1
                    TrackUtil.track("favorite_word", wordBean.title)
                }
                // The same wordBean object captured by this listener is mutated and written back,
                // so repeated clicks keep toggling between 1 and 0.
                AppDatabase.getInstance().articleInfoDao().update(wordBean)
                initFavorite(wordBean)
            }
        })
        initFavorite(wordBean)
    }

    /**
     * Picks the icon from the favorite flag: the accent heart for 1, the grey heart for every
     * other value.
     */
    fun initFavorite(wordBean: ArticleInfoBean) {
        if (wordBean.favorite == 1) {
            var btnFavorite = findViewById<ImageButton>(R.id.btn_favorite)
            btnFavorite.setImageDrawable(resources.getDrawable(R.drawable.ic_favorite_accent_24dp))
        } else {
            var btnFavorite = findViewById<ImageButton>(R.id.btn_favorite)
            btnFavorite.setImageDrawable(resources.getDrawable(R.drawable.ic_favorite_grey_24dp))
        }
    }

    private fun initWebView(content: String) {
        var webView = findViewById<MyWebView>(R.id.webView)
        if (webView != null) {
            val settings: WebSettings = webView.getSettings()
            settings.setJavaScriptCanOpenWindowsAutomatically(true)
            settings.setAllowFileAccess(true)
            settings.setJavaScriptEnabled(true)
            settings.setLoadWithOverviewMode(true)
            settings.setSupportMultipleWindows(false)
            settings.setAppCacheEnabled(true)
            settings.setDomStorageEnabled(true)
            settings.setUseWideViewPort(true)
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
            settings.setDatabaseEnabled(true)
            settings.setGeolocationEnabled(true)
            settings.setAppCacheMaxSize(Long.MAX_VALUE)
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND)
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.setJavaScriptCanOpenWindowsAutomatically(true)
            webView.setWebViewClient(object : WebViewClient() {
                // Every navigation is swallowed by returning true, so the page itself never leaves
                // the loaded HTML. Only links whose path has exactly two segments open the dialog.
                // For example, a link with path /word/apple and query title=x gives segments
                // [word, apple], so the dialog titles "apple" and shows x as its content.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    try {
                        val uri = Uri.parse(url)
                        val pathSegments = uri.pathSegments
                        if (pathSegments == null || pathSegments.size != 2) {
                            return true
                        }
                        val title = uri.getQueryParameter("title")
                        val word = pathSegments[pathSegments.size - 1]
                        wordDialog?.setHintTitle(word)
                        wordDialog?.setHintContent(title)

                        // The full-meaning action starts a new WordDetailActivity for the linked
                        // word on top of this one, so following links builds up a stack of word
                        // screens.
                        wordDialog?.showCompleteMean(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                val intent = Intent(this@WordDetailActivity, WordDetailActivity::class.java)
                                intent.putExtra("word", word)
                                ActivityUtils.startActivity(intent)
                                wordDialog?.dismiss()
                            }

                        })
                        wordDialog?.setHintButtonSingleStyle2("好的", object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                wordDialog?.dismiss()
                            }

                        })
                        wordDialog?.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }

                // The progress view is looked up on each event, and when the layout has none, the
                // page still loads without a progress indicator.
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    var progressView = findViewById<WebViewProgressView>(R.id.progressView)
                    if (progressView != null) {
                        progressView.visibility = View.VISIBLE
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    var progressView = findViewById<WebViewProgressView>(R.id.progressView)
                    if (progressView != null) {
                        progressView.visibility = View.GONE
                    }
                }
            })
            webView.setWebChromeClient(object : WebChromeClient() {
                // newProgress is the WebView's 0 to 100 load percentage, handed on to the progress
                // view as is.
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    var progressView = findViewById<WebViewProgressView>(R.id.progressView)
                    if (progressView != null) {
                        progressView.setProgress(newProgress)
                    }
                }
            })
            // The HTML is passed in as a string with a null base URL, so the page's content comes
            // only from this string rather than from a URL.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
    }

    override fun onDestroy() {
        // The WebView is detached from its parent before destroy() so the view tree no longer
        // holds it. Any exception during this teardown is only printed, so super.onDestroy() below
        // still runs.
        try {
            var webView = findViewById<MyWebView>(R.id.webView)
            if (webView != null) {
                webView.reload()
                webView.visibility = View.GONE
                webView.destroyDrawingCache()
                if (webView.getParent() != null) {
                    val parent = webView.getParent() as ViewGroup
                    parent.removeView(findViewById<MyWebView>(R.id.webView))
                }
                webView.removeAllViews()
                webView.destroy()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onResume() {
        AppInstrumentation.onActivityResumeBegin(this.javaClass.name)
        super.onResume()
        // The WebView is resumed and paused together with the activity, so the page's processing
        // stops while the screen is not in the foreground.
        var webView = findViewById<MyWebView>(R.id.webView)
        if (webView != null) {
            webView.onResume()
        }
        AppInstrumentation.onActivityResumeEnd()
    }

    override fun onPause() {
        super.onPause()
        var webView = findViewById<MyWebView>(R.id.webView)
        if (webView != null) {
            webView.onPause()
        }
    }


    override fun onRestart() {
        // Every lifecycle override brackets its super call with the matching begin and end
        // instrumentation calls, so the tracing covers only the framework work in between.
        AppInstrumentation.onActivityRestartBegin(this.javaClass.name)
        super.onRestart()
        AppInstrumentation.onActivityRestartEnd()
    }

    override fun onStart() {
        AppInstrumentation.onActivityStartBegin(this.javaClass.name)
        super.onStart()
        AppInstrumentation.onActivityStartEnd()
    }
}
