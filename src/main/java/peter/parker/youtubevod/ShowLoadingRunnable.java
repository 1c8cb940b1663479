/*
 * Shows a progress dialog on the UI thread before the background load starts. The dialog can't be
 * cancelled by the user, and exceptions are swallowed so a failed show does not stop the task.
 */
package peter.parker.youtubevod;

/**
 * ShowLoadingRunnable class
 * 
 * Runnable for showing loading panel
 * 
 */
final class ShowLoadingRunnable implements Runnable {
	final VideoLoadTask task;
	
	ShowLoadingRunnable(VideoLoadTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		try {
			this.task.activity.progressDialog.setMessage("Loading Video...");
			this.task.activity.progressDialog.setCancelable(false);
			this.task.activity.progressDialog.show();
		}
		catch (Exception e) {
		}
	}
}
