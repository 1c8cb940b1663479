/*
 * Makes a press on the view it is attached to act as a click-through for the activity's ad: it
 * opens the ad's first click-through URL, broadcasts ACTION_INTERSTITIAL_CLICKED, queues a
 * clickTracking event and finishes the activity.
 */
package com.torviren.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.torviren.ad.task.TrackingTask;
import com.torviren.ad.utils.Utils;

final class ClickThroughTouchListener implements View.OnTouchListener {
    final BFIOActivity activity;
    ClickThroughTouchListener(final BFIOActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view,
                                 final MotionEvent event) {
        // Runs once a tap, on its press. With an empty click-through list nothing happens.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !this.activity.ad.getClickThrough().isEmpty()) { // Click through
            // Only the first URL of the list is used; any further entries are ignored.
            Uri uri = Uri.parse(this.activity.ad.getClickThrough().get(0));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);
            this.activity.broadcastInterstitialAction(BFIOActivity.ACTION_INTERSTITIAL_CLICKED);
            Utils.execute(new TrackingTask(this.activity.ad, TrackingTask.TrackingType.clickTracking,
                    this.activity.getApplicationContext()));
            //Close the activity only in the click through
            this.activity.finish();
        }
        // Returning false never consumes the event, even after a click-through.
        return false;
    }
}
