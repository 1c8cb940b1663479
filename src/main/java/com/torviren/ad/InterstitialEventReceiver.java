package com.torviren.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that receives the interstitial event broadcasts.
 */
abstract class InterstitialEventReceiver extends BroadcastReceiver {


    /**
     * method invoked when the Interstitial is completed.
     */
    abstract void onCompleted();

    /**
     * method invoked when the Interstitial is clicked.
     */
    abstract void onClicked();

    /**
     * method invoked when the Interstitial is shown.
     */
    abstract void onShown();

    /**
     * method invoked when the Interstitial is dismissed.
     */
    abstract void onDismissed();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Each known action maps to exactly one callback.
        String action = intent.getAction();
        // Actions are matched exactly, and any other action is ignored. getAction() must not be
        // null, since equals is called on it.
        if (action.equals(BFIOActivity.ACTION_INTERSTITIAL_SHOW)) {
            onShown();
        } else if (action.equals(BFIOActivity.ACTION_INTERSTITIAL_DISMISS)) {
            onDismissed();
        } else if (action.equals(BFIOActivity.ACTION_INTERSTITIAL_COMPLETED)) {
            onCompleted();
        } else if (action.equals(BFIOActivity.ACTION_INTERSTITIAL_CLICKED)) {
            onClicked();
        }
    }
}
