/*
 * Holds a thumbnail, title and update time, plus an optional VideoEntity, for one home channel
 * item. No no-argument constructor exists, so every instance comes from one of the two
 * constructors, and all fields stay mutable through setters.
 */
package com.solrovia.model;

public class HomeChannelEntity {


    private VideoEntity video;


    private String thumb;
    private String title;
    /**
     * Kept as a plain string; nothing here parses it as a date.
     */
    private String updateTime;


    /**
     * Leaves video null; call setVideo or use the four-argument form to attach one.
     */
    public HomeChannelEntity(String thumb, String title, String updateTime) {
        this.thumb = thumb;
        this.title = title;
        this.updateTime = updateTime;
    }

    public HomeChannelEntity(String thumb, String title, String updateTime, VideoEntity video) {
        this.thumb = thumb;
        this.title = title;
        this.updateTime = updateTime;
        this.video = video;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }

}
