/*
 * Fetches the channel list in the background and passes the result to a ChannelsFetchListener on
 * the main thread. doInBackground runs fetchChannels, which checks connectivity and then calls
 * BFMAPIManager with the SDK's channel URL and key. Each caught exception becomes an Error on a
 * ChannelData, and onPostExecute passes that error and the channel list to the listener.
 */
package com.solrovia.sdk;

import android.os.AsyncTask;

import com.solrovia.api.BFMAccessKeyException;
import com.solrovia.api.BFMNetworkException;
import com.solrovia.api.BFMParseException;
import com.solrovia.api.Error.ErrorType;
import com.solrovia.listeners.ChannelsFetchListener;
import com.solrovia.model.ChannelData;
import com.solrovia.util.Utils;

final class ChannelsFetchTask extends AsyncTask {
	final VideoSDK sdk;

	public ChannelsFetchTask(VideoSDK videoSDK, ChannelsFetchListener channelsFetchListener) {
		this.sdk = videoSDK;
		this.listener = channelsFetchListener;
	}
	
	ChannelsFetchListener listener;
	
	private ChannelData fetchChannels() {
		// Starts with an empty ChannelData so that the offline branch and every caught exception
		// have an object to hold the error.
		ChannelData channelData = new ChannelData();
		try {
			if (Utils.isOnline(this.sdk.context)) {
				channelData = BFMAPIManager.getInstance().getChannels(this.sdk.channel_fetch_url,this.sdk.key);
			} else {
				channelData.setError(new com.solrovia.api.Error(ErrorType.NOT_COONECTED));
			}
		} catch (BFMNetworkException e) {
			channelData.setError(new com.solrovia.api.Error(ErrorType.NETWORK_FAIL));
		} catch (BFMParseException e) {
			channelData.setError(new com.solrovia.api.Error(ErrorType.INFO_NOT_RECEIVED));
		} catch (BFMAccessKeyException e) {
			channelData.setError(new com.solrovia.api.Error(ErrorType.ACCESS_KEY_INCORRECT));
		}

		return channelData;
	}

	protected final Object doInBackground(Object... params) {
		return fetchChannels();
	}

	protected final void onPostExecute(Object result) {
		
		ChannelData channelData = (ChannelData) result;
		
		this.listener.onChannelFetch(channelData.getError(), channelData.getChannels());
		super.onPostExecute(channelData);
	}
}
