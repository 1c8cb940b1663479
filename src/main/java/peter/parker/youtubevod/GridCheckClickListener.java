/*
 * Checkbox click handler for one grid tile. It removes the tile's position from the adapter's
 * selection map if present; otherwise it stores the tile's label there.
 */
package peter.parker.youtubevod;

import android.view.View;

final class GridCheckClickListener implements View.OnClickListener {
	private final int position;
	final GridAdapter adapter;
	
	GridCheckClickListener(GridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selected.get(position) != null) {
			adapter.selected.remove(position);
        } else {
			adapter.selected.put(position, adapter.items[position]);
        }
	}
}
