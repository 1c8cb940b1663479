/*
 * Sends one tracking event to the SDK's event URL in the background and reports nothing back to a
 * listener. sendEvent fills the URL template with the device uuid, category and action. It appends
 * the label and value parameters only when they are present, and prints any exception instead of
 * passing it on.
 */
package com.solrovia.sdk;

import android.os.AsyncTask;

import com.solrovia.util.Utils;

final class EventTask extends AsyncTask {
	final VideoSDK sdk;

	public EventTask(VideoSDK videoSDK, String eventCategory,String eventAction, String eventLabel) {
		this.sdk = videoSDK;
		this.eventCategory = eventCategory;
		this.eventAction = eventAction;
		this.eventLabel = eventLabel;
		this.eventValue = null;
	}

	private String eventAction;
	private String eventCategory;
	private String eventLabel;
	private Float eventValue;

	private String sendEvent() {
		try {
			// event_url must take three format arguments in the order uuid, category, action.
			StringBuilder builder = new StringBuilder(String.format(this.sdk.event_url, this.sdk.uuid,this.eventCategory, this.eventAction));
			if (Utils.isNotEmpty(this.eventLabel)) {
				builder.append("&event_label=").append(this.eventLabel);
			}
			if (this.eventValue != null) {
				builder.append("&event_value=").append(this.eventValue);
			}
			BFMAPIManager.getInstance().fetchFromUrlNoException(builder.toString(), this.sdk.key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected final Object doInBackground(Object... params) {
		return sendEvent();
	}
}
