/*
 * A dialog button listener that only cancels the dialog; it keeps a FolderListActivity reference
 * but never uses it.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;

//Cancel listener for deleting the folder
final class CancelDeleteFolderListener implements DialogInterface.OnClickListener {
	final FolderListActivity activity;
	
	CancelDeleteFolderListener(FolderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog. No folder data is changed.
		dialog.cancel();
	}
}
