/*
 * Runnable that calls onPreRollStarted on the owner's listener when one is set, and otherwise does
 * nothing.
 */
package com.torviren.ad;

final class PreRollStartedNotifier implements Runnable {
    final VideoViewIO owner;
    PreRollStartedNotifier(final VideoViewIO owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onPreRollStarted();
        }
    }
}
