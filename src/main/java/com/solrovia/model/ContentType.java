/*
 * Four content kinds, with the same constants as ContentSubType.
 */
package com.solrovia.model;

public enum ContentType {
	VIDEO, RSS, YOUTUBE, SOCIAL
}
