/*
 * Opens ArticleDetailActivity on an article saved under id 7 and exercises word lookup in its
 * paragraphs. tap() sends a down/up pair at a point computed from the TextView's layout, and the
 * resulting WordDialog is read through ShadowDialog. A meaning fetched from the SDK shows only
 * after the main looper is idled, and the lookup stores the word through WordInfoDao. The database
 * is reset after each test, so saved articles and words don't carry into the next one.
 */
package com.dorrevik.englisharticle.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.bean.WordBean;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.database.ArticleInfoBean;
import com.dorrevik.englisharticle.database.room.dao.WordInfoDao;
import com.dorrevik.englisharticle.ui.article.ArticleDetailActivity;
import com.dorrevik.englisharticle.ui.word.WordDetailActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Words of an article: a tapped plain word or a linked word opens WordDialog with the meaning from
 * the word table or, failing that, from the Youdao SDK (its stand-in's word list).
 */
@RunWith(RobolectricTestRunner.class)
public class WordMeaningTest {

    /**
     * Going by the block count asserted below, each &weierp; closes a paragraph block, so this
     * content yields two paragraph blocks and a closing block after the title; the linked word
     * "morning" sits in the first paragraph.
     */
    static final String ARTICLE = "<p>Every <a href=\"https://www.reader.example/word/morning/\">morning</a>"
            + " I drink a glass of water.</p><p>&alefsym;</p><p>每天早上我喝一杯水。</p>"
            + "<p>&weierp;</p><p>Then I read for ten minutes.</p><p>&alefsym;</p><p>然后我读十分钟书。</p>"
            + "<p>&weierp;</p><p>- END -</p>";

    @After
    public void tearDown() throws Exception {
        // Clears the shared database, so the article with id 7 and the words saved here are gone
        // before the next test.
        AppTestSupport.resetDatabase();
    }

    /**
     * Native graphics mode gives the TextView a real text layout, whose character positions tap()
     * turns into touch coordinates.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappedWordIsHighlightedAndExplainedOnceAndLinksStillWork() {
        ArticleDetailActivity activity = openArticle();
        // Child 0 of the content layout is the title block, so child 1 is the first paragraph, the
        // one holding "drink", "water" and "morning".
        TextView paragraph = ((ViewGroup) activity.findViewById(R.id.lay_ContentView)).getChildAt(1)
                .findViewById(R.id.tv_content);

        tap(paragraph, "drink");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("drink", text(dialog, R.id.tv_word));
        // tv_word is set when the dialog opens, but the meaning and phonetic only arrive once
        // queued work has run.
        idle();
        assertEquals("v. 喝；饮\nn. 饮料", text(dialog, R.id.tv_meaning));
        assertEquals("/drɪŋk/", text(dialog, R.id.tv_phonetic));
        // The lookup stored the word with the translation list [喝], apart from the explanation
        // lines shown in the dialog.
        assertEquals(Collections.singletonList("喝"), words().queryByWord("drink").getTranslation());
        Spanned shown = (Spanned) paragraph.getText();
        // Takes the first BackgroundColorSpan and checks that it covers exactly the tapped word,
        // in the colorAccentLight colour.
        BackgroundColorSpan highlight = shown.getSpans(0, shown.length(), BackgroundColorSpan.class)[0];
        assertEquals("drink", shown.subSequence(shown.getSpanStart(highlight), shown.getSpanEnd(highlight)).toString());
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccentLight), highlight.getBackgroundColor());

        // a second tap within a second is taken for a double tap
        tap(paragraph, "water");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Advancing the clock by one second makes the next tap count as a single tap again, so it
        // opens a new dialog for "water".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(paragraph, "water");
        assertEquals("water", text(ShadowDialog.getLatestDialog(), R.id.tv_word));

        // a linked word is opened by its link, and the dialog leads to the word's page
        tap(paragraph, "morning");
        Dialog linked = ShadowDialog.getLatestDialog();
        assertEquals("morning", text(linked, R.id.tv_word));
        // btn_complete_mean starts WordDetailActivity with the word in its "word" extra.
        linked.findViewById(R.id.btn_complete_mean).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("morning", page.getStringExtra("word"));
    }

    /**
     * There are three paths: a word with a stored translation shows it at once; a word saved
     * without one is looked up and keeps its beiStatus; an unknown word shows the code-302 message
     * and is not saved.
     */
    @Test
    public void storedMeaningIsShownAndOtherWordsAreLookedUpKeepingTheirMarks() {
        ArticleDetailActivity activity = openArticle();
        WordBean stored = new WordBean();
        stored.setQuery("zebra");
        stored.setTranslation(Collections.singletonList("斑马"));
        words().save(stored);
        // a key word listed before (WordListActivity saves the word alone) and already recited
        WordBean listed = new WordBean();
        listed.setQuery("river");
        listed.setBeiStatus(2);
        words().save(listed);

        WordDialog zebra = new WordDialog(activity, "zebra");
        zebra.show();
        // No idle is needed here, because the stored translation is shown as the dialog opens.
        assertEquals("斑马", text(zebra, R.id.tv_meaning));

        WordDialog river = new WordDialog(activity, "river");
        river.show();
        idle();
        assertEquals("n. 河；江", text(river, R.id.tv_meaning));
        WordBean saved = words().queryByWord("river");
        assertEquals(Collections.singletonList("河"), saved.getTranslation());
        // The lookup fills in the translation without resetting the recited mark set above.
        assertEquals(2, saved.getBeiStatus());

        WordDialog unknown = new WordDialog(activity, "zzyzx");
        unknown.show();
        idle();
        assertEquals("未查到释义（错误码 302）", text(unknown, R.id.tv_meaning));
        // A failed lookup leaves no row for the word.
        assertNull(words().queryByWord("zzyzx"));
    }

    @Test
    public void paragraphWithoutTextOpensWithTheOthers() {
        // An empty paragraph in front of ARTICLE still gets its own block, with empty text.
        ArticleDetailActivity activity = openArticle("<p></p><p>&weierp;</p>" + ARTICLE);
        ViewGroup blocks = activity.findViewById(R.id.lay_ContentView);
        // the title, the empty paragraph, the two paragraphs and the closing block
        assertEquals(5, blocks.getChildCount());
        assertEquals("", ((TextView) blocks.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        assertTrue(((TextView) blocks.getChildAt(3).findViewById(R.id.tv_content)).getText().toString()
                .contains("Then I read for ten minutes."));
    }

    public static ArticleDetailActivity openArticle() {
        return openArticle(ARTICLE);
    }

    /**
     * Saves an article with id 7, category 2 and the given content, starts ArticleDetailActivity
     * with article_bean_id 7 so it loads that row, and idles so the queued loading work has run
     * before the activity is returned.
     */
    static ArticleDetailActivity openArticle(String content) {
        ArticleInfoBean bean = new ArticleInfoBean();
        bean.setId(7);
        bean.setTitle("A Good Morning Habit");
        bean.setDate("2021-03-01T08:00:00");
        bean.setCategory(2);
        bean.setContent(content);
        AppDatabase.Companion.getInstance().articleInfoDao().save(bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("article_bean_id", 7);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * A finger's tap (down and up) on the middle of the word's second letter.
     */
    static void tap(TextView view, String word) {
        // indexOf picks the first occurrence; if the word is missing, -1 + 1 gives offset 0, so
        // the first character is tapped instead of the test failing here.
        int offset = view.getText().toString().indexOf(word) + 1;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // x is the midpoint between the left edges of characters offset and offset + 1, plus
        // padding, and y is the middle of that line; for "drink" this is the centre of the 'r'.
        float x = view.getTotalPaddingLeft()
                + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the down time; the up comes 50 ms later, making a short press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static WordInfoDao words() {
        return AppDatabase.Companion.getInstance().wordInfoDao();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Runs every task currently queued on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
