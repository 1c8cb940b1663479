/*
 * Checkbox click handler for one folder row. It toggles that position in the adapter's selection
 * map, and in subscription-edit mode also flips the folder's stored subscription. It then toggles
 * the box and asks the activity to rebuild its options menu.
 */
package peter.parker.youtubevod;

import android.view.View;
import android.widget.CheckedTextView;

final class FolderCheckClickListener implements View.OnClickListener {
	private final int position;
	final FolderListAdapter adapter;
	
	FolderCheckClickListener(FolderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selected.get(position) != null) {
        	adapter.selected.remove(position);
        } else {
        	adapter.selected.put(position, adapter.folderNames.get(position));
        }       
        
		if (adapter.actionMode.equals("actionToolEditSubscribe") == true) {
			boolean checkState = adapter.globalData.isSubscribed(adapter.folderNames.get(position));
			// Saves 0 when the folder is currently subscribed and 1 when it is not, so each click
			// flips the stored state.
			adapter.globalData.saveChannel(null, adapter.folderNames.get(position), null, (checkState == true? 0 : 1));
		}
		
		((CheckedTextView) v).toggle();
		((android.app.Activity) v.getContext()).invalidateOptionsMenu();
	}
}
