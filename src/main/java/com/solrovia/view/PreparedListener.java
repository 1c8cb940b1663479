/*
 * Prepares the VideoViewBFB controls once its player is ready. It hides the loading indicator,
 * reports the current entity to the SDK start tracker, sets canShow, shows the bar and then
 * schedules it to hide.
 */
package com.solrovia.view;

import android.media.MediaPlayer;
import android.view.View;

import com.solrovia.common.UIUtils;
import com.solrovia.sdk.VideoSDK;

/**
 * Sets up the controls and starts the progress updates once the video is
 * prepared.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoViewBFB view;

	PreparedListener(VideoViewBFB videoViewBFB) {
		view = videoViewBFB;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		view.videoView.hideProgressBar();
		VideoSDK.getInstance(view.getContext()).videoStartTracker(view.ve);
		view.play_pause.setImageBitmap(view.getBitmapFromClassPath("pause.png"));
		view.play_pause.setVisibility(View.GONE);
		view.canShow = true;
		view.errorDetail.setText("");
		view.player_controls.setVisibility(View.VISIBLE);
		view.totalTime
				.setText(UIUtils.formatTime(view.videoView.getDuration() / 1000));
		// Any earlier updater is stopped before its replacement starts on a new thread.
		if (view.videoPlayerUpdate != null) {
			view.videoPlayerUpdate.stop();
			view.videoPlayerUpdate = null;
		}
		view.videoPlayerUpdate = new ProgressUpdater(view);
		new Thread(view.videoPlayerUpdate).start();
		// The maximum becomes the duration, so seek bar progress is in player positions; a
		// duration of 125000 shows 125 in totalTime.
		view.seekBar.setMax(view.videoView.getDuration());
		view.hideControllers();
	}
}
