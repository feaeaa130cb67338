/*
 * A WebView that builds itself from a context passed through getFixedContext, which replaces the
 * context only on API 21 and 22. It also forwards every scroll change to one optional listener.
 * setOverScrollMode swallows only errors whose stack trace shows the WebView provider could not be
 * loaded and rethrows all others.
 */
package com.dorrevik.englisharticle.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

public class MyWebView extends WebView {

    /**
     * Holds at most one listener, set directly or through setOnCustomScrollChangeListener. Null
     * means scroll changes are not forwarded.
     */
    public ScrollInterface mScrollInterface;

    public MyWebView(Context context) {
        // The context fix runs as a static call inside the super arguments because nothing else
        // may run before super.
        super(getFixedContext(context));
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * Returns a context built from the given one with an empty Configuration, with no API-level
     * check.
     */
    public static Context MkWebView(Context context)
    {
        Configuration cfg = new Configuration();
        return context.createConfigurationContext(cfg);
    }

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // WebView's own scroll handling runs before the listener sees the new and old positions.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    public static Context getFixedContext(Context context) {
        //当系统版本不小于21但小于23时，使用createConfigurationContext(Configuration())
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            return context.createConfigurationContext(new Configuration());
        }
        // Other API levels get the caller's context unchanged.
        return context;
    }

    public void setOnCustomScrollChangeListener(ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }

    @Override
    public void setOverScrollMode(int mode) {
        // The View constructor can reach this method, so a provider failure may surface while the
        // WebView is still being built.
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable t) {

            String msg;
            if (t.getCause() == null) {
                msg = t.toString();
            } else {
                msg = t.getCause().toString();
            }
            // The full stack trace text includes every nested cause, so a match anywhere in the
            // cause chain counts.
            String excStr = Log.getStackTraceString(t);
            // Swallow only failures caused by a missing or unloadable WebView provider
            if(excStr.contains("android.content.pm.PackageManager$NameNotFoundException") ||
                    excStr.contains("java.lang.RuntimeException: Cannot load WebView") ||
                    excStr.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")){
                // A matching error is only printed, and the over-scroll mode change is dropped.
                t.printStackTrace();
            } else {
                // The caught Throwable can be rethrown without a throws clause because the try
                // body throws no checked exceptions.
                throw t;
            }
        }

    }
}
