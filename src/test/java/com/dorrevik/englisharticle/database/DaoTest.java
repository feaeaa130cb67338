/*
 * Exercises each ArticleInfoDao query, and the category and word DAOs, on a new in-memory
 * AppDatabase for every test. setUp routes ArchTaskExecutor work inline on the test thread.
 * observe() then keeps a LiveData query's latest result in a one-element array, and since Room's
 * refresh also runs inline, a later save, update or delete has already changed that array by the
 * next assertion. The builders article() and recited() give rows that differ only in the fields a
 * test compares. tearDown closes the database and puts the default executor back.
 */
package com.dorrevik.englisharticle.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import com.dorrevik.englisharticle.bean.CategoryBean;
import com.dorrevik.englisharticle.bean.WordBean;
import com.dorrevik.englisharticle.database.room.dao.ArticleInfoDao;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The DAOs (the hand-written Room implementations) on an in-memory AppDatabase: each query gives
 * the rows its screen needs.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class DaoTest {
    private AppDatabase db;
    private ArticleInfoDao dao;

    @Before
    public void setUp() {
        // Room's background work and LiveData's main-thread posts run at once, on this thread.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
        // In-memory, so every test starts empty and its rows vanish on close().
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        dao = db.articleInfoDao();
    }

    @After
    public void tearDown() {
        db.close();
        // A null delegate restores ArchTaskExecutor's default executors for later test classes.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * Fixes the title to "t" + id; all fields not set here keep their defaults.
     */
    private static ArticleInfoBean article(int id, int category, Integer tag, String date) {
        ArticleInfoBean a = new ArticleInfoBean();
        a.setId(id);
        a.setCategory(category);
        a.setTag(tag);
        a.setDate(date);
        a.setTitle("t" + id);
        return a;
    }

    /**
     * Every recited row has category 5, tag 7 and the same date, so lists of them are told apart
     * only by beiStatus and beiTime.
     */
    private static ArticleInfoBean recited(int id, int beiStatus, long beiTime) {
        ArticleInfoBean a = article(id, 5, 7, "2021-01-01T00:00:00");
        a.setBeiStatus(beiStatus);
        a.setBeiTime(beiTime);
        return a;
    }

    /**
     * Turns rows into their ids so that order can be compared with one assertEquals.
     */
    private static List<Integer> ids(List<ArticleInfoBean> articles) {
        List<Integer> ids = new ArrayList<>();
        for (ArticleInfoBean a : articles) {
            ids.add(a.getId());
        }
        return ids;
    }

    /**
     * The latest value of a LiveData, which stays observed so that later writes update it.
     */
    private static <T> Object[] observe(LiveData<T> liveData) {
        // A one-element array lets the anonymous observer hand its value out. The observer is
        // never removed, so the array keeps following the query until the database closes.
        Object[] latest = new Object[1];
        liveData.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
                latest[0] = value;
            }
        });
        return latest;
    }

    @Test
    public void savedArticleReadsBackUpdatesAndDeletes() {
        ArticleInfoBean a = article(1, 65538, 256, "2021-04-01 10:00:00");
        // The map must read back equal to the original, with Integer keys and Boolean values both
        // kept.
        HashMap<Integer, Boolean> bei = new HashMap<>();
        bei.put(0, true);
        bei.put(2, false);
        a.setBeiHashMap(bei);
        dao.save(a);
        a.setTitle("again");
        dao.save(a); // same id: replaces the row

        ArticleInfoBean read = dao.queryById(1);
        assertEquals("again", read.getTitle());
        assertEquals(Integer.valueOf(65538), read.getCategory());
        assertEquals(Integer.valueOf(256), read.getTag());
        // sticky was never set and reads back as null, not 0.
        assertNull(read.getSticky());
        assertEquals(bei, read.getBeiHashMap());
        // One row after two saves confirms the second save replaced the first.
        assertEquals(1, dao.queryAll().size());

        read.setFavorite(1);
        dao.update(read);
        assertEquals(1, dao.queryById(1).getFavorite());

        // After deleteById the lookup gives null.
        dao.deleteById(1);
        assertNull(dao.queryById(1));
    }

    @Test
    public void categoryListsAreNewestFirstAndPaged() {
        dao.saveAll(Arrays.asList(article(1, 5, 7, "2021-01-01T08:00:00"), article(2, 5, 7, "2021-03-01T08:00:00"),
                article(3, 5, 7, "2021-02-01T08:00:00"), article(4, 6, 7, "2021-05-01T08:00:00")));

        // Category 5 newest first: id 2 (March), id 3 (February), id 1 (January). Id 4 is in
        // category 6.
        assertEquals(Arrays.asList(2, 3, 1), ids(dao.queryByCategory(5)));
        // With both paging arguments 2, the first two rows are skipped and only the third-newest,
        // id 1, is left.
        assertEquals(Arrays.asList(1), ids(dao.queryByCategory(5, 2, 2)));
    }

    @Test
    public void tagListsMatchTheTagExactly() {
        dao.saveAll(Arrays.asList(article(1, 5, 7, "2021-01-01T08:00:00"), article(2, 5, 70, "2021-02-01T08:00:00"),
                article(3, 5, 7, "2021-03-01T08:00:00"), article(4, 65538, 256, "2021-04-01 08:00:00")));

        // Id 2 has tag 70 and is left out, so the tag must match exactly, not as a prefix. The
        // order is newest first.
        assertEquals(Arrays.asList(3, 1), ids(dao.queryByTagAll(7)));
        // Of the two tag-7 rows [3, 1], only the older, id 1, is on the requested page.
        assertEquals(Arrays.asList(1), ids(dao.queryByTag(7, 2, 1)));
        Object[] imported = observe(dao.queryByTagSync(256));
        assertEquals(Arrays.asList(4), ids((List<ArticleInfoBean>) imported[0]));

        // The observed list updates without another query, with id 5 first because its date is
        // later.
        dao.save(article(5, 65538, 256, "2021-05-01 08:00:00"));
        assertEquals(Arrays.asList(5, 4), ids((List<ArticleInfoBean>) imported[0]));
    }

    @Test
    public void favouritesAreTheRowsMarkedFavorite() {
        ArticleInfoBean liked = article(1, 5, 7, "2021-01-01T08:00:00");
        liked.setFavorite(1);
        dao.saveAll(Arrays.asList(liked, article(2, 5, 7, "2021-02-01T08:00:00")));

        // Only the row whose favorite is 1 is listed.
        assertEquals(Arrays.asList(1), ids((List<ArticleInfoBean>) observe(dao.queryFavoritesArticle())[0]));
    }

    @Test
    public void recitationListsCountersAndLatestFollowBeiStatus() {
        dao.saveAll(Arrays.asList(recited(1, 1, 100), recited(2, 2, 300), recited(3, 1, 200), recited(4, 0, 0)));

        // Status-1 rows come ordered by beiTime, descending: id 3 (200) before id 1 (100).
        assertEquals(Arrays.asList(3, 1), ids(dao.queryArticleByBeiStatus(1)));
        assertEquals(Arrays.asList(2), ids(dao.queryArticleByBeiStatus(2)));
        // The going count, 2, equals the number of status-1 rows, and the completed count, 1, the
        // number of status-2 rows. Row 4, with status 0, is in neither.
        assertEquals(2, observe(dao.queryBeiGoing())[0]);
        assertEquals(1, observe(dao.queryBeiCompleted())[0]);
        // The latest recitation is the row with the highest beiTime among nonzero statuses: id 2,
        // with 300.
        Object[] latest = observe(dao.queryBeiByStatus());
        assertEquals(Integer.valueOf(2), ((ArticleInfoBean) latest[0]).getId());

        // Raising article 1's beiTime to 500 makes it the latest, and the observed value follows.
        dao.update(recited(1, 1, 500)); // article 1 recited again, now the latest
        assertEquals(Integer.valueOf(1), ((ArticleInfoBean) latest[0]).getId());
    }

    @Test
    public void noRecitationGivesNoLatestArticle() {
        dao.save(recited(1, 0, 0));

        // A row with status 0 doesn't count, so there is no latest article.
        assertNull(observe(dao.queryBeiByStatus())[0]);
    }

    @Test
    public void forgettingCurveListsArticlesRecitedBeforeNowLatestFirst() {
        dao.saveAll(Arrays.asList(recited(1, 0, 0), recited(2, 2, 100), recited(3, 1, 300),
                recited(4, 1, 200), recited(5, 1, 900)));

        // With time 500 and status 1, ids 3 (300) and 4 (200) qualify, latest first. Id 5 (900) is
        // later than the time, and ids 1 and 2 have other statuses.
        assertEquals(Arrays.asList(3, 4), ids((List<ArticleInfoBean>) observe(dao.queryArbbingSystemTime(500, 1, 2))[0]));
        // With status 2 only id 2, beiTime 100, qualifies.
        assertEquals(Arrays.asList(2), ids((List<ArticleInfoBean>) observe(dao.queryArbbingSystemTime(500, 2, 2))[0]));
    }

    @Test
    public void wordPagesWithAStatusAreListedAndDeletedAlone() {
        ArticleInfoBean recitedWord = article(1, 65537, null, "2021-01-01T08:00:00");
        recitedWord.setBeiStatus(1);
        ArticleInfoBean plainWord = article(2, 65537, null, "2021-01-01T08:00:00");
        ArticleInfoBean recitedArticle = recited(3, 1, 100);
        dao.saveAll(Arrays.asList(recitedWord, plainWord, recitedArticle));

        // Of the category-65537 rows only id 1 has a nonzero beiStatus. Id 3 has a status but is
        // in category 5.
        Object[] words = observe(dao.queryAllWords());
        assertEquals(Arrays.asList(1), ids((List<ArticleInfoBean>) words[0]));

        // Deleting empties the observed list but leaves the unrecited row 2 and the category-5 row
        // 3.
        dao.deleteAllWords();
        assertTrue(((List<?>) words[0]).isEmpty());
        assertEquals(Arrays.asList(2, 3), ids(dao.queryAll()));
    }

    @Test
    public void wordPageIsFoundByItsWholeTitleInItsCategory() {
        ArticleInfoBean page = article(1, 65537, null, "2021-01-01T08:00:00");
        page.setTitle("Apple");
        ArticleInfoBean other = article(2, 5, 7, "2021-01-01T08:00:00");
        other.setTitle("apple");
        dao.saveAll(Arrays.asList(page, other));

        // "apple" finds "Apple", so the title match ignores case. Row 2, also titled "apple", is
        // in another category and isn't returned.
        assertEquals(Integer.valueOf(1), dao.queryByTitleAndCategory(65537, "apple").getId());
        // A part of the title finds nothing.
        assertNull(dao.queryByTitleAndCategory(65537, "app"));
    }

    @Test
    public void categoriesAreKeptByIdInIdOrder() {
        CategoryBean three = new CategoryBean();
        three.setId(3);
        three.setName("three");
        CategoryBean one = new CategoryBean();
        one.setId(1);
        one.setName("one");
        // Saved out of id order; the second save of id 1 replaces that row instead of adding one.
        db.categoryInfoDao().saveAll(Arrays.asList(three, one));
        one.setName("first");
        one.setCount(12);
        db.categoryInfoDao().save(one);

        List<CategoryBean> all = db.categoryInfoDao().queryAll();
        assertEquals(2, all.size());
        // queryAll gives id order, so id 1 comes first with its replaced name and count.
        assertEquals("first", all.get(0).getName());
        assertEquals(Integer.valueOf(12), all.get(0).getCount());
        assertEquals(Integer.valueOf(3), all.get(1).getId());
    }

    @Test
    public void youdaoResultIsStoredAsAWordRow() {
        // The JSON has nested objects, lists and the hyphenated key "uk-phonetic". Each must come
        // back from the row through Gson and the DAO.
        String json = "{\"errorCode\":\"0\",\"query\":\"apple\",\"l\":\"en2zh-CHS\",\"isWord\":true,"
                + "\"returnPhrase\":[\"apple\"],\"translation\":[\"苹果\"],"
                + "\"basic\":{\"phonetic\":\"ˈæpl\",\"uk-phonetic\":\"ˈæpl\",\"explains\":[\"n. 苹果\",\"n. 苹果树\"]},"
                + "\"web\":[{\"key\":\"apple\",\"value\":[\"苹果\"]}],\"dict\":{\"url\":\"yddict://apple\"},"
                + "\"speakUrl\":\"https://dict.youdao.com/dictvoice?audio=apple\"}";
        WordBean word = new Gson().fromJson(json, WordBean.class);
        db.wordInfoDao().save(word);

        WordBean read = db.wordInfoDao().queryByWord("apple");
        assertEquals(Arrays.asList("苹果"), read.getTranslation());
        assertEquals("ˈæpl", read.getBasic().getUkPhonetic());
        assertEquals(Arrays.asList("n. 苹果", "n. 苹果树"), read.getBasic().getExplains());
        assertEquals("苹果", read.getWeb().get(0).getValue().get(0));
        assertEquals("yddict://apple", read.getDict().getUrl());
        // The JSON boolean isWord is stored in an INTEGER column and reads back as true.
        assertTrue(read.isIsWord());
    }
}
