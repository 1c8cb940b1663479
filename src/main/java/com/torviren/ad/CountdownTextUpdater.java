/*
 * Runnable for the owner's handler that writes the countdown label from secondsLeft, showing one
 * less than the stored value.
 */
package com.torviren.ad;

final class CountdownTextUpdater implements Runnable {
    final VideoViewIO owner;
    CountdownTextUpdater(final VideoViewIO owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // For example, secondsLeft 18 shows "Closing in 17 seconds".
        String text = "Closing in " + (this.owner.secondsLeft - 1) + " seconds";
        this.owner.progressTextView.setText(text);
    }
}
