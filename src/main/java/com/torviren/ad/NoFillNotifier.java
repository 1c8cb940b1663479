/*
 * Runnable that reports NO_FILL through onFailed to the owner's listener, doing nothing when none
 * is set.
 */
package com.torviren.ad;

final class NoFillNotifier implements Runnable {
    final VideoViewIO owner;
    NoFillNotifier(final VideoViewIO owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onFailed(BFIOErrorCode.NO_FILL);
        }
    }
}
