/*
 * Hides the countdown label, then tells the owner's listener, if set, that the preroll was
 * clicked; the label is hidden even without a listener.
 */
package com.torviren.ad;

import android.view.View;

final class PreRollClickedNotifier implements Runnable {
    final VideoViewIO owner;
    PreRollClickedNotifier(final VideoViewIO owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.progressTextView.setVisibility(View.GONE);
        if (this.owner.listener != null) {
            this.owner.listener.onPreRollClicked();
        }
    }
}
