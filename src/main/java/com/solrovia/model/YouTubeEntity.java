package com.solrovia.model;

import java.util.Date;

/**
 * Counts and duration are Integer rather than int, so absent values stay null instead of becoming
 * 0.
 */
public class YouTubeEntity {
	
	private String  id;
	private Date    uploaded;
	private String  uploader;
	private String  category;
	private String  title;
	private String  description;
	/**
	 * May be null; VideoEntity's constructor swallows the resulting unboxing failure and leaves
	 * the length at 0.
	 */
	private Integer duration;
	/**
	 * Held as a String, unlike the numeric counts.
	 */
	private String  rating;
	/**
	 * VideoEntity subtracts this from ratingCount to derive dislikes, and only when both values
	 * are non-null.
	 */
	private Integer likeCount;
	private Integer ratingCount;
	/**
	 * VideoEntity unboxes this and commentCount without a null check, so a missing value throws
	 * there.
	 */
	private Integer viewCount;
	private Integer favoriteCount;
	private Integer commentCount;
	/**
	 * Not read by the VideoEntity constructor, which sets no image URL for YouTube entries.
	 */
	private String  hqDefault;
	private String  sqDefault;
	private Date updated;
	
	
	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}
	
	/**
	 * @return the commentCount
	 */
	public Integer getCommentCount() {
		return commentCount;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the duration
	 */
	public Integer getDuration() {
		return duration;
	}
	
	/**
	 * @return the favoriteCount
	 */
	public Integer getFavoriteCount() {
		return favoriteCount;
	}

	/**
	 * @return the hqDefault
	 */
	public String getHqDefault() {
		return hqDefault;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the likeCount
	 */
	public Integer getLikeCount() {
		return likeCount;
	}

	/**
	 * @return the rating
	 */
	public String getRating() {
		return rating;
	}

	/**
	 * @return the ratingCount
	 */
	public Integer getRatingCount() {
		return ratingCount;
	}

	/**
	 * @return the sqDefault
	 */
	public String getSqDefault() {
		return sqDefault;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the updated
	 */
	public Date getUpdated() {
		return updated;
	}

	/**
	 * @return the uploaded
	 */
	public Date getUploaded() {
		return uploaded;
	}

	/**
	 * @return the uploader
	 */
	public String getUploader() {
		return uploader;
	}

	/**
	 * @return the viewCount
	 */
	public Integer getViewCount() {
		return viewCount;
	}

	/**
	 * @param category
	 *            the category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * @param commentCount
	 *            the commentCount to set
	 */
	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	/**
	 * @param favoriteCount
	 *            the favoriteCount to set
	 */
	public void setFavoriteCount(Integer favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	/**
	 * @param hqDefault
	 *            the hqDefault to set
	 */
	public void setHqDefault(String hqDefault) {
		this.hqDefault = hqDefault;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param likeCount
	 *            the likeCount to set
	 */
	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	/**
	 * @param rating
	 *            the rating to set
	 */
	public void setRating(String rating) {
		this.rating = rating;
	}

	/**
	 * @param ratingCount
	 *            the ratingCount to set
	 */
	public void setRatingCount(Integer ratingCount) {
		this.ratingCount = ratingCount;
	}

	/**
	 * @param sqDefault
	 *            the sqDefault to set
	 */
	public void setSqDefault(String sqDefault) {
		this.sqDefault = sqDefault;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param updated
	 *            the updated to set
	 */
	public void setUpdated(Date updated) {
		this.updated = updated;
	}

	/**
	 * @param uploaded
	 *            the uploaded to set
	 */
	public void setUploaded(Date uploaded) {
		this.uploaded = uploaded;
	}

	/**
	 * @param uploader
	 *            the uploader to set
	 */
	public void setUploader(String uploader) {
		this.uploader = uploader;
	}

	/**
	 * @param viewCount
	 *            the viewCount to set
	 */
	public void setViewCount(Integer viewCount) {
		this.viewCount = viewCount;
	}

}
