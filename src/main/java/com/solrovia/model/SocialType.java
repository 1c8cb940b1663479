/*
 * Four sharing channels, with OTHER for anything else.
 */
package com.solrovia.model;

public enum SocialType {
	FACEBOOK, TWITTER, EMAIL, OTHER
}
