package com.solrovia.sdk;

import android.os.AsyncTask;

import com.solrovia.api.BFMAccessKeyException;
import com.solrovia.api.BFMNetworkException;
import com.solrovia.api.BFMParseException;
import com.solrovia.api.Error.ErrorType;
import com.solrovia.listeners.VideosFetchListener;
import com.solrovia.model.ResponseVideo;

final class VideosFetchTask extends AsyncTask {
	final VideoSDK sdk;

	public VideosFetchTask(VideoSDK videoSDK, VideosFetchListener videosFetchListener,
			String url, Integer page) {
		this.sdk = videoSDK;
		this.listener = videosFetchListener;
		this.url = url;
		this.page = page;
	}

	Integer page;
	String url;
	VideosFetchListener listener;

	/**
	 * Always returns a ResponseVideo. Any exception other than the three specific ones is reported
	 * as INFO_NOT_RECEIVED, the same as a parse failure, and is not thrown on the background
	 * thread.
	 */
	private ResponseVideo fetchVideos() {
		ResponseVideo localResponseVideo = new ResponseVideo();
		try {
			// The url and page are passed through unchanged. On failure the empty ResponseVideo
			// created above carries the error.
			localResponseVideo = BFMAPIManager.getInstance().getVideos(this.url, this.page,this.sdk.key);
		} catch (BFMNetworkException localBFMNetworkException) {
			localResponseVideo.setError(new com.solrovia.api.Error(ErrorType.NETWORK_FAIL));
		} catch (BFMParseException localBFMParseException) {
			localResponseVideo.setError(new com.solrovia.api.Error(ErrorType.INFO_NOT_RECEIVED));
		} catch (BFMAccessKeyException localBFMAccessKeyException) {
			localResponseVideo.setError(new com.solrovia.api.Error(ErrorType.ACCESS_KEY_INCORRECT));
		} catch(Exception exception){
			localResponseVideo.setError(new com.solrovia.api.Error(ErrorType.INFO_NOT_RECEIVED));
		}
		return localResponseVideo;
	}

	protected final Object doInBackground(Object... paramVarArgs) {
		return fetchVideos();
	}

	protected final void onPostExecute(Object paramObject) {
		
		ResponseVideo localResponseVideo = (ResponseVideo) paramObject;
		
		// Runs on the UI thread with the error and the video list from the same response.
		this.listener.onVideosFetch(localResponseVideo.getError(),
				localResponseVideo.getVideoEntities());
	}
}
