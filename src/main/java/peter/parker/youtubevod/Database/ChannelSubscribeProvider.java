/*
 * Serves the channels table, in channels.db, through TableProvider at contentUri; the subscribed
 * column is an integer.
 */
package peter.parker.youtubevod.Database;

import android.net.Uri;

/** Channels: _id, title, queryStr, mainChannel, subscribed. */
public class ChannelSubscribeProvider extends TableProvider {
	public static final Uri contentUri = Uri.parse("content://peter.parker.youtubevod.channels");

	public ChannelSubscribeProvider() {
		super("channels", "title TEXT, queryStr TEXT, mainChannel TEXT, subscribed INTEGER");
	}
}
