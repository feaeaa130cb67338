package com.dorrevik.englisharticle.utils;

import androidx.core.text.HtmlCompat;

import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.database.room.dao.ArticleInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The article HTML as the site and the import store it: blocks separated by the paragraph
 * {@link #BLOCK_SEPARATOR}, each block the text {@code <p>..</p>}, the marker
 * {@link #TRANSLATION_MARKER} and the translation, the last block a closing one
 * ({@link #getLastParagraph()}) that is no paragraph of the text.
 */
public class ArticleH5Helper {

    /**
     * Separates two blocks of an article.
     */
    public static final String BLOCK_SEPARATOR = "<p>&weierp;</p>";
    /**
     * Separates a block's text from its translation.
     */
    public static final String TRANSLATION_MARKER = "<p>&alefsym;</p>";

    private static final String LAST_PARAGRAPH = "<p>- END -</p>";

    /**
     * The blocks of an article in order, each trimmed; blank pieces (a separator at the start or
     * end, two in a row) are dropped, so "A℘B℘" gives [A, B]. Null or blank content gives an
     * empty list.
     */
    public static ArrayList<String> getHtmlBodyCodeList(String html) {
        ArrayList<String> blocks = new ArrayList<>();
        if (html == null) {
            return blocks;
        }
        for (String block : html.split(BLOCK_SEPARATOR, -1)) {
            String trimmed = block.trim();
            if (!trimmed.isEmpty()) {
                blocks.add(trimmed);
            }
        }
        return blocks;
    }

    /**
     * The closing block that ends an imported article; it is shown last and never counted as a
     * paragraph.
     */
    public static String getLastParagraph() {
        return LAST_PARAGRAPH;
    }

    /**
     * A whole HTML page for a WebView showing the content, with the block and translation markers
     * taken out so that the paragraphs read one after the other.
     */
    public static String getHtmlPageCode(String html) {
        String body = html == null ? "" : html.replace(BLOCK_SEPARATOR, "").replace(TRANSLATION_MARKER, "");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;padding:12px 16px;color:#333333;font-size:16px;line-height:1.6;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}a{color:#6C5CE7;text-decoration:none;}</style>"
                + "</head><body>" + body + "</body></html>";
    }

    /**
     * Each block of the content as a whole HTML page (see getHtmlPageCode), in block order.
     */
    public static List<String> getHtmlCode(String html) {
        List<String> pages = new ArrayList<>();
        for (String block : getHtmlBodyCodeList(html)) {
            pages.add(getHtmlPageCode(block));
        }
        return pages;
    }

    /**
     * Each block as plain text (tags dropped, entities decoded, trimmed), in block order.
     */
    public static List<String> getText(String html) {
        List<String> texts = new ArrayList<>();
        for (String block : getHtmlBodyCodeList(html)) {
            texts.add(HtmlCompat.fromHtml(block, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim());
        }
        return texts;
    }

    /**
     * A new id for an imported article. Site ids are positive, so imported articles take negative
     * ones, counted down from minus the current time in seconds and past any id already stored.
     */
    public static int generateId() {
        ArticleInfoDao dao = AppDatabase.Companion.getInstance().articleInfoDao();
        int id = -(int) (System.currentTimeMillis() / 1000);
        while (dao.queryById(id) != null) {
            id--;
        }
        return id;
    }
}
