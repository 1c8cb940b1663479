/*
 * Closes the keyword dialog with cancel, which starts no video list screen and leaves the typed
 * keyword unused.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;

//Cancel button listener
final class CancelKeywordListener implements DialogInterface.OnClickListener {
	final FolderListActivity activity;
	
	CancelKeywordListener(FolderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
