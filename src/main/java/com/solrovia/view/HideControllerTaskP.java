/*
 * A Runnable that, when it runs, hides player_controls on the VideoViewBFBP it holds and shows
 * play_pause only if the video is not playing at that moment.
 */
package com.solrovia.view;

import android.view.View;

/**
 * Hides the player controls and shows the play button while paused.
 */
final class HideControllerTaskP implements Runnable {
	final VideoViewBFBP view;

	HideControllerTaskP(VideoViewBFBP videoViewBFBP) {
		view = videoViewBFBP;
	}

	@Override
	public final void run() {
		view.player_controls.setVisibility(View.GONE);
		// Checks the state when it runs, so a pause during the 3 s delay still shows the play
		// button.
		if (view.videoView.isPlaying()) {
			view.play_pause.setVisibility(View.GONE);
		} else {
			view.play_pause.setVisibility(View.VISIBLE);
		}
	}
}
