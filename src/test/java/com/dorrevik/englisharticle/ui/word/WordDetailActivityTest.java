/*
 * Opens WordDetailActivity with a "word" extra and checks the page it shows, which is read from
 * the WebView's last loadDataWithBaseURL call. The AppTestSupport.App rule provides the server the
 * page is fetched from; the second test stops it to show reading from the cache. Fetched pages are
 * stored as ArticleInfoBean rows with category 65537 and the word as title, which cached() looks
 * up. Background saving is awaited with AppTestSupport.idleUntil before the database is read.
 */
package com.dorrevik.englisharticle.ui.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.database.ArticleInfoBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A word's page from the site, cached as category 65537, its links, its favourite. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailActivityTest {
    @Rule
    public final AppTestSupport.App app = new AppTestSupport.App();

    @Test
    public void pageIsFetchedAndCachedItsLinksExplainWordsAndItCanBeFavourite() throws Exception {
        WordDetailActivity page = open("habit");
        // Fetching and saving run in the background, so the test waits until the row appears; the
        // stored row carries id 501.
        AppTestSupport.idleUntil(() -> cached("habit") != null);
        assertEquals(501, (int) cached("habit").getId());
        String html = shown(page);
        assertTrue(html.contains("Reading every"));

        // Takes the first href in the shown HTML. The WebViewClient handles it itself (returning
        // true) and shows a meaning dialog for the linked word, "morning".
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Dialog meaning = AppTestSupport.shownDialog("morning");
        assertTrue(AppTestSupport.texts(meaning.getWindow().getDecorView()).contains("n. 早晨；上午"));
        // Clicking tv_policy_scroll_tips in the dialog starts that word's own WordDetailActivity
        // and dismisses the dialog.
        meaning.findViewById(R.id.tv_policy_scroll_tips).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("morning", next.getStringExtra("word"));
        assertFalse(meaning.isShowing());

        // btn_favorite toggles the cached row's favorite between 1 and 0.
        page.findViewById(R.id.btn_favorite).performClick();
        assertEquals(1, cached("habit").getFavorite());
        page.findViewById(R.id.btn_favorite).performClick();
        assertEquals(0, cached("habit").getFavorite());
    }

    @Test
    public void blankCacheIsReplacedAndAFullOneIsReadWithoutTheServer() throws Exception {
        // A cached row whose content is a single space is treated as blank: opening the word
        // fetches the page again, stores it as id 501 and removes row 9001.
        ArticleInfoBean blank = new ArticleInfoBean();
        blank.setId(9001);
        blank.setTitle("habit");
        blank.setCategory(65537);
        blank.setContent(" ");
        AppDatabase.Companion.getInstance().articleInfoDao().save(blank);
        open("habit");
        AppTestSupport.idleUntil(() -> AppDatabase.Companion.getInstance().articleInfoDao().queryById(501) != null);
        assertNull(AppDatabase.Companion.getInstance().articleInfoDao().queryById(9001));

        // With the server stopped and the dialog record cleared, opening "Habit" with a capital
        // letter still shows the cached page, and no dialog appears.
        app.server.stop();
        ShadowDialog.reset();
        WordDetailActivity again = open("Habit");
        assertTrue(shown(again).contains("Reading every"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static WordDetailActivity open(String word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class);
        intent.putExtra("word", word);
        return Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
    }

    private static ArticleInfoBean cached(String word) {
        return AppDatabase.Companion.getInstance().articleInfoDao().queryByTitleAndCategory(65537, word);
    }

    /**
     * Returns the HTML handed to the WebView's last loadDataWithBaseURL call.
     */
    private static String shown(WordDetailActivity page) {
        WebView web = page.findViewById(R.id.webView);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
