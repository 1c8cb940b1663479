/*
 * Holds one feed item: identifiers, text, dates, links, flags, an optional MediaEnclosure, and
 * lists of categories and MediaThumbnail entries. Most members are plain get and set pairs. The
 * logic sits in addCategory, which rebuilds the category list if it was set to null, and in copy,
 * which merges four display fields from another item and returns true only when at least one was
 * overwritten.
 */
package com.solrovia.model;

import com.solrovia.model.enums.SourceType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RssContent {

    private Integer appId;
    /**
     * Set to the moment the object is constructed rather than to any time read from a feed, until
     * setAdded replaces it.
     */
    private Date added = new Date();
    private String description;
    private String content;
    private String guid;
    private String id;
    private Date publishdate;
    private String thumbnail;
    private String title;
    private String url;
    /**
     * Primitive, so an item is not featured until setFeatured(true) is called.
     */
    private boolean featured;
    private Integer feedId;
    private Date updateDate;
    private MediaEnclosure enclosure;
    /**
     * Starts empty; setCategories can swap in any list, including null, which addCategory then
     * replaces.
     */
    private List<String> categories = new ArrayList<>();
    /**
     * Final and without a setter, so one list lives as long as the object; it grows through
     * addThumbnail or through the list returned by getThumbnails.
     */
    private final List<MediaThumbnail> thumbnails = new ArrayList<MediaThumbnail>();
    private SourceType sourceType;
    private int builderComments;

    /**
     * Add a category to this item.
     *
     * @param category the new category
     */
    public void addCategory(String category) {
        // Reached only after setCategories(null), since the field starts as an empty list; the new
        // list gets an initial capacity of three.
        if (categories == null) {
            // Allocate minimum list
            categories = new ArrayList<String>(3);
        }

        // Duplicates are not filtered, so adding the same category twice stores it twice, and a
        // null element is accepted.
        categories.add(category);
    }

    /**
     * Adds a thumbnail image to this content.
     *
     * @param thumbnail containing thumbnail image.
     */
    public void addThumbnail(final MediaThumbnail thumbnail) {
        thumbnails.add(thumbnail);
    }

    /**
     * Copying another feed entry information properties to this properties.
     * Only thumbnail, description, title and publish date are copied, and only when set and different.
     *
     * @param content to be copied to this content
     * @return indicator whether the feed has updates or not
     */
    public boolean copy(RssContent content) {
        // Example: this item has title "A" and a null thumbnail; content has title "B", a null
        // thumbnail, description "D" and an equal publishdate. Title becomes "B", description
        // becomes "D", thumbnail stays null, and true is returned.
        boolean changed = false;
        // A null on the incoming side never clears a value here, because only non-null values that
        // differ by equals replace ours; a null content argument throws NullPointerException on
        // this line.
        if (content.getThumbnail() != null && !content.getThumbnail().equals(thumbnail)) {
            this.thumbnail = content.getThumbnail();
            changed = true;
        }
        if (content.getDescription() != null && !content.getDescription().equals(description)) {
            this.description = content.getDescription();
            changed = true;
        }
        if (content.getTitle() != null && !content.getTitle().equals(title)) {
            this.title = content.getTitle();
            changed = true;
        }

        // Date.equals compares millisecond times, so a different Date object holding the same
        // instant counts as unchanged.
        if (content.getPublishdate() != null && !content.getPublishdate().equals(publishdate)) {
            this.publishdate = content.getPublishdate();
            changed = true;
        }
        return changed;
    }

    /**
     * @return the added
     */
    public Date getAdded() {
        return added;
    }

    public Integer getAppId() {
        return appId;
    }

    public int getBuilderComments() {
        return builderComments;
    }

    /**
     * May return null after setCategories(null) until addCategory rebuilds the list.
     */
    public List<String> getCategories() {
        return categories;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public MediaEnclosure getEnclosure() {
        return enclosure;
    }

    public Integer getFeedId() {
        return feedId;
    }

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public Date getPublishdate() {
        return this.publishdate;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Returns the live list, so changes made through it show up in this item.
     */
    public List<MediaThumbnail> getThumbnails() {
        return thumbnails;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setAdded(Date added) {
        this.added = added;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setBuilderComments(int builderComments) {
        this.builderComments = builderComments;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the feed enclosure, if any.
     *
     * @param enclosure the feed enclosure
     */
    public void setEnclosure(MediaEnclosure enclosure) {
        this.enclosure = enclosure;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setFeedId(Integer feedId) {
        this.feedId = feedId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublishdate(Date publishdate) {
        this.publishdate = publishdate;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
