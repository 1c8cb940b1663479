/*
 * Polls the VideoViewBFBP's videoView once a second and writes its position into currentPosition
 * and the seek bar. The volatile running flag is the only exit: stop() clears it, and the loop
 * ends on its next check, within about a second.
 */
package com.solrovia.view;

/**
 * Once a second, while the video plays, puts the play position (ms) into the seek bar and
 * currentPosition. Runs on its own thread until stop(); ProgressBar refreshes on the UI thread.
 */
final class ProgressUpdaterP implements Runnable {
	final VideoViewBFBP view;
	/**
	 * volatile, so that stop() called on another thread ends this loop.
	 */
	private volatile boolean running = true;

	ProgressUpdaterP(VideoViewBFBP videoViewBFBP) {
		view = videoViewBFBP;
	}

	void stop() {
		running = false;
	}

	@Override
	public final void run() {
		while (running) {
			try {
				// While paused, nothing is written and the seek bar stays where it was.
				if (view.videoView.isPlaying()) {
					view.currentPosition = view.videoView.getCurrentPosition();
					view.seekBar.setProgress(view.currentPosition);
				}
				// Any exception, an InterruptedException from this sleep included, is swallowed,
				// and the loop goes on until running is false.
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
	}
}
