/*
 * Drives MainActivity through Robolectric, with the AppTestSupport.App rule applied to every test.
 * start() runs the activity through create, start and resume. The first-run policy dialog depends
 * on Constant.SHOW_POLICY in SPUtils: the policy tests leave it unset, and the rest set it to true
 * before start(). Network loads, database writes and the update check finish off the test thread,
 * so tests wait with AppTestSupport.idleUntil and then assert the same condition.
 */
package com.dorrevik.englisharticle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.bean.Constant;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.database.ArticleInfoBean;
import com.dorrevik.englisharticle.ui.article.RecommendArticleFragment;
import com.dorrevik.englisharticle.ui.view.MartianTabWidget;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, its first-run policy, the tabs, back twice to exit, the recommended tab, the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final AppTestSupport.App app = new AppTestSupport.App();

    private MainActivity start() {
        // setup() runs the full start-up sequence, so views and fragments exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String title(MainActivity activity) {
        // Reads the toolbar title, which changes with the selected tab.
        return ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString();
    }

    @Test
    public void startAgreesToPolicyCachesHintPageAndLoadsRecommendedArticles() throws Exception {
        MainActivity activity = start();
        Dialog policy = AppTestSupport.shownDialog("用户协议");
        // Pressing the agree button closes the dialog and stores SHOW_POLICY as true.
        assertTrue(AppTestSupport.clickText(policy.getWindow().getDecorView(), "同意"));
        assertFalse(policy.isShowing());
        assertTrue(SPUtils.getInstance().getBoolean(Constant.SHOW_POLICY));

        RecyclerView list = activity.findViewById(R.id.rv_articles);
        // Waits for both the first page of recommended articles and the cached page under
        // IMPORT_PAGE_ID, which start-up fetches separately.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() >= 10
                && AppDatabase.Companion.getInstance().pageInfoDao().queryById(Constant.IMPORT_PAGE_ID) != null);
        assertTrue(list.getAdapter().getItemCount() >= 10);
        assertNotNull(AppDatabase.Companion.getInstance().pageInfoDao().queryById(Constant.IMPORT_PAGE_ID));
        assertEquals(activity.getString(R.string.app_name), title(activity));

        // A second start after agreeing shows no policy dialog.
        ShadowDialog.reset();
        // With the dialog record cleared, a null result refers to this second start alone.
        start();
        assertNull(AppTestSupport.shownDialog("用户协议"));
    }

    @Test
    public void disagreeingWithThePolicyClosesTheApp() {
        MainActivity activity = start();
        Dialog policy = AppTestSupport.shownDialog("用户协议");
        // Disagreeing finishes the activity. The flag, which reads false when unset, stays false.
        assertTrue(AppTestSupport.clickText(policy.getWindow().getDecorView(), "不同意"));
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean(Constant.SHOW_POLICY));
    }

    @Test
    public void tabsShowTheirPagesAndTheImportTabShowsTheCachedHint() throws Exception {
        SPUtils.getInstance().put(Constant.SHOW_POLICY, true);
        MainActivity activity = start();
        MartianTabWidget tabs = activity.findViewById(android.R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Five tab views, but tab index and pager item differ: tab 1 lands on item 1, tab 3 on
        // item 2 and tab 4 on item 3.
        assertEquals(5, tabs.getChildCount());

        tabs.getChildTabViewAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.title_category), title(activity));
        tabs.getChildTabViewAt(4).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.title_my), title(activity));
        tabs.getChildTabViewAt(3).performClick();
        assertEquals(2, pager.getCurrentItem());

        // The hint dialog shows the cached page, so the tab is clicked only once the page is
        // stored.
        AppTestSupport.idleUntil(() -> AppDatabase.Companion.getInstance().pageInfoDao().queryById(Constant.IMPORT_PAGE_ID) != null);
        tabs.getChildTabViewAt(2).performClick();
        // Tab 2 also lands on item 2 and, besides that, opens the hint dialog.
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(AppTestSupport.shownDialog("温馨提示"));
    }

    @Test
    public void startOffersANewerVersionThatCanBeIgnored() throws Exception {
        SPUtils.getInstance().put(Constant.SHOW_POLICY, true);
        start();
        // The update dialog appears only after the background check has fetched its data.
        AppTestSupport.idleUntil(() -> AppTestSupport.shownDialog("版本更新") != null);
        Dialog update = AppTestSupport.shownDialog("版本更新");
        assertTrue(AppTestSupport.clickText(update.getWindow().getDecorView(), "忽略"));
        assertFalse(update.isShowing());
        // the check's own thread ends once the dialog is handed over
        AppTestSupport.idleUntil(() -> !updateCheckRunning());
        assertFalse(updateCheckRunning());
    }

    private static boolean updateCheckRunning() {
        // Scans every live thread's stack for a run() frame of any class nested in MainActivity,
        // whose name holds the "$" suffix. This returns true as long as any such thread is still
        // alive.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(MainActivity.class.getName() + "$") && frame.getMethodName().equals("run")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void recommendedTabKeepsItsPagingAndHeaderWhenItsViewIsRebuilt() throws Exception {
        SPUtils.getInstance().put(Constant.SHOW_POLICY, true);
        FragmentManager fragments = start().getSupportFragmentManager();
        // The recommended tab is found by type among the activity's fragments.
        Fragment tab = fragments.getFragments().stream()
                .filter(f -> f instanceof RecommendArticleFragment).findFirst().get();
        BaseQuickAdapter<?, ?> first = (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.requireView().findViewById(R.id.rv_articles)).getAdapter();
        // Waits for the first page of ten before the view is dropped.
        AppTestSupport.idleUntil(() -> first.getData().size() == 10);

        // the pager drops the page's view and builds it again
        fragments.beginTransaction().detach(tab).commitNow();
        // Attaching builds a new view, so the adapter is read again from it.
        fragments.beginTransaction().attach(tab).commitNow();
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.requireView().findViewById(R.id.rv_articles)).getAdapter();
        list.getLoadMoreModule().loadMoreToLoading();
        // Twelve is the first ten plus two from the next page, so loading more after the rebuild
        // continues the earlier paging.
        AppTestSupport.idleUntil(() -> list.getData().size() == 12);
        assertEquals(12, list.getData().size());

        ArticleInfoBean imported = new ArticleInfoBean();
        imported.setId(9100);
        imported.setTitle("My own article");
        imported.setDate("2021-03-01T08:00:00");
        imported.setExcerpt("");
        imported.setTag(Constant.IMPORT_TAG_ID);
        // IMPORT_TAG_ID and CPOST_CAT_TYPE place the row in the header list; saving it alone, with
        // no reload call, must update that list.
        imported.setCategory(Constant.CPOST_CAT_TYPE);
        AppDatabase.Companion.getInstance().articleInfoDao().save(imported);
        RecyclerView header = list.getHeaderLayout().findViewById(R.id.rv_cpost);
        AppTestSupport.idleUntil(() -> ((BaseQuickAdapter<?, ?>) header.getAdapter()).getData().size() == 1);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) header.getAdapter()).getData().size());
    }

    @Test
    public void backTwiceExits() {
        SPUtils.getInstance().put(Constant.SHOW_POLICY, true);
        MainActivity activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        // The first back press only shows the exit toast; the second one finishes.
        assertEquals(activity.getString(R.string.one_again_exit), ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startMovesRecitedWordPagesToTheWordTable() throws Exception {
        ArticleInfoBean wordPage = new ArticleInfoBean();
        wordPage.setId(9001);
        wordPage.setTitle("harbour");
        wordPage.setCategory(Constant.WORD_CAT_TYPE);
        wordPage.setBeiStatus(Constant.BEI_STATUS_COMPLETE);
        // Saved before start(), so start-up finds it among the article rows.
        AppDatabase.Companion.getInstance().articleInfoDao().save(wordPage);

        SPUtils.getInstance().put(Constant.SHOW_POLICY, true);
        start();
        // Start-up removes the row from the article table and adds a word row under its title with
        // the same beiStatus.
        AppTestSupport.idleUntil(() -> AppDatabase.Companion.getInstance().articleInfoDao().queryById(9001) == null);
        assertNull(AppDatabase.Companion.getInstance().articleInfoDao().queryById(9001));
        assertEquals(Constant.BEI_STATUS_COMPLETE,
                AppDatabase.Companion.getInstance().wordInfoDao().queryByWord("harbour").getBeiStatus());
    }
}
