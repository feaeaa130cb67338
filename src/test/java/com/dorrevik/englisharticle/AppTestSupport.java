package com.dorrevik.englisharticle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.englisharticle.bean.Constant;
import com.dorrevik.englisharticle.database.AppDatabase;

import org.junit.rules.ExternalResource;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the screen tests share: the app-wide database reset, waiting on the main looper, texts. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * A screen test's surroundings: the article-site stand-in on this machine, the app pointed at
     * it, fresh preferences (with the user policy already agreed to, when asked); afterwards the
     * server stops and the app-wide database is forgotten.
     */
    public static class App extends ExternalResource {
        public StubServer server;
        private final boolean policyAgreed;

        public App() {
            this(false);
        }

        public App(boolean policyAgreed) {
            this.policyAgreed = policyAgreed;
        }

        @Override
        protected void before() {
            server = StubServer.start(0);
            System.setProperty("englisharticle.home", server.url());
            SPUtils.getInstance().clear();
            if (policyAgreed) {
                SPUtils.getInstance().put(Constant.SHOW_POLICY, true);
            }
        }

        @Override
        protected void after() {
            server.stop();
            try {
                resetDatabase();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Closes and forgets the app-wide database, so the next test opens its own file. */
    public static void resetDatabase() throws Exception {
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDatabase db = (AppDatabase) field.get(null);
        if (db != null) {
            db.close();
        }
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The latest dialog on screen that shows text, or null. */
    public static Dialog shownDialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Clicks the first visible text view under view that shows text; false when there is none. */
    public static boolean clickText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
