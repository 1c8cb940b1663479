/*
 * Dialog button handler that cancels the dialog it was pressed in; the stored activity is not read
 * here.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	CancelListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
