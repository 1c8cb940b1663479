/*
 * Sets the activity's progress text to "Closing in N seconds" using its secondsLeft field; view
 * updates need the UI thread.
 */
package com.torviren.ad;

final class CloseCountdownRunnable implements Runnable {
	final BFIOActivity activity;

	CloseCountdownRunnable(BFIOActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.progressTextView.setText(new StringBuilder()
				.append("Closing in ").append(activity.secondsLeft)
				.append(" seconds").toString());
	}
}
