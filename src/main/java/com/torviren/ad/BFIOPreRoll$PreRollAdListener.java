package com.torviren.ad;

/***
 * 
 * @description Listener that should be passed to BFIOPreRoll
 */

public interface BFIOPreRoll$PreRollAdListener {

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
