/*
 * Posted by the local-folder load path after the list is attached. It dismisses the progress
 * dialog and re-enables the country spinner and search input, swallowing any exception they throw.
 */
package peter.parker.youtubevod;

/**
 * HideLoadingRunnable class
 * 
 * Runnable for hiding loading panel
 * 
 */
final class HideLoadingRunnable implements Runnable {
	final VideoLoadTask task;
	
	HideLoadingRunnable(VideoLoadTask task) {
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
