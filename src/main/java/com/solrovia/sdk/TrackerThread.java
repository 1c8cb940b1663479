package com.solrovia.sdk;

import com.solrovia.logging.Logger;

final class TrackerThread extends Thread {
	TrackerThread(VideoSDK videoSDK) {
		super("TrackerThread");
		this.sdk = videoSDK;
	}
	final VideoSDK sdk;

	public final void run() {
		// Keeps running queued tracking tasks, even after an interrupt.
		while (true) {
			try {
				while (true) {
					this.sdk.trackerQueue.take().run();
				}
			} catch (InterruptedException e) {
				// The thread logs the interrupt and then loops back to the queue, so an interrupt
				// never stops it.
				Logger.log(e.toString());
			}
		}
	}
}
