package peter.parker.youtubevod;

import android.content.DialogInterface;

//Cancel listener for deleting the folder
final class CancelDeleteListener2 implements DialogInterface.OnClickListener {
	final FolderListActivity activity;
	
	CancelDeleteListener2(FolderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog. No folder data is changed.
		dialog.cancel();
	}
}
