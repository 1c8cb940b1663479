/*
 * Records the start of a video play, making sure a session exists first. It reads or creates the
 * session id in sessionPref, then uses the stored video id, play id and start time to decide
 * whether this is a new play. For a new play it sends the "play" call and stores the returned play
 * id with the video's id, length and start time, which VideoPlayEndTask later reads.
 */
package com.solrovia.sdk;

import android.content.SharedPreferences;

import com.solrovia.model.VideoEntity;

final class VideoPlayStartTask implements Runnable {
	VideoPlayStartTask(VideoSDK videoSDK, VideoEntity videoEntity) {
		this.sdk = videoSDK;
		this.entity = videoEntity;
	}

	private final VideoEntity entity;
	final VideoSDK sdk;

	 public final void run() {
		 
	        String sessionId = this.sdk.sessionPref.getString(
	                "session", null);

	        // The session id is stored only when the start call returns one, so the next run tries
	        // again.
	        if (sessionId == null) {
	            String url = String.format(
	                    this.sdk.session_start_end_url, "start",
	                    this.sdk.uuid, Boolean.valueOf(this.sdk.isNew));
	            sessionId = BFMAPIManager.getInstance().fetchFromUrlNoException(url, this.sdk.key);
	            if (sessionId != null) {
	                SharedPreferences.Editor sessionPrefEditor = this.sdk.sessionPref
	                        .edit();
	                sessionPrefEditor.putString("session", sessionId);
	                sessionPrefEditor.putLong("lastAccessTime", System.currentTimeMillis());
	                sessionPrefEditor.commit();
	            }
	        }

	        String videoId = this.sdk.sessionPref.getString("videoId", null);
	        String playId = this.sdk.sessionPref.getString("video_play_id",
	                null);
	        Long lastAccessTimeVideo = this.sdk.sessionPref.getLong(
	                "lastAccessTimeVideo", 0);

	        // A play call is made when no video or play id is stored, when another video is
	        // stored, when no start time is stored, or when sdk.doVideoPlayApiCall accepts the
	        // stored start time. Otherwise nothing is sent for a repeat of the same video.
	        if (videoId == null
	                || playId == null
	                || !(videoId.equals(this.entity.getGlobalId()))
	                || lastAccessTimeVideo == 0L
	                || this.sdk.doVideoPlayApiCall(lastAccessTimeVideo)) {

	            String url = String.format(this.sdk.video_start_end_url,
	                    "play", this.sdk.uuid, sessionId)
	                    + "&i=" + this.entity.getGlobalId();
	            String responePlayId = BFMAPIManager.getInstance().fetchFromUrlNoException(url, this.sdk.key);
	            SharedPreferences.Editor videoPref = this.sdk.sessionPref
	                    .edit();
	            videoPref.putString("videoId", this.entity.getGlobalId());
	            // A null play id is stored as returned, so the next start of the same video calls
	            // again.
	            videoPref.putString("video_play_id", responePlayId);
	            videoPref.putInt("video_duraction", entity.getLengthInSeconds());
	            videoPref.putLong("lastAccessTime", System.currentTimeMillis());
	            videoPref.putLong("lastAccessTimeVideo",
	                    System.currentTimeMillis());
	            videoPref.commit();
	        }
	    }
}
