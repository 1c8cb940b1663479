/*
 * Closes the delete confirmation dialog without deleting anything, by cancelling the dialog when
 * its negative button is pressed.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	final VideoListActivity activity;

	CancelDeleteListener(final VideoListActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
