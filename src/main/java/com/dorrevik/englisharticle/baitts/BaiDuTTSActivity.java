package com.dorrevik.englisharticle.baitts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.dorrevik.englisharticle.bean.Constant;
import com.dorrevik.englisharticle.evenbus.Event;
import com.dorrevik.englisharticle.evenbus.EventBusWrap;
import com.dorrevik.englisharticle.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the main screen: while it lives it reads aloud the texts that other screens broadcast
 * ({@link #ACTION_SPEAK} with extra {@link Constant#ARTICLE_SPEAK_CONTENT}) and stops on
 * {@link #ACTION_SPEAK_STOP}. The end of speech comes back as an EventBusWrap
 * {@link Event#PLAY_TTS_FINISH} or {@link Event#PLAY_TTS_ERROR} (see {@link BaiDuTTSInit}).
 */
public class BaiDuTTSActivity extends BaseActivity {

    public static final String ACTION_SPEAK = "tts_speak";
    public static final String ACTION_SPEAK_STOP = "tts_speak_stop";

    private final BroadcastReceiver speakReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaiDuTTSInit ttsInit = BaiDuTTSInit.getInstance(context);
            if (ACTION_SPEAK.equals(intent.getAction())) {
                String content = intent.getStringExtra(Constant.ARTICLE_SPEAK_CONTENT);
                if (!ttsInit.speak(content)) {
                    EventBus.getDefault().post(EventBusWrap.getInstance(Event.PLAY_TTS_ERROR, "tts error"));
                }
            } else if (ACTION_SPEAK_STOP.equals(intent.getAction())) {
                ttsInit.stop();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the engine now, so it is ready by the time a screen offers to read aloud.
        BaiDuTTSInit.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SPEAK);
        filter.addAction(ACTION_SPEAK_STOP);
        // The broadcasts come from this app's own screens (sendBroadcast), so the receiver is not
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(speakReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(speakReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(speakReceiver);
        BaiDuTTSInit.release();
        super.onDestroy();
    }
}
