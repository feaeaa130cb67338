/*
 * Checks that MainActivity speaks text broadcast under the action "tts_speak" and reports the
 * outcome on EventBus. It covers both the failure before the engine is up and a paragraph read
 * from ArticleDetailActivity. The test subscribes itself to EventBus to record each event's what
 * code. BaiDuTTSInit.release is called before and after each test, so each test starts with a new
 * engine setup.
 */
package com.dorrevik.englisharticle.baitts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import com.dorrevik.englisharticle.AppTestSupport;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.database.AppDatabase;
import com.dorrevik.englisharticle.evenbus.Event;
import com.dorrevik.englisharticle.evenbus.EventBusWrap;
import com.dorrevik.englisharticle.ui.MainActivity;
import com.dorrevik.englisharticle.ui.article.ArticleDetailActivity;
import com.dorrevik.englisharticle.ui.view.WordMeaningTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import stubserver.StubServer;

/**
 * Reading aloud: the main screen (a BaiDuTTSActivity) speaks what the article screen broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

    private StubServer server;
    /**
     * The what codes of the EventBusWrap posts, in the order they arrive.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusWrap event) {
        events.add(event.what);
    }

    @Before
    public void setUp() {
        server = StubServer.start(0);
        System.setProperty("englisharticle.home", server.url());
        BaiDuTTSInit.release();
        // Registered last, so events posted by earlier setup steps are not recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        BaiDuTTSInit.release();
        System.clearProperty("englisharticle.home");
        server.stop();
        AppTestSupport.resetDatabase();
    }

    @Test
    public void paragraphIsSpokenAndItsEndReported() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The TextToSpeech that MainActivity created; its shadow records what was spoken and
        // whether it was stopped.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // before the engine is up nothing is spoken and the screens hear of the failure
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("tts_speak")
                .putExtra("article_speak_content", "Hello"));
        // The broadcast is delivered on the main looper, so nothing is handled until it idles.
        idle();
        assertNull(shadowOf(tts).getLastSpokenText());
        assertEquals(Event.PLAY_TTS_ERROR, (int) events.get(events.size() - 1));

        // the device's engine starts, with English
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // The shadow never finishes initialising by itself; calling onInit with SUCCESS, after US
        // English is made available, stands in for the engine coming up.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ArticleDetailActivity article = WordMeaningTest.openArticle();
        // Index 1 is the block of the content layout whose read button the test uses.
        View read = ((ViewGroup) article.findViewById(R.id.lay_ContentView)).getChildAt(1).findViewById(R.id.btn_read);
        assertEquals(View.VISIBLE, read.getVisibility());

        // Cleared so that only events caused by the click are checked.
        events.clear();
        read.performClick();
        idle();
        // the paragraph without its translation
        assertEquals("Every morning I drink a glass of water.", shadowOf(tts).getLastSpokenText());
        assertTrue(events.contains(Event.PLAY_TTS_FINISH));
        // the article screen stops the engine when it hears of the end
        assertTrue(shadowOf(tts).isStopped());
    }

    /**
     * Runs every task queued on the main looper, which includes broadcasts and posted callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
