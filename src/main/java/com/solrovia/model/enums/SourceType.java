/*
 * Five source kinds for video items.
 */
package com.solrovia.model.enums;

public enum SourceType {
	YOUTUBE, DAILYMOTION, OOYALA, MRSS, VIMEO
}
