/*
 * Checks HttpBaseApi's requests and FileUtil.readJson against a local StubServer started once for
 * the class. The server's base URL goes in the HttpProvider.HOME_PROPERTY system property in
 * @BeforeClass, before any test builds a request. Each test runs its Retrofit call on the test
 * thread with execute() and checks the status code, parsed body or error body against the fixed
 * data the server answers with.
 */
package com.dorrevik.englisharticle.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.dorrevik.englisharticle.baitts.util.FileUtil;
import com.dorrevik.englisharticle.bean.ArticleBean;
import com.dorrevik.englisharticle.bean.ArticleMediaBean;
import com.dorrevik.englisharticle.bean.CategoryBean;
import com.dorrevik.englisharticle.bean.UpdateTipBean;
import com.dorrevik.englisharticle.bean.response.AddCrossLinkBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import stubserver.StubServer;

/**
 * The app's calls of the article site (HttpBaseApi, FileUtil.readJson) against the site's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpBaseApiTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system pick a free port; url() reports the address in use.
        server = StubServer.start(0);
        System.setProperty(HttpProvider.HOME_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Undoes both steps of startServer, property first.
        System.clearProperty(HttpProvider.HOME_PROPERTY);
        server.stop();
    }

    private static List<Integer> ids(List<ArticleBean> articles) {
        List<Integer> ids = new ArrayList<>();
        for (ArticleBean a : articles) {
            ids.add(a.getId());
        }
        return ids;
    }

    @Test
    public void postsArePagedByTenPerCategoryAndTag() throws IOException {
        // The body parses into ArticleBeans; ids 111 and 112 and the category list [2] are the
        // server's fixed posts for these arguments.
        Response<List<ArticleBean>> second = HttpBaseApi.getInstance().getArticles(2, 2).execute();
        assertEquals(Arrays.asList(111, 112), ids(second.body()));
        assertEquals(Arrays.asList(2), second.body().get(0).getCategories());

        List<ArticleBean> recommended = HttpBaseApi.getInstance().getArticlesByTag(1, 7).execute().body();
        // A full page holds ten posts, each carrying tag 7.
        assertEquals(10, recommended.size());
        for (ArticleBean a : recommended) {
            assertTrue(a.getTags().contains(7));
        }
        // ascending ids, as the app asks
        assertEquals(Arrays.asList(101, 103, 105), ids(recommended).subList(0, 3));
        // The rendered HTML comes back as sent, named entities such as &alefsym; included,
        // undecoded.
        String content = recommended.get(0).getContent().getRendered();
        assertTrue(content.contains("\">morning</a>"));
        assertTrue(content.contains("<p>&alefsym;</p><p>每天早上我都喝一杯水"));
        assertTrue(content.contains("<p>&weierp;</p>"));

        // past the last page WordPress answers 400, so the app gets no body
        Response<List<ArticleBean>> past = HttpBaseApi.getInstance().getArticlesByTag(3, 7).execute();
        // Retrofit leaves body() null on a 400, but the error text is still readable; string()
        // reads it once.
        assertEquals(400, past.code());
        assertNull(past.body());
        assertTrue(past.errorBody().string().contains("rest_post_invalid_page_number"));
    }

    @Test
    public void pagesChildPagesAndCategories() throws IOException {
        ArticleBean hint = HttpBaseApi.getInstance().getPage(446).execute().body();
        assertEquals(446, hint.getId());
        assertTrue(hint.getContent().getRendered().contains("导入"));

        // Child pages of parent 1 come in id order.
        assertEquals(Arrays.asList(671, 672, 673), ids(HttpBaseApi.getInstance().getPagesByParent(1).execute().body()));

        // 101 is a post id, not a page, so the page route answers 404 with no body.
        Response<ArticleBean> unknown = HttpBaseApi.getInstance().getPage(101).execute();
        assertEquals(404, unknown.code());
        assertNull(unknown.body());

        List<CategoryBean> categories = HttpBaseApi.getInstance().getCategories(1).execute().body();
        assertEquals("Daily Life", categories.get(0).getName());
        // getCount() is an Integer and is unboxed for the comparison.
        assertEquals(12, (int) categories.get(0).getCount());
        // categories past the end: an empty list, not an error
        assertTrue(HttpBaseApi.getInstance().getCategories(2).execute().body().isEmpty());
    }

    @Test
    public void mediaAndWordPages() throws IOException {
        ArticleMediaBean media = HttpBaseApi.getInstance().getArticleFeatureMedia(201).execute().body();
        // The server's media JSON holds URLs under its own base address, so the expected URL is
        // built from server.url().
        assertEquals(server.url() + "/wp-content/uploads/2021/03/morning-150x150.png",
                media.getMedia_details().getSizes().getThumbnail().getSource_url());
        assertEquals(media.getSource_url(), media.getMedia_details().getSizes().getFull().getSource_url());
        // Media id 0 gives no body.
        assertNull(HttpBaseApi.getInstance().getArticleFeatureMedia(0).execute().body());

        ArticleBean word = HttpBaseApi.getInstance().getWord("Habit").execute().body();
        // "Habit" finds the page titled "habit", so the word lookup ignores case. An unknown word
        // gives 404.
        assertEquals("habit", word.getTitle().getRendered());
        assertTrue(word.getContent().getRendered().contains("/word/morning?title="));
        assertEquals(404, HttpBaseApi.getInstance().getWord("zebra").execute().code());
    }

    @Test
    public void addCrossLinkLinksKnownWordsTheWayTheArticleScreenReadsThem() throws IOException {
        List<String> paragraphs = Arrays.asList(
                "<p>We walk by the River<br>every day.</p><p>&alefsym;</p><p>我们每天在河边散步。</p>",
                "<p>Nothing to link.</p><p>&alefsym;</p>");
        AddCrossLinkBean bean = HttpBaseApi.getInstance().addCrossLink(paragraphs).execute().body();

        // One result per paragraph, in the same order; a paragraph with no known word comes back
        // unchanged.
        assertEquals(2, bean.message.size());
        assertEquals(paragraphs.get(1), bean.message.get(1));
        // Html.fromHtml gives the links as URLSpans. Only "River" is linked, with its case kept in
        // the text, while the link path uses "river" in lower case.
        Spanned text = Html.fromHtml(bean.message.get(0));
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("River", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        Uri uri = Uri.parse(links[0].getURL());
        assertEquals(Arrays.asList("word", "river"), uri.getPathSegments());
        // getQueryParameter decodes the title parameter back to the gloss text.
        assertEquals("n. 河；江", uri.getQueryParameter("title"));
    }

    @Test
    public void readJsonGivesTheBodyOrEmpty() throws IOException {
        String json = FileUtil.readJson(server.url() + "/app_update.json");
        UpdateTipBean tip = new Gson().fromJson(json, UpdateTipBean.class);
        assertTrue(tip.isUpdate());
        assertEquals(100, tip.getRelease_version());

        // A missing file gives an empty string, not an exception.
        assertEquals("", FileUtil.readJson(server.url() + "/missing.json"));
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the request fails to connect and readJson again gives "".
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("", FileUtil.readJson("http://127.0.0.1:" + closedPort + "/app_update.json"));
    }
}
