/*
 * Dialog button handler whose click does nothing; any closing is left to the dialog itself.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	NoOpDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {}
}
