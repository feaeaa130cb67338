/*
 * Drives article import end to end under Robolectric. It covers typing paragraphs into
 * ImportArticleActivity, naming the article in the title dialog, the success and detail screens,
 * and editing and deleting from ArticleListImportActivity. It also covers the category label of
 * ImportArticleAdapter and reading a drawn image returned by the picture picker. Each test starts
 * a StubServer and points the englisharticle.home and englisharticle.ocr properties at it.
 * tearDown clears them, stops the server and resets the database. field() reaches one paragraph
 * item inside lay_ocrs, and waitFor() idles the main looper until saves and server replies made
 * off the main thread have landed.
 */
package com.dorrevik.englisharticle.ui.importarticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.englisharticle.AppTestSupport;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.bean.CategoryBean;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.database.ArticleInfoBean;
import com.dorrevik.englisharticle.ui.article.ArticleDetailActivity;
import com.dorrevik.englisharticle.ui.adapter.ImportArticleAdapter;
import com.dorrevik.englisharticle.ui.article.ArticleListImportActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Import of articles (typed or photographed and read by OCR), their editing and deleting, against
 * the site's and the OCR service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImportArticleTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // Both properties are set before any activity is built in the test.
        System.setProperty("englisharticle.home", server.url());
        System.setProperty("englisharticle.ocr", server.url() + "/ocr/general_basic");
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so a later test in the same JVM never picks up the address of a server that has
        // been stopped.
        System.clearProperty("englisharticle.home");
        System.clearProperty("englisharticle.ocr");
        server.stop();
        AppTestSupport.resetDatabase();
    }

    @Test
    public void typedArticleIsSavedLinkedAndOpensWithBothParagraphs() throws Exception {
        // The fourth argument makes importTyped add a second paragraph through the import menu, so
        // the detail screen can show two.
        int id = importTyped("My morning", "Every morning I eat breakfast.", "每天早上我吃早饭。",
                "The river runs past the library.");

        ArticleInfoBean bean = AppDatabase.Companion.getInstance().articleInfoDao().queryById(id);
        assertEquals("My morning", bean.getTitle());
        // Imported articles are stored with tag 256 and category 65538. Other tests use
        // queryByTagAll(256) to count them.
        assertEquals(Integer.valueOf(256), bean.getTag());
        assertEquals(Integer.valueOf(65538), bean.getCategory());
        // Words in the content are turned into links, so each ends as a closing anchor. The
        // failure message prints the whole content.
        assertTrue(bean.getContent(), bean.getContent().contains("\">breakfast</a>"));
        assertTrue(bean.getContent().contains("\">library</a>"));

        // the success page names the article and opens it
        Intent success = nextStartedActivity();
        ImportSuccessActivity done = Robolectric.buildActivity(ImportSuccessActivity.class, success).setup().get();
        assertEquals("文章已创建", text(done.findViewById(R.id.tv_import_result)));
        assertEquals("My morning", text(done.findViewById(R.id.tv_import_title)));
        done.findViewById(R.id.btn_open_article).performClick();
        Intent open = nextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());

        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        idle();
        ViewGroup blocks = detail.findViewById(R.id.lay_ContentView);
        // the title, the two paragraphs and the closing block
        assertEquals(4, blocks.getChildCount());
        // Child 1 is the first paragraph with its translation, and child 2 is the second
        // paragraph.
        assertTrue(text(blocks.getChildAt(1).findViewById(R.id.tv_content)).contains("Every morning I eat breakfast."));
        assertTrue(text(blocks.getChildAt(1).findViewById(R.id.tv_trans)).contains("每天早上我吃早饭。"));
        assertTrue(text(blocks.getChildAt(2).findViewById(R.id.tv_content)).contains("The river runs past the library."));
    }

    @Test
    public void textWithoutOriginalIsRefused() throws Exception {
        // Type 1 is the typed import; type 0 opens the picture picker at once.
        ImportArticleActivity activity = startImport(1);
        // a translation alone is no paragraph
        field(activity, 0, R.id.et_content_tran).setText("只有翻译");
        activity.findViewById(R.id.btn_create).performClick();
        idle();

        // The create click is refused with a toast: the editor stays open and no imported article
        // is stored.
        assertEquals("请输入文字内容", toastText());
        assertFalse(activity.isFinishing());
        assertTrue(AppDatabase.Companion.getInstance().articleInfoDao().queryByTagAll(256).isEmpty());
    }

    @Test
    public void importedArticleIsEditedKeepingItsIdAndDeleted() throws Exception {
        // An empty translation and no second paragraph give a single paragraph item.
        int id = importTyped("Old title", "A short line.", "", null);
        // Discards the success intent so the next pop returns the edit screen's intent.
        nextStartedActivity();
        ArticleListImportActivity list = Robolectric.buildActivity(ArticleListImportActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_articles);
        // The imported article's row sits at adapter position 1, and the test waits until it is
        // laid out.
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);

        // edit: the article comes back in the editor and is saved under its id
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_edit).performClick();
        Intent edit = nextStartedActivity();
        // IMPORT_TYPE 10 opens the editor on a stored article. It rebuilds exactly one paragraph
        // item from the content.
        assertEquals(10, edit.getIntExtra("IMPORT_TYPE", 0));
        ImportArticleActivity editor = Robolectric.buildActivity(ImportArticleActivity.class, edit).setup().get();
        assertEquals(1, ((LinearLayout) editor.findViewById(R.id.lay_ocrs)).getChildCount());
        assertEquals("A short line.", field(editor, 0, R.id.et_content).getText().toString().trim());
        field(editor, 0, R.id.et_content).setText("We walk in the garden.");
        editor.findViewById(R.id.btn_create).performClick();
        Dialog titleDialog = ShadowDialog.getLatestDialog();
        // The title dialog comes prefilled with the old title, and confirming keeps it.
        assertEquals("Old title", ((EditText) titleDialog.findViewById(R.id.ed_content)).getText().toString());
        titleDialog.findViewById(R.id.hint_button_double_right_tv).performClick();
        waitFor(editor::isFinishing);

        Intent updated = nextStartedActivity();
        // The screen started after saving carries the same id and type 10. With still one imported
        // article, the edit replaced the article instead of adding one.
        assertEquals(id, updated.getIntExtra("article_bean_id", 0));
        assertEquals(10, updated.getIntExtra("IMPORT_TYPE", 0));
        assertEquals(1, AppDatabase.Companion.getInstance().articleInfoDao().queryByTagAll(256).size());
        assertTrue(AppDatabase.Companion.getInstance().articleInfoDao().queryById(id).getContent().contains("\">garden</a>"));

        // delete, after the confirmation
        waitFor(() -> {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(1);
            return row != null && text(row.itemView.findViewById(R.id.tv_desc)).contains("garden");
        });
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation names the article's title.
        assertTrue(text(confirm.findViewById(R.id.hint_content_tv)).contains("Old title"));
        confirm.findViewById(R.id.hint_button_double_right_tv).performClick();
        // Once the list empties, the empty view shows and the article is gone from the database.
        waitFor(() -> list.findViewById(R.id.lay_none).getVisibility() == View.VISIBLE);
        assertNull(AppDatabase.Companion.getInstance().articleInfoDao().queryById(id));

        // an import while the empty list is open shows the list again
        importTyped("New title", "A new line.", "", null);
        // The open list shows its rows again without being rebuilt.
        waitFor(() -> rows.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.lay_none).getVisibility());
    }

    @Test
    public void categoryLabelFollowsTheArticleARowIsBoundTo() {
        // The adapter is exercised directly, with no activity around it.
        ImportArticleAdapter adapter = new ImportArticleAdapter(RuntimeEnvironment.getApplication());
        CategoryBean daily = new CategoryBean();
        daily.setId(2);
        daily.setName("Daily Life");
        BaseViewHolder row = adapter.onCreateViewHolder(new LinearLayout(RuntimeEnvironment.getApplication()), 0);
        TextView label = row.itemView.findViewById(R.id.tv_cat);
        // Category 2 is in the list given later; category 99 never is.
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(article(2), article(99))));
        // bound once before the categories are known, then again after
        adapter.setCategoryBeans(null);
        // With null categories the label is hidden.
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, label.getVisibility());
        adapter.setCategoryBeans(Collections.singletonList(daily));
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Daily Life", text(label));
        // the row is used again for an article of a category the list doesn't hold
        adapter.onBindViewHolder(row, 1);
        // Either hiding the label or showing other text passes. Only the stale name left over from
        // the earlier binding fails.
        assertTrue(label.getVisibility() != View.VISIBLE || !text(label).equals("Daily Life"));
    }

    private static ArticleInfoBean article(int category) {
        // The category doubles as the id, so the two rows differ.
        ArticleInfoBean bean = new ArticleInfoBean();
        bean.setId(category);
        bean.setTitle("Title");
        bean.setDate("2021-03-01T08:00:00");
        bean.setExcerpt("");
        bean.setCategory(category);
        return bean;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photographedTextIsReadIntoTheParagraph() throws Exception {
        ImportArticleActivity activity = startImport(0);
        // Building the activity with type 0 has already started the picker for a result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());

        // a page of printed English, as the gallery hands it over (a content Uri)
        Bitmap page = Bitmap.createBitmap(1200, 260, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        canvas.drawText("We walk in the garden", 40, 160, paint);
        File png = new File(activity.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://media/external/images/media/42");
        // The content Uri is registered with the shadow content resolver, so the activity can read
        // the image only by opening that Uri.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(png));
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());

        // putIntentResult packs the chosen media the way the picker returns it, and it is
        // delivered as an OK result.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        LinearLayout items = activity.findViewById(R.id.lay_ocrs);
        // The image becomes one paragraph item once the reply arrives.
        waitFor(() -> items.getChildCount() == 1);
        String text = field(activity, 0, R.id.et_content).getText().toString();
        // Lowercasing makes the match ignore letter case. The message prints the text that was
        // read.
        assertTrue(text, text.toLowerCase().contains("walk in the garden"));
    }

    /**
     * Types the paragraphs (the second added through the import menu), saves them under title and
     * returns the new article's id; the success page's intent is left for the caller.
     */
    private int importTyped(String title, String first, String translation, String second) throws Exception {
        ImportArticleActivity activity = startImport(1);
        field(activity, 0, R.id.et_content).setText(first);
        field(activity, 0, R.id.et_content_tran).setText(translation);
        if (second != null) {
            activity.findViewById(R.id.btn_add).performClick();
            // The menu's copy entry adds an empty second item at index 1.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy).performClick();
            field(activity, 1, R.id.et_content).setText(second);
        }
        activity.findViewById(R.id.btn_create).performClick();
        Dialog titleDialog = ShadowDialog.getLatestDialog();
        ((EditText) titleDialog.findViewById(R.id.ed_content)).setText(title);
        titleDialog.findViewById(R.id.hint_button_double_right_tv).performClick();
        // Finishing marks the end of the save.
        waitFor(activity::isFinishing);

        // peekNextStartedActivity leaves the intent queued, so the caller can still pop and use
        // it.
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(ImportSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(1, success.getIntExtra("IMPORT_TYPE", 0));
        // The new article's id travels as an extra on the success intent.
        return success.getIntExtra("article_bean_id", 0);
    }

    private static ImportArticleActivity startImport(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportArticleActivity.class);
        intent.putExtra("IMPORT_TYPE", type);
        return Robolectric.buildActivity(ImportArticleActivity.class, intent).setup().get();
    }

    /**
     * item indexes the paragraph items in lay_ocrs, and id picks a field inside that item.
     */
    private static EditText field(Activity activity, int item, int id) {
        LinearLayout items = activity.findViewById(R.id.lay_ocrs);
        return items.getChildAt(item).findViewById(id);
    }

    private static Intent nextStartedActivity() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String toastText() {
        // Takes the first text found in the latest toast's view.
        return AppTestSupport.texts(ShadowToast.getLatestToast().getView()).get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds (answers of the stand-ins and database changes arrive
     * from other threads); fails after AppTestSupport's time limit.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        AppTestSupport.idleUntil(done);
        // If done still fails after idleUntil returns, this assertion fails with the message
        // "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
