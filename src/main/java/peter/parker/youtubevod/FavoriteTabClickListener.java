/*
 * Tab click handler that shows tab index 1, reloads the favorite titles, then gives the favorites
 * grid a new adapter over the refreshed titles.
 */
package peter.parker.youtubevod;

import android.view.View;

final class FavoriteTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	FavoriteTabClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.tabHost.setCurrentTab(1);
		activity.loadFavorites();
			
		activity.favoriteGrid.setAdapter(new GridAdapter(activity, activity.favoriteTitles));
	}
}
