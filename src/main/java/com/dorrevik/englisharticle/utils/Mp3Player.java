/*
 * Holds at most one MediaPlayer at a time in mediaPlayer and prepares it asynchronously. The
 * player starts once it is ready and releases itself on completion or error.
 */
package com.dorrevik.englisharticle.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a word's pronunciation from its URL (Youdao's speakUrl) with a MediaPlayer. A new play
 * replaces the one still running; a URL that cannot be played is dropped quietly.
 */
public class Mp3Player {

    /**
     * The player still preparing or playing, or null once it has been released.
     */
    private MediaPlayer mediaPlayer;

    public void play(String url) {
        // Stops any earlier pronunciation before starting the next.
        release();
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releases only if mp is still the current player; an older one was already
                // released by play.
                releasePlayer(mp);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releasePlayer(mp);
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // onCompletion.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // Stored only after prepareAsync succeeds; on failure the local player is released and
            // the field stays null.
            mediaPlayer = player;
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            player.release();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void releasePlayer(MediaPlayer mp) {
        if (mp == mediaPlayer) {
            release();
        }
    }
}
