/*
 * Toggles one row's selection in the adapter's selectedItems map, keyed by list position, then
 * flips the checkbox and asks the activity to rebuild its options menu so the menu matches the new
 * selection.
 */
package peter.parker.youtubevod;

import android.view.View;
import android.widget.CheckedTextView;

//Event handler for check box click
final class CheckItemClickListener implements android.view.View.OnClickListener {
	final VideoAdapter adapter;
	private final int position;
	
	CheckItemClickListener(VideoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// A map entry means the row is selected, and its value is the video at that position.
		if (this.adapter.selectedItems.get(position) != null) {
			this.adapter.selectedItems.remove(position);
		}
		else {
			this.adapter.selectedItems.put(position, this.adapter.videos.get(position));
		}
        ((CheckedTextView)v).toggle();
        ((android.app.Activity) v.getContext()).invalidateOptionsMenu();
	}
}
