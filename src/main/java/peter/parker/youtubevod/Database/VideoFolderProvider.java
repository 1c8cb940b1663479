/*
 * Serves the folders table, in folders.db, at contentUri, with a name and an integer type.
 */
package peter.parker.youtubevod.Database;

import android.net.Uri;

/** Folders: _id, name, type. */
public class VideoFolderProvider extends TableProvider {
	public static final Uri contentUri = Uri.parse("content://peter.parker.youtubevod.folders");

	public VideoFolderProvider() {
		super("folders", "name TEXT, type INTEGER");
	}
}
