/*
 * Handles the end of playback in a VideoViewIO that plays an ad preroll before its original video.
 * When the preroll ends it stops the progress tracker, queues the complete event, posts
 * preRollCompleted, shows the progress bar and starts the original URI. Any other completion is
 * forwarded to the owner's own completion listener, if one is set.
 */
package com.torviren.ad;

import android.media.MediaPlayer;
import android.view.View;

import com.torviren.ad.task.TrackingTask;
import com.torviren.ad.utils.Utils;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewIO owner;
    VideoCompletionListener(final VideoViewIO owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        this.owner.progressTextView.setVisibility(View.GONE);
        if (this.owner.isPreRoll) {
            // Clearing the flag first sends the next completion, of the original video, to the
            // else branch.
            this.owner.isPreRoll = false;
            // Stop the Video tracker
            if (this.owner.videoProgressTracker != null) {
                this.owner.videoProgressTracker.stop();
                this.owner.videoProgressTracker = null;
            }
            // Generate the complete event
            Utils.execute(new TrackingTask(this.owner.ad,
                    TrackingTask.TrackingType.complete, this.owner.getContext()));
            // Update
            this.owner.handler.post(this.owner.preRollCompleted);
            // Set the source of the video to Actual URL & will start playing the actual video
            this.owner.progressBar.setVisibility(View.VISIBLE);
            this.owner.setURIToOriginal();
            this.owner.videoView.start();
            // The complete TrackingTask above already got the ad, so clearing the field does not
            // affect that event.
            this.owner.ad = null;
        } else {
            if (this.owner.onCompletionListener != null) {
                this.owner.onCompletionListener.onCompletion(mp);
            }
        }
    }
}
