/*
 * Starts a local StubServer and points the app's home URL at it through the englisharticle.home
 * property. Then it builds MainActivity through its full lifecycle, agrees to the first-run policy
 * dialog if one is shown, and waits for the first article list. Finally it lays the window out at
 * a fixed size, prints its visible texts and saves the drawn window as a PNG.
 */
package com.dorrevik.englisharticle;

import static org.junit.Assert.assertTrue;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrevik.englisharticle.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The README's start command: the article-site stand-in on this machine, then the app as Android
 * starts it, the first tab loaded from the stand-in; prints the screen's texts and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port; url() reports the one chosen.
        StubServer server = StubServer.start(0);
        System.setProperty("englisharticle.home", server.url());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The dialog appears only on a first run with fresh preferences, so it may be null.
            Dialog policy = AppTestSupport.shownDialog("用户协议");
            if (policy != null) {
                System.out.println("First-run dialog: " + String.join(" | ", AppTestSupport.texts(policy.getWindow().getDecorView())));
                AppTestSupport.clickText(policy.getWindow().getDecorView(), "同意");
            }
            RecyclerView list = activity.findViewById(R.id.rv_articles);
            // Waits up to 20 seconds for at least three articles to arrive from the server.
            AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
            View decor = activity.getWindow().getDecorView();
            // Sizing the window exactly 480 by 800 makes the layout match the bitmap drawn below.
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            // The pager keeps its other pages beside the shown one, off the window: leave them out.
            ViewPager pager = activity.findViewById(R.id.view_pager);
            // getItem is asked for the current page's fragment, and its view is the one page kept
            // visible.
            View shownPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i) != shownPage) {
                    pager.getChildAt(i).setVisibility(View.GONE);
                }
            }
            System.out.println("Screen texts:");
            for (String text : AppTestSupport.texts(decor)) {
                System.out.println("  " + text);
            }
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window written to " + png.getAbsolutePath());
            assertTrue(list.getAdapter().getItemCount() >= 3);
        } finally {
            // Runs even when a step fails, so the port is freed.
            server.stop();
        }
    }
}
