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

	/**
	 * Network failures map to NETWORK_FAIL and any other exception to INFO_NOT_RECEIVED. Either
	 * way a VideoEntity is returned that carries the error.
	 */
	private VideoEntity fetchVideo() {
		VideoEntity localVideoEntity = new VideoEntity();
		try {
			localVideoEntity = BFMAPIManager.getInstance().getVideoSingle(this.url,this.sdk.key);
		} catch (BFMNetworkException localBFMNetworkException) {
			localVideoEntity.setError(new com.solrovia.api.Error(ErrorType.NETWORK_FAIL));
		} catch(Exception exception){
			localVideoEntity.setError(new com.solrovia.api.Error(ErrorType.INFO_NOT_RECEIVED));
		}
		
		return localVideoEntity;
	}

	protected final Object doInBackground(Object... paramVarArgs) {
		return fetchVideo();
	}

	protected final void onPostExecute(Object paramObject) {
		VideoEntity localVideo = (VideoEntity) paramObject;
		// The listener receives the entity even on failure, with its error set.
		this.listener.onVideosFetch(localVideo.getError(),localVideo);
	}
}
