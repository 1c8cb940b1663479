/*
 * Fetches an interstitial ad in the background and reports the outcome to an InterstitialListener
 * on the UI thread. doInBackground appends device parameters to the URL, downloads the JSON and
 * parses it for the screen density, then stores either the parsed response or an error code;
 * onPostExecute turns that into one listener callback.
 */
package com.torviren.ad.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torviren.ad.BFIOErrorCode;
import com.torviren.ad.BFIOInterstitial.InterstitialListener;
import com.torviren.ad.http.APIManager;
import com.torviren.ad.http.AdFetchResult;
import com.torviren.ad.http.ParseUtils;
import com.torviren.ad.utils.Utils;

public class AdFetchTask extends AsyncTask<String, Void, AdFetchResult> {

	InterstitialListener listener;
	String url;
	Context context;

	public AdFetchTask(InterstitialListener listener, Context context,
			String url) {
		super();
		this.listener = listener;
		this.context = context;
		this.url = url;
	}

	@Override
	protected AdFetchResult doInBackground(String... params) {
		AdFetchResult result = new AdFetchResult();
		try {
			// When offline no request is made, and the result carries SERVER_ERROR instead.
			if (Utils.isOnline(context)) {
				url = Utils.addParams(url, context);
				result.setAdResponse(ParseUtils.parseJSON(
						APIManager.fetchFromUrl(url),
						context.getResources().getDisplayMetrics().densityDpi));
			} else
				result.setError(BFIOErrorCode.SERVER_ERROR);
		} catch (Exception e) {
			// Any thrown exception, from the request, the parsing or a null value, is reported as
			// INTERNAL_ERROR.
			result.setError(BFIOErrorCode.INTERNAL_ERROR);
		}
		return result;
	}

	@Override
	protected void onPostExecute(AdFetchResult result) {
		if (result.getError() == null) {
			// Only OK and FAIL reach the listener; any other result value ends with no callback at
			// all.
			switch (result.getAdResponse().getResult()) {
			case OK:
				listener.onReceiveInterstitial(result.getAdResponse());
				break;
			case FAIL:
				listener.onInterstitialFailed(BFIOErrorCode.NO_FILL);
				break;
			default:
				break;
			}

		} else {
			listener.onInterstitialFailed(result.getError());
		}

	}

}
