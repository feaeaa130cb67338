/*
 * Exercises ArticleH5Helper under Robolectric against the app database. The tests cover four
 * things: splitting article HTML into blocks at &weierp; marker paragraphs, turning each block
 * into decoded plain text, building the WebView page with every marker paragraph removed, and
 * generating new article ids. Each test is independent because the database is reset after it.
 */
package com.dorrevik.englisharticle.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.database.ArticleInfoBean;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The article format: blocks split at ℘, their plain text, the page for a WebView, new ids.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleH5HelperTest {

    private static final String FIRST = "<p>Every morning I read.</p><p>&alefsym;</p><p>每天早上我读书。</p>";

    @After
    public void tearDown() throws Exception {
        // The id test saves a row, so without this reset its id could stay taken for the next test
        // that calls generateId.
        AppTestSupport.resetDatabase();
    }

    @Test
    public void blocksAreTrimmedAndBlankPiecesDropped() {
        // The leading newline, the two markers in a row and the trailing marker all yield blank
        // pieces, and these must vanish. FIRST keeps its &alefsym; paragraph inside its block.
        String html = "\n" + FIRST + "\n<p>&weierp;</p>\n<p>&weierp;</p><p>Then I walk.</p><p>&weierp;</p>"
                + ArticleH5Helper.getLastParagraph();
        assertEquals(Arrays.asList(FIRST, "<p>Then I walk.</p>", ArticleH5Helper.getLastParagraph()),
                ArticleH5Helper.getHtmlBodyCodeList(html));
        // Null input gives an empty list rather than an exception.
        assertTrue(ArticleH5Helper.getHtmlBodyCodeList(null).isEmpty());
    }

    @Test
    public void plainTextDecodesEachBlock() {
        // The entity is decoded and the link markup is dropped, leaving only its text.
        assertEquals(Arrays.asList("Tom & Jerry", "Bye"),
                ArticleH5Helper.getText("<p>Tom &amp; <a href=\"/word/jerry\">Jerry</a></p><p>&weierp;</p><p>Bye</p>"));
    }

    @Test
    public void webPageLeavesOutTheMarkers() {
        String page = ArticleH5Helper.getHtmlPageCode(FIRST + "<p>&weierp;</p><p>Then I walk.</p>");
        // Once the &alefsym; paragraph is gone, the English and Chinese paragraphs sit side by
        // side.
        assertTrue(page.contains("<p>Every morning I read.</p><p>每天早上我读书。</p><p>Then I walk.</p>"));
        assertFalse(page.contains("&weierp;") || page.contains("&alefsym;"));
    }

    @Test
    public void newIdIsNegativeAndNotTaken() {
        int first = ArticleH5Helper.generateId();
        ArticleInfoBean bean = new ArticleInfoBean();
        bean.setId(first);
        AppDatabase.Companion.getInstance().articleInfoDao().save(bean);

        // This id must differ from the saved one, which shows that generateId checks the database.
        int second = ArticleH5Helper.generateId();
        assertTrue(first < 0 && second < 0);
        assertNotEquals(first, second);
    }
}
