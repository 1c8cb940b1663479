/*
 * Runs when the owner's video is ready and sets up either the preroll or the original video. It
 * hides the progress bar and, from API 9 (GINGERBREAD) on, registers a VideoInfoListener for
 * buffering. For the preroll it posts preRollStarted, shows the countdown, replaces any progress
 * tracker with a new one on its own thread, installs the custom touch listener and queues
 * impression and start events. Otherwise it forwards to the owner's prepared listener.
 */
package com.torviren.ad;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import com.torviren.ad.task.TrackingTask;
import com.torviren.ad.utils.Utils;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewIO owner;
    VideoPreparedListener(final VideoViewIO owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(final MediaPlayer mp) {
        // Hide the progress bar
        this.owner.progressBar.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            mp.setOnInfoListener(new VideoInfoListener(this));
        }
        if (this.owner.isPreRoll) {
            // Update the preroll started
            this.owner.handler.post(this.owner.preRollStarted);
            this.owner.progressTextView.setVisibility(View.VISIBLE);
            // Start the video progress tracker and then the video
            if (this.owner.videoProgressTracker != null) {
                this.owner.videoProgressTracker.stop();
                this.owner.videoProgressTracker = null;
            }
            this.owner.videoProgressTracker = new VideoProgressTracker(this.owner);

            this.owner.videoView.setOnTouchListener(this.owner.onTouchListenerCustom);
            (new Thread(this.owner.videoProgressTracker)).start();
            // Send the impressions
            Utils.execute(new TrackingTask(this.owner.ad,
                            TrackingTask.TrackingType.impression, this.owner.getContext()));
            Utils.execute(new TrackingTask(this.owner.ad,
                    TrackingTask.TrackingType.start, this.owner.getContext()));
        } else {
            // For the original video, the custom touch listener is installed only when a prepared
            // listener is set.
            if (this.owner.onPreparedListener != null) {
                this.owner.videoView.setOnTouchListener(this.owner.onTouchListenerCustom);
                this.owner.onPreparedListener.onPrepared(mp);
            }
        }
    }
}
