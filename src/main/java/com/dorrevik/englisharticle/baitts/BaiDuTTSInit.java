package com.dorrevik.englisharticle.baitts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.dorrevik.englisharticle.evenbus.Event;
import com.dorrevik.englisharticle.evenbus.EventBusWrap;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's speech engine. The app was built on Baidu's speech SDK, which no registry serves; this
 * speaks through the platform's TextToSpeech. {@link #getInitSuccess()} turns true once the engine
 * has started with English. When the last part of a text has been spoken an EventBusWrap
 * {@link Event#PLAY_TTS_FINISH} is posted, when speaking fails {@link Event#PLAY_TTS_ERROR}; a text
 * cut short by {@link #stop()} or by the next text posts neither.
 */
public class BaiDuTTSInit {

    private static BaiDuTTSInit instance;

    private TextToSpeech tts;
    private volatile boolean initSuccess;
    /** Utterance ids of the text being spoken are "tts_<n>_<part>"; n grows with each text. */
    private int textCount;
    private volatile String currentPrefix;
    private volatile String lastUtteranceId;

    public static synchronized BaiDuTTSInit getInstance(Context context) {
        if (instance == null) {
            instance = new BaiDuTTSInit(context.getApplicationContext());
        }
        return instance;
    }

    private BaiDuTTSInit(Context context) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) {
                    initSuccess = false;
                    return;
                }
                int language = tts.setLanguage(Locale.US);
                initSuccess = language != TextToSpeech.LANG_MISSING_DATA
                        && language != TextToSpeech.LANG_NOT_SUPPORTED;
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                if (utteranceId != null && utteranceId.equals(lastUtteranceId)) {
                    lastUtteranceId = null;
                    EventBus.getDefault().post(EventBusWrap.getInstance(Event.PLAY_TTS_FINISH, "tts finish"));
                }
            }

            @Override
            public void onError(String utteranceId) {
                String prefix = currentPrefix;
                if (utteranceId != null && prefix != null && utteranceId.startsWith(prefix)) {
                    currentPrefix = null;
                    lastUtteranceId = null;
                    EventBus.getDefault().post(EventBusWrap.getInstance(Event.PLAY_TTS_ERROR, "tts error"));
                }
            }
        });
    }

    public boolean getInitSuccess() {
        return initSuccess;
    }

    /**
     * Speaks text in place of anything being spoken. Texts longer than the engine takes at once are
     * spoken in parts, cut at spaces.
     *
     * @return false when the engine is not ready, the text is empty or the engine refuses it
     */
    public synchronized boolean speak(String text) {
        if (!initSuccess || text == null || text.trim().isEmpty()) {
            return false;
        }
        List<String> parts = split(text.trim(), TextToSpeech.getMaxSpeechInputLength());
        textCount++;
        String prefix = "tts_" + textCount + "_";
        currentPrefix = prefix;
        lastUtteranceId = prefix + (parts.size() - 1);
        for (int i = 0; i < parts.size(); i++) {
            int queueMode = i == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
            if (tts.speak(parts.get(i), queueMode, null, prefix + i) != TextToSpeech.SUCCESS) {
                currentPrefix = null;
                lastUtteranceId = null;
                tts.stop();
                return false;
            }
        }
        return true;
    }

    public synchronized void stop() {
        currentPrefix = null;
        lastUtteranceId = null;
        if (initSuccess) {
            tts.stop();
        }
    }

    /**
     * Stops and shuts the engine down; the next getInstance starts a new one.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.stop();
            instance.tts.shutdown();
            instance.initSuccess = false;
            instance = null;
        }
    }

    private static List<String> split(String text, int max) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        while (text.length() - start > max) {
            int end = text.lastIndexOf(' ', start + max);
            if (end <= start) {
                end = start + max;
            }
            parts.add(text.substring(start, end));
            start = end;
            while (start < text.length() && text.charAt(start) == ' ') {
                start++;
            }
        }
        if (start < text.length()) {
            parts.add(text.substring(start));
        }
        return parts;
    }
}
