/*
 * Registers receivers against intent filters and indexes them by action. sendBroadcast matches an
 * intent against that index, queues a BroadcastRecord, and posts one message to a handler on the
 * main looper. executePendingBroadcasts drains the queue and calls onReceive for each matched
 * receiver. The receiver map, the action index and the pending list are all guarded by locking on
 * receivers, and one instance serves the whole process.
 */
package com.torviren.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In-process broadcasts: intents sent here reach only receivers registered here, and are
 * delivered later on the main looper.
 */
public final class LocalBroadcastManager {
	private static final Object LOCK = new Object();
	/**
	 * Built once from the application context, so no activity is held; contexts passed on later
	 * calls are ignored.
	 */
	private static LocalBroadcastManager instance;

	private final Context appContext;
	private final LocalBroadcastHandler handler;
	/**
	 * For each receiver, the filters it registered, so unregisterReceiver can find which action
	 * lists to clean.
	 */
	private final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> receivers = new HashMap<BroadcastReceiver, ArrayList<IntentFilter>>();
	/**
	 * For each action, one ReceiverRecord per registration whose filter names it; a filter that
	 * lists the same action twice puts its record in twice.
	 */
	private final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<String, ArrayList<ReceiverRecord>>();
	private final ArrayList<BroadcastRecord> pending = new ArrayList<BroadcastRecord>();

	private LocalBroadcastManager(Context context) {
		this.appContext = context;
		this.handler = new LocalBroadcastHandler(this, context.getMainLooper());
	}

	public static LocalBroadcastManager getInstance(Context context) {
		synchronized (LOCK) {
			if (instance == null) {
				instance = new LocalBroadcastManager(context.getApplicationContext());
			}
			return instance;
		}
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		synchronized (receivers) {
			// One record is shared by every action of this filter. Registering the same receiver
			// again adds another record, so an intent matching both filters reaches it twice.
			ReceiverRecord record = new ReceiverRecord(filter, receiver);
			ArrayList<IntentFilter> filters = receivers.get(receiver);
			if (filters == null) {
				filters = new ArrayList<IntentFilter>(1);
				receivers.put(receiver, filters);
			}
			filters.add(filter);
			for (int i = 0; i < filter.countActions(); i++) {
				String action = filter.getAction(i);
				ArrayList<ReceiverRecord> records = actions.get(action);
				if (records == null) {
					records = new ArrayList<ReceiverRecord>(1);
					actions.put(action, records);
				}
				records.add(record);
			}
		}
	}

	public void unregisterReceiver(BroadcastReceiver receiver) {
		synchronized (receivers) {
			ArrayList<IntentFilter> filters = receivers.remove(receiver);
			if (filters == null) {
				return;
			}
			for (IntentFilter filter : filters) {
				for (int i = 0; i < filter.countActions(); i++) {
					String action = filter.getAction(i);
					ArrayList<ReceiverRecord> records = actions.get(action);
					if (records == null) {
						continue;
					}
					// Walks backwards so removing entry j does not skip the entry after it.
					for (int j = records.size() - 1; j >= 0; j--) {
						if (records.get(j).receiver == receiver) {
							records.remove(j);
						}
					}
					// An empty list is dropped, so a later send for this action returns false at
					// once.
					if (records.isEmpty()) {
						actions.remove(action);
					}
				}
			}
		}
	}

	/**
	 * Queues the intent for every matching receiver and returns whether any matched. Delivery
	 * happens on the main looper.
	 */
	public boolean sendBroadcast(Intent intent) {
		synchronized (receivers) {
			String action = intent.getAction();
			ArrayList<ReceiverRecord> records = action == null ? null : actions.get(action);
			if (records == null) {
				return false;
			}
			// The MIME type is resolved once and passed to every filter's match.
			String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
			ArrayList<ReceiverRecord> matched = new ArrayList<ReceiverRecord>();
			for (ReceiverRecord record : records) {
				// The flag marks records already matched in this call, so a record listed twice
				// under the action is queued once; every flag is cleared straight after the loop.
				if (record.broadcasting) {
					continue;
				}
				if (record.filter.match(action, type, intent.getScheme(), intent.getData(),
						intent.getCategories(), "LocalBroadcastManager") >= 0) {
					matched.add(record);
					record.broadcasting = true;
				}
			}
			for (ReceiverRecord record : matched) {
				record.broadcasting = false;
			}
			if (matched.isEmpty()) {
				return false;
			}
			pending.add(new BroadcastRecord(intent, matched));
			// At most one message 1 waits in the queue, so several sends before it is handled are
			// delivered in one pass.
			if (!handler.hasMessages(1)) {
				handler.sendEmptyMessage(1);
			}
			return true;
		}
	}

	void executePendingBroadcasts() {
		while (true) {
			BroadcastRecord[] records;
			synchronized (receivers) {
				if (pending.isEmpty()) {
					return;
				}
				// The queue is copied and cleared under the lock, and onReceive runs outside it. A
				// receiver can therefore send or register during delivery, and anything it sends
				// is picked up by the next turn of the while loop.
				records = pending.toArray(new BroadcastRecord[pending.size()]);
				pending.clear();
			}
			for (BroadcastRecord record : records) {
				for (ReceiverRecord receiver : record.receivers) {
					receiver.receiver.onReceive(appContext, record.intent);
				}
			}
		}
	}
}
