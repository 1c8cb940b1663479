/*
 * Starts an analytics session from the tracker. It first reports and clears any session still
 * stored, then requests a new one. If an id comes back, it stores that id with the current time in
 * sessionPref.
 */
package com.solrovia.sdk;

import android.content.SharedPreferences;

import com.solrovia.logging.Logger;

final class SessionStartTracker implements Runnable {
    final VideoSDK sdk;

    SessionStartTracker(VideoSDK videoSDK) {
        this.sdk = videoSDK;
    }

    @Override
    public final void run() {
        this.sdk.sendSessionEndOld();
        String url = String.format(this.sdk.session_start_end_url, "start", this.sdk.uuid, Boolean.valueOf(this.sdk.isNew));
        BFMAPIManager manager = BFMAPIManager.getInstance();
        String session_id = manager.fetchFromUrlNoException(url, this.sdk.key);
        if (session_id != null) {
            SharedPreferences.Editor editor = this.sdk.sessionPref.edit();
            editor.putString("session", session_id);
            // This time becomes the end time that sendSessionEndOld reports when the next session
            // starts.
            editor.putLong("lastAccessTime", System.currentTimeMillis());
            editor.commit();
            return;
        }
        Logger.logInfo(VideoSDK.TAG, "Session Start failed");
    }
}
