/*
 * Fetches a pre-roll video ad and plays it in a VideoViewIO before the caller's own video. Both
 * constructors derive the same platform tag from the TV feature and the screen size, but only the
 * two-argument one sets a listener. playWithPreRoll builds the request URL and replaces any
 * running PreRollAdFetchTask with a new one. That task later calls back into the given
 * VideoViewIO, which either starts the pre-roll or falls back to the main video.
 */
package com.torviren.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.torviren.ad.utils.Utils;

public class BFIOPreRoll {

	/***
	 * 
	 * @description Listener that should be passed to BFIOPreRoll
	 */
	public interface PreRollAdListener {

		/**
		 * 
		 * @param errorCode
		 *            - BFIOErrorCode which informs the error type.
		 */
		void onFailed(BFIOErrorCode errorCode);

		/**
		 * Called when an ad has been clicked
		 */
		void onPreRollClicked();

		/**
		 * Called when an PreRoll ends
		 */
		void onPreRollCompleted();

		/**
		 * Called when an PreRoll starts
		 */
		void onPreRollStarted();
	}

	private String platform;
	PreRollAdListener listener;
	PreRollAdFetchTask task;
	Context context;
	/**
	 * The two %s slots take the app id and the user id, and generateURL appends the platform tag
	 * after p=.
	 */
	private static String URL = "http://203.0.113.10:3000/getAd?aid=%s&uid=%s&p=";

	/***
	 * 
	 * @param context
	 *            - Context where you want to play a video with PreRoll add
	 * @param listener
	 *            - PreRollAdListener to listen for important events
	 */
	public BFIOPreRoll(Context context, PreRollAdListener listener) {
		if(context == null || listener == null)
			throw new IllegalArgumentException("Context & Listener should not be null");
		this.context = context;
		this.listener = listener;
		PackageManager pm = context.getPackageManager();
		// The TV feature is checked first; xlarge and large layouts both map to "ANDR_TABLET", and
		// everything else to "ANDR_PHONE".
		if (pm.hasSystemFeature("com.google.android.tv"))
			platform = "CONN_TV";
		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			platform = "ANDR_TABLET";
		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			platform = "ANDR_TABLET";
		else
			platform = "ANDR_PHONE";

	}

	/***
	 * 
	 * @param context
	 *            - Context where you want to play a video with PreRoll add
	 */
	public BFIOPreRoll(Context context) {
		if(context == null)
			throw new IllegalArgumentException("Context should not be null");
		// With this constructor the listener stays null until onOrientationChange supplies one.
		this.context = context;
		PackageManager pm = context.getPackageManager();
		if (pm.hasSystemFeature("com.google.android.tv"))
			platform = "CONN_TV";
		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			platform = "ANDR_TABLET";
		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			platform = "ANDR_TABLET";
		else
			platform = "ANDR_PHONE";
	}

	private String generateURL(String appId, String userId) {
		return String.format(URL + platform, appId, userId);
	}

	/**
	 * 
	 * @param listener
	 *            - Need to call this method on configuration change.
	 */
	public void onOrientationChange(PreRollAdListener listener) {
		// Only later playWithPreRoll calls use this listener; a task already created keeps the one
		// it was built with.
		this.listener = listener;
	}

	/**
	 * 
	 * @param appId - Your apiId
	 * @param userId - Your userId
	 * @param videoView - VideoView you want to use.
	 */
	public void playWithPreRoll(String appId, String userId, VideoViewIO videoView) {
		if(appId == null || userId == null) {
			// The listener can be null here when the one-argument constructor was used.
			if(listener != null)
				listener.onFailed(BFIOErrorCode.ID_NOT_FOUND);
			return;
		}
		String url = generateURL(appId, userId);
		if(task == null)
			task = new PreRollAdFetchTask(listener, context.getApplicationContext(), url, videoView);
		else {
			// Cancelling the older task skips its onPostExecute, so an earlier request cannot
			// start a second pre-roll.
			task.cancel(true);
			task = null;
			task = new PreRollAdFetchTask(listener, context.getApplicationContext(), url, videoView);
		}
		Utils.execute(task, new String[0]);
	}

}
