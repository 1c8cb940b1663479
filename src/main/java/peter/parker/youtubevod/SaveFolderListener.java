/*
 * Saves the selected videos into the folder chosen in the folder dialog, shows a count, and leaves
 * the selection mode through onBackPressed.
 */
package peter.parker.youtubevod;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import peter.parker.youtubevod.model.VideoInfo;

final class SaveFolderListener implements DialogInterface.OnClickListener {
	private final CharSequence[] folderNames;
	final VideoListActivity activity;
	/**
	 * The value is passed unchanged to saveVideos; showFolderDialog sets it to false for move and
	 * for subscribe saves, and to true for copy.
	 */
	private final boolean replace;

	SaveFolderListener(final VideoListActivity parentActivity,
			final CharSequence[] sequences, boolean doReplace) {
		this.activity = parentActivity;
		this.folderNames = sequences;
		this.replace = doReplace;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {

		// The flag is set only in the favourites tool mode, so onBackPressed finishes the activity
		// there; in actionEditSubscribe it returns to the plain list.
		if (activity.actionMode.equals("actionToolEditFavorite")) {
			activity.toolEditDone = true;
		}

		List<VideoInfo> videosToSave = new ArrayList<VideoInfo>();

		activity.selectedVideos = activity.adapter.getSelectedItems();
		// The keys are copied to an array so the map can be walked by index while its values are
		// collected in key order.
		Integer[] ids = activity.selectedVideos.keySet().toArray(new Integer[] {});
		for (int i = 0; i < activity.selectedVideos.size(); i++) {
			videosToSave.add(activity.selectedVideos.get(ids[i]));
		}
		// folderIndex must be a valid index into the names that were shown in the dialog, which
		// opens with that same index checked.
		String folderName = folderNames[activity.folderIndex].toString();
		// Along with the videos, the chosen folder, the current item title and the replace flag go
		// to the shared application data.
		VideoListActivity.globalData.saveVideos(videosToSave, folderName,
				activity.itemTitle, replace);
		String msg = activity.selectedVideos.size()
				+ " items are saved in "
				+ folderNames[activity.folderIndex].toString() + " folder";
		Toast toast = Toast.makeText(activity.getApplicationContext(), msg,
				Toast.LENGTH_LONG);
		toast.show();

		// This leaves the edit mode, or closes the activity when toolEditDone was set above.
		activity.onBackPressed();
	}
}
