/*
 * Item click handler shared by the home, favorites and settings grids, which are told apart by a
 * tag string. The tag and position choose the next screen and action mode. The intent carries the
 * position, the title at that position and, for home channel rows, the channel id.
 */
package peter.parker.youtubevod;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MainItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	private final String tag;
	
	MainItemClickListener(MainActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent;
		Class<?> nextActivity = null;
		String action = null;
		
		// Settings row 2 asks to reset user data and opens nothing.
		if (tag.equals("tagSetting") == true && position == 2) {
			MainActivity.showResetDialog(activity, activity);
			return;
		} else {
			if (tag.equals("tagHome") == true) {
				// Positions up to the channel count plus 2 open the video list, and later ones
				// open the folder list. With 4 channels, positions 0 to 6 open videos and 7 onward
				// open folders.
				if (position <= activity.channels.size() + 2) {
					nextActivity = VideoListActivity.class;
				} else {
					nextActivity = FolderListActivity.class;
				}
				
				action = "actionSubscribe";
			} else if (tag.equals("tagFavorite") == true) {
				nextActivity = VideoListActivity.class;
				action = "actionFavorite";
			} else {
				// Settings rows 0 and 1 open the folder list in subscription-tool or favorite-tool
				// mode.
				if (position == 0) {
					nextActivity = FolderListActivity.class;
					action = "actionToolSubscribe";
				} else if (position == 1) {
					nextActivity = FolderListActivity.class;
					action = "actionToolFavorite";
				}
			}
		}
		
		intent = new Intent(activity, nextActivity);

		intent.putExtra("previousActivity", "MainActivity");
		// Position offset by the channel count: position 5 with 4 channels gives 1, and channel
		// rows give negative values.
		intent.putExtra("videoType", position - activity.channels.size());
		
		intent.putExtra("webQueryType", position);
		
		if (tag.equals("tagHome") == true && position < activity.channels.size()) {
			intent.putExtra("channelId", activity.channelIds[position]);
		}
		
		if (tag.equals("tagHome") == true) {
			intent.putExtra("itemTitle", activity.homeTitles[position]);
		} else if (tag.equals("tagFavorite") == true) {
			intent.putExtra("itemTitle", activity.favoriteTitles[position]);
		} else {
			intent.putExtra("itemTitle", activity.settingTitles[position]);
		}
		
		intent.putExtra("actionMode", action);
		activity.startActivity(intent);
	}
}
