/*
 * Gives FragmentActivity screens the same VideoSDK session tracking as BFMActivity: a start on
 * every onStart and an end on onDestroy.
 */
package com.solrovia.activities;

import android.support.v4.app.FragmentActivity;

import com.solrovia.sdk.VideoSDK;

public class BFMFragmentActivity extends FragmentActivity{

	@Override
	protected void onDestroy() {
		VideoSDK.getInstance(this).sessionEndTracker();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		VideoSDK.getInstance( this).sessionStartTracker();
		super.onStart();
	}

}
