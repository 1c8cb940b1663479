/*
 * Routes touches on the owner's video view. During the preroll a press opens the ad's first
 * click-through URL, posts preRollClicked, queues a clickTracking event and pauses playback. After
 * the preroll, events go to the owner's own touch listener when one is set.
 */
package com.torviren.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.torviren.ad.task.TrackingTask;
import com.torviren.ad.utils.Utils;

final class VideoTouchListener implements View.OnTouchListener {
    final VideoViewIO owner;
    VideoTouchListener(final VideoViewIO owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(final View v,
                                 final MotionEvent event) {

        // During preroll, a tap opens the click-through on its press; with an empty click-through
        // list it does nothing.
        if (this.owner.isPreRoll) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && !this.owner.ad.getClickThrough().isEmpty()) {
                Uri uri = Uri.parse(this.owner.ad.getClickThrough().get(0));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                this.owner.getContext().startActivity(intent);
                this.owner.handler.post(this.owner.preRollClicked);
                Utils.execute(new TrackingTask(this.owner.ad,
                        TrackingTask.TrackingType.clickTracking,
                        this.owner.getContext()));
                // isPreRoll stays true after the pause, so a later press opens the URL and tracks
                // the click again.
                this.owner.videoView.pause();
            }
        } else {
            if (this.owner.onTouchListener != null) {
                this.owner.onTouchListener.onTouch(v, event);
            }
        }
        // False is returned in both branches, whatever the owner's listener returned, so this
        // listener never consumes the event.
        return false;
    }
}
