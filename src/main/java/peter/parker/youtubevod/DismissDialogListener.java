/*
 * Dialog button handler that cancels the dialog it was pressed in, which also fires any cancel
 * listener that dialog has.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DismissDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
