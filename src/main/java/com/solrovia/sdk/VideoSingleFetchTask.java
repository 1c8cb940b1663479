/*
 * Loads one video from a given URL in the background and passes it to a VideoFetchListener
 * together with its error. A network failure becomes NETWORK_FAIL and any other exception becomes
 * INFO_NOT_RECEIVED. Each error is set on the empty VideoEntity created before the call.
 */
package com.solrovia.sdk;

import android.os.AsyncTask;

import com.solrovia.api.BFMNetworkException;
import com.solrovia.api.Error.ErrorType;
import com.solrovia.listeners.VideoFetchListener;
import com.solrovia.model.VideoEntity;

final class VideoSingleFetchTask extends AsyncTask {
	final VideoSDK sdk;

	public VideoSingleFetchTask(VideoSDK videoSDK, VideoFetchListener videosFetchListener, String url) {
		this.sdk = videoSDK;
		this.listener = videosFetchListener;
		this.url = url;
	}
	
	String url;
	VideoFetchListener listener;

	private VideoEntity fetchVideo() {
		VideoEntity video = new VideoEntity();
		try {
			video = BFMAPIManager.getInstance().getVideoSingle(this.url,this.sdk.key);
		} catch (BFMNetworkException e) {
			video.setError(new com.solrovia.api.Error(ErrorType.NETWORK_FAIL));
		} catch(Exception exception){
			video.setError(new com.solrovia.api.Error(ErrorType.INFO_NOT_RECEIVED));
		}
		
		return video;
	}

	protected final Object doInBackground(Object... params) {
		return fetchVideo();
	}

	protected final void onPostExecute(Object result) {
		VideoEntity video = (VideoEntity) result;
		// The error is passed separately, though it is read from the same entity that is passed
		// with it.
		this.listener.onVideosFetch(video.getError(),video);
	}
}
