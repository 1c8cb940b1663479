/*
 * Four social feed kinds.
 */
package com.solrovia.model.social;

public enum SocialFeedType {
	TWITTER, FACEBOOK, INSTAGRAM, TUMBLR
}
