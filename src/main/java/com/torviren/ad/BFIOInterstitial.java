/*
 * Requests an interstitial ad for an activity and launches BFIOActivity to show it. The
 * constructor picks a platform tag from the device's features and screen size, and registers an
 * InterstitialEventForwarder with the local broadcast manager under BFIOActivity's intent filter.
 * onDestroy must later unregister that receiver. requestInterstitial builds a request URL from the
 * app id, user id and platform tag, replaces any running AdFetchTask with a new one, and that task
 * reports to the listener. showInterstitial then passes the received ad to BFIOActivity as an
 * intent extra.
 */
package com.torviren.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.torviren.ad.model.BFIOInterstitalAd;
import com.torviren.ad.task.AdFetchTask;
import com.torviren.ad.utils.Utils;
import com.torviren.android.LocalBroadcastManager;

public class BFIOInterstitial {

	/***
	 * 
	 * @description Listener that should be passed to BFIOInterstitial
	 */
	public interface InterstitialListener {

		/***
		 * 
		 * @param errorCode
		 *            - BFIOErrorCode which informs the error type.
		 */
		void onInterstitialFailed(BFIOErrorCode errorCode);

		/***
		 * Called when an ad has been clicked
		 */
		void onInterstitialClicked();

		/***
		 * Called when an interstitial view is completed
		 */
		void onInterstitialCompleted();

		/***
		 * Called when an interstitial view is dismissed.
		 */
		void onInterstitialDismissed();

		/***
		 * Called when an interstitial view is started
		 */
		void onInterstitialStarted();

		/***
		 * 
		 * @param ad
		 *            - Called when you receive an ad when requestInterstitial is
		 *            called.
		 */
		void onReceiveInterstitial(BFIOInterstitalAd ad);
	}

	public static final String AD_INTENT = "com.torviren.ad.intent";

	AdFetchTask task;
	/**
	 * Format template: the two %s slots take the app id and the user id in that order, and
	 * generateURL appends the platform tag after p=.
	 */
	private static String URL = "http://203.0.113.10:3000/getAd?aid=%s&uid=%s&p=";
	private String platform;
	Activity activity;
	InterstitialListener listener;
	private InterstitialEventReceiver customBroadCast;
	BFIOInterstitalAd ad;

	/***
	 * 
	 * @param activity
	 *            - Context of the activity (neither parameter may be null).
	 * @param listener
	 *            - Listener which will be invoked on important events such as
	 *            Success, Failed, Clicked etc.
	 */
	public BFIOInterstitial(Activity activity, InterstitialListener listener){
		if(activity == null || listener == null)
            throw new IllegalArgumentException("No argument should be null");
		
		PackageManager pm = activity.getPackageManager();
		// The order of checks matters: the TV feature wins over screen size, and both xlarge and
		// large layouts count as tablet. For example, a large-screen device without the TV feature
		// gets "ANDR_TABLET".
		if (pm.hasSystemFeature("com.google.android.tv"))
			platform = "CONN_TV";
		else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			platform = "ANDR_TABLET";
		else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			platform = "ANDR_TABLET";
		else
			platform = "ANDR_PHONE";
		
		this.activity = activity;
		this.listener = listener;
		// The forwarder holds a reference to this instance and stays registered until onDestroy
		// unregisters it.
		customBroadCast = new InterstitialEventForwarder(this);
		LocalBroadcastManager.getInstance(activity).registerReceiver(customBroadCast,
				BFIOActivity.INTERSTITIAL_INTENT_FILTER);
	}

	final String generateURL(String appId, String userId) {
		// For example, appId "a1", userId "u9" and platform ANDR_PHONE give a query ending in
		// aid=a1&uid=u9&p=ANDR_PHONE.
		return String.format(URL+platform, appId, userId);
	}

	/***
	 * 
	 * This should be called in onDestroy method of activity and will take care
	 * of unregistering your broadcast receiver.
	 */
	public void onDestroy() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(customBroadCast);
	}

	/**
	 * 
	 * @param listener
	 *            - This should be called whenever orientation changes.
	 */
	public void onOrientationChange(InterstitialListener listener) {
		// Only later requests and failures use the new listener; a task already created keeps the
		// listener it was built with.
		this.listener = listener;
	}

	public void requestInterstitial(String appId, String userId) {
		if(appId == null || userId == null) {
			// Null ids fail at once through the listener, and no task is created.
			listener.onInterstitialFailed(BFIOErrorCode.ID_NOT_FOUND);
			return;
		}
		String url = generateURL(appId, userId);
		if(task == null)
			task = new AdFetchTask(listener, activity.getApplicationContext(), url);
		else {
			// Cancelling the earlier AsyncTask means its onPostExecute is skipped, so only the
			// newest request reports a result.
			task.cancel(true);
			task = null;
			task = new AdFetchTask(listener, activity.getApplicationContext(), url);
		}
		Utils.execute(task, new String[0]);
	}
	
	public void requestInterstitialUnity(final String appId, final String userId) {	
		// Runs the request through AdFetchRunnable on the activity's UI thread rather than on the
		// calling thread.
		activity.runOnUiThread(new AdFetchRunnable(this, appId, userId));
	}

	/**
	 * 
	 * @param ad
	 *            - Pass your BFIOInterstitalAd instance received through
	 *            onReceiveInterstitial.
	 */
	public void showInterstitial(BFIOInterstitalAd ad){
		try {
			Intent broadCastIntent = new Intent(activity,
					BFIOActivity.class);
			
			// This changes the caller's ad object before it is put into the intent: TV builds get
			// no close control, and all other builds get one.
			if(platform.equals("CONN_TV")) 
				ad.setEnableClose(false);
			else
				ad.setEnableClose(true);
			
			broadCastIntent.putExtra(AD_INTENT, ad);
			activity.startActivity(broadCastIntent);
		}catch(Exception exp) {
			listener.onInterstitialFailed(BFIOErrorCode.INTERNAL_ERROR);
		}
	}
}
