/*
 * Holds one Intent with the list of ReceiverRecords it targets; both references are final, but the
 * list's contents can change.
 */
package com.torviren.android;

import android.content.Intent;

import java.util.ArrayList;

final class BroadcastRecord {
	final Intent intent;
	final ArrayList<ReceiverRecord> receivers;

	BroadcastRecord(final Intent intent, final ArrayList<ReceiverRecord> receivers) {
		this.intent = intent;
		this.receivers = receivers;
	}
}
