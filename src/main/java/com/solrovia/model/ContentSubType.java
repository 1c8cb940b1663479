/*
 * Enum with the same four constants, in the same order, as ContentType.
 */
package com.solrovia.model;

public enum ContentSubType {
	VIDEO, RSS, YOUTUBE, SOCIAL
}
