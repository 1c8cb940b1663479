/*
 * Reports a session start to VideoSDK on each onStart and a session end on onDestroy, for
 * subclasses that call super.
 */
package com.solrovia.activities;

import android.app.Activity;

import com.solrovia.sdk.VideoSDK;

public class BFMActivity extends Activity {

	@Override
	protected void onDestroy() {
		VideoSDK.getInstance(this).sessionEndTracker();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// onStart can run several times before one onDestroy, so starts may outnumber ends.
		VideoSDK.getInstance(this).sessionStartTracker();
		super.onStart();
	}
}
