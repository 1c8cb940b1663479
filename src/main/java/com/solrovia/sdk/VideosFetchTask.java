/*
 * Fetches one page of videos in the background and hands the error and the video list to a
 * VideosFetchListener on the main thread. fetchVideos calls BFMAPIManager with the URL, the page
 * and the SDK key. Network, parse and access-key exceptions map to NETWORK_FAIL, INFO_NOT_RECEIVED
 * and ACCESS_KEY_INCORRECT, and any other exception also maps to INFO_NOT_RECEIVED. Unlike
 * ChannelsFetchTask, it makes no connectivity check first.
 */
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

	private ResponseVideo fetchVideos() {
		ResponseVideo response = new ResponseVideo();
		try {
			// The url and page are passed through unchanged. On failure the empty ResponseVideo
			// created above carries the error.
			response = BFMAPIManager.getInstance().getVideos(this.url, this.page,this.sdk.key);
		} catch (BFMNetworkException e) {
			response.setError(new com.solrovia.api.Error(ErrorType.NETWORK_FAIL));
		} catch (BFMParseException e) {
			response.setError(new com.solrovia.api.Error(ErrorType.INFO_NOT_RECEIVED));
		} catch (BFMAccessKeyException e) {
			response.setError(new com.solrovia.api.Error(ErrorType.ACCESS_KEY_INCORRECT));
		} catch(Exception exception){
			response.setError(new com.solrovia.api.Error(ErrorType.INFO_NOT_RECEIVED));
		}
		return response;
	}

	protected final Object doInBackground(Object... params) {
		return fetchVideos();
	}

	protected final void onPostExecute(Object result) {
		
		ResponseVideo response = (ResponseVideo) result;
		
		// The error and the list are passed together, so after a failure the listener receives the
		// list of the empty response.
		this.listener.onVideosFetch(response.getError(),
				response.getVideoEntities());
	}
}
