/*
 * Shows the owner's progress bar while the player buffers and hides it when buffering ends,
 * reaching the owner through the VideoPreparedListener that registered it.
 */
package com.torviren.ad;

import android.media.MediaPlayer;
import android.view.View;

final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPreparedListener preparedListener;
    VideoInfoListener(final VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public final boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Show the progress bar
            this.preparedListener.owner.progressBar.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // Hide the progress bar
            this.preparedListener.owner.progressBar.setVisibility(View.GONE);
        }
        // Other info codes are ignored, and false is returned for every code.
        return false;
    }

}
