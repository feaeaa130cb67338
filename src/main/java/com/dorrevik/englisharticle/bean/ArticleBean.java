package com.dorrevik.englisharticle.bean;

import java.util.Collections;
import java.util.List;

/**
 * A WordPress post or page as the REST API (wp-json/wp/v2) returns it; also the answer of
 * wp/word/{word}, whose title is the word and content its meaning.
 */
public class ArticleBean {

    private int id;
    private String date;
    private String modified;
    private String slug;
    private String status;
    private String type;
    private String link;
    private RenderedBean title;
    private RenderedBean content;
    private RenderedBean excerpt;
    private int author;
    private int featured_media;
    private String comment_status;
    private String ping_status;
    private boolean sticky;
    private String template;
    private String format;
    private List<Integer> categories;
    private List<Integer> tags;
    private String yoast_head;

    /**
     * The {"rendered": html} object WordPress uses for title, content and excerpt.
     */
    public static class RenderedBean {
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getModified() {
        return modified;
    }

    public String getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public RenderedBean getTitle() {
        return title;
    }

    public RenderedBean getContent() {
        return content;
    }

    public RenderedBean getExcerpt() {
        return excerpt;
    }

    public int getAuthor() {
        return author;
    }

    public int getFeatured_media() {
        return featured_media;
    }

    public String getComment_status() {
        return comment_status;
    }

    public String getPing_status() {
        return ping_status;
    }

    public boolean isSticky() {
        return sticky;
    }

    public String getTemplate() {
        return template;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Never null: a post without categories gives an empty list.
     */
    public List<Integer> getCategories() {
        return categories == null ? Collections.<Integer>emptyList() : categories;
    }

    /**
     * Never null: a post without tags (or a page, which has none) gives an empty list.
     */
    public List<Integer> getTags() {
        return tags == null ? Collections.<Integer>emptyList() : tags;
    }

    public String getYoast_head() {
        return yoast_head;
    }
}
