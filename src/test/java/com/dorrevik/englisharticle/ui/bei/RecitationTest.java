/*
 * Drives the recitation screens under Robolectric. One test starts recitation from an opened
 * article, marks both paragraphs in the paragraph pager, and checks three things: the stored bei
 * status, the events posted on the default EventBus, and the progress text on the article screen
 * underneath. The other test opens a key word from a word list, marks it recited and favourite,
 * then moves to a word that has no meaning. Screens are chained by popping the intent each screen
 * started and building the next activity from it. The test instance is subscribed to the bus
 * around each test, so onEvent collects every EventBusWrap posted meanwhile.
 */
package com.dorrevik.englisharticle.ui.bei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.bean.WordBean;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.database.ArticleInfoBean;
import com.dorrevik.englisharticle.database.room.dao.ArticleInfoDao;
import com.dorrevik.englisharticle.database.room.dao.WordInfoDao;
import com.dorrevik.englisharticle.evenbus.EventBusWrap;
import com.dorrevik.englisharticle.evenbus.UpdateArticleEvent;
import com.dorrevik.englisharticle.evenbus.UpdateWordEvent;
import com.dorrevik.englisharticle.ui.article.ArticleDetailActivity;
import com.dorrevik.englisharticle.ui.view.WordMeaningTest;
import com.dorrevik.englisharticle.ui.word.WordListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Recitation: an article paragraph by paragraph (BeiItActivity and its BeiItFragment pages) and
 * key words one by one (BeiWordActivity and its BeiWordFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class RecitationTest {

    /**
     * Filled by onEvent and cleared just before the step under check, so index 0 and 1 always
     * refer to the events of that one click.
     */
    private final List<EventBusWrap> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusWrap event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registration has to happen before any click, otherwise events posted by the screens
        // never reach the list. Unregistering in tearDown stops the default bus from holding this
        // instance into the next test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // Statuses are persisted by the screens, so the database is reset; otherwise a marked
        // article or word would change the next test's starting state.
        AppTestSupport.resetDatabase();
    }

    @Test
    public void markingEveryParagraphCompletesTheArticle() {
        ArticleDetailActivity article = WordMeaningTest.openArticle();
        article.findViewById(R.id.btn_start).performClick();
        // Pressing start already stores status 1 before any paragraph is marked. Status 2 comes
        // only once every paragraph carries a mark.
        assertEquals(1, articles().queryById(7).getBeiStatus());
        // The start button's intent is popped here and used to build the paragraph screen.
        BeiItActivity bei = Robolectric.buildActivity(BeiItActivity.class, nextStarted()).setup().get();
        // Runs the queued main-looper work so the pager's pages exist before page() reads their
        // views.
        idle();
        ViewPager pager = bei.findViewById(R.id.view_pager);

        // the first paragraph's linked word is its key word
        assertEquals(View.VISIBLE, bei.findViewById(R.id.lay_words).getVisibility());
        bei.findViewById(R.id.lay_words).performClick();
        // The word list handed on holds only the first paragraph's linked word.
        assertEquals(Collections.singletonList("morning"), nextStarted().getStringArrayListExtra("word_list"));

        page(pager, 0).findViewById(R.id.img_bei).performClick();
        ArticleInfoBean bean = articles().queryById(7);
        assertEquals(1, bean.getBeiStatus());
        // The mark is stored per paragraph index, here index 0 set to true. With one of two
        // paragraphs marked, the status stays 1.
        assertEquals(Boolean.TRUE, bean.getBeiHashMap().get(0));

        bei.findViewById(R.id.btn_next).performClick();
        idle();
        // Cleared after moving to page 1, so only the completing click's events are checked below.
        events.clear();
        page(pager, 1).findViewById(R.id.img_bei).performClick();
        assertEquals(2, articles().queryById(7).getBeiStatus());
        // The first event is a plain wrap with what 0 that carries the article id and its new
        // status. The second is an UpdateArticleEvent holding the updated bean.
        assertEquals(0, events.get(0).what);
        assertEquals(7, events.get(0).articleId);
        assertEquals(2, events.get(0).beiStatus);
        assertEquals(2, ((UpdateArticleEvent) events.get(1)).getBean().getBeiStatus());
        // the article screen underneath follows
        assertEquals("背诵进度 2/2", text(article.findViewById(R.id.tv_process)));
        assertEquals("复习", text(article.findViewById(R.id.btn_start)));

        // taking a mark back makes the article one being recited again
        page(pager, 1).findViewById(R.id.img_bei).performClick();
        // Unmarking one paragraph drops the status from 2 back to 1.
        assertEquals(1, articles().queryById(7).getBeiStatus());
    }

    @Test
    public void keyWordIsExplainedAndMarkedRecitedAndFavourite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class);
        // One word the dictionary knows and one it doesn't, so both display paths are reached from
        // the same list.
        intent.putStringArrayListExtra("word_list", new ArrayList<>(Arrays.asList("river", "zzyzx")));
        WordListActivity list = Robolectric.buildActivity(WordListActivity.class, intent).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.rv_words);
        // position 0 is the list's header
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The intent started by the row click is used to build the word screen.
        BeiWordActivity bei = Robolectric.buildActivity(BeiWordActivity.class, nextStarted()).setup().get();
        idle();
        assertEquals("river", text(bei.findViewById(R.id.tv_word)));
        assertEquals("n. 河；江", text(bei.findViewById(R.id.tv_meaning)));
        assertEquals(View.VISIBLE, bei.findViewById(R.id.btn_speak).getVisibility());

        events.clear();
        bei.findViewById(R.id.btn_bei).performClick();
        // Marking a word stores status 2 directly; the single-word screen has no in-between
        // status.
        assertEquals(2, words().queryByWord("river").getBeiStatus());
        assertEquals("river", ((UpdateWordEvent) events.get(0)).getBean().getQuery());
        // The list underneath updates its own bean in place. Its data index 0 is the first word,
        // because the header is not part of getWordBeans.
        assertEquals(2, list.getWordBeans().get(0).getBeiStatus());
        bei.findViewById(R.id.btn_favorite).performClick();
        WordBean saved = words().queryByWord("river");
        assertEquals(1, saved.getFavorite());
        assertTrue(saved.getFavoriteTime() > 0);
        assertEquals(2, saved.getBeiStatus());
        // The favourite click posts exactly one more event and keeps the recited status, giving
        // two events in all.
        assertEquals(2, events.size());

        // a word the dictionary lacks can still be marked
        bei.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals("zzyzx", text(bei.findViewById(R.id.tv_word)));
        // This error text takes the meaning's place when the lookup fails.
        assertEquals("未查到释义（错误码 302）", text(bei.findViewById(R.id.tv_meaning)));
        bei.findViewById(R.id.btn_bei).performClick();
        assertEquals(2, words().queryByWord("zzyzx").getBeiStatus());
    }

    /**
     * Reaches the fragment for a position through the activity's pager adapter. A null view means
     * that page hasn't been created yet, which the assertion reports.
     */
    private static View page(ViewPager pager, int position) {
        View view = ((BeiItActivity.MyViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
        assertNotNull(view);
        return view;
    }

    private static ArticleInfoDao articles() {
        return AppDatabase.Companion.getInstance().articleInfoDao();
    }

    private static WordInfoDao words() {
        return AppDatabase.Companion.getInstance().wordInfoDao();
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so each call returns the
     * next start in order.
     */
    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Runs every task queued on the paused main looper, including posts made by the screens during
     * setup.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
