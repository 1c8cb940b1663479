package com.torviren.ad;

import com.torviren.ad.model.BFIOInterstitalAd;

/***
 * 
 * @description Listener that should be passed to BFIOInterstitial
 */
public interface BFIOInterstitial$InterstitialListener {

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
