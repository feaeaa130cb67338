/*
 * Plain holder with a getter and a setter per field and no logic of its own, so each value is
 * exactly what was last set or read from the JSON.
 */
package com.dorrevik.englisharticle.bean;

/**
 * A WordPress category as wp-json/wp/v2/categories returns it, and one row of the `CategoryBean`
 * table that caches them.
 */
public class CategoryBean {
    /**
     * Boxed, like count and parent, so a value missing from the JSON or the row stays null instead
     * of turning into 0; unboxing it unchecked throws a NullPointerException.
     */
    private Integer id;
    /**
     * Number of posts in the category.
     */
    private Integer count;
    private String description;
    private String link;
    private String name;
    /**
     * The URL-safe name WordPress uses for the category in its links.
     */
    private String slug;
    private String taxonomy;
    /**
     * Id of the parent category; WordPress gives 0 for a top-level category.
     */
    private Integer parent;
    private String yoast_head;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTaxonomy() {
        return taxonomy;
    }

    public void setTaxonomy(String taxonomy) {
        this.taxonomy = taxonomy;
    }

    public Integer getParent() {
        return parent;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    public String getYoast_head() {
        return yoast_head;
    }

    public void setYoast_head(String yoast_head) {
        this.yoast_head = yoast_head;
    }
}
