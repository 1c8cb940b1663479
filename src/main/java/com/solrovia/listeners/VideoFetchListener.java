/*
 * Callback for a single-video fetch that receives the error and the video.
 */
package com.solrovia.listeners;

import com.solrovia.model.VideoEntity;

public interface VideoFetchListener {
	void onVideosFetch(com.solrovia.api.Error error, VideoEntity video);
}
