/*
 * Attaches the activity's adapter to its list from the UI thread, once the folder videos have been
 * read.
 */
package peter.parker.youtubevod;

final class ShowListRunnable implements Runnable {
	final VideoLoadTask task;

	ShowListRunnable(VideoLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.setListAdapter(this.task.activity.adapter);
	}
}
