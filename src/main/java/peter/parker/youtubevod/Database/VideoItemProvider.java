/*
 * Serves the videos table, in videos.db, at contentUri. Each row holds display text, counts, URLs,
 * the name of its folder, and a video id.
 */
package peter.parker.youtubevod.Database;

import android.net.Uri;

/** Videos: _id, title, author, contentLength, description, thumbnailUrl, viewTimes, playerUrl, folderName, videoId. */
public class VideoItemProvider extends TableProvider {
	public static final Uri contentUri = Uri.parse("content://peter.parker.youtubevod.videos");

	public VideoItemProvider() {
		super("videos", "title TEXT, author TEXT, contentLength INTEGER, description TEXT, thumbnailUrl TEXT, viewTimes INTEGER, playerUrl TEXT, folderName TEXT, videoId TEXT");
	}
}
