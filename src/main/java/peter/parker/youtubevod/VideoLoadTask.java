/*
 * Loads the video list for VideoListActivity on a background thread. In four subscribe-type action
 * modes it queries the YouTube Data API and appends the results to the activity's videos list. The
 * query is either a keyword search, a regional chart or a channel's newest uploads. It then sends
 * a second request with the collected IDs to fill in each video's length and view count. In any
 * other mode it reads the folder's saved videos from the content provider instead. Both paths
 * build a new VideoAdapter and post runnables to the UI thread that attach the list and close the
 * progress dialog opened in onPreExecute.
 */
package peter.parker.youtubevod;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import peter.parker.youtubevod.Database.VideoItemProvider;
import peter.parker.youtubevod.model.VideoInfo;

/**
 * VideoLoadTask class
 * 
 * Retrieves videos in folder or from YouTube via Youtube API
 * 
 */
public final class VideoLoadTask extends AsyncTask<Object, Object, Object> {
	
	final VideoListActivity activity;
	
	public VideoLoadTask(VideoListActivity videoListActivity) {
		this.activity = videoListActivity;
	}
	
	/**
	 * Loads videos from YouTube or from the local folder, depending on the action mode
	 */
	private Void loadVideos() {
		
		// Only these four modes go to the network; any other mode, including the favorite edit
		// modes, reads the local folder.
		if (this.activity.actionMode.equals("actionEditSubscribe") || this.activity.actionMode.equals("actionToolEditSubscribe") || this.activity.actionMode.equals("actionToolSubscribe") || this.activity.actionMode.equals("actionSubscribe")) {
			//Get video contents by keyword searching or specific channel id 
			//Keyword searching page
			String keywordParameter;
			// keywordType is set by SubscribeClickListener and selects a free-text search,
			// returning at most 50 results.
			if (this.activity.keywordType != null) {
				keywordParameter = this.activity.keywordType;
				URL reqUrl;
				String queryUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&key=YOUR_API_KEY&maxResults=50&q="+ keywordParameter;
				
				try {
					reqUrl = new URL(queryUrl);
					// The connection is kept on the activity and shared by this request, the
					// details request and the disconnect calls.
					this.activity.connection = (HttpURLConnection) reqUrl.openConnection();
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					// readStream turns the response body into a string, and parseVideoList appends
					// the parsed entries to activity.videos.
					parseVideoList(this.activity.readStream(this.activity.connection.getInputStream()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				this.activity.connection.disconnect();
			}
			else {
				URL reqUrl;
				String queryUrl;
				// From the main screen the list is a chart for the user's country. Otherwise
				// itemTitle is looked up through globalData.getChannelField to get the channel
				// whose uploads are searched.
				if (this.activity.cameFromMain) {
					queryUrl = "https://www.googleapis.com/youtube/v3/videos?part=snippet&maxResults=50&key=YOUR_API_KEY";
					queryUrl += "&regionCode="+VideoListActivity.getCountryCode(this.activity);
					// videoType 1 adds category 24, 2 adds 17 and 0 adds none. Any other value
					// sends no chart parameter at all.
					if (this.activity.videoType == 1) {
						queryUrl += "&chart=mostPopular";
						queryUrl += "&videoCategoryId=24";
					}
					else if (this.activity.videoType == 2) {
						queryUrl += "&chart=mostPopular";
						queryUrl += "&videoCategoryId=17";
					}
					else if (this.activity.videoType == 0) {
						queryUrl += "&chart=mostPopular";
					}
				}
				else {
					// order=date makes the search return the channel's newest items first.
					queryUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&key=YOUR_API_KEY&order=date&maxResults=50&channelId="+VideoListActivity.globalData.getChannelField(this.activity.itemTitle);
				}
				
				try {
					reqUrl = new URL(queryUrl);
					this.activity.connection = (HttpURLConnection) reqUrl.openConnection();
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					parseVideoList(this.activity.readStream(this.activity.connection.getInputStream()));
				} catch (IOException e) {
					e.printStackTrace();
				}
				this.activity.connection.disconnect();
			}
			//Use return data to query video details such video length and view count
			fetchVideoDetails();
		}
		else {
			// Any other action mode reads a saved folder. loadFolderVideos does its own rendering,
			// so no details request is needed.
			loadFolderVideos();
		}
		return null;
	}
	
	/**
	 * Parse JSON fetched from YouTube API
	 * @param json
	 */
	private void parseVideoList(String json) {
		com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
		// The response root is cast to a JSON object; a response without an items key adds no
		// videos.
		com.google.gson.JsonObject data = (com.google.gson.JsonObject) parser.parse(json);
		if (data.has("items")) {
			com.google.gson.JsonArray entities = (com.google.gson.JsonArray) data.get("items");
			for (int i=0; i<entities.size(); i++) {
				// A fresh VideoInfo is built for each item but added only when a video ID is
				// found. Items skipped this way, such as channel results from a search, leave no
				// entry.
				this.activity.currentVideo = new VideoInfo();
				com.google.gson.JsonObject item = (com.google.gson.JsonObject) entities.get(i);
				//The id is either an object holding the videoId or a plain string
				com.google.gson.JsonObject id = null;
	        	try {
		        	// Search results give id as an object holding videoId. The videos endpoint
		        	// gives a plain string, so this cast throws and id stays null.
		        	id = (com.google.gson.JsonObject) item.get("id");
	        	} catch (Exception e) {
				}
	        	if (id == null) {
	        		try {
	        			String videoId  = item.get("id").getAsString();
	        			this.activity.currentVideo.setTitle(videoId);
	        		} catch (Exception e) {
	        		}
	        	}
	        	if (id != null && id.has("videoId")) {
	        		String videoId  = id.get("videoId").getAsString();
	        		this.activity.currentVideo.setTitle(videoId);
	        	}
	        	// The title field holds the video ID here, and is non-null only when one of the
	        	// two id forms was found.
	        	if (this.activity.currentVideo.getTitle() != null) {
	                com.google.gson.JsonObject snippet = (com.google.gson.JsonObject) item.get("snippet");
		        	String title = snippet.get("title").getAsString();
		        	
		        	// The video title goes into author, which VideoAdapter shows as the row title.
		        	this.activity.currentVideo.setAuthor(title);
		        	
	                String description = snippet.get("description").getAsString();
	    			
	    			this.activity.currentVideo.setDescription(description);
	    			
	                com.google.gson.JsonObject thumbnail = (com.google.gson.JsonObject) snippet.get("thumbnails");
	                // Only the default-size thumbnail is kept, stored in playerUrl for
	                // VideoAdapter's image loader.
	                com.google.gson.JsonObject defaultThumbnail = (com.google.gson.JsonObject) thumbnail.get("default");
	            	String url = defaultThumbnail.get("url").getAsString();
	            	this.activity.currentVideo.setPlayerUrl(url);
		            
		            // The channel title is stored in thumbnailUrl, which VideoAdapter shows after
		            // "by".
		            String thumbnailUrl = snippet.get("channelTitle").getAsString();
		            this.activity.currentVideo.setThumbnailUrl(thumbnailUrl);
	
		           	this.activity.videos.add(this.activity.currentVideo);
	        	}
			}
		}
	}
	
	/**
	 * Retrieve videos from local folder
	 */
	private void loadFolderVideos() {
		ContentResolver mContentResolver = this.activity.getContentResolver();
		// Built to sort through the selection: once wrapped in parentheses it reads (folderName =
		// 'Music') ORDER BY (title) for a folder named Music.
		String condition = "folderName = "+DatabaseUtils.sqlEscapeString(this.activity.itemTitle)+") ORDER BY (title";
		Cursor cursor = mContentResolver.query(VideoItemProvider.contentUri, null, condition, null, null);
		// An empty folder adds nothing, yet an empty adapter is still attached and onPostExecute
		// shows its toast.
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					VideoInfo info = new VideoInfo();
					info.setAuthor(cursor.getString(1));
					info.setThumbnailUrl(cursor.getString(2));
					// Columns are read by position, so the provider's column order must match
					// these indices. Length and view count are stored as text and parsed, and a
					// non-numeric value throws NumberFormatException.
					info.setContentLength(Integer.parseInt(cursor.getString(3)));
					info.setDescription(cursor.getString(4));
					info.setFolderName(cursor.getString(7));
					info.setViewTimes(Long.parseLong(cursor.getString(6)));
					info.setTitle(cursor.getString(9));
					info.setPlayerUrl(cursor.getString(5));
					this.activity.videos.add(info);
					
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		
		//Render video contents to views
		this.activity.adapter = new VideoAdapter(this.activity, this.activity.videos, this.activity.actionMode, false, this.activity.imageLoader);
		// Called from the background thread, runOnUiThread queues both runnables in order, so the
		// list is attached before the dialog is dismissed.
		this.activity.runOnUiThread(new ShowListRunnable(this));
		this.activity.runOnUiThread(new HideLoadingRunnable(this));
	}
	
	/**
	 * Parse video length and view count fetched from YouTube API
	 */
	private void parseVideoDetails(String jsonDataResult) {
		com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
		com.google.gson.JsonObject data = (com.google.gson.JsonObject) parser.parse(jsonDataResult);
		if (data.has("items")) {
			com.google.gson.JsonArray entities = (com.google.gson.JsonArray) data.get("items");
			for (int i=0; i<entities.size(); i++) {
				com.google.gson.JsonObject item = (com.google.gson.JsonObject) entities.get(i);
				// Details are applied by index, so item i must describe videos[i]; the request
				// lists the IDs in that same order.
				com.google.gson.JsonObject contentDetails = (com.google.gson.JsonObject) item.get("contentDetails");
				// The duration is an ISO 8601 string such as PT1H2M5S, and parseDuration turns it
				// into the length that VideoAdapter formats as seconds.
				String duration = contentDetails.get("duration").getAsString();
	        	this.activity.videos.get(i).setContentLength(VideoListActivity.parseDuration(duration));
				com.google.gson.JsonObject statistics = (com.google.gson.JsonObject) item.get("statistics");
				String viewCount = statistics.get("viewCount").getAsString();
	        	this.activity.videos.get(i).setViewTimes(Long.parseLong(viewCount));
			}}
	}
	
	/**
	 * Batch fetching video details such as length by video IDs
	 */
	private void fetchVideoDetails() {
		// With no videos no request is sent, but the adapter below is still built and attached.
		if (this.activity.videos.size() > 0) {
			String videoIdsParam = null;
			for (int j=0; j<this.activity.videos.size(); j++) {
				String videoId = this.activity.videos.get(j).getTitle();
				// IDs come from the title field and are joined with commas, so videos a, b and c
				// give id=a,b,c.
				if (j == 0) {
					videoIdsParam = videoId;
				}
				else {
					videoIdsParam += ","+videoId;
				}
			}
			// At most 50 IDs are sent, because the first query caps its results at 50.
			String queryUrl = "https://www.googleapis.com/youtube/v3/videos?id="+videoIdsParam+"&part=contentDetails,statistics&key=YOUR_API_KEY";
			URL reqUrl;
			try {
				reqUrl = new URL(queryUrl);
				this.activity.connection = (HttpURLConnection) reqUrl.openConnection();
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				parseVideoDetails(this.activity.readStream(this.activity.connection.getInputStream()));
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.activity.connection.disconnect();
		}
		
		//Render video contents to views
		this.activity.adapter = new VideoAdapter(this.activity, this.activity.videos, this.activity.actionMode, false, this.activity.imageLoader);
		// Posted in order: the list is attached first, then the dialog is dismissed and the inputs
		// are re-enabled.
		this.activity.runOnUiThread(new RefreshListRunnable(this));
		this.activity.runOnUiThread(new FinishLoadingRunnable(this));
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Runs off the UI thread, which is why every view change in loadVideos is posted through
		// runOnUiThread.
		return loadVideos();
	}
	
	@Override
	protected void onPostExecute(Object param) {
		// Runs on the UI thread after the load finishes; an empty list from either path shows the
		// same message.
		if (this.activity.videos.size() == 0) {
			Toast.makeText(this.activity.getApplicationContext(), "No content in this channel.", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onPreExecute() {
		// onPreExecute already runs on the UI thread, where runOnUiThread runs the runnable at
		// once, so the dialog is up before doInBackground starts.
		this.activity.runOnUiThread(new ShowLoadingRunnable(this));
	}

}
