/*
 * Starts an ad fetch for a BFIOInterstitial, or reports that an id is missing. With both ids
 * present it builds the request URL with generateURL, stores a new AdFetchTask in the
 * interstitial's task field and passes it to Utils.execute. If the field still holds an earlier
 * task, that task is cancelled first, so the field only ever refers to the latest fetch.
 */
package com.torviren.ad;

import com.torviren.ad.task.AdFetchTask;
import com.torviren.ad.utils.Utils;

final class AdFetchRunnable implements Runnable {
    final BFIOInterstitial interstitial;
    private final String appId;
    private final String userId;
    AdFetchRunnable(final BFIOInterstitial interstitial, final String appId,
                    final String userId) {
        this.interstitial = interstitial;
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    public final void run() {
        // Validate the app and user ids
        if (this.appId != null && this.userId != null) {
            final String adURL = this.interstitial.generateURL(this.appId, this.userId);
            if (this.interstitial.task == null) {
                // Fetch the ad
                this.interstitial.task = new AdFetchTask(this.interstitial.listener,
                        this.interstitial.activity.getApplicationContext(), adURL);
            } else {

                // The earlier task gets cancel(true) before the field is overwritten; the new task
                // uses the same listener and application context.
                this.interstitial.task.cancel(true);
                this.interstitial.task = null;
                this.interstitial.task = new AdFetchTask(this.interstitial.listener,
                        this.interstitial.activity.getApplicationContext(), adURL);
            }
            Utils.execute(this.interstitial.task);
        } else { // missing ids

            // A null appId or userId skips the fetch; the listener must be set, since it is called
            // without a check.
            this.interstitial.listener.onInterstitialFailed(BFIOErrorCode.ID_NOT_FOUND);
        }
    }
}
