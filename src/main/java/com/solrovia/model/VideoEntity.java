/*
 * Serializable video record that is built from either an EntryClientSingle or a YouTubeEntity,
 * turning raw counts, durations and dates into display strings through ParseUtil and Utils.
 * Identity rests only on globalId: equals and hashCode ignore every other field, while compareTo
 * orders by title alone and can return nonzero for equal entities. setLengthInSeconds is the one
 * place that fills lengthonImage, so constructors and copyObject go through it rather than writing
 * the field directly.
 */
package com.solrovia.model;

import android.graphics.Bitmap;

import com.solrovia.model.enums.SourceType;
import com.solrovia.util.ParseUtil;
import com.solrovia.util.Utils;

import java.io.Serializable;
import java.util.Date;

public class VideoEntity implements Serializable, Comparable<VideoEntity> {

	private static final long serialVersionUID = 1L;
	private String title;
	private String url;
	private String description;
	private String imageUrl;
	private String source;
	private SourceType sourceType;
	private String memed;
	private String length;
	private String globalId;
	private String remoteId;
	/**
	 * Neither constructor fills this; it changes only through setDate, while pubDate holds the
	 * formatted text.
	 */
	private Date date;
	private int likes;
	private int views;
	private int dislikes;
	private int comments;
	private int numberInLot;
	private String pubDate;
	private boolean selected;
	private boolean isDefault = false;
	private String lengthDisplay;
	/**
	 * Transient, so a deserialized instance has a null image until setImage runs again.
	 */
	private transient Bitmap image;
	private com.solrovia.api.Error error;
	private String sourceURL;
	private String shareUrl;
	private boolean isWatchLater;
	private int pageNumber;
	private String lengthonImage;
	private String friendlyTime;
	private int builderComments;
	private int lengthInSeconds;
	private String channelName;

	/**
	 * Package-private and left out of equals, hashCode and copyObject.
	 */
	int id;

	public VideoEntity() {
		super();
	}

	/**
	 * Because equality depends only on globalId, an instance built here equals any full entity
	 * with the same id and can serve as a lookup key.
	 */
	public VideoEntity(String globalId) {
		super();
		this.globalId = globalId;
	}

	/**
	 * entry.getId() is dereferenced with toString(), so an entry without an id makes this
	 * constructor throw NullPointerException.
	 */
	public VideoEntity(EntryClientSingle entry) {
		super();
		this.title = entry.getTitle();
		this.imageUrl = entry.getThumbnail();
		this.globalId = entry.getId().toString();
		this.remoteId = entry.getRemoteId();
		String lengthS = entry.getDuration();
		// A null or non-numeric duration makes parseInt throw; the exception is swallowed, so
		// lengthInSeconds stays 0 and lengthonImage stays null. For "125", lengthInSeconds becomes
		// 125 and lengthonImage becomes Utils.buildString(125).
		try {
			this.setLengthInSeconds(Integer.parseInt(lengthS));
		} catch (Exception e) {
		}
		// This display length comes from the raw string whether or not the numeric parse above
		// succeeded.
		this.length = ParseUtil.getLength(lengthS);
		this.memed = entry.getMembed();
		this.description = entry.getDescription();
		this.url = entry.getUrl();
		this.likes = entry.getLikes();
		this.views = entry.getViews();
		this.dislikes = entry.getDislikes();
		this.comments = entry.getComments();
		this.pubDate = ParseUtil.getDatediffSearchV2(entry.getPublishdate());
		// url and sourceURL both receive entry.getUrl().
		this.sourceURL = entry.getUrl();
		this.shareUrl = entry.getShare_url();
		this.sourceType = entry.getSourceType();
		this.friendlyTime = entry.getFriendlyTime();
		this.builderComments = entry.getBuilderComments();
		this.channelName = entry.getChannelName();

	}

	/**
	 * Fills no imageUrl, memed or length, so those stay null for YouTube-built entities.
	 */
	public VideoEntity(YouTubeEntity ytEntity) {
		super();
		this.title = ytEntity.getTitle();
		this.description = ytEntity.getDescription();
		// A description longer than 1999 characters becomes its first 1996 characters plus "...".
		// For example, 2000 characters become 1999, so the result never exceeds 1999.
		if (this.description != null) {
			if (this.description.length() > 1999) {
				this.description = this.description.substring(0, 1996) + "...";
			}
		}
		// getDuration returns an Integer, and unboxing a null throws NullPointerException. That
		// exception is caught, leaving lengthInSeconds at 0.
		try {
			this.setLengthInSeconds(ytEntity.getDuration());
		} catch (Exception e) {
		}
		this.sourceType = SourceType.YOUTUBE;
		this.remoteId = ytEntity.getId();
		// remoteId and globalId are both the YouTube id, so equality with other entities depends
		// on that id alone.
		this.globalId = ytEntity.getId();
		// A missing count stays 0.
		this.views = ytEntity.getViewCount() != null ? ytEntity.getViewCount() : 0;
		this.likes = ytEntity.getLikeCount() != null ? ytEntity.getLikeCount() : 0;
		this.channelName = ytEntity.getUploader();
		this.comments = ytEntity.getCommentCount() != null ? ytEntity.getCommentCount() : 0;
		// Dislikes are derived only when both counts exist: 120 ratings and 100 likes give 20.
		// Otherwise the field stays 0.
		if (ytEntity.getRatingCount() != null && ytEntity.getLikeCount() != null) {
			this.dislikes = ytEntity.getRatingCount() - ytEntity.getLikeCount();
		}
		this.pubDate = ParseUtil.getDatediffSearchV2(ytEntity.getUploaded());
		// Built from globalId with no scheme prefix, so it must run after globalId is assigned
		// above.
		this.shareUrl = "www.youtube.com/watch?v=" + this.globalId;

	}

	public void changeWatchLater() {
		this.isWatchLater = !isWatchLater;
	}

	/**
	 * Uses case-sensitive String.compareTo on titles. A null title on either side throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(VideoEntity videoEntity) {
		return title.compareTo(videoEntity.getTitle());
	}

	/**
	 * Copies identity, counts, length, text and source fields. It leaves date, shareUrl,
	 * sourceURL, friendlyTime, builderComments, image, error, paging and the selected, default and
	 * watch-later flags untouched.
	 */
	public void copyObject(VideoEntity source) {
		this.setGlobalId(source.getGlobalId());
		this.setLikes(source.getLikes());
		this.setDislikes(source.getDislikes());
		this.setComments(source.getComments());
		this.setViews(source.getViews());
		this.setRemoteId(source.getRemoteId());
		this.setImageUrl(source.getImageUrl());
		this.setLength(source.getLength());
		this.setLengthDisplay(source.getLengthDisplay());
		// Goes through the setter, so lengthonImage is recomputed from the copied seconds rather
		// than copied.
		this.setLengthInSeconds(source.getLengthInSeconds());
		this.setMemed(source.getMemed());
		this.setPubDate(source.getPubDate());
		this.setDescription(source.getDescription());
		this.setTitle(source.getTitle());
		this.setUrl(source.getUrl());
		this.setSource(source.getSource());
		this.setSourceType(source.getSourceType());
		this.setChannelName(source.getChannelName());

	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance of a subclass is never equal to a plain VideoEntity.
		if (getClass() != obj.getClass())
			return false;
		VideoEntity other = (VideoEntity) obj;
		// Two entities whose globalId is null compare as equal.
		if (globalId == null) {
			if (other.globalId != null)
				return false;
		} else if (!globalId.equals(other.globalId))
			return false;
		return true;
	}

	public int getBuilderComments() {
		return builderComments;
	}

	public String getChannelName() {
		return channelName;
	}

	public int getComments() {
		return this.comments;
	}

	public Date getDate() {
		return this.date;
	}

	public String getDescription() {
		return description;
	}

	public int getDislikes() {
		return this.dislikes;
	}

	public com.solrovia.api.Error getError() {
		return error;
	}

	public String getFriendlyTime() {
		return friendlyTime;
	}

	public String getGlobalId() {
		return globalId;
	}

	public Bitmap getImage() {
		return this.image;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public String getLength() {
		return this.length;
	}

	public String getLengthDisplay() {
		return this.lengthDisplay;
	}

	public int getLengthInSeconds() {
		return lengthInSeconds;
	}

	public String getLengthonImage() {
		return lengthonImage;
	}

	public int getLikes() {
		return this.likes;
	}

	public String getMemed() {
		return this.memed;
	}

	public int getNumberInLot() {
		return this.numberInLot;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getRemoteId() {
		return remoteId;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getSource() {
		return source;
	}

	public SourceType getSourceType() {
		return sourceType;
	}

	public String getSourceURL() {
		return this.sourceURL;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public int getViews() {
		return this.views;
	}

	/**
	 * Mirrors equals by hashing only globalId. A null id yields 31 (31 * 1 + 0).
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((globalId == null) ? 0 : globalId.hashCode());
		return result;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public boolean isWatchLater() {
		return isWatchLater;
	}

	public void setBuilderComments(int builderComments) {
		this.builderComments = builderComments;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDislikes(int dislikes) {
		this.dislikes = dislikes;
	}

	public void setError(com.solrovia.api.Error error) {
		this.error = error;
	}

	public void setFriendlyTime(String friendlyTime) {
		this.friendlyTime = friendlyTime;
	}

	public void setGlobalId(String gId) {
		this.globalId = gId;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setLengthDisplay(String lengthDisplay) {
		this.lengthDisplay = lengthDisplay;
	}

	/**
	 * Keeps lengthonImage in step with the seconds value, and it is refreshed even for 0.
	 */
	public void setLengthInSeconds(int lengthInSeconds) {
		this.lengthInSeconds = lengthInSeconds;
		this.lengthonImage = Utils.buildString(lengthInSeconds);
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setMemed(String memed) {
		this.memed = memed;
	}

	public void setNumberInLot(int numberInLot) {
		this.numberInLot = numberInLot;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setRemoteId(String remoteId) {
		this.remoteId = remoteId;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSourceType(SourceType sourceType) {
		this.sourceType = sourceType;
	}

	public void setSourceURL(String sourceURL) {
		this.sourceURL = sourceURL;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public void setWatchLater(boolean isWatchLater) {
		this.isWatchLater = isWatchLater;
	}

}
