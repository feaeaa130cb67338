package com.dorrevik.englisharticle.database;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One row of the `ArticleInfoBean` table: a WordPress post or page as cached by the app (title,
 * content and excerpt hold the rendered HTML), an imported article (tag 256, category 65538), a
 * banner page (category 131072) or a word page (category 65537), plus the reader's own state.
 * Serializable because screens hand the whole bean over in an Intent.
 */
public class ArticleInfoBean implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String date;
    private String modified;
    private String slug;
    private String status;
    private String type;
    private String link;
    private String title;
    private String content;
    private String excerpt;
    private Integer author;
    private Integer category;
    private Integer featured_media;
    private String comment_status;
    private String ping_status;
    private Boolean sticky;
    private String template;
    private String format;
    private String yoast_head;
    private String thumbnail;
    /**
     * 0 = not recited, 1 = reciting, 2 = every paragraph recited.
     */
    private int beiStatus;
    /**
     * Time in milliseconds of the last recitation step; 0 = never.
     */
    private long beiTime;
    /**
     * 1 = favourite, 0 = not.
     */
    private int favorite;
    /**
     * JSON of the paragraph index → recited map; see getBeiHashMap.
     */
    private String beiMap;
    private Integer tag;

    /**
     * Every stored article is an ordinary list row (type 0 in the article adapters); the
     * recitation progress shows in a header view, never as an item.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * The recited paragraphs as a map from paragraph index to recited. Never null: no stored map
     * gives a new empty map, which the caller may fill and hand back to setBeiHashMap.
     */
    public HashMap<Integer, Boolean> getBeiHashMap() {
        HashMap<Integer, Boolean> map = null;
        if (beiMap != null && !beiMap.trim().isEmpty()) {
            map = new Gson().fromJson(beiMap, new TypeToken<HashMap<Integer, Boolean>>() {
            }.getType());
        }
        return map == null ? new HashMap<>() : map;
    }

    /**
     * Stores the map as JSON in beiMap; null clears it.
     */
    public void setBeiHashMap(HashMap<Integer, Boolean> beiHashMap) {
        this.beiMap = beiHashMap == null ? null : new Gson().toJson(beiHashMap);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public Integer getAuthor() {
        return author;
    }

    public void setAuthor(Integer author) {
        this.author = author;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public Integer getFeatured_media() {
        return featured_media;
    }

    public void setFeatured_media(Integer featured_media) {
        this.featured_media = featured_media;
    }

    public String getComment_status() {
        return comment_status;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    public String getPing_status() {
        return ping_status;
    }

    public void setPing_status(String ping_status) {
        this.ping_status = ping_status;
    }

    public Boolean getSticky() {
        return sticky;
    }

    public void setSticky(Boolean sticky) {
        this.sticky = sticky;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getYoast_head() {
        return yoast_head;
    }

    public void setYoast_head(String yoast_head) {
        this.yoast_head = yoast_head;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getBeiStatus() {
        return beiStatus;
    }

    public void setBeiStatus(int beiStatus) {
        this.beiStatus = beiStatus;
    }

    public long getBeiTime() {
        return beiTime;
    }

    public void setBeiTime(long beiTime) {
        this.beiTime = beiTime;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getBeiMap() {
        return beiMap;
    }

    public void setBeiMap(String beiMap) {
        this.beiMap = beiMap;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }
}
