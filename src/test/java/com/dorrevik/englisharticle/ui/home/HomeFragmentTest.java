/*
 * Checks the last tab of MainActivity: the completed and in-progress counters, the
 * forgetting-curve list, and the rows that open screens, clear the disk cache and copy a name to
 * the clipboard. recite() writes four articles straight into the database with bei statuses and
 * recitation times. The tests then wait for the tab to reflect them, or open ArticleListActivity
 * filtered by one status. The App rule from AppTestSupport sets up each test, and next() pops the
 * next started intent and checks which screen it targets.
 */
package com.dorrevik.englisharticle.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.bean.Constant;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.database.ArticleInfoBean;
import com.dorrevik.englisharticle.ui.MainActivity;
import com.dorrevik.englisharticle.ui.article.ArticleDetailActivity;
import com.dorrevik.englisharticle.ui.article.ArticleListActivity;
import com.dorrevik.englisharticle.ui.article.ArticleListImportActivity;
import com.dorrevik.englisharticle.ui.settting.ConnectUsActivity;
import com.dorrevik.englisharticle.ui.view.MartianTabWidget;
import com.dorrevik.englisharticle.ui.webview.WebViewActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The "my" tab: recitation counters, the forgetting-curve list, its rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000. The L suffix makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    @Rule
    public final AppTestSupport.App app = new AppTestSupport.App(true);

    @Test
    public void countersAndForgettingCurveFollowTheRecitedArticles() throws Exception {
        MainActivity main = myTab();
        TextView completed = main.findViewById(R.id.tv_completed);
        TextView going = main.findViewById(R.id.tv_going);
        RecyclerView curve = main.findViewById(R.id.rv_bei);
        // Waits until both counters read 0. With no recited article, the hint is shown and the
        // curve list is hidden.
        AppTestSupport.idleUntil(() -> "0".contentEquals(completed.getText()) && "0".contentEquals(going.getText()));
        assertEquals("0", completed.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_ebbing).getVisibility());
        assertEquals(View.GONE, curve.getVisibility());

        // After recite(), article 9101 counts as completed and 9102 to 9104 count as in progress,
        // giving 1 and 3.
        recite();
        AppTestSupport.idleUntil(() -> "1".contentEquals(completed.getText()) && curve.getVisibility() == View.VISIBLE);
        assertEquals("1", completed.getText().toString());
        assertEquals("3", going.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_ebbing).getVisibility());
        // Only articles still in progress appear, newest recitation first: 9104 (one day ago),
        // 9103 (two), 9102 (three). The completed 9101 is left out.
        assertEquals(List.of(9104, 9103, 9102), ids(curve));

        // The row's view holder exists only after layout, so the test waits before clicking.
        AppTestSupport.idleUntil(() -> curve.findViewHolderForAdapterPosition(0) != null);
        curve.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(9104, next(ArticleDetailActivity.class).getIntExtra("article_bean_id", 0));
        completed.performClick();
        // The completed counter opens the list for status 2, and the in-progress counter opens it
        // for status 1.
        assertEquals(2, next(ArticleListActivity.class).getIntExtra("article_bei_status", 0));
        going.performClick();
        assertEquals(1, next(ArticleListActivity.class).getIntExtra("article_bei_status", 0));
    }

    @Test
    public void statusListShowsThatStatusOnceAlsoAfterARefresh() throws Exception {
        recite();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class);
        intent.putExtra("article_bei_status", 1);
        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_articles);
        // A list opened by status shows that status's name as its title.
        assertEquals("背诵中", ((TextView) list.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals(List.of(9104, 9103, 9102), ids(rows));

        // pull to refresh
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.swp_ll))).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // After the refresh the same three ids appear once each, with no rows appended twice.
        assertEquals(List.of(9104, 9103, 9102), ids(rows));
    }

    @Test
    public void rowsOpenTheirScreensCopyTheNameAndClearTheCache() throws Exception {
        MainActivity main = myTab();
        // The home and policy rows both open WebViewActivity, passing the page address in the URL
        // extra.
        main.findViewById(R.id.lay_home).performClick();
        assertEquals("https://www.app-site.example", next(WebViewActivity.class).getStringExtra("URL"));
        main.findViewById(R.id.lay_policy).performClick();
        assertEquals("https://www.app-site.example/english-user-policy.htm", next(WebViewActivity.class).getStringExtra("URL"));
        main.findViewById(R.id.lay_connect).performClick();
        next(ConnectUsActivity.class);
        main.findViewById(R.id.lay_import).performClick();
        next(ArticleListImportActivity.class);
        main.findViewById(R.id.btn_ebbing).performClick();
        // The forgetting-curve button opens a dialog with this title.
        assertNotNull(AppTestSupport.shownDialog("遗忘曲线"));

        // A probe entry put into the disk cache shows whether the cache row really clears it.
        CacheDiskUtils.getInstance().put("probe", "cached");
        main.findViewById(R.id.lay_cache).performClick();
        assertNull(CacheDiskUtils.getInstance().getString("probe"));
        assertEquals("缓存已清空", AppTestSupport.texts(ShadowToast.getLatestToast().getView()).get(0));

        main.findViewById(R.id.img_weix).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The icon copies this name to the primary clip.
        assertEquals("英语作文模版", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MartianTabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(4).performClick();
        return main;
    }

    /** One recited article and three being recited, recited one to four days ago. */
    private static void recite() {
        long now = System.currentTimeMillis();
        List<ArticleInfoBean> beans = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            ArticleInfoBean bean = new ArticleInfoBean();
            bean.setId(9100 + i);
            bean.setTitle("Recited " + i);
            bean.setDate("2021-03-0" + i + "T08:00:00");
            bean.setCategory(2);
            bean.setExcerpt("<p>A short article.</p>");
            // Only i = 1 (id 9101) is completed; ids 9102 to 9104 are in progress.
            bean.setBeiStatus(i == 1 ? Constant.BEI_STATUS_COMPLETE : Constant.BEI_STATUS_ING);
            // beiTime is now − (5 − i) days: i = 1 gives four days ago, and i = 4 gives one day
            // ago.
            bean.setBeiTime(now - (5 - i) * DAY);
            beans.add(bean);
        }
        // The rows are saved directly, without any screen, so the tab and lists pick them up from
        // the database.
        AppDatabase.Companion.getInstance().articleInfoDao().saveAll(beans);
    }

    private static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // Each data item is cast to ArticleInfoBean, so this only suits adapters holding articles.
        for (Object bean : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((ArticleInfoBean) bean).getId());
        }
        return ids;
    }

    private static Intent next(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
