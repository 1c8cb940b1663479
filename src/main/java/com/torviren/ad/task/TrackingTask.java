/*
 * Fires tracking pings for one event of an interstitial ad in the background. The TrackingType
 * chosen at construction picks which URL list is requested: one of the ad's lists, or the
 * InteractiveElement's list for actionClick. Each URL gets the device parameters from
 * Utils.addParams and is sent fire-and-forget, and nothing is returned to the caller.
 */
package com.torviren.ad.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torviren.ad.http.APIManager;
import com.torviren.ad.model.BFIOInterstitalAd;
import com.torviren.ad.model.InteractiveElement;
import com.torviren.ad.utils.Utils;

public class TrackingTask extends AsyncTask<String, Void, Void> {

	/**
	 * Event kinds, one per tracked URL list; actionClick is the only one read from the element
	 * instead of the ad.
	 */
	public enum TrackingType {
		clickThrough, clickTracking, impression, start, firstQuartile, midPoint, thirdQuartile, complete, actionClick;
	}

	BFIOInterstitalAd ad;
	TrackingType trackingType;
	InteractiveElement element;
	Context context;

	public TrackingTask(BFIOInterstitalAd ad, TrackingType trackingType,
			Context context) {
		// Without an element, an actionClick task sends nothing, since that branch checks for
		// null.
		this(ad, trackingType, null, context);
	}

	public TrackingTask(BFIOInterstitalAd ad, TrackingType trackingType,
			InteractiveElement element, Context context) {
		this.ad = ad;
		this.trackingType = trackingType;
		this.element = element;
		this.context = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Any exception, such as a null URL list, stops the remaining pings for this event and is
		// swallowed, so the caller never sees a failure.
		try {
			// A null ad makes the task a no-op, including for actionClick.
			if (ad != null) {
				switch (trackingType) {
				case clickThrough:
					for (String clickThrough : ad.getClickThrough()) {
						APIManager.fetchFromUrlFireNForget(Utils.addParams(
								clickThrough, context));
					}
					break;
				case clickTracking:
					for (String clickTracking : ad.getClickTracking()) {
						APIManager.fetchFromUrlFireNForget(Utils.addParams(
								clickTracking, context));
					}
					break;
				case impression:
					for (String impression : ad.getImpression()) {
						APIManager.fetchFromUrlFireNForget(Utils.addParams(
								impression, context));
					}
					break;
				case start:
					for (String start : ad.getStart()) {
						APIManager.fetchFromUrlFireNForget(Utils.addParams(
								start, context));
					}
					break;
				case firstQuartile:
					for (String firstQuartile : ad.getFirstQuartile()) {
						APIManager.fetchFromUrlFireNForget(Utils.addParams(
								firstQuartile, context));
					}

					break;
				case midPoint:
					for (String mid : ad.getMidPoint()) {
						APIManager.fetchFromUrlFireNForget(Utils.addParams(
								mid, context));
					}

					break;
				case thirdQuartile:
					for (String thirdQuartile : ad.getThirdQuartile()) {
						APIManager.fetchFromUrlFireNForget(Utils.addParams(
								thirdQuartile, context));
					}

					break;
				case complete:
					for (String complete : ad.getComplete()) {
						APIManager.fetchFromUrlFireNForget(Utils.addParams(
								complete, context));
					}

					break;
				case actionClick:
					if (element != null) {
						for (String actionClick : element.getTracking()) {
							APIManager.fetchFromUrlFireNForget(Utils.addParams(
									actionClick, context));
						}
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {

		}
		return null;
	}

}
