/*
 * Exercises the categories tab and one category's article list in Robolectric, using the App rule
 * from AppTestSupport, whose server records each request line. The first test waits for the
 * category grid and its banner to fill, then follows a category row and a banner page into their
 * screens. The second counts loadFinish notifications from the tab's CategoryViewModel to show
 * that a rebuilt view and a refresh each restart paging. The third pages the article list ten rows
 * at a time, then reopens it with the server stopped. The helpers row() and next() find a shown
 * child by its text and pop the next started intent.
 */
package com.dorrevik.englisharticle.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.ui.MainActivity;
import com.dorrevik.englisharticle.ui.article.ArticleListActivity;
import com.dorrevik.englisharticle.ui.view.MartianTabWidget;
import com.dorrevik.englisharticle.ui.webview.WebViewActivity;
import com.shinetech.banner.ConvenientBanner;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The categories tab with its banner of the child pages of page 670, and a category's articles. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * The second test reads this same rule's server requests, and the third stops its server to
     * force the cached path.
     */
    @Rule
    public final AppTestSupport.App app = new AppTestSupport.App(true);

    @Test
    public void categoriesAndBannerPagesLoadAndOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MartianTabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        RecyclerView list = main.findViewById(R.id.rv_category);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The banner view may not exist until its data arrives, so the null check comes before the
        // cast. Both conditions must hold before any assertion runs.
        AppTestSupport.idleUntil(() -> adapter.getData().size() == 5 && main.findViewById(R.id.convenientBanner) != null
                && ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getmDatas().size() == 3);
        // Each category row shows its article count.
        assertTrue(AppTestSupport.texts(row(list, "Daily Life")).contains("12 篇"));
        // five categories are less than a page of ten: no further page is asked for
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
        // Loading the tab also stores three articles under this category value in the database.
        assertEquals(3, AppDatabase.Companion.getInstance().articleInfoDao().queryByCategory(131072).size());

        row(list, "Daily Life").performClick();
        Intent articles = next(ArticleListActivity.class);
        // The row hands the category's id, 2, and its name to the article list.
        assertEquals(2, articles.getIntExtra("article_cat", 0));
        assertEquals("Daily Life", articles.getStringExtra("article_cat_name"));

        ConvenientBanner banner = main.findViewById(R.id.convenientBanner);
        // The banner's first child holds the page views that row() searches.
        row((ViewGroup) banner.getChildAt(0), "Words About Weather").performClick();
        Intent page = next(WebViewActivity.class);
        // The banner page is opened by its id, 672.
        assertEquals(672, page.getIntExtra("article_bean_id", 0));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("Words About Weather", ((TextView) web.findViewById(R.id.tv_bar_title)).getText().toString());
        // The page body is given to the WebView through loadDataWithBaseURL, and its last call is
        // inspected.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("is an easy way to start a conversation"));
    }

    @Test
    public void categoriesAskForTheNextPageAfterTheirViewIsRebuilt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        // Obtaining the ViewModel with the fragment as owner yields the same instance the fragment
        // itself uses. That is why observing it here sees the fragment's loads.
        Fragment tab = fragments.getFragments().stream().filter(f -> f instanceof CategoryFragmentGrid).findFirst().get();
        // A one-slot array so the lambda can increment the count.
        int[] loads = {0};
        new ViewModelProvider(tab).get(CategoryViewModel.class).getLoadFinish().observeForever(done -> loads[0]++);
        AppTestSupport.idleUntil(() -> loads[0] == 1);

        // the pager drops the page's view and builds it again, which loads once more
        fragments.beginTransaction().detach(tab).commitNow();
        // Attaching again rebuilds the view, and that rebuild triggers the second load.
        fragments.beginTransaction().attach(tab).commitNow();
        AppTestSupport.idleUntil(() -> loads[0] == 2);

        // a refresh loads page 1, so the next load asks for page 2
        SwipeRefreshLayout swipe = tab.requireView().findViewById(R.id.swp_ll);
        // SwipeRefreshLayout has no public getter for its listener, so reflection reaches it.
        // Calling onRefresh directly starts a refresh without any gesture.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(swipe)).onRefresh();
        AppTestSupport.idleUntil(() -> loads[0] == 3);
        ((BaseQuickAdapter<?, ?>) ((RecyclerView) tab.requireView().findViewById(R.id.rv_category)).getAdapter())
                .getLoadMoreModule().loadMoreToLoading();
        AppTestSupport.idleUntil(() -> loads[0] == 4);
        // reduce keeps the last matching request line, i.e. the load-more after the refresh.
        String last = app.server.requests.stream().filter(r -> r.contains("/categories?")).reduce((a, b) -> b).get();
        // On failure the message prints the request line itself.
        assertTrue(last, last.contains("page=2&"));
    }

    @Test
    public void categoryArticlesComeTenAPageUpToTheLastAndStayCached() throws Exception {
        RecyclerView rows = openCategory().findViewById(R.id.rv_articles);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        AppTestSupport.idleUntil(() -> adapter.getData().size() == 10);
        assertEquals(10, adapter.getData().size());
        // Complete after a full page of ten means more may follow; End appears only after a short
        // page.
        assertEquals(LoadMoreStatus.Complete, adapter.getLoadMoreModule().getLoadMoreStatus());

        // scrolling to the end asks for page 2: the last two posts, then paging ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rows.scrollToPosition(adapter.getItemCount() - 1);
        // Twelve rows in total means page 2 brought two, and a page under ten ends paging.
        AppTestSupport.idleUntil(() -> adapter.getData().size() == 12);
        assertEquals(12, adapter.getData().size());
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());

        // the next opening shows the cached posts without the site
        app.server.stop();
        // A second screen is built while the server is down, so its rows can only come from the
        // cache written by the first.
        BaseQuickAdapter<?, ?> again = (BaseQuickAdapter<?, ?>) ((RecyclerView) openCategory().findViewById(R.id.rv_articles)).getAdapter();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, again.getData().size());
        assertEquals(LoadMoreStatus.End, again.getLoadMoreModule().getLoadMoreStatus());
    }

    /**
     * Opens category 2 the way a category row does, and checks the bar title before returning.
     */
    private static ArticleListActivity openCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class);
        intent.putExtra("article_cat", 2);
        intent.putExtra("article_cat_name", "Daily Life");
        ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        assertEquals("Daily Life", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        return activity;
    }

    /** The shown child of parent that holds text. */
    private static View row(ViewGroup parent, String text) {
        // Searches only the direct children, in order, and returns the first whose texts contain
        // the given text. If none match, it fails naming the text.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (AppTestSupport.texts(parent.getChildAt(i)).contains(text)) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not shown");
    }

    /**
     * Pops the next started intent and checks that it targets the expected screen before returning
     * it.
     */
    private static Intent next(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
