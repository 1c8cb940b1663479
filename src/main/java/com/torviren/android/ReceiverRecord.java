/*
 * Pairs a BroadcastReceiver with its IntentFilter and a mutable broadcasting flag; toString prints
 * both for logging.
 */
package com.torviren.android;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

final class ReceiverRecord {
	final IntentFilter filter;
	final BroadcastReceiver receiver;
	/**
	 * Starts false and is not final, so classes in this package can change it.
	 */
	boolean broadcasting;

	ReceiverRecord(final IntentFilter filter, final BroadcastReceiver receiver) {
		this.filter = filter;
		this.receiver = receiver;
	}

	@Override
	public final String toString() {
		// 128 is only an initial capacity; the builder grows for longer text.
		final StringBuilder s = new StringBuilder(128);
		s.append("Receiver{");
		s.append(this.receiver);
		s.append(" filter=");
		s.append(this.filter);
		s.append("}");
		return s.toString();
	}
}
