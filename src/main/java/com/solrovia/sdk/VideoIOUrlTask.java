/*
 * Resolves a playable URL for a video entity in the background and loads it into a VideoViewIO.
 * doInBackground first loads the ad configuration if the SDK has none, then asks the SDK for the
 * URL. onPostExecute sets the view's URI and starts the listener with no error, or reports
 * YT_INFO_NOT_RECEIVED and leaves the view untouched when the URL is null.
 */
package com.solrovia.sdk;

import android.net.Uri;
import android.os.AsyncTask;

import com.torviren.ad.VideoViewIO;
import com.solrovia.api.Error.ErrorType;
import com.solrovia.listeners.VideoPlayerListener;
import com.solrovia.model.VideoEntity;

final class VideoIOUrlTask extends AsyncTask{

	final VideoSDK sdk;
	VideoEntity entity;
	VideoViewIO view;
	VideoPlayerListener listener;
	
	public VideoIOUrlTask(VideoSDK sdk,VideoEntity entity,VideoViewIO videoView,VideoPlayerListener listener){
		this.sdk = sdk;
		this.entity = entity;
		this.view = videoView;
		this.listener = listener;
	}
	
	protected final Object doInBackground(Object... params) {
		if(this.sdk.adConfig == null){
			this.sdk.loadAdConfig();
		}
		return sdk.getVideoURL(entity);
	}
	
	@Override
    protected final void onPostExecute(Object objectUrl) {			
		String ytUrl = (String) objectUrl;
		if(ytUrl == null){
			this.listener.startVideoPlay(new com.solrovia.api.Error(ErrorType.YT_INFO_NOT_RECEIVED));
		} else {
			view.setVideoURI(Uri.parse(ytUrl));
			this.listener.startVideoPlay(null);
		}
        super.onPostExecute(ytUrl);
    }
}
