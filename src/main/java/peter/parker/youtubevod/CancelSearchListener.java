/*
 * Closes the keyword search dialog without starting a search, by cancelling the dialog when its
 * negative button is pressed.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;

final class CancelSearchListener implements DialogInterface.OnClickListener {
	final VideoListActivity activity;

	CancelSearchListener(final VideoListActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
