/*
 * Describes one media item attached to a Social entry: its ids, links, text fields, MediaType and
 * MediaSourceType, plus a free-form string map. It is a plain bean, and only meta has a non-null
 * default.
 */
package com.solrovia.model.social;

import java.util.HashMap;
import java.util.Map;

public class SocialMedia {
	private String caption;
	private String description;
	private String embed;
	private String fullImage;
	private String id;
	private MediaType mediaType;
	/**
	 * Starts as an empty HashMap, so getMeta().put(key, value) works on a new object; a repeated
	 * key overwrites the earlier value.
	 */
	private Map<String, String> meta = new HashMap<String, String>();
	private MediaSourceType sourceType;
	private String sourceURL;
	private String thumb;
	private String title;
	private String url;

	public String getCaption() {
		return caption;
	}

	public String getDescription() {
		return description;
	}

	public String getEmbed() {
		return embed;
	}

	public String getFullImage() {
		return fullImage;
	}

	public String getId() {
		return id;
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	/**
	 * Returns the map itself, so changes made through it are kept on this object.
	 */
	public Map<String, String> getMeta() {
		return meta;
	}

	public MediaSourceType getSourceType() {
		return sourceType;
	}

	public String getSourceURL() {
		return sourceURL;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmbed(String embed) {
		this.embed = embed;
	}

	public void setFullImage(String fullImage) {
		this.fullImage = fullImage;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * Stores the caller's map by reference; passing null makes getMeta return null.
	 */
	public void setMeta(Map<String, String> meta) {
		this.meta = meta;
	}

	public void setSourceType(MediaSourceType sourceType) {
		this.sourceType = sourceType;
	}

	public void setSourceURL(String sourceURL) {
		this.sourceURL = sourceURL;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
