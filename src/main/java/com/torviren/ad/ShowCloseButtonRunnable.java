/*
 * Runnable that makes the activity's close button visible; since it changes a view, it must run on
 * the UI thread.
 */
package com.torviren.ad;

import android.view.View;

final class ShowCloseButtonRunnable implements Runnable {
    final BaseAdActivity activity;
    ShowCloseButtonRunnable(final BaseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.closeButton.setVisibility(View.VISIBLE);
    }
}
