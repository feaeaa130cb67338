/*
 * Event that carries an ArticleInfoBean attached after construction through setBean; the
 * no-argument form uses what code zero, and both forms leave message null.
 */
package com.dorrevik.englisharticle.evenbus;

import com.dorrevik.englisharticle.database.ArticleInfoBean;

public class UpdateArticleEvent extends EventBusWrap {

    public UpdateArticleEvent() {
        super(0, null);
    }

    public UpdateArticleEvent(int what) {
        super(what, null);
    }

    private ArticleInfoBean bean;

    public void setBean(ArticleInfoBean bean) {
        this.bean = bean;
    }

    public ArticleInfoBean getBean() {
        return bean;
    }
}
