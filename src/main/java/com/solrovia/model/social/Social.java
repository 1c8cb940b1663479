/*
 * Holds one social feed entry as a mutable bean, filled through its setters and read back through
 * its getters. Fields start null, false or zero, except the media list, stats and user, which
 * start as fresh objects. The nested SocialMedia, SocialStats and SocialUser objects are shared by
 * reference, not copied.
 */
package com.solrovia.model.social;

import com.solrovia.api.Error;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Error here is com.solrovia.api.Error, not java.lang.Error, because of the import.
 */
public class Social {
	private Date createdAt;
	private String description;
	private Error error;
	private String handle;
	private String headerTitle;
	private String id;
	private boolean isLiked;
	private boolean isMediaVisible;
	private boolean isReTweet;
	private boolean isUserReTweeted;
	private String key;
	private String location;
	/**
	 * Starts as an empty ArrayList, so getMedia returns a non-null list until setMedia is called
	 * with null.
	 */
	private List<SocialMedia> media = new ArrayList<SocialMedia>();
	private String screenName;
	private String source;
	/**
	 * Created up front so chained writes such as getStats().setLikes(3) land on a real object;
	 * setStats replaces it by reference.
	 */
	private SocialStats stats = new SocialStats();
	/**
	 * Named with its full package, which is this class's own package, so it is the same MediaType
	 * that SocialMedia uses.
	 */
	private com.solrovia.model.social.MediaType subType;
	private String title;
	private SocialFeedType type;
	private String url;
	/**
	 * Follows the same rule as stats: a non-null default that setUser can overwrite, including
	 * with null.
	 */
	private SocialUser user = new SocialUser();

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getDescription() {
		return description;
	}

	public Error getError() {
		return error;
	}

	public String getHandle() {
		return handle;
	}

	public String getHeaderTitle() {
		return headerTitle;
	}

	public String getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getLocation() {
		return location;
	}

	/**
	 * Returns the stored list itself, so adding to or clearing it changes this object.
	 */
	public List<SocialMedia> getMedia() {
		return media;
	}

	public String getScreenName() {
		return screenName;
	}

	public String getSource() {
		return source;
	}

	public SocialStats getStats() {
		return stats;
	}

	public com.solrovia.model.social.MediaType getSubType() {
		return subType;
	}

	public String getTitle() {
		return title;
	}

	public SocialFeedType getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public SocialUser getUser() {
		return user;
	}

	/**
	 * The is-prefixed boolean fields pair with setters that drop the prefix, so the JavaBeans
	 * property names are liked, mediaVisible, reTweet and userReTweeted.
	 */
	public boolean isLiked() {
		return isLiked;
	}

	public boolean isMediaVisible() {
		return isMediaVisible;
	}

	public boolean isReTweet() {
		return isReTweet;
	}

	public boolean isUserReTweeted() {
		return isUserReTweeted;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setError(Error error) {
		this.error = error;
	}

	public void setHandle(String handle) {
		this.handle = handle;
	}

	public void setHeaderTitle(String headerTitle) {
		this.headerTitle = headerTitle;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setMedia(List<SocialMedia> media) {
		this.media = media;
	}

	public void setMediaVisible(boolean isMediaVisible) {
		this.isMediaVisible = isMediaVisible;
	}

	public void setReTweet(boolean isReTweet) {
		this.isReTweet = isReTweet;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStats(SocialStats stats) {
		this.stats = stats;
	}

	public void setSubType(com.solrovia.model.social.MediaType subType) {
		this.subType = subType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(SocialFeedType type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUser(SocialUser user) {
		this.user = user;
	}

	public void setUserReTweeted(boolean isUserReTweeted) {
		this.isUserReTweeted = isUserReTweeted;
	}
}
