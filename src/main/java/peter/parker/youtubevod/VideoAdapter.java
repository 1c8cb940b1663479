/*
 * Backs the video list view. Each row shows a thumbnail fetched through the image loader, the
 * title, the channel and view count, the description, a formatted length, and a checkbox that
 * appears only in edit actions. Selection lives in selectedItems, keyed by list position. The
 * constructor can preselect every video, CheckItemClickListener adds and removes entries as boxes
 * are tapped, and getView reads the map to restore each box when rows are recycled.
 */
package peter.parker.youtubevod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import peter.parker.youtubevod.model.VideoInfo;

/**
 * VideoAdapter class
 * 
 * Adapter for video list view
 * 
 */

public final class VideoAdapter extends BaseAdapter {
	private Context context;
	List<VideoInfo> videos;
	private String action;
	private boolean selectAll;
	private com.image.loader.core.ImageLoader imageLoader;
	/**
	 * Shared with CheckItemClickListener, which changes it directly; an entry present means that
	 * position is selected.
	 */
	Map<Integer, VideoInfo> selectedItems = new HashMap<Integer, VideoInfo>();
	private com.image.loader.core.common.ImageLoadingListener displayListener = new FadeInImageListener();
	
	public Map<Integer, VideoInfo> getSelectedItems() {
		return this.selectedItems;
	}

	public VideoAdapter(Context mContext, List<VideoInfo> mVideos, String action, boolean selectAll, com.image.loader.core.ImageLoader imageLoader) {
		this.context = mContext;
		this.videos = mVideos;
		this.action = action;
		this.selectAll = selectAll;
		this.selectedItems.clear();
        // With selectAll, each position from 0 to size-1 maps to its video, so every box starts
        // checked.
        if (this.selectAll) {
        	for (int i=0; i<mVideos.size(); i++) {
        		this.selectedItems.put(i, mVideos.get(i));
        	}
        }
        this.imageLoader = imageLoader;
	}
	
	@Override
	public int getCount() {
		return videos.size();
	}
	
	@Override
	public Object getItem(int index) {
		// Returns the position itself, not the VideoInfo, so callers that need the video must
		// index videos.
		return index;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder holder = null;
		// A row is inflated only when no recycled view is given. Its child views are cached in a
		// VideoViewHolder tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.video_detail, parent, false);
			holder = new VideoViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.logoView = (ImageView) convertView.findViewById(R.id.logo);
			holder.authorView = (TextView) convertView.findViewById(R.id.author);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
			holder.lengthView = (TextView) convertView.findViewById(R.id.length);
			holder.checkBox = (CheckedTextView)convertView.findViewById(R.id.videoCheckboxView);
			convertView.setTag(holder);
		}
		else {
			holder = (VideoViewHolder) convertView.getTag();
		}
		
		VideoInfo video = videos.get(position);
		
		try {
			//Use imageLoader to download and display thumbnails
			imageLoader.displayImage(videos.get(position).getPlayerUrl(), holder.logoView, MainActivity.displayOptions, displayListener);
		}
		catch (Exception e) {
		}
		
		// The author field holds the video title, as parseVideoList and loadFolderVideos fill it.
		holder.titleView.setText(video.getAuthor());
		DecimalFormat df = new DecimalFormat("#,###");
		// thumbnailUrl holds the channel title. The pattern "#,###" groups digits, so 1234567
		// views show as 1,234,567 in an English locale.
		holder.authorView.setText("by "+video.getThumbnailUrl()+" - "+df.format(video.getViewTimes())+" views");
		holder.descriptionView.setText(video.getDescription());
		
		//Show video length with HH:mm:ss format
		int hour = 0;
		int minute = 0;
		int second = 0;
		String lengthT = " ";
		
		long seconds = video.getContentLength();
		hour = (int) (seconds/3600);
		// For example, 3725 seconds gives " 1:02:05 ", 65 gives " 1:05 " and 0 gives " 0:00 ".
		// Minutes are zero-padded only after hours.
		minute = (int) (seconds/60);
		// seconds/60 gives total minutes, so the modulo keeps only the part below an hour; 3725
		// seconds gives 62 minutes, reduced to 2.
		if (minute >= 60) {
			minute = minute % 60;
		}
		second = (int) (seconds%60);
		if (hour > 0) {
			lengthT += hour + ":";
		}
		if (minute > 0) {
			lengthT = lengthT + (hour > 0 && minute < 10 ? "0" : "") + minute + ":";
		}
		else if (hour > 0) {
			// A whole hour such as 3600 seconds gives " 1:00:00 ": minutes reduce to 0 and get two
			// zeros because an hour precedes them.
			lengthT = lengthT + "00" + ":";
		}
		else {
			lengthT = lengthT + "0" + ":";
		}
		if (second > 0) {
			String formattedSecond = String.format("%02d", second);
			lengthT = lengthT + formattedSecond + " ";
		}
		else {
			lengthT += "00 ";
		}
		
		holder.lengthView.setText(lengthT);
		
		//Check status for editable mode
		if (this.action.equals("actionEditSubscribe") || this.action.equals("actionEditFavorite") || this.action.equals("actionToolEditFavorite")) {
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		else {
			holder.checkBox.setVisibility(View.INVISIBLE);
		}
		
		//Initial all check boxes status
        holder.checkBox.setChecked(this.selectAll);
		
        // A new listener on every bind ties a recycled checkbox to its current position, so a tap
        // updates the right map entry.
        holder.checkBox.setOnClickListener(new CheckItemClickListener(this, position));
        // The checked state comes from selectedItems, not the view, because a recycled row can
        // still carry the state of an earlier position.
        if (this.selectedItems.get(position) != null) {
        	holder.checkBox.setChecked(true);
        }
        else {
        	holder.checkBox.setChecked(false);
        }
		
		return convertView;
	}
}
