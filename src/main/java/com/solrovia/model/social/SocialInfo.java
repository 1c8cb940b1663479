/*
 * Holds profile-level data for one social account as a mutable bean: text fields, int counters, a
 * long likes total, a following flag and a SocialFeedType. Nothing is computed here; each setter
 * stores its argument and each getter returns it. Fields default to null, 0 or false.
 */
package com.solrovia.model.social;

import java.util.Date;

public class SocialInfo {
	private String category;
	private String coverImage;
	/**
	 * This is a java.util.Date, so the setter keeps the caller's instance and later changes to it
	 * show through getCreatedAt.
	 */
	private Date createdAt;
	private String description;
	private int favourites;
	private int followers;
	private boolean following;
	private int friends;
	private String id;
	/**
	 * The only counter kept as a long; every other count here is an int, so only likes can go past
	 * about 2.1 billion.
	 */
	private long likes;
	private String link;
	private String location;
	private String name;
	private int posts;
	private int reTweets;
	private String screenName;
	/**
	 * Spelled all in lowercase, so its bean property is talkingaboutcount, unlike the camelCase
	 * names around it.
	 */
	private int talkingaboutcount;
	private String thumbnailBig;
	private String thumbnailSmall;
	private SocialFeedType type;

	public String getCategory() {
		return category;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getDescription() {
		return description;
	}

	public int getFavourites() {
		return favourites;
	}

	public int getFollowers() {
		return followers;
	}

	public int getFriends() {
		return friends;
	}

	public String getId() {
		return id;
	}

	public long getLikes() {
		return likes;
	}

	public String getLink() {
		return link;
	}

	public String getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public int getPosts() {
		return posts;
	}

	public int getReTweets() {
		return reTweets;
	}

	public String getScreenName() {
		return screenName;
	}

	public int getTalkingaboutcount() {
		return talkingaboutcount;
	}

	public String getThumbnailBig() {
		return thumbnailBig;
	}

	public String getThumbnailSmall() {
		return thumbnailSmall;
	}

	public SocialFeedType getType() {
		return type;
	}

	/**
	 * The boolean following is read through isFollowing rather than getFollowing, per the
	 * JavaBeans rule for boolean getters.
	 */
	public boolean isFollowing() {
		return following;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFavourites(int favourites) {
		this.favourites = favourites;
	}

	public void setFollowers(int followers) {
		this.followers = followers;
	}

	public void setFollowing(boolean following) {
		this.following = following;
	}

	public void setFriends(int friends) {
		this.friends = friends;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Widens the int to a long; for example, setLikes(5) picks this overload and stores 5L, the
	 * same value setLikes(5L) would store.
	 */
	public void setLikes(int likes) {
		this.likes = likes;
	}

	/**
	 * Accepts the full long range, which the int overload cannot pass in; both overloads write the
	 * same field.
	 */
	public void setLikes(long likes) {
		this.likes = likes;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosts(int posts) {
		this.posts = posts;
	}

	public void setReTweets(int reTweets) {
		this.reTweets = reTweets;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setTalkingaboutcount(int talkingaboutcount) {
		this.talkingaboutcount = talkingaboutcount;
	}

	public void setThumbnailBig(String thumbnailBig) {
		this.thumbnailBig = thumbnailBig;
	}

	public void setThumbnailSmall(String thumbnailSmall) {
		this.thumbnailSmall = thumbnailSmall;
	}

	public void setType(SocialFeedType type) {
		this.type = type;
	}
}
