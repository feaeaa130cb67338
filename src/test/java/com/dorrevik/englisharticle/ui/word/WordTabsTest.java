/*
 * Drives MainActivity to its fourth tab, then through the WordFragment's TabLayout of three pages,
 * each a fragment whose rv_words list shows rows of the word table: all, recited and favourite.
 * Lists are filled from the database in the background, so expect() polls with
 * AppTestSupport.idleUntil and forces a measure and layout each time, so that rows exist as
 * children. A tapped row starts BeiWordActivity, which the test builds from the captured Intent.
 * Marks changed there must show when the other tabs are selected again.
 */
package com.dorrevik.englisharticle.ui.word;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.bean.WordBean;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.ui.MainActivity;
import com.dorrevik.englisharticle.ui.bei.BeiWordActivity;
import com.dorrevik.englisharticle.ui.view.MartianTabWidget;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The words tab (all / recited / favourite) lists the word table and opens BeiWordActivity. */
@RunWith(RobolectricTestRunner.class)
public class WordTabsTest {
    @Rule
    public final AppTestSupport.App app = new AppTestSupport.App(true);

    @Test
    public void tabsListTheirWordsFollowMarksAndATapOpensThatTabsWord() throws Exception {
        // Arguments are word, beiStatus and favorite: market and river are recited (status 2),
        // garden and market are favourites.
        save("habit", 0, 0);
        save("garden", 0, 1);
        save("market", 2, 1);
        save("river", 2, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MartianTabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        WordFragment words = (WordFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WordFragment).findFirst().get();

        RecyclerView all = tab(words, 0, AllWordFragment.class);
        // The all tab lists the words alphabetically, not in the order they were saved.
        expect(Arrays.asList("garden", "habit", "market", "river"), all);
        RecyclerView recited = tab(words, 1, BeiCompleteWordFragment.class);
        // Only words with beiStatus 2 are listed as recited.
        expect(Arrays.asList("market", "river"), recited);
        RecyclerView favourites = tab(words, 2, FavoriteWordFragment.class);
        expect(Arrays.asList("garden", "market"), favourites);

        // the second favourite opens the second favourite, not the second of all words
        favourites.getChildAt(1).performClick();
        // The Intent captured from the tap is used to build the BeiWordActivity it would start.
        BeiWordActivity bei = Robolectric.buildActivity(BeiWordActivity.class, nextStarted()).setup().get();
        AppTestSupport.idleUntil(() -> true);
        assertEquals("market", ((TextView) bei.findViewById(R.id.tv_word)).getText().toString());

        // a word marked recited on its page joins the recited tab
        tab(words, 0, AllWordFragment.class);
        // all is the list found earlier; with its tab selected again, its second row, habit, is
        // tapped.
        all.getChildAt(1).performClick();
        bei = Robolectric.buildActivity(BeiWordActivity.class, nextStarted()).setup().get();
        AppTestSupport.idleUntil(() -> true);
        assertEquals("habit", ((TextView) bei.findViewById(R.id.tv_word)).getText().toString());
        // btn_bei marks habit recited and btn_favorite makes it a favourite, so it then appears in
        // both other tabs.
        bei.findViewById(R.id.btn_bei).performClick();
        bei.findViewById(R.id.btn_favorite).performClick();
        expect(Arrays.asList("habit", "market", "river"), tab(words, 1, BeiCompleteWordFragment.class));
        expect(Arrays.asList("garden", "habit", "market"), tab(words, 2, FavoriteWordFragment.class));
    }

    private static void save(String word, int beiStatus, int favorite) {
        WordBean bean = new WordBean();
        bean.setQuery(word);
        bean.setBeiStatus(beiStatus);
        bean.setFavorite(favorite);
        AppDatabase.Companion.getInstance().wordInfoDao().save(bean);
    }

    /** Selects the tab and gives its page's list. */
    private static RecyclerView tab(WordFragment words, int index, Class<? extends Fragment> type) {
        ((TabLayout) words.getView().findViewById(R.id.lay_tab)).getTabAt(index).select();
        // The page is found among the child fragments by its type, not by its position in the
        // fragment manager.
        Fragment page = words.getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get();
        return page.getView().findViewById(R.id.rv_words);
    }

    /** Waits for the list (filled from the database in the background) to show the words. */
    private static void expect(List<String> expected, RecyclerView list) throws Exception {
        // Polls until the shown titles equal the expected list, then asserts again so that a
        // mismatch is reported with both lists.
        AppTestSupport.idleUntil(() -> expected.equals(shown(list)));
        assertEquals(expected, shown(list));
    }

    private static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // A list that isn't VISIBLE counts as showing no words.
        if (list.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Forces a measure and layout at 480 by 800 so the adapter's current rows are bound as
        // children; only rows fitting in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /**
     * Takes the next started Intent and checks that it targets BeiWordActivity.
     */
    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BeiWordActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
