/*
 * Background task that downloads and parses a pre-roll ad and hands the outcome to a VideoViewIO.
 * doInBackground runs off the UI thread: it checks connectivity, adds parameters to the URL,
 * fetches JSON and parses it using the screen density. Being offline becomes SERVER_ERROR, and any
 * exception becomes INTERNAL_ERROR. onPostExecute runs on the UI thread and starts the pre-roll on
 * OK.
 */
package com.torviren.ad;

import android.content.Context;
import android.os.AsyncTask;

import com.torviren.ad.http.APIManager;
import com.torviren.ad.http.AdFetchResult;
import com.torviren.ad.http.ParseUtils;
import com.torviren.ad.model.BFIOInterstitalAd;
import com.torviren.ad.utils.Utils;

public class PreRollAdFetchTask extends AsyncTask<String, Void, AdFetchResult> {

	BFIOPreRoll.PreRollAdListener listener;
	Context context;
	String url;
	VideoViewIO preRoll;

	public PreRollAdFetchTask(BFIOPreRoll.PreRollAdListener listener, Context context,
			String url, VideoViewIO preRoll) {
		this.listener = listener;
		this.context = context;
		this.url = url;
		this.preRoll = preRoll;
	}

	@Override
	protected AdFetchResult doInBackground(String... params) {
		AdFetchResult result = new AdFetchResult();
		try {
			if (Utils.isOnline(context)) {
				// The url field is replaced by the version with the added parameters.
				url = Utils.addParams(url, context);
				String json = APIManager.fetchFromUrl(url);
				int density = context.getResources().getDisplayMetrics().densityDpi;
				BFIOInterstitalAd ad = ParseUtils.parseJSON(json, density);
				result.setAdResponse(ad);
			} else {
				result.setError(BFIOErrorCode.SERVER_ERROR);
			}
		} catch (Exception e) {
			result.setError(BFIOErrorCode.INTERNAL_ERROR);
		}
		return result;
	}

	@Override
	protected void onPostExecute(AdFetchResult result) {
		if (result.getError() == null) {
			// A FAIL result reports NO_FILL, and any result type other than OK or FAIL does
			// nothing.
			switch (result.getAdResponse().getResult()) {
			case FAIL:
				preRoll.failed(BFIOErrorCode.NO_FILL, listener);
				break;

			case OK:
				preRoll.startPreRoll(result.getAdResponse(), listener);
				break;
			}
		} else
			preRoll.failed(BFIOErrorCode.NO_FILL, listener);
	}
}
