/*
 * Handler bound to a given Looper. Message code 1 makes it call its LocalBroadcastManager's
 * executePendingBroadcasts on that Looper's thread, and any other code gets the default Handler
 * behaviour.
 */
package com.torviren.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LocalBroadcastHandler extends Handler {
	final LocalBroadcastManager broadcastManager;

	LocalBroadcastHandler(LocalBroadcastManager broadcastManager, Looper looper) {
		super(looper);
		this.broadcastManager = broadcastManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Senders must post what == 1 to trigger delivery.
		case 1:
			// Deliver the broadcasts queued on the manager
			this.broadcastManager.executePendingBroadcasts();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
