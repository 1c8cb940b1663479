/*
 * Callback for a video list fetch that receives the error and the videos as a list.
 */
package com.solrovia.listeners;

import com.solrovia.model.VideoEntity;

import java.util.List;

public interface VideosFetchListener {
	void onVideosFetch(com.solrovia.api.Error error, List<VideoEntity> videos);
}
