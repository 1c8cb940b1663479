package peter.parker.youtubevod;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

//A holder caching the views of a video row
final class VideoViewHolder {
	/**
	 * Kept as the row view's tag. Its fields are filled once, when the row is inflated.
	 */
	final VideoAdapter adapter;
	public TextView titleView;
	public ImageView logoView;
	public TextView authorView;
	public TextView descriptionView;
	public TextView lengthView;
	public CheckedTextView checkBox;
	
	VideoViewHolder(VideoAdapter adapter) {
		this.adapter = adapter;
	}
}
