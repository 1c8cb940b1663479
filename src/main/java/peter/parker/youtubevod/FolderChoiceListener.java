/*
 * Saves the index of whichever dialog item was clicked into VideoListActivity.folderIndex, for the
 * activity to read later.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;

final class FolderChoiceListener implements DialogInterface.OnClickListener {
	final VideoListActivity activity;

	FolderChoiceListener(VideoListActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Stores the index of the chosen dialog item.
		activity.folderIndex = which;
	}
}
