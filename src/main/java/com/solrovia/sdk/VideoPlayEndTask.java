/*
 * Reports the end of the current video play and then removes its stored state. It reads the video
 * id, play id, start time and length that VideoPlayStartTask saved in sessionPref, and opens a
 * session first if none is stored. It then sends the "end" call with the play id and the elapsed
 * seconds, removes those four video keys and refreshes lastAccessTime.
 */
package com.solrovia.sdk;

import android.content.SharedPreferences;

final class VideoPlayEndTask implements Runnable {
	VideoPlayEndTask(VideoSDK videoSDK) {
		this.sdk = videoSDK;
	}
	
	final VideoSDK sdk;

	public final void run() {


		String videoId = this.sdk.sessionPref.getString("videoId", null);
		// Without a stored videoId no play is recorded, so nothing is sent and nothing is changed.
		if (videoId == null) {
			return;
		}

		// If no start time is stored this stays 0, and the elapsed time below is then counted from
		// the epoch unless a stored length caps it.
		Long lastAccessTime = this.sdk.sessionPref.getLong(
				"lastAccessTimeVideo", 0);
		int videoDuraction = this.sdk.sessionPref.getInt("video_duraction", 0);

		String playId = this.sdk.sessionPref.getString("video_play_id",
				null);
		
		String sessionId = this.sdk.sessionPref.getString(
				"session", null);
		// This is the number of seconds since the play started, capped at the video length
		// when one is stored. For example, 95 s elapsed on a 60 s video reports 60.
		Long time = (System.currentTimeMillis() - lastAccessTime) / 1000;
		if(videoDuraction != 0 && time > videoDuraction){
			time = (long)videoDuraction;
		}
		// With no stored session, one is started and its id is saved. If that call returns null,
		// the end URL below is still sent with a null session id.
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

		String url = String.format(this.sdk.video_start_end_url,
				"end",
				this.sdk.uuid, sessionId)
				+ "&play_id="
				+ playId
				+ "&duration=" + time;

		BFMAPIManager.getInstance().fetchFromUrlNoException(url,this.sdk.key);
		SharedPreferences.Editor videoPref = this.sdk.sessionPref
				.edit();
		videoPref
		.putLong("lastAccessTime",
				System.currentTimeMillis());
		
		videoPref.remove("videoId");
		videoPref.remove("video_play_id");
		videoPref.remove("video_duraction");
		videoPref.remove("lastAccessTimeVideo");
		
		videoPref.commit();
	}
}
