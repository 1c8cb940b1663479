/*
 * Cancels the dialog it is attached to, so closing the new-folder prompt inserts nothing and
 * leaves the folder list unchanged.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;

//Cancel listener for creating a new folder
final class CancelCreateListener implements DialogInterface.OnClickListener {
	final FolderListActivity activity;
	
	CancelCreateListener(FolderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
