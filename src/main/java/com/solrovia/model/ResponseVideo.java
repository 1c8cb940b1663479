/*
 * A Response carrying a video list that starts empty rather than null; setVideoEntities replaces
 * the whole list.
 */
package com.solrovia.model;

import java.util.ArrayList;
import java.util.List;

public class ResponseVideo extends Response {
	private List<VideoEntity> videoEntities = new ArrayList<VideoEntity>();

	public List<VideoEntity> getVideoEntities() {
		return videoEntities;
	}

	public void setVideoEntities(List<VideoEntity> videoEntities) {
		this.videoEntities = videoEntities;
	}
}
