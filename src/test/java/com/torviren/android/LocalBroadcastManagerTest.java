/*
 * Checks LocalBroadcastManager's delivery rules. sendBroadcast returns whether any registered
 * filter matched, and delivery happens later on the main looper, whichever thread sent the intent.
 * Nothing arrives until the main looper is idled; then both matching intents arrive in the order
 * they were sent. After unregisterReceiver no filter matches and nothing more is delivered.
 */
package com.torviren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalBroadcastManagerTest {

	@Test
	public void deliversOnTheMainThreadUntilUnregistered() throws Exception {
		final List<String> got = new ArrayList<String>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Tags each action with whether it ran on the main looper, so the expected list
				// checks thread and order together.
				got.add(intent.getAction() + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
			}
		};
		IntentFilter filter = new IntentFilter("a");
		filter.addAction("b");
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
		manager.registerReceiver(receiver, filter);

		// No filter lists action c, so the call returns false and queues nothing.
		assertFalse(manager.sendBroadcast(new Intent("c")));
		assertTrue(manager.sendBroadcast(new Intent("a")));
		// Sent from a worker thread. join makes sure it has been queued before the test checks
		// that nothing has run yet.
		Thread sender = new Thread(() -> manager.sendBroadcast(new Intent("b")));
		sender.start();
		sender.join();
		assertTrue(got.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("a on main", "b on main"), got);

		manager.unregisterReceiver(receiver);
		// Returns false once the receiver is gone, and idling the looper delivers nothing more.
		assertFalse(manager.sendBroadcast(new Intent("a")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, got.size());
	}
}
