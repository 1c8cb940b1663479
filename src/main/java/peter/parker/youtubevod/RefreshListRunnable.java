/*
 * Attaches the activity's current adapter to the list from the UI thread, after the remote fetch
 * has rebuilt it.
 */
package peter.parker.youtubevod;

final class RefreshListRunnable implements Runnable {
	final VideoLoadTask task;

	RefreshListRunnable(VideoLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.setListAdapter(this.task.activity.adapter);
	}
}
