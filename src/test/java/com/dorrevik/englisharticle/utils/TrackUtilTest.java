/*
 * Checks the rating prompt in MainActivity, the dialog with the 去评分 button. It appears only when
 * the install_channel meta-data reads google. Confirming it dismisses the dialog and starts an
 * ACTION_VIEW intent for the app's market: details page. A later launch with the same channel
 * shows no prompt.
 */
package com.dorrevik.englisharticle.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The one-time rating prompt at start (Google channel builds) and its way to the store. */
@RunWith(RobolectricTestRunner.class)
public class TrackUtilTest {
    @Rule
    public final AppTestSupport.App app = new AppTestSupport.App(true);

    @Test
    public void googleBuildAsksForARatingOnceAndConfirmOpensTheStore() {
        // the manifest's channel on a plain ROM asks nothing
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(AppTestSupport.shownDialog("去评分"));

        Application app = RuntimeEnvironment.getApplication();
        // The change goes into the package manager's stored meta-data, so only launches after this
        // line read google; the launch above still saw the manifest value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("install_channel", "google");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog rating = AppTestSupport.shownDialog("去评分");
        // The assertion fails if no view with that text is found and clicked in the dialog.
        assertTrue(AppTestSupport.clickText(rating.getWindow().getDecorView(), "去评分"));
        assertFalse(rating.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // This clears Robolectric's record of shown dialogs. Without it, the next check would find
        // the dialog from the launch above.
        ShadowDialog.reset();
        // The channel still reads google here, so an absent dialog means the confirmed prompt is
        // remembered across launches.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(AppTestSupport.shownDialog("去评分"));
    }
}
