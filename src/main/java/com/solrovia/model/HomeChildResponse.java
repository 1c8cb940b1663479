/*
 * Describes one child entry of a home channel: a numeric id, a name, a ContentType, a
 * ContentSubType and an attached HomeChannelEntity. All fields start null and are stored and
 * returned as given.
 */
package com.solrovia.model;

public class HomeChildResponse {

    /**
     * Boxed, so an entry can carry no id; unboxing getChannelId() without a null check throws
     * NullPointerException.
     */
    private Integer channelId;
    private String channelName;
    private ContentType contentType;
    /**
     * Not checked against contentType, so any pairing of the two enums can be stored.
     */
    private ContentSubType subType;
    private HomeChannelEntity homeChannelEntity;

    public Integer getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public HomeChannelEntity getHomeChannelEntity() {
        return homeChannelEntity;
    }

    public ContentSubType getSubType() {
        return subType;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setHomeChannelEntity(HomeChannelEntity homeChannelEntity) {
        this.homeChannelEntity = homeChannelEntity;
    }

    public void setSubType(ContentSubType subType) {
        this.subType = subType;
    }
}
