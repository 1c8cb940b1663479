/*
 * Six source kinds for social media items, with OTHER as a catch-all.
 */
package com.solrovia.model.social;

public enum MediaSourceType {
	YOUTUBE, VIMEO, INSTAGRAM, TWITTER, FACEBOOK, OTHER
}
