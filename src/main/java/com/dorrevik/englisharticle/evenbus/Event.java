/*
 * Integer event codes marking text-to-speech playback as finished or failed.
 */
package com.dorrevik.englisharticle.evenbus;

public class Event {

    public static final int PLAY_TTS_FINISH = 0x64;
    public static final int PLAY_TTS_ERROR = 0x65;
}
