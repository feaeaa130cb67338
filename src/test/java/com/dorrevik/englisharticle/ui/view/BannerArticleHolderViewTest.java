/*
 * Builds a ConvenientBanner by hand in a vertical LinearLayout, with a second LinearLayout holding
 * its dot indicator, then checks auto-turning, looping and tap reporting. The view tree is
 * attached and idled first. Then the banner gets its indicator, an empty page list, the tap
 * listener, looping and startTurning(1000), and only after that setData with three articles. Time
 * is moved with the main looper's idleFor, and pager positions are compared with the item the
 * pager starts on.
 */
package com.dorrevik.englisharticle.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.database.ArticleInfoBean;
import com.shinetech.banner.ConvenientBanner;
import com.shinetech.banner.holder.CBViewHolderCreator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The category page's banner of articles: it turns page after page round to the first again, and
 * a tap names the article shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerArticleHolderViewTest {

    @Test
    public void bannerLoopsRoundAndTapNamesTheArticle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ConvenientBanner banner = new ConvenientBanner(activity);
        LinearLayout dots = new LinearLayout(activity);
        root.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        root.addView(dots);
        activity.setContentView(root);
        // Lets queued main-thread work run so the view tree is attached before the banner is
        // configured.
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> taps = new ArrayList<>();
        banner.setLoPageTurningPoint(dots);
        banner.setPageIndicator(new int[]{R.drawable.bg_dot_unselect, R.drawable.bg_dot_selected});
        // Starts with an empty list; each page is built by BannerArticleHolderView, and the
        // articles arrive through setData below.
        banner.setPages((CBViewHolderCreator<Object>) BannerArticleHolderView::new, new ArrayList<>());
        // Records each tapped position, which is later used as an index into the banner's data.
        banner.setOnItemClickListener(taps::add);
        banner.setCanLoop(true);
        banner.startTurning(1000);
        banner.setData(Arrays.asList(article(671, "Learning"), article(672, "Weather"), article(673, "Travel")));
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Later positions are checked relative to this starting item rather than to 0.
        int start = pager.getCurrentItem();

        // 2500 ms at a 1000 ms interval gives two turns, so the pager reaches start + 2, the third
        // article, and dot 2 is the selected one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(start + 2, pager.getCurrentItem());
        assertEquals(R.drawable.bg_dot_selected, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        // One more turn reaches start + 3; with three articles that wraps to article 0, so dot 0
        // is selected and dot 2 is back to unselected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // on from the last article, forward to the first
        assertEquals(start + 3, pager.getCurrentItem());
        assertEquals(R.drawable.bg_dot_selected, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_dot_unselect, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());

        // Tapping the page titled "Learning" reports position 0, and that position indexes
        // getmDatas() to the article with id 671.
        pageTitled(pager, "Learning").performClick();
        assertEquals(Arrays.asList(0), taps);
        assertEquals(671, ((ArticleInfoBean) banner.getmDatas().get(taps.get(0))).getId().intValue());
    }

    /**
     * Only the id and the title are set; the title is what the banner page shows in
     * tv_banner_title.
     */
    private static ArticleInfoBean article(int id, String title) {
        ArticleInfoBean bean = new ArticleInfoBean();
        bean.setId(id);
        bean.setTitle(title);
        return bean;
    }

    /**
     * Scans the ViewPager's current children for one whose tv_banner_title matches, and fails the
     * test with an AssertionError if none does.
     */
    private static View pageTitled(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.tv_banner_title)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }
}
