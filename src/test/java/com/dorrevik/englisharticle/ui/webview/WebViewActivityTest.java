package com.dorrevik.englisharticle.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen, given a URL or the id of a stored article (the banner's path is in CategoryTest). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetDatabase();
    }

    @Test
    public void urlIsLoadedAndBackWalksItsHistoryBeforeClosing() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", "https://www.app-site.example");
        WebViewActivity activity = start(new Intent().putExtras(bundle));
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://www.app-site.example", shadow.getLastLoadedUrl());
        assertNull(shadow.getLastLoadDataWithBaseURL());
        // a secure page takes no plain-HTTP parts, and a link to a new window opens in this one
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        assertFalse(webView.getSettings().supportMultipleWindows());

        // the reader follows a link: back returns to the first page, then closes the screen
        shadow.pushEntryToHistory("https://www.app-site.example");
        shadow.pushEntryToHistory("https://www.app-site.example/english-user-policy.htm");
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownArticleClosesTheScreen() {
        WebViewActivity activity = start(new Intent().putExtra("article_bean_id", 4242));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
    }

    private static WebViewActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }
}
