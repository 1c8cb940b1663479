package com.torviren.ad;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final BFIOActivity activity;
    DismissClickListener(final BFIOActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The dismiss broadcast reaches the listener as onInterstitialDismissed.
        this.activity.finish();
        this.activity.broadcastInterstitialAction("com.torviren.action.interstitial.dismiss");
    }
}
