/*
 * Deletes the selected videos from the current folder through the content provider, reports how
 * many were removed, then steps back out of the selection mode.
 */
package peter.parker.youtubevod;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import peter.parker.youtubevod.Database.VideoItemProvider;

final class DeleteClickListener implements DialogInterface.OnClickListener {
	final VideoListActivity activity;

	DeleteClickListener(final VideoListActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// This flag makes the onBackPressed call at the end close the activity in
		// actionToolEditFavorite mode, instead of returning to the unselected list.
		activity.toolEditDone = true;

		ContentResolver cr = activity.getContentResolver();

		activity.selectedVideos = activity.adapter.getSelectedItems();
		// The keys are copied to an array so the loop can walk the map by index.
		Integer[] ids = activity.selectedVideos.keySet().toArray(new Integer[] {});
		for (int i = 0; i < activity.selectedVideos.size(); i++) {
			// Delete the data from table using ContentResolver
			String where = "videoId = ? AND folderName = ?";
			// The video id is taken from getTitle, because onVideosFetch stores the entity's
			// global id in the title field.
			String[] whereArgs = {
					String.valueOf(activity.selectedVideos.get(ids[i]).getTitle()),
					String.valueOf(activity.itemTitle) };

			Cursor cur = cr.query(VideoItemProvider.contentUri, null, where,
					whereArgs, null);

			cr.delete(VideoItemProvider.contentUri, where, whereArgs);

			cur.close();
		}

		// The count is read again from the adapter, not from the deleted keys, so it is the size
		// of the selection at the time of the click.
		String msg = activity.adapter.getSelectedItems().size()
				+ " video had been deleted!";
		Toast toast = Toast.makeText(activity.getApplicationContext(), msg,
				Toast.LENGTH_LONG);
		toast.show();

		// The activity is in actionToolEditFavorite mode with toolEditDone set, so this call
		// finishes the activity.
		activity.onBackPressed();
	}
}
