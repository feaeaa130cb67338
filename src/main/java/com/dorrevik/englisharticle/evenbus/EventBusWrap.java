/*
 * Event payload whose what code and message are fixed at construction, while beiStatus and
 * articleId stay writable and default to zero.
 */
package com.dorrevik.englisharticle.evenbus;

public class EventBusWrap {
    public final int what;
    public final String message;

    public EventBusWrap(int what, String message) {
        this.what = what;
        this.message = message;
    }

    public int beiStatus;
    public int articleId;

    /**
     * Returns a new object on every call rather than a shared instance.
     */
    public static EventBusWrap getInstance(int what, String message) {
        return new EventBusWrap(what, message);
    }
}
