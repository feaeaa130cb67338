/*
 * Shows either a web page or an article stored in the database inside a MyWebView. initParam reads
 * the URL and article id from the intent. When the URL is blank, it looks up the stored article
 * and finishes if there is none. initWidget relies on the fields initParam sets. It configures the
 * web view, links page start, progress and finish to the progress view, and loads either the URL
 * or the article's HTML. The lifecycle overrides wrap the base calls in performance trace hooks.
 */
package com.dorrevik.englisharticle.ui.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.StringUtils
import com.huawei.agconnect.apms.instrument.AppInstrumentation
import com.huawei.agconnect.apms.instrument.TraceManager
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.database.AppDatabase
import com.dorrevik.englisharticle.database.ArticleInfoBean
import com.dorrevik.englisharticle.ui.BaseActivity
import com.dorrevik.englisharticle.ui.view.MyWebView
import com.dorrevik.englisharticle.ui.view.WebViewProgressView
import com.dorrevik.englisharticle.utils.ArticleH5Helper

class WebViewActivity:BaseActivity() {
    /**
     * This is 0 when the intent lacks the extra, and it is read only when no URL is given.
     */
    private var articleId:Int = 0
    private var url:String?=null
    private var articleBean:ArticleInfoBean?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace starts before super.onCreate, and the matching end hook runs after the layout
        // and title bar are set up, so the whole creation falls inside it.
        TraceManager.startActivityTrace(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        initView(true)
        setBaseTitleBarLayoutLeftIcon(R.drawable.icon_back)
        setBaseTitleBarLayoutBack(View.OnClickListener {
            finish()
        })
        AppInstrumentation.onActivityCreateEnd()
    }

    override fun initActionBar() {
        super.initActionBar()
    }

    override fun initParam() {
        super.initParam()
        url = intent.getStringExtra("URL")
        articleId = intent.getIntExtra("article_bean_id",0)
        // Without a URL the article is loaded from the database
        if(StringUtils.isTrimEmpty(url)){
            // The lookup runs synchronously, and a null result means no stored article has this
            // id.
            articleBean = AppDatabase.getInstance().articleInfoDao().queryById(articleId)
            if(articleBean==null){
                // finish() does not leave this method, so later setup may still run. articleBean
                // stays null in that case, so no article content gets loaded.
                finish()
            }else{
                setBaseTitleBarLayoutTitle(articleBean!!.title)
            }
        }

    }

    override fun initWidget() {
        super.initWidget()
        val settings = findViewById<MyWebView>(R.id.webView).settings
        settings.allowFileAccess = true
        settings.setJavaScriptEnabled(true) // 让WebView支持JS
        settings.loadWithOverviewMode = true
        settings.setSupportMultipleWindows(false)
        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.databaseEnabled = true
        settings.setGeolocationEnabled(true)
        // The largest Long places no practical cap on the app cache size.
        settings.setAppCacheMaxSize(Long.MAX_VALUE)
        settings.pluginState = WebSettings.PluginState.ON_DEMAND
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Pages loaded over HTTPS will not load HTTP subresources.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        findViewById<MyWebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The progress view is shown at each page start and hidden at its finish.
                // onProgressChanged updates its value in between.
                findViewById<WebViewProgressView>(R.id.progressView).visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                findViewById<WebViewProgressView>(R.id.progressView).visibility = View.GONE
            }
        }
        findViewById<MyWebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // Returning the base result means no new window is created, which matches multiple
                // windows being turned off above.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                findViewById<WebViewProgressView>(R.id.progressView).setProgress(newProgress)
            }

            override fun onCloseWindow(window: WebView) {
                // A page that closes its own window ends the whole activity.
                finish()
            }
        }
        // This uses the same trim-empty test as initParam, so a non-blank URL always wins and the
        // database article is used only when there is none.
        if(!StringUtils.isTrimEmpty(url)){
            url?.let {
                findViewById<MyWebView>(R.id.webView).loadUrl(it)
            }
        }else{
            articleBean?.let{
                // The stored content is wrapped into a full HTML page. Because there is no base
                // URL, relative links in it do not resolve against any site.
                var html = ArticleH5Helper.getHtmlPageCode(it.content)
                findViewById<MyWebView>(R.id.webView).loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
            }
        }
    }

    override fun onBackPressed() {
        // Back steps through the web history first and finishes the activity only on the first
        // page.
        if(findViewById<MyWebView>(R.id.webView).canGoBack()){
            findViewById<MyWebView>(R.id.webView).goBack()
        } else{
            finish()
        }
    }

    override fun onRestart() {
        // Begin and end hooks surround each super call so the restart, resume and start steps are
        // each measured on their own.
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
