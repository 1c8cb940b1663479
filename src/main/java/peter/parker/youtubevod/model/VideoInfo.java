/*
 * A plain holder for one video's fields, set and read through getters and setters. The static
 * normalizeKeyword turns a typed search keyword into URL-encoded form, ready for a query string.
 */
package peter.parker.youtubevod.model;

import com.solrovia.model.VideoEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One video row. Callers store some values shifted (see VideoListActivity.onVideosFetch).
 */
public class VideoInfo {
	private String title;
	private String author;
	private String description;
	private String playerUrl;
	private String thumbnailUrl;
	private String folderName;
	/**
	 * viewTimes is a long and contentLength an int; the setters store whatever they are given,
	 * unchanged.
	 */
	private long viewTimes;
	private int contentLength;
	/**
	 * Kept as given; no other field is derived from it.
	 */
	private VideoEntity entity;

	/** Trims the typed keyword and URL-encodes it for the search URL's q= parameter. */
	public static String normalizeKeyword(String keyword) {
		try {
			// Example: "  cats and dogs " becomes "cats+and+dogs"; a null keyword throws
			// NullPointerException from trim.
			return URLEncoder.encode(keyword.trim(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; it is
			// rethrown unchecked so callers need no try block.
			throw new IllegalStateException(e);
		}
	}

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getPlayerUrl() { return playerUrl; }
	public void setPlayerUrl(String playerUrl) { this.playerUrl = playerUrl; }
	public String getThumbnailUrl() { return thumbnailUrl; }
	public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
	public String getFolderName() { return folderName; }
	public void setFolderName(String folderName) { this.folderName = folderName; }
	public long getViewTimes() { return viewTimes; }
	public void setViewTimes(long viewTimes) { this.viewTimes = viewTimes; }
	public int getContentLength() { return contentLength; }
	public void setContentLength(int contentLength) { this.contentLength = contentLength; }
	public VideoEntity getEntity() { return entity; }
	public void setEntity(VideoEntity entity) { this.entity = entity; }
}
