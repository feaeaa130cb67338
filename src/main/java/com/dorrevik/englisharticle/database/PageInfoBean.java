package com.dorrevik.englisharticle.database;

/**
 * One row of the `PageInfoBean` table: a WordPress page cached by id (page 446 holds the import
 * hint). title and content are the rendered HTML.
 */
public class PageInfoBean {
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
