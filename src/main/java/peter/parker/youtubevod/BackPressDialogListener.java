/*
 * Dialog button handler that, when pressed, runs the activity's back-press handling as if the user
 * had pressed Back.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;

final class BackPressDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	BackPressDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.onBackPressed();
	}
}
