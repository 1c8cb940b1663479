/*
 * Ends the stored session when sessionPref holds a session id. It sends the "end" action with the
 * uuid, the isNew flag and that id, then clears every key in sessionPref, including any video keys
 * stored there.
 */
package com.solrovia.sdk;

import android.content.SharedPreferences;

final class SessionEndTask implements Runnable {
	SessionEndTask(VideoSDK videoSDK) {
		this.sdk = videoSDK;
	}
	
	final VideoSDK sdk;

	public final void run() {

		String sessionId = this.sdk.sessionPref.getString("session", null);

		if (sessionId != null) {
			String url = String.format(this.sdk.session_start_end_url, "end",
					this.sdk.uuid, Boolean.valueOf(this.sdk.isNew))
					+ "&session_id=" + sessionId;
			BFMAPIManager.getInstance().fetchFromUrlNoException(url, this.sdk.key);
			SharedPreferences.Editor sessionPrefEditor = this.sdk.sessionPref.edit();
			sessionPrefEditor.clear();
			sessionPrefEditor.commit();
		}
	}
}
