package com.torviren.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torviren.ad.model.InteractiveElement;
import com.torviren.ad.task.TrackingTask;
import com.torviren.ad.utils.Utils;

/**
 * Click handler for an interactive element. The "ca" type opens the dialer with the action URL and
 * any other type opens that URL in a viewer. Each tap reports a click.
 */
final class ActionElementClickHandler implements View.OnClickListener {
    final BFIOActivity activity;
    private final InteractiveElement element;
    ActionElementClickHandler(final BFIOActivity activity, final InteractiveElement element) {
        this.activity = activity;
        this.element = element;
    }

    @Override
    public final void onClick(final View v) {
        // Detect if it is CA or CT
        if (this.element.getType().equalsIgnoreCase("ca")) { // Call action
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the dialer and does not place the call itself.
            intent.setData(Uri.parse(this.element.getActionUrl()));
            // Closing the activity
            this.activity.finish();
            // Performing the call action
            this.activity.startActivity(intent);
            // The tracking task gets the application context, so it does not rely on the activity,
            // which is already finishing.
            this.activity.broadcastInterstitialAction(BFIOActivity.ACTION_INTERSTITIAL_CLICKED);
            // Send the tracking event for call
            Utils.execute(new TrackingTask(this.activity.ad, TrackingTask.TrackingType.actionClick, this.element,
                    this.activity.getApplicationContext()));
        } else { // Click through
            // Launch a URL
            Uri uri = Uri.parse(this.element.getActionUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);

            this.activity.broadcastInterstitialAction(BFIOActivity.ACTION_INTERSTITIAL_CLICKED);
            // Send the tracking event for Action click
            Utils.execute(new TrackingTask(this.activity.ad, TrackingTask.TrackingType.actionClick,
                    this.element, this.activity.getApplicationContext()));
            // Close the activity only in the click through
            this.activity.finish();
        }
    }
}
