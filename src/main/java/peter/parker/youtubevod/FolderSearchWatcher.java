/*
 * Filters the folder list as the user types. On each change it rebuilds filteredItems from the
 * activity's full items list, then installs a new adapter over the result.
 */
package peter.parker.youtubevod;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * FolderSearchWatcher class
 * 
 * Text change listener for folder search box
 * 
 */
final class FolderSearchWatcher implements TextWatcher {
	final FolderListActivity activity;
	
	FolderSearchWatcher(FolderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.activity.filteredItems.clear();
		for (int i=0; i<this.activity.items.size(); i++) {
			// The match is a case-insensitive substring test, so typing MU keeps both "Music" and
			// "My Mum", and an empty query keeps every item.
			if (this.activity.items.get(i).toLowerCase().contains(s.toString().toLowerCase())) {
				this.activity.filteredItems.add(this.activity.items.get(i));
			}
		}
		// The new adapter replaces activity.adapter, so later code that reads that field sees only
		// the filtered folders.
		this.activity.adapter = new FolderListAdapter(this.activity, this.activity.filteredItems, this.activity.actionMode, FolderListAdapter.MODE_DEFAULT);
		this.activity.setListAdapter(this.activity.adapter);
	}
}
