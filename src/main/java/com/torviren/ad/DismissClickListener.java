/*
 * Click handler that finishes BFIOActivity and then has it broadcast the interstitial dismiss
 * action.
 */
package com.torviren.ad;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final BFIOActivity activity;

	DismissClickListener(BFIOActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
		activity.broadcastInterstitialAction(BFIOActivity.ACTION_INTERSTITIAL_DISMISS);
	}
}
