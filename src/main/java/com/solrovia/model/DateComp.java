/*
 * Orders video entities by the ascending natural order of their getDate values.
 */
package com.solrovia.model;

import java.util.Comparator;

public class DateComp implements Comparator<VideoEntity>{

	public int compare(VideoEntity o1, VideoEntity o2) {
		return (o1.getDate().compareTo(o2.getDate()));
	}

}
