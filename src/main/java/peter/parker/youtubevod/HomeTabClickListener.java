/*
 * Tab click handler that shows the first tab, rebuilds the home titles, then binds the home grid
 * to a new adapter over them.
 */
package peter.parker.youtubevod;

import android.view.View;

final class HomeTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	HomeTabClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.tabHost.setCurrentTab(0);
		activity.buildHomeItems();
		
		activity.homeGrid.setAdapter(new GridAdapter(activity, activity.homeTitles));
	}
}
