/*
 * Grid adapter that shows each string as a labelled tile with an icon and a checkbox. The icon is
 * chosen by matching the label against fixed category names, falling back to the launcher icon.
 * Selection lives in a position-to-label map that GridCheckClickListener updates and getView reads
 * back whenever it redraws a tile.
 */
package peter.parker.youtubevod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class GridAdapter extends BaseAdapter {
	private Context context;	
	String[] items;
	public CheckBox checkBox;
	/**
	 * Starts empty for each new adapter, so building a new adapter clears all checks.
	 */
	Map<Integer, String> selected = new HashMap<Integer, String>();
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.length;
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

	public GridAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and without reusing convertView, so each call builds a fresh
		// tile.
		View gridView = inflater.inflate(R.layout.grid_content, null);
		
		TextView textView = (TextView)gridView.findViewById(R.id.grid_item_label);
		textView.setText(items[position]);
		
		ImageView imageView = (ImageView)gridView.findViewById(R.id.grid_item_image);
		
		// This tests element 0, not the current position. If the array's first label equals the
		// first menu label, every tile in that grid gets the settings icon.
		if (items[0].equals(MainActivity.menuLabels[0]) == true) {
			imageView.setImageResource(R.drawable.settings);
		} else if (items[position].equals("Top Videos") == true) {
			imageView.setImageResource(R.drawable.category_top_videos);
		} else if (items[position].equals("Most Popular") == true) {
			imageView.setImageResource(R.drawable.category_most_popular);
		} else if (items[position].equals("Most Popular\nEntertainment") == true) {
			imageView.setImageResource(R.drawable.category_most_popular_entertainment);
		} else if (items[position].equals("Most Popular\nSports") == true) {
			imageView.setImageResource(R.drawable.category_most_popular_sports);
		} else if (items[position].equals("News") == true) {
			imageView.setImageResource(R.drawable.category_news);
		} else if (items[position].equals("Sports") == true) {
			imageView.setImageResource(R.drawable.category_sports);
		} else if (items[position].equals("Music\nTop Chart") == true) {
			imageView.setImageResource(R.drawable.category_music_top_chart);
		} else if (items[position].equals("Music\nGeneral") == true) {
			imageView.setImageResource(R.drawable.category_music_general);
		} else if (items[position].equals("Music\nCompetition") == true) {
			imageView.setImageResource(R.drawable.category_music_competition);
		} else if (items[position].equals("TV Series") == true) {
			imageView.setImageResource(R.drawable.category_tv_series);
		} else if (items[position].equals("Comedy") == true) {
			imageView.setImageResource(R.drawable.category_comedy);
		} else if (items[position].equals("Science &\nNature") == true) {
			imageView.setImageResource(R.drawable.category_science_nature);
		} else if (items[position].equals("Fashion") == true) {
			imageView.setImageResource(R.drawable.category_fashion);
		} else if (items[position].equals("Travel") == true) {
			imageView.setImageResource(R.drawable.category_travel);
		}  else if (items[position].equals("Travel") == true) {
			imageView.setImageResource(R.drawable.category_travel);
		} else if (items[position].startsWith("Learning") == true) {
			imageView.setImageResource(R.drawable.category_learning_language);	
		} else {
			imageView.setImageResource(R.drawable.ic_launcher);
		}
		
		checkBox = (CheckBox)gridView.findViewById(R.id.checkbox);
		// The listener is attached before the checked state is restored. setChecked does not fire
		// click listeners, so restoring the state leaves the map untouched.
		checkBox.setOnClickListener(new GridCheckClickListener(this, position));
				
		if (selected.get(position) != null) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);	
		}
		
		return gridView;
	}
}
