/*
 * Same shape as the article event but carrying a WordBean; bean stays null until setBean is
 * called, and message is always null.
 */
package com.dorrevik.englisharticle.evenbus;

import com.dorrevik.englisharticle.bean.WordBean;

public class UpdateWordEvent extends EventBusWrap {

    public UpdateWordEvent() {
        super(0, null);
    }

    public UpdateWordEvent(int what) {
        super(what, null);
    }

    private WordBean bean;

    public void setBean(WordBean bean) {
        this.bean = bean;
    }

    public WordBean getBean() {
        return bean;
    }
}
