/*
 * Country selection handler that stores the chosen position in GlobalData and disables the spinner
 * and search box. It clears the search text and both video lists, then starts a VideoLoadTask to
 * load videos again.
 */
package peter.parker.youtubevod;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final VideoListActivity activity;

	SpinnerSelectionListener(VideoListActivity activity) {
		this.activity = activity;
	}
		
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.countrySpinner.setEnabled(false);
		activity.searchInput.setEnabled(false);
		VideoListActivity.globalData.setCountryPosition(position);
		activity.searchInput.getText().clear();
		activity.videos.clear();
		activity.filteredVideos.clear();
		new VideoLoadTask(activity).execute();
	}

	public void onNothingSelected(AdapterView<?> parent) {}
}
