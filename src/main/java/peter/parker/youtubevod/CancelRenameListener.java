/*
 * Cancels the rename dialog, leaving both the folder row and the video rows that hold its name
 * untouched.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;

//Cancel listener of renaming a folder
final class CancelRenameListener implements DialogInterface.OnClickListener {
	final FolderListActivity activity;
	
	CancelRenameListener(FolderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
