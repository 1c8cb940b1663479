/*
 * Sorts VideoEntity items in ascending natural order of getPubDate; a null date on the first item
 * throws NullPointerException.
 */
package com.solrovia.common;

import com.solrovia.model.VideoEntity;

import java.util.Comparator;

public class WatchLaterDateComp implements Comparator<VideoEntity>{

	@Override
	public int compare(VideoEntity first, VideoEntity second) {
		return first.getPubDate().compareTo(second.getPubDate());
	}

}
