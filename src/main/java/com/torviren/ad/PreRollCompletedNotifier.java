/*
 * Runnable that calls onPreRollCompleted on the owner's listener when one is set, and otherwise
 * does nothing.
 */
package com.torviren.ad;

final class PreRollCompletedNotifier implements Runnable {
    final VideoViewIO owner;
    PreRollCompletedNotifier(final VideoViewIO owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onPreRollCompleted();
        }
    }
}
