/*
 * Recovers from a playback error during the preroll by stopping its tracker, clearing isPreRoll
 * and starting the original video instead. Errors after the preroll go to the owner's own error
 * listener when one is set.
 */
package com.torviren.ad;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoViewIO owner;

    VideoErrorListener(final VideoViewIO owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(final MediaPlayer mp, final int what, final int extra) {

        if (this.owner.isPreRoll) {
            if (this.owner.videoProgressTracker != null) {
                this.owner.videoProgressTracker.stop();
                this.owner.videoProgressTracker = null;
            }
            this.owner.isPreRoll = false;
            // Set the actual URI
            this.owner.setURIToOriginal();
            // Play the Actual video
            this.owner.videoView.start();
        } else {
            if (this.owner.onErrorListener != null) {
                this.owner.onErrorListener.onError(mp, what, extra);
            }
        }
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        return true;
    }

}
