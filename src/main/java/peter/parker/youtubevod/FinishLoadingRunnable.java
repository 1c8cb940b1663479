/*
 * Runs on the UI thread after the fetched list is attached. It dismisses the progress dialog and
 * re-enables the country spinner and search input, ignoring any exception.
 */
package peter.parker.youtubevod;

final class FinishLoadingRunnable implements Runnable {
	final VideoLoadTask task;
	
	FinishLoadingRunnable(VideoLoadTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		try {
			this.task.activity.progressDialog.dismiss();
			this.task.activity.countrySpinner.setEnabled(true);
			this.task.activity.searchInput.setEnabled(true);
		}
		catch (Exception e) {
		}
	}
}
