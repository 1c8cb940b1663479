/*
 * Holds the data of a single entry: ids, title, embed strings, text, counts, dates, source type
 * and a featured flag. Every member is a plain accessor except setDescription, which refuses null.
 * Values are stored as given with no parsing or checks, so dates and duration stay strings.
 */
package com.solrovia.model;

import com.solrovia.model.enums.SourceType;

public class EntryClientSingle {
	private Integer id;
	private String title;
	private String remoteId;
	private String remoteStatus;
	private String embed;
	private String membed;
	/**
	 * Starts as an empty string and setDescription ignores null, so through this class's methods
	 * getDescription never returns null.
	 */
	private String description = "";
	private String duration;
	private String channelName;
	private String share_url;
	private String thumbnail; // thumbnail image
	private String url;
	private String added;
	/**
	 * Kept as a raw string; no format is checked or parsed here.
	 */
	private String publishdate;
	private Integer views;
	private Integer comments;
	/**
	 * A primitive int, so it reads 0 until set, unlike comments, likes, dislikes and views, which
	 * are Integer and read null until set.
	 */
	private int builderComments;
	private Integer dislikes;
	private Integer likes;
	private String etc;
	private SourceType sourceType;
	/**
	 * A Boolean, so getFeatured returns null when it was never set, and unboxing that result into
	 * a boolean would throw.
	 */
	private Boolean featured;
	
	/**
	 * Only written through setFriendlyTime; nothing here derives it from added or publishdate.
	 */
	private String friendlyTime;
	
	
	public String getAdded() {
		return added;
	}
	
	public int getBuilderComments() {
		return builderComments;
	}
	
	public String getChannelName() {
		return channelName;
	}
	
	public Integer getComments() {
		return comments;
	}
	
	public String getDescription() {
		return description;
	}
	
	public Integer getDislikes() {
		return dislikes;
	}
	
	public String getDuration() {
		return duration;
	}
	
	public String getEmbed() {
		return embed;
	}
	
	public String getEtc() {
		return etc;
	}
	
	public Boolean getFeatured() {
		return featured;
	}
	
	public String getFriendlyTime() {
		return friendlyTime;
	}
	
	public Integer getId() {
		return id;
	}
	
	public Integer getLikes() {
		return likes;
	}
	
	public String getMembed() {
		return membed;
	}
	
	public String getPublishdate() {
		return publishdate;
	}
	
	public String getRemoteId() {
		return remoteId;
	}
	
	public String getRemoteStatus() {
		return remoteStatus;
	}
	
	public String getShare_url() {
		return share_url;
	}
	
	public SourceType getSourceType() {
		return sourceType;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return url;
	}
	
	public Integer getViews() {
		return views;
	}
	
	public void setAdded(String added) {
		this.added = added;
	}
	
	public void setBuilderComments(int builderComments) {
		this.builderComments = builderComments;
	}
	
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	
	public void setComments(Integer comments) {
		this.comments = comments;
	}
	
	/**
	 * A null argument leaves the current description in place instead of clearing it. For example,
	 * setDescription("a") followed by setDescription(null) keeps "a".
	 */
	public void setDescription(String description) {
		if (description != null) {
			this.description = description;
		}
	}
	
	public void setDislikes(Integer dislikes) {
		this.dislikes = dislikes;
	}
	
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	public void setEmbed(String embed) {
		this.embed = embed;
	}
	
	public void setEtc(String etc) {
		this.etc = etc;
	}
	
	public void setFeatured(Boolean featured) {
		this.featured = featured;
	}
	
	public void setFriendlyTime(String friendlyTime) {
		this.friendlyTime = friendlyTime;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setLikes(Integer likes) {
		this.likes = likes;
	}
	
	public void setMembed(String membed) {
		this.membed = membed;
	}
	
	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}
	
	public void setRemoteId(String remoteId) {
		this.remoteId = remoteId;
	}
	
	public void setRemoteStatus(String remoteStatus) {
		this.remoteStatus = remoteStatus;
	}
	
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	
	public void setSourceType(SourceType type) {
		this.sourceType = type;
	}
	
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setViews(Integer views) {
		this.views = views;
	}

}
