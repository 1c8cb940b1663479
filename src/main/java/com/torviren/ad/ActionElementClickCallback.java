/*
 * Handles a tap on one interactive element of the ad shown in BFIOActivity, choosing between a
 * dial action and opening a URL by the element's type. Both branches parse the element's action
 * URL into an Intent, start it, broadcast ACTION_INTERSTITIAL_CLICKED through the activity and
 * hand an actionClick TrackingTask for the element to Utils.execute. They differ only in when the
 * activity is finished.
 */
package com.torviren.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torviren.ad.model.InteractiveElement;
import com.torviren.ad.task.TrackingTask;
import com.torviren.ad.utils.Utils;

final class ActionElementClickCallback implements View.OnClickListener {
    final BFIOActivity activity;
    private final InteractiveElement element;
    ActionElementClickCallback(final BFIOActivity activity, final InteractiveElement element) {
        this.activity = activity;
        this.element = element;
    }

    @Override
    public final void onClick(final View v) {
        // The type is compared ignoring case, so "CA" and "ca" both dial; any other value opens
        // the URL. getType() must not be null here.
        if (this.element.getType().equalsIgnoreCase("ca")) { // Detect if it is CA or CT

            Intent intent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(this.element.getActionUrl()));
            //Closing the activity
            this.activity.finish();
            //Performing the call action
            this.activity.startActivity(intent);
            this.activity.broadcastInterstitialAction(BFIOActivity.ACTION_INTERSTITIAL_CLICKED);
            //Send the tracking event for call
            Utils.execute(new TrackingTask(this.activity.ad, TrackingTask.TrackingType.actionClick, this.element,
                    this.activity.getApplicationContext()));

        } else { // Click through

            // In this branch the activity is finished only after the viewer is started, the
            // broadcast is sent and the tracking task is queued.
            Uri uri = Uri.parse(this.element.getActionUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);
            //Broadcast the action
            this.activity.broadcastInterstitialAction(BFIOActivity.ACTION_INTERSTITIAL_CLICKED);
            Utils.execute(new TrackingTask(this.activity.ad,
                    TrackingTask.TrackingType.actionClick,
                    this.element, this.activity.getApplicationContext()));
            //Close the activity only in the click through
            this.activity.finish();
        }
    }
}
