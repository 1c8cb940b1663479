package com.solrovia.sdk;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.VideoView;

import com.solrovia.api.Error.ErrorType;
import com.solrovia.listeners.VideoPlayerListener;
import com.solrovia.model.VideoEntity;

/**
 * Resolves a playable URL for a video entity in the background and loads it into an Android
 * VideoView. When the URL is null, the listener gets YT_INFO_NOT_RECEIVED and the view is not
 * touched. Unlike the VideoViewIO variant, it does not load the ad configuration first.
 */
final class VideoViewUrlTask extends AsyncTask{

	final VideoSDK sdk;
	VideoEntity entity;
	VideoView view;
	VideoPlayerListener listener;
	
	public VideoViewUrlTask(VideoSDK sdk,VideoEntity entity,VideoView videoView,VideoPlayerListener listener){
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
