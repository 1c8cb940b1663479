/*
 * Listens for clicks on an interactive element of the ad in BFIOActivity and turns them into
 * either a dial Intent or a view Intent for the element's action URL. Whichever branch runs, the
 * click is broadcast as ACTION_INTERSTITIAL_CLICKED and an actionClick TrackingTask carrying the
 * element is passed to Utils.execute with the application context.
 */
package com.torviren.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torviren.ad.model.InteractiveElement;
import com.torviren.ad.task.TrackingTask;
import com.torviren.ad.utils.Utils;

final class ActionElementClickListener implements View.OnClickListener {
    final BFIOActivity activity;
    private final InteractiveElement element;
    ActionElementClickListener(final BFIOActivity activity, final InteractiveElement element) {
        this.activity = activity;
        this.element = element;
    }

    @Override
    public final void onClick(final View v) {
        // Matching ignores case; any type other than "ca" takes the URL branch, and a null type
        // would throw here.
        if (this.element.getType().equalsIgnoreCase("ca")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // The action URL is parsed as given and used as the dial data.
            intent.setData(Uri.parse(this.element.getActionUrl()));
            //Closing the activity
            this.activity.finish();
            //Performing the call action
            this.activity.startActivity(intent);
            this.activity.broadcastInterstitialAction(BFIOActivity.ACTION_INTERSTITIAL_CLICKED);
            Utils.execute(new TrackingTask(this.activity.ad,
                    TrackingTask.TrackingType.actionClick,
                    this.element, this.activity.getApplicationContext()));
        } else {
            Uri uri = Uri.parse(this.element.getActionUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Here startActivity runs before finish, unlike the dial branch, which finishes the
            // activity first.
            this.activity.startActivity(intent);
            //Broadcast the action
            this.activity.broadcastInterstitialAction(BFIOActivity.ACTION_INTERSTITIAL_CLICKED);
            Utils.execute(new TrackingTask(this.activity.ad,
                    TrackingTask.TrackingType.actionClick,
                    this.element, activity.getApplicationContext()));
            //Close the activity only in the click through
            this.activity.finish();
        }
    }
}
