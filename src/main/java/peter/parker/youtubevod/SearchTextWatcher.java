/*
 * Text watcher that filters the activity's videos by author on each text change, ignoring case,
 * then replaces the list adapter with one built over the matches.
 */
package peter.parker.youtubevod;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final VideoListActivity activity;

	SearchTextWatcher(VideoListActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		; /* 
  	   * Do nothing.
  	   */
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		; /* 
  	   * Do nothing.
  	   */
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
   
		// Filtering restarts from the full video list each time, so deleting characters widens the
		// results again.
		activity.filteredVideos.clear();
		for (int i = 0; i < activity.videos.size(); i++) {
			// Substring test: typing ab matches an author named Cabin.
			if (activity.videos.get(i).getAuthor().toLowerCase().contains(s.toString().toLowerCase())) {
				activity.filteredVideos.add(activity.videos.get(i));
			}
		}
		activity.adapter = new VideoAdapter(activity, activity.filteredVideos, activity.actionMode, false, activity.imageLoader);
		activity.setListAdapter(activity.adapter);
	}
}
