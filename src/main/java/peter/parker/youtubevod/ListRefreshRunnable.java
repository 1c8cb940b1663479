/*
 * Puts the current adapter on the activity's list and dismisses the loading dialog; it is posted
 * to the UI thread once fetched videos are ready.
 */
package peter.parker.youtubevod;

final class ListRefreshRunnable implements Runnable {
	final VideoListActivity activity;

	ListRefreshRunnable(final VideoListActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public final void run() {

		activity.setListAdapter(activity.adapter);

		// Any exception from dismissing the dialog is swallowed, so the adapter swap above still
		// stands.
		try {
			activity.progressDialog.dismiss();
		} catch (Exception e) {

		}
	}
}
