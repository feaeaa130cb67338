/*
 * A general prompt dialog that callers build by chaining setters and then calling show(). The
 * constructor inflates dialog_hint, hides the title, the text and every button area, and stretches
 * the window to full width; each setter then reveals the part it fills and returns the dialog.
 * Content can be plain or spannable text, an edit box, or a WebView fed from a URL or from page
 * data, and long plain text is moved into the WebView automatically. The right button of the
 * two-button row is shared state: showCompleteMean disables it, and the scroll listeners installed
 * by setHintH5 and setHintH5Data enable it again once the page reaches its end.
 */
package com.dorrevik.englisharticle.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.database.PageInfoBean;
import com.dorrevik.englisharticle.ui.webview.WebViewActivity;
import com.dorrevik.englisharticle.utils.ArticleH5Helper;

public class HintDialog extends Dialog {

    /**
     * Used for colour lookups and as the context that starts WebViewActivity when a link inside
     * the WebView is tapped.
     */
    Context mContext;

    /**
     * Row with a check image and its label, filled and shown by setHintRemind; its selected state
     * is what gets stored.
     */
    View layRemind;
    ImageView imgRemindCheck;
    TextView tvRemind;

    ImageView btnClose;
    TextView tvTitle, tvButtonSingle,tvButtonSingleStyle2,tvContent;

    LinearLayout llDouble;
    /**
     * Takes the place of tvContent for long text and for H5 pages; its custom scroll callback is
     * the only code that re-enables the right button.
     */
    MyWebView webView;
    AppCompatEditText edContent;
    View layEdit;
    ProgressBar progressView;

    /**
     * The right button may be disabled by showCompleteMean, and only a WebView scroll to the end
     * turns it back on.
     */
    TextView tvButtonDoubleLeft, tvButtonDoubleRight;

    public HintDialog(Context context) {
        super(context, R.style.StyleDialog);

        this.mContext = context;
        // This switch is static and covers every WebView in the process, so it follows the build:
        // on in a debuggable build only.
        WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
        // The layout must be set before the lookups below, because findViewById searches this
        // content view.
        setContentView(R.layout.dialog_hint);

        webView = findViewById(R.id.web_view);
        layEdit = findViewById(R.id.lay_edit);
        edContent = findViewById(R.id.ed_content);
        tvTitle = findViewById(R.id.hint_title_tv);
        progressView = findViewById(R.id.loading_progress);

        layRemind = findViewById(R.id.lay_remind);
        imgRemindCheck = findViewById(R.id.img_remind_check);
        tvRemind = findViewById(R.id.tv_remind_content);

        btnClose = findViewById(R.id.hint_button_close);

        tvContent = findViewById(R.id.hint_content_tv);

        tvButtonSingle = findViewById(R.id.hint_button_single_tv);
        tvButtonSingleStyle2 = findViewById(R.id.hint_button_single_tv_style_2);
        llDouble = findViewById(R.id.hint_button_double_ll);
        tvButtonDoubleLeft = findViewById(R.id.hint_button_double_left_tv);
        tvButtonDoubleRight = findViewById(R.id.hint_button_double_right_tv);

        // Everything starts hidden, so a part appears only if a setter fills it; hint_title_tv
        // stays gone when no title is set.
        tvTitle.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        tvButtonSingle.setVisibility(View.GONE);
        tvButtonSingleStyle2.setVisibility(View.GONE);
        llDouble.setVisibility(View.GONE);

        /* 设置窗体大小, 默认是wrap_content */
        Window window = getWindow();
        // The attributes are read, changed and written back; the new width takes effect only
        // through setAttributes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // The scroll tip only gets its colour here; showCompleteMean decides whether it is visible
        // and what a tap on it does.
        TextView tvMessageSlideTips = findViewById(R.id.tv_policy_scroll_tips);
        tvMessageSlideTips.setTextColor(context.getResources().getColor(R.color.cl_666666));
    }

    /**
     * 设置标题
     *
     * @param resId 标题资源ID
     */
    public HintDialog setHintTitle(int resId) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(resId);
        return this;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public HintDialog setHintTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    /**
     * 设置内容
     *
     * @param resId 内容资源提
     */
    public HintDialog setHintContent(int resId) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(resId);
        return this;
    }

    /**
     * 设置内容
     *
     * @param content 内容
     * @param size 字体大小
     */
    public HintDialog setHintContent(String content,int size) {
        // The size is set before delegating, so it also changes the measured width of "a" that
        // decides between the TextView and the WebView.
        tvContent.setTextSize(size);
        return setHintContent(content);
    }

    /**
     * 设置输入框内容
     *
     * @param content 内容
     */
    public HintDialog setHintEdContent(String content) {
        // Swaps plain text for the edit row but leaves webView untouched; text that is blank or
        // whitespace only keeps whatever the edit box already holds.
        tvContent.setVisibility(View.GONE);
        layEdit.setVisibility(View.VISIBLE);
        if (!StringUtils.isTrimEmpty(content)){
            edContent.setText(content);
        }
        return this;
    }

    /**
     * 设置内容
     *
     * @param content 内容
     */
    public HintDialog setHintContent(SpannableString content) {
        tvContent.setVisibility(View.VISIBLE);
        // Spannable content always uses a fixed 14sp, unlike the String overloads.
        tvContent.setTextSize(14);
        tvContent.setText(content);
        // 使超链接生效
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /**
     * 设置内容
     *
     * @param content 内容
     */
    public HintDialog setHintContent(String content) {

        // The character budget is the width left after 110dp of margins, divided by the width of
        // one "a", times 15 lines. For example, with a 1080 px screen at density 3, 110dp is 330
        // px; with "a" measured at 20 px that gives 750 / 20 = 37 characters per line and a budget
        // of 555. A null content throws at content.length().
        float width = tvContent.getPaint().measureText("a");
        int charsPerLine = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(110)) / width);
        int maxChars = charsPerLine * 15;
        // 内容超过15行时改用WebView显示
        if (content.length() > maxChars) {
            SizeUtils.sp2px(16);
            SizeUtils.dp2px(12);

            // HTML ignores plain newlines, so they become <br>; the rest of the text is inserted
            // as HTML as it is, so any markup characters in it are rendered as markup.
            content = content.replaceAll("\\n", "<br>");
            tvContent.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The prepended style gives block elements margin and padding, and gives every element
            // 13px grey text with a 26px line height.
            String text = "<style>ul,li,dl,dt,dd,h1,h2,h3,h4,h5,h6,form,p,img,input,body" +
                    " { margin:12; padding:10;}" + " * {font-size:13px;color: #333333"
                    + ";line-height:26px;}</style>" + content;
            // The page is loaded from the string as UTF-8, with no base URL or history URL.
            webView.loadDataWithBaseURL(null, text, "text/html",
                    "utf-8", null);
            webView.setVerticalScrollBarEnabled(false);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        return this;
    }

    /**
     * 设置内容
     *
     * @param gravity 对齐方式
     */
    public HintDialog setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
        return this;
    }

    /**
     * Loads a remote page into the WebView and attaches two helpers: a scroll listener that
     * enables the right button near the end of the page, and a client that sends each link tap to
     * WebViewActivity and shows the progress bar while a page loads.
     */
    public HintDialog setHintH5(String url) {
        tvContent.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setAllowFileAccess(false);//设置不可以访问文件
        webSettings.setJavaScriptEnabled(true);//是否允许执行js，默认为false

        webSettings.setBuiltInZoomControls(true);//设置缩放控制
        webSettings.setSupportZoom(true);//是否可以缩放，默认true
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setSupportMultipleWindows(false);//不支持多窗口，新窗口的链接在本窗口打开
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setDomStorageEnabled(true);//DOM存储API是否可用
        webSettings.setUseWideViewPort(true);//设置WebView使用的广域视窗支持
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置布局算法
        webSettings.setDatabaseEnabled(true);//数据库存储API是否可用
        webSettings.setGeolocationEnabled(true);//地理位置API是否可用
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);//设置缓存API的最大容量。默认8M
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置播放页面渲染的优先级
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The progress bar is shown before loading starts; the client set further down hides it in
        // onPageFinished.
        progressView.setVisibility(View.VISIBLE);

        webView.loadUrl(url);

        webView.setOnCustomScrollChangeListener(new MyWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {

                // 计算内容高度
                float contentHeightInPixels = webView.getContentHeight();
                float scale = webView.getScale();
                float webViewContentHeight = contentHeightInPixels * scale;

                // 当前WebView高度
                float webViewCurrentHeight = webView.getHeight() + webView.getScrollY();
                System.out.println("webViewContentHeight=" + webViewContentHeight);
                System.out.println("webViewCurrentHeight=" + webViewCurrentHeight);

                // Anything within 10 px of the end counts as the end, so a scroll that stops a few
                // pixels short still qualifies.
                if (webViewContentHeight - webViewCurrentHeight <= 10) {
                    System.out.println("WebView滑动到了底端");

                    // Enabling works one way only: scrolling back up never disables the button
                    // again.
                    tvButtonDoubleRight.setEnabled(true);
                    tvButtonDoubleRight.setClickable(true);
                    tvButtonDoubleRight.setTextColor(getContext().getResources().getColor(R.color.cl_d11672));
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("URL", url);
                mContext.startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressView.setVisibility(View.GONE);
            }

        });

        return this;
    }

    /**
     * Same setup as setHintH5, with two differences: zoom support is off, and the page is built
     * locally from pageInfo's content instead of being fetched. The bottom-of-page listener and
     * the link routing are identical.
     */
    public HintDialog setHintH5Data(PageInfoBean pageInfo) {
        tvContent.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setAllowFileAccess(false);//设置不可以访问文件
        webSettings.setJavaScriptEnabled(true);//是否允许执行js，默认为false

        webSettings.setBuiltInZoomControls(true);//设置缩放控制
        webSettings.setSupportZoom(false);//是否可以缩放，默认true
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setSupportMultipleWindows(false);//不支持多窗口，新窗口的链接在本窗口打开
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setDomStorageEnabled(true);//DOM存储API是否可用
        webSettings.setUseWideViewPort(true);//设置WebView使用的广域视窗支持
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置布局算法
        webSettings.setDatabaseEnabled(true);//数据库存储API是否可用
        webSettings.setGeolocationEnabled(true);//地理位置API是否可用
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);//设置缓存API的最大容量。默认8M
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置播放页面渲染的优先级
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        progressView.setVisibility(View.VISIBLE);

        // pageInfo must be non-null. Because the page is loaded with a null base URL, relative
        // links in it have no origin to resolve against.
        String htmlData = ArticleH5Helper.getHtmlPageCode(pageInfo.getContent());
        webView.loadDataWithBaseURL(null, htmlData, "text/html",
                "utf-8", null);

        // Same end-of-page check as in setHintH5, with the same 10 px tolerance.
        webView.setOnCustomScrollChangeListener(new MyWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {

                // 计算内容高度
                float contentHeightInPixels = webView.getContentHeight();
                float scale = webView.getScale();
                float webViewContentHeight = contentHeightInPixels * scale;

                // 当前WebView高度
                float webViewCurrentHeight = webView.getHeight() + webView.getScrollY();
                System.out.println("webViewContentHeight=" + webViewContentHeight);
                System.out.println("webViewCurrentHeight=" + webViewCurrentHeight);

                if (webViewContentHeight - webViewCurrentHeight <= 10) {
                    System.out.println("WebView滑动到了底端");

                    tvButtonDoubleRight.setEnabled(true);
                    tvButtonDoubleRight.setClickable(true);
                    tvButtonDoubleRight.setTextColor(getContext().getResources().getColor(R.color.cl_d11672));
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links in the locally built page also leave the dialog and open in
                // WebViewActivity.
                String url = request.getUrl().toString();
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("URL", url);
                mContext.startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressView.setVisibility(View.GONE);
            }

        });

        return this;
    }

    /**
     * 显示完整义
     *
     * @param listener 设置点击查看完整义按钮的监听
     */
    public void showCompleteMean(View.OnClickListener listener) {
        // The right button stays disabled until a WebView scroll listener sees the end of the
        // page. Content shown as plain text, or long text loaded by setHintContent(String),
        // installs no such listener, so there the button stays disabled. This method returns void,
        // so it ends a setter chain.
        tvButtonDoubleRight.setEnabled(false);
        tvButtonDoubleRight.setClickable(false);
        // The caller's listener goes on the tip view; the dialog adds no tap handling of its own.
        findViewById(R.id.tv_policy_scroll_tips).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_policy_scroll_tips).setOnClickListener(listener);
    }

    /**
     * 设置单个按钮
     *
     * @param text 按钮文
     */
    public HintDialog setHintButtonSingle(String text) {
        // Hides only the double row. The style-2 single button is left as it is, so both single
        // buttons can be visible at once.
        tvButtonSingle.setVisibility(View.VISIBLE);
        llDouble.setVisibility(View.GONE);
        tvButtonSingle.setText(text);
        // Clears any listener from an earlier call; the button then does nothing when tapped, and
        // the dialog does not dismiss itself.
        tvButtonSingle.setOnClickListener(null);
        return this;
    }

    /**
     * 设置单个按钮
     *
     * @param resId 按钮资源ID
     */
    public HintDialog setHintButtonSingle(int resId) {
        tvButtonSingle.setVisibility(View.VISIBLE);
        llDouble.setVisibility(View.GONE);
        tvButtonSingle.setText(resId);
        tvButtonSingle.setOnClickListener(null);
        return this;
    }

    /**
     * 设置单个按钮
     *
     * @param text 按钮文
     */
    public HintDialog setHintButtonSingleStyle2(String text) {
        // Independent of tvButtonSingle; neither single-button setter hides the other.
        tvButtonSingleStyle2.setVisibility(View.VISIBLE);
        llDouble.setVisibility(View.GONE);
        tvButtonSingleStyle2.setText(text);
        tvButtonSingleStyle2.setOnClickListener(null);
        return this;
    }

    /**
     * 设置单个按钮
     *
     * @param resId 按钮资源ID
     */
    public HintDialog setHintButtonSingleStyle2(int resId) {
        tvButtonSingleStyle2.setVisibility(View.VISIBLE);
        llDouble.setVisibility(View.GONE);
        tvButtonSingleStyle2.setText(resId);
        tvButtonSingleStyle2.setOnClickListener(null);
        return this;
    }

    /**
     * 设置单个按钮及点击监听
     *
     * @param resId    按钮资源ID
     * @param listener 点击监听
     */
    public HintDialog setHintButtonSingle(int resId, View.OnClickListener listener) {
        tvButtonSingle.setVisibility(View.VISIBLE);
        llDouble.setVisibility(View.GONE);
        tvButtonSingle.setText(resId);
        tvButtonSingle.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置单个按钮及点击监听
     *
     * @param text     按钮文
     * @param listener 点击监听
     */
    public HintDialog setHintButtonSingle(String text, View.OnClickListener listener) {
        tvButtonSingle.setVisibility(View.VISIBLE);
        llDouble.setVisibility(View.GONE);
        tvButtonSingle.setText(text);
        tvButtonSingle.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置单个按钮及点击监听
     *
     * @param resId    按钮资源ID
     * @param listener 点击监听
     */
    public HintDialog setHintButtonSingleStyle2(int resId, View.OnClickListener listener) {
        tvButtonSingleStyle2.setVisibility(View.VISIBLE);
        llDouble.setVisibility(View.GONE);
        tvButtonSingleStyle2.setText(resId);
        tvButtonSingleStyle2.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置单个按钮及点击监听
     *
     * @param text     按钮文
     * @param listener 点击监听
     */
    public HintDialog setHintButtonSingleStyle2(String text, View.OnClickListener listener) {
        tvButtonSingleStyle2.setVisibility(View.VISIBLE);
        llDouble.setVisibility(View.GONE);
        tvButtonSingleStyle2.setText(text);
        tvButtonSingleStyle2.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置左侧按钮及点击监
     *
     * @param resId    按钮资源ID
     * @param listener 点击监听
     */
    public HintDialog setHintButtonDoubleLeft(int resId, View.OnClickListener listener) {
        // Hides the first single button but not the style-2 one, which stays visible if it was set
        // earlier.
        tvButtonSingle.setVisibility(View.GONE);
        llDouble.setVisibility(View.VISIBLE);
        tvButtonDoubleLeft.setText(resId);
        tvButtonDoubleLeft.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置左侧按钮及点击监
     *
     * @param text     按钮文
     * @param listener 点击监听
     */
    public HintDialog setHintButtonDoubleLeft(String text, View.OnClickListener listener) {
        tvButtonSingle.setVisibility(View.GONE);
        llDouble.setVisibility(View.VISIBLE);
        tvButtonDoubleLeft.setText(text);
        tvButtonDoubleLeft.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置自动不再提示
     *
     * @param resId 勾选标识确定按钮
     */
    public HintDialog setHintRemind(int resId, final String spKey) {
        // The value stored under spKey is never read here. The box starts in whatever selected
        // state the layout gives it, and checking spKey before showing is left to callers.
        layRemind.setVisibility(View.VISIBLE);
        tvRemind.setText(resId);

        imgRemindCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the text overload, this saves the check state as is: a checked box saves true
                // under spKey. Nothing is written until the first tap.
                imgRemindCheck.setSelected(!imgRemindCheck.isSelected());
                SPUtils.getInstance().put(spKey, imgRemindCheck.isSelected());
            }
        });
        return this;
    }

    /**
     * 设置自动不再提示
     *
     * @param text 勾选标识确定按钮
     */
    public HintDialog setHintRemind(String text, final String spKey) {
        layRemind.setVisibility(View.VISIBLE);
        tvRemind.setText(text);

        imgRemindCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This saves the check state as is: a checked box saves true.
                imgRemindCheck.setSelected(!imgRemindCheck.isSelected());
                SPUtils.getInstance().put(spKey, imgRemindCheck.isSelected());
            }
        });
        return this;
    }

    /**
     * 设置关闭按钮及监听
     *
     * @param listener 点击监听
     */
    public HintDialog setHintButtonClose(View.OnClickListener listener) {
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置左侧按钮字串色
     *
     * @param resId 字体资源
     */
    public HintDialog setHintButtonDoubleLeftTextColor(int resId) {
        // resId is a colour resource, resolved against mContext.
        tvButtonDoubleLeft.setTextColor(mContext.getResources().getColor(resId));
        return this;
    }

    /**
     * 设置右侧按钮及点击监听
     *
     * @param resId    按钮资源ID
     * @param listener 点击监听
     */
    public HintDialog setHintButtonDoubleRight(int resId, View.OnClickListener listener) {
        // A later setHintEditButtonDoubleRight call replaces this listener, since both set the
        // same button's click listener.
        tvButtonSingle.setVisibility(View.GONE);
        llDouble.setVisibility(View.VISIBLE);
        tvButtonDoubleRight.setText(resId);
        tvButtonDoubleRight.setOnClickListener(listener);
        return this;
    }

    public HintDialog setHintButtonDoubleRight(String text, View.OnClickListener listener) {
        tvButtonSingle.setVisibility(View.GONE);
        llDouble.setVisibility(View.VISIBLE);
        tvButtonDoubleRight.setText(text);
        tvButtonDoubleRight.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置右侧按钮及点击监听
     *
     * @param text                      按钮文
     * @param onEditContentClickListener 点击监听
     */
    public HintDialog setHintEditButtonDoubleRight(String text, OnEditContentClickListener onEditContentClickListener) {
        // Blank or whitespace-only input shows a toast and skips the callback. Otherwise the
        // untrimmed text is passed on, and a null listener is ignored. The dialog stays open in
        // every case.
        tvButtonSingle.setVisibility(View.GONE);
        llDouble.setVisibility(View.VISIBLE);
        tvButtonDoubleRight.setText(text);
        tvButtonDoubleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isTrimEmpty(edContent.getText().toString())){
                    ToastUtils.showShort("尚未输入内容");
                }else{
                    if (onEditContentClickListener != null){
                        onEditContentClickListener.onClick(edContent.getText().toString());
                    }
                }
            }
        });
        return this;
    }

    /**
     * 设置右侧按钮字串颜色
     *
     * @param resId 字体资源
     */
    public HintDialog setHintButtonDoubleRightTextColor(int resId) {
        tvButtonDoubleRight.setTextColor(mContext.getResources().getColor(resId));
        return this;
    }

    /**
     * Both overrides only call through to Dialog; being final, they cannot be changed by a
     * subclass.
     */
    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    /**
     * 输入框点击监听器
     */
    public interface OnEditContentClickListener{

        /**
         * 输入框点击事件
         *
         * @param content 输入内容
         */
        void onClick(String content);
    }

}
