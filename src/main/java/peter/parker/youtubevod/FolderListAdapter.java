/*
 * List adapter that shows one row per folder name, each with a count and a checkbox whose meaning
 * depends on an action-mode string. Selection is a map from row position to folder name, seeded by
 * the constructor's mode and changed by FolderCheckClickListener, which reads this adapter's
 * fields directly. Favorite counts come from a content-provider query, and subscription counts and
 * states come from the application's GlobalData.
 */
package peter.parker.youtubevod;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import peter.parker.youtubevod.Data.GlobalData;
import peter.parker.youtubevod.Database.VideoItemProvider;

public final class FolderListAdapter extends BaseAdapter {
	private Context context;	
	List<String> folderNames;
	public CheckedTextView checkBox;
	/**
	 * Rows are keyed by position, and a row counts as selected when its key is present.
	 */
	Map<Integer, String> selected = new HashMap<Integer, String>();
	/**
	 * Compared against fixed names in getView and in the click handler; an unrecognised value
	 * shows a count of 0 and an invisible checkbox.
	 */
	String actionMode;
	private int mode;
	/**
	 * Static, so each new adapter overwrites it with its own application object.
	 */
	static GlobalData globalData;
	
	public static int MODE_DEFAULT = 0;
	public static int MODE_SELECT_ALL = 1;
	public static int MODE_DESELECT_ALL = 2;
	
	public FolderListAdapter(Context context, List<String> folderNames, String action, int mode) {
		this.context = context;
		this.folderNames = folderNames;
		this.actionMode = action;
		this.mode = mode;
		
		globalData = ((GlobalData)context.getApplicationContext());
		selected.clear();
		
		// Select-all seeds every index: three folders give keys 0, 1 and 2. Deselect-all and
		// default start empty.
		if (this.mode == MODE_SELECT_ALL) {
			for (int index = 0; index < folderNames.size(); index++) {
				selected.put(index, folderNames.get(index));
			}
		}
	}
	
	/**
	 * Returns the live map rather than a copy, so callers see later clicks and can change the
	 * selection.
	 */
	public final Map<Integer, String> getSelected() {
		return selected;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return folderNames.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int favoritesCount = 0;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and convertView is not reused.
		View gridView = inflater.inflate(R.layout.folder_list, parent, false);
		
		ContentResolver contentResolver = context.getContentResolver();
		
		TextView textView = (TextView)gridView.findViewById(R.id.folderTitle);
		textView.setText(folderNames.get(position));
		LinearLayout linearLayout = (LinearLayout)gridView.findViewById(R.id.linearLayoutCount);
		TextView favoritesView = (TextView)gridView.findViewById(R.id.contentCount);
		
		if (actionMode.equals("actionFavorite") == true) {
			favoritesCount = 0;
		} else if (actionMode.equals("actionToolFavorite") == true) {
			//need to calculate favorites number for each folder
			String where = "folderName = ?";
			// Counts favorite video rows whose folderName equals this folder; the name goes in as
			// a selection argument, not into the where text.
			Cursor cursor = contentResolver.query(VideoItemProvider.contentUri, null, where, new String[] { folderNames.get(position) }, null);
						
			favoritesCount = cursor.getCount();
			cursor.close();
		} else if (actionMode.equals("actionSubscribe") == true) {
			favoritesCount = 50;
		} else if (actionMode.equals("actionToolSubscribe") == true) {
			//folderNames.get(position) is the folder name and 
			//need to calculate subscription number each folder
			List<String> childChannelTitles = globalData.getSubscribedChannelTitles(folderNames.get(position));
			
			favoritesCount = childChannelTitles.size();
		} else if (actionMode.equals("actionToolEditSubscribe") == true) {
			//don't show favoritesView for action ActionToolEditSubscribe
			linearLayout.setVisibility(View.GONE);
			// The views are hidden, but the count text is still set to 0 below.
			favoritesView.setVisibility(View.GONE);
		}
		
		favoritesView.setText(String.valueOf(favoritesCount));
		
		checkBox = (CheckedTextView)gridView.findViewById(R.id.folderCheckboxView);
		
		// The checkbox is visible only in the three edit modes. Elsewhere it is invisible but
		// still takes up its layout space.
		if (actionMode.equals("actionEditFavorite") == true || actionMode.equals("actionToolEditFavorite") == true 
				|| actionMode.equals("actionToolEditSubscribe") == true) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.INVISIBLE);
		}
		
		// In subscription-edit mode, the stored subscription state takes precedence over the
		// selection map.
		if (actionMode.equals("actionToolEditSubscribe") == true) {
			boolean checkState = globalData.isSubscribed(folderNames.get(position));
			checkBox.setChecked(checkState);
		} else {
			if (selected.get(position) != null) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);	
			}
		}
		
		// The constructor mode overrides both branches above. Under select-all or deselect-all,
		// each redrawn row shows that fixed state even after clicks have changed the map.
		if (this.mode == MODE_SELECT_ALL) {
			checkBox.setChecked(true);
		} else if (this.mode == MODE_DESELECT_ALL) {
			checkBox.setChecked(false);
		}
	
		checkBox.setOnClickListener(new FolderCheckClickListener(this, position));
		
		return gridView;
	}
}
