/*
 * Four kinds of content for a social media item.
 */
package com.solrovia.model.social;

public enum MediaType {
	PHOTO, VIDEO, LINK, TEXT
}
