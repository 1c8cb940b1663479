/*
 * Resolves a playable URL for a video entity in the background and loads it into a VideoViewBFB.
 * onPostExecute sets the view's URI and calls the listener with no error. When the SDK returned
 * null, it passes YT_INFO_NOT_RECEIVED instead and leaves the view untouched.
 */
package com.solrovia.sdk;

import android.net.Uri;
import android.os.AsyncTask;

import com.solrovia.api.Error.ErrorType;
import com.solrovia.listeners.VideoPlayerListener;
import com.solrovia.model.VideoEntity;
import com.solrovia.view.VideoViewBFB;

final class VideoUrlTask extends AsyncTask{

	final VideoSDK sdk;
	VideoEntity entity;
	VideoViewBFB view;
	VideoPlayerListener listener;
	
	public VideoUrlTask(VideoSDK sdk,VideoEntity entity,VideoViewBFB videoView,VideoPlayerListener listener){
		this.sdk = sdk;
		this.entity = entity;
		this.view = videoView;
		this.listener = listener;
	}
	
	protected final Object doInBackground(Object... params) {
		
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
