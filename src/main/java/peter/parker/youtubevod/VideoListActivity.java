/*
 * Shows a list of videos whose content and menus depend on a mode string from the launching
 * intent, and lets the user play, search, select, save to folders, move, copy or delete them.
 * onCreate reads the extras and either starts a background load or asks the SDK for a channel's
 * videos. onVideosFetch then turns the fetched entities into VideoInfo items and hands the adapter
 * to the UI thread. Menu actions switch actionMode between browsing and selection modes, rebuild
 * the adapter for the new mode and open dialogs whose listener classes read and write this
 * activity's package-private fields. onBackPressed undoes a selection mode before it lets the
 * activity close.
 */
package peter.parker.youtubevod;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solrovia.listeners.VideosFetchListener;
import com.solrovia.model.VideoEntity;
import com.solrovia.sdk.VideoSDK;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import peter.parker.youtubevod.Data.GlobalData;
import peter.parker.youtubevod.model.VideoInfo;

/**
 * This class is also the SDK fetch callback; onVideosFetch may run off the UI thread, so it posts
 * the list update instead of touching views directly.
 */
public class VideoListActivity extends ListActivity implements
		VideosFetchListener {

	HttpURLConnection connection = null;
	/**
	 * The full fetched list; playback and the back-press adapters always use this list, even when
	 * a filter is active.
	 */
	List<VideoInfo> videos = new ArrayList<VideoInfo>();
	/**
	 * When this list is non-empty it counts as an active filter, and the selection adapters show
	 * it instead of videos; an empty result looks the same as no filter.
	 */
	List<VideoInfo> filteredVideos = new ArrayList<VideoInfo>();
	Spinner countrySpinner;
	VideoInfo currentVideo;
	int videoType = 0;
	private int channelId;
	private boolean fetched = false;
	private int webQueryType = 0;
	private String previousActivity;
	boolean cameFromMain = false;
	ProgressDialog progressDialog;
	String keywordType = null;
	String itemTitle = null;
	/**
	 * Holds the current mode and drives menu inflation, item clicks and back handling. It must be
	 * set from the intent extras, because every handler calls equals on it.
	 */
	String actionMode = null;
	private String toolAction = null;
	/**
	 * Refreshed from the adapter in onPrepareOptionsMenu and by the save and delete listeners, so
	 * between those calls it may lag the on-screen checks.
	 */
	Map<Integer, VideoInfo> selectedVideos = new HashMap<Integer, VideoInfo>();
	private int selectedFolderIndex = 0;
	int folderIndex = 0;
	/**
	 * Set by the save and delete listeners so that the next back press in actionToolEditFavorite
	 * mode closes the activity.
	 */
	boolean toolEditDone = false;
	EditText searchInput;

	com.image.loader.core.ImageLoader imageLoader;
	VideoAdapter adapter;
	/**
	 * Static so the dialog listeners can reach it without an instance; onCreate assigns it from
	 * the application context.
	 */
	static GlobalData globalData;
	private AdView adView;

	public static final String[] CATEGORY_TITLES = { "Most Popular",
			"Most Popular\nEntertainment", "Most Popular\nSports" };

	// Converts an ISO 8601 duration such as PT4M13S into seconds
	static int parseDuration(String duration) {
		// The P and T markers are stripped so only number and unit pairs remain; for example
		// PT4M13S becomes 4M13S.
		String remaining = duration.replace("PT", "").replace("P", "")
				.replace("T", "");
		// Units are read in day, hour, minute, second order, and each match consumes its prefix.
		// Tracing 4M13S: M gives 4 times 60, which is 240, leaving 13S; S then adds 13, for 253
		// seconds.
		Object[][] units = { { "D", 86400 }, { "H", 3600 }, { "M", 60 },
				{ "S", 1 } };
		int seconds = 0;
		for (int i = 0; i < units.length; i++) {
			int index = remaining.indexOf((String) units[i][0]);
			if (index != -1) {
				String value = remaining.substring(0, index);
				int amount = Integer.parseInt(value);
				seconds += ((Integer) units[i][1]).intValue() * amount;
				// The leading number and its unit letter are dropped, so the next unit is searched
				// for in the rest only.
				remaining = remaining.substring(value.length() + 1);
			}
		}
		return seconds;
	}

	// Returns the country code matching the selected country position
	static String getCountryCode(VideoListActivity activity) {
		// The position is chosen from the spinner built from country_name_options, so that array
		// and country_code_options must list countries index for index.
		int position = globalData.getCountryPosition();
		return activity.getResources().getStringArray(
				R.array.country_code_options)[position];
	}

	// Called when requesting folder name when saving videos
	private void showFolderDialog(Context context, final boolean replace) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Select folder to save");

		String[] folderNames = globalData.getVideoFolderNames();

		// The list opens with the last chosen folder checked. The dialog cannot be dismissed with
		// back, and Cancel has no listener, so it just closes the dialog.
		builder.setSingleChoiceItems(folderNames, folderIndex,
				new FolderChoiceListener(this))
				.setCancelable(false)
				.setPositiveButton("Done",
						new SaveFolderListener(this, folderNames, replace))
				.setNegativeButton("Cancel", null);

		AlertDialog alert = builder.create();
		alert.show();
	}

	private void updateAdapter(boolean checkAll) {

		List<VideoInfo> activeList;
		if (filteredVideos.size() > 0) {
			activeList = filteredVideos;
		} else {
			activeList = videos;
		}

		// A fresh adapter is built each time, and checkAll decides whether it starts with every
		// row checked or none.
		adapter = new VideoAdapter(this, activeList, actionMode, checkAll,
				imageLoader);
		setListAdapter(adapter);

	}

	private static boolean isAppInstalled(String packageName, Context context) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which is the only case that gives false.
			pm.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	static String readStream(InputStream is) throws IOException {
		if (null != is) {
			StringBuilder sb = new StringBuilder();
			String line;
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"));
				while ((line = reader.readLine()) != null) {
					// Every line, including the last, is followed by a newline, so non-empty
					// output always ends with one.
					sb.append(line).append("\n");
				}
			} finally {
				// The stream is closed even when reading fails; a null stream gives an empty
				// string.
				is.close();
			}
			return sb.toString();
		} else {
			return "";
		}
	}

	private boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only mobile and Wi-Fi connections count; any exception while asking is logged and
			// reported as no network.
			NetworkInfo mobileInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null
					&& mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			} else {
				NetworkInfo wifiInfo = cm
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				return wifiInfo != null
						&& wifiInfo.getState() == NetworkInfo.State.CONNECTED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void onBackPressed() {
		// Pending image loads stop, and the menu is rebuilt for the mode set below.
		imageLoader.stop();
		invalidateOptionsMenu();
		// The record is cleared so images fade in again the next time they load.
		FadeInImageListener.loadedUris.clear();
		// Each selection mode goes back to its browsing mode over the full videos list, and the
		// activity stays open. Only actionToolEditFavorite with toolEditDone set, or a browsing
		// mode, passes the press on to close the activity.
		if (actionMode.equals("actionEditSubscribe")) {
			toolAction = null;
			actionMode = "actionSubscribe";
			adapter = new VideoAdapter(this, videos, actionMode, false,
					imageLoader);
			setListAdapter(adapter);
		} else if (actionMode.equals("actionEditFavorite")) {
			toolAction = null;
			actionMode = "actionFavorite";
			adapter = new VideoAdapter(this, videos, actionMode, false,
					imageLoader);
			setListAdapter(adapter);
		} else if (actionMode.equals("actionToolEditSubscribe")) {
			toolAction = null;
			actionMode = "actionToolSubscribe";
			adapter = new VideoAdapter(this, videos, actionMode, false,
					imageLoader);
			setListAdapter(adapter);
		} else if (actionMode.equals("actionToolEditFavorite")) {
			if (!toolEditDone) {
				toolAction = null;
				actionMode = "actionToolFavorite";
				adapter = new VideoAdapter(this, videos, actionMode, false,
						imageLoader);
				setListAdapter(adapter);
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_page);

		imageLoader = com.image.loader.core.ImageLoader.getInstance();

		toolEditDone = false;
		// The application object must be a GlobalData, or this cast throws.
		globalData = (GlobalData) getApplicationContext();
		progressDialog = new ProgressDialog(this);

		countrySpinner = (Spinner) findViewById(R.id.spinnerCountry);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.country_name_options,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countrySpinner.setAdapter(adapter);
		countrySpinner
				.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		// Restores the saved country before the user sees the spinner.
		countrySpinner.setSelection(globalData.getCountryPosition());
		countrySpinner.setEnabled(true);

		final LinearLayout layoutSpinner = (LinearLayout) findViewById(R.id.layoutspinner);
		searchInput = (EditText) findViewById(R.id.inputSearch);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			channelId = extras.getInt("channelId");
			videoType = extras.getInt("videoType");
			previousActivity = extras.getString("previousActivity");
			if (previousActivity != null) {
				cameFromMain = previousActivity.equals("MainActivity");
			}
			webQueryType = extras.getInt("webQueryType");
			keywordType = extras.getString("keywordType");
			itemTitle = extras.getString("itemTitle");
			if (keywordType != null) {
				// The keyword is normalized before it is used in the title and in analytics.
				keywordType = VideoInfo.normalizeKeyword(keywordType);
			}
			actionMode = extras.getString("actionMode");

			// The spinner is shown only for a non-favourites list opened from the main screen with
			// no channel id.
			boolean hideSpinner = actionMode.equals("actionFavorite")
					|| !cameFromMain || channelId != 0;
			layoutSpinner.setVisibility(hideSpinner ? LinearLayout.GONE
					: LinearLayout.VISIBLE);
		}

		// With the spinner hidden, the search box takes the whole row. Without extras the layout's
		// own visibility decides.
		if (layoutSpinner.getVisibility() != LinearLayout.VISIBLE) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			searchInput.setLayoutParams(layoutParams);
		}

		filteredVideos.clear();

		// A missing network only shows a message; loading below still goes ahead.
		if (!isNetworkAvailable()) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Please turn on your network", Toast.LENGTH_LONG);
			toast.show();
		}

		// Lists opened from elsewhere and favourite lists are filled by the background task. Other
		// lists opened from the main screen are not loaded here.
		if (!cameFromMain || actionMode.equals("actionFavorite")) {
			VideoLoadTask loadTask = new VideoLoadTask(this);
			loadTask.execute();
		}

		// The title is the app label, a dash, then the keyword if there is one, else the item
		// title.
		int stringId = getApplicationContext().getApplicationInfo().labelRes;
		String titleStr = getApplicationContext().getString(stringId);
		titleStr += " - ";
		if (keywordType != null) {
			titleStr += keywordType;
			try {
				// Analytics failures are swallowed so they cannot stop the screen from opening.
				com.google.analytics.tracking.android.n.b().c(
						"video_analysis", "keyword_search", keywordType);
			} catch (Exception e) {

			}
		} else {
			titleStr += itemTitle;
			try {
				com.google.analytics.tracking.android.n.b().c(
						"video_analysis", "channel_name", itemTitle);
			} catch (Exception e) {

			}
		}
		setTitle(titleStr);

		// Channel videos come from the SDK. The dialog stays up until onVideosFetch answers.
		if (channelId != 0) {
			try {
				// The dialog cannot be cancelled, so only onVideosFetch, through
				// ListRefreshRunnable or its error path, takes it down.
				progressDialog.setMessage("Loading Video...");
				progressDialog.setCancelable(false);
				progressDialog.show();
			} catch (Exception e) {

			}
			VideoSDK.getInstance(VideoListActivity.this).getChannelVideos(
					VideoListActivity.this, 1, 100, channelId + "");
		}

	}

	@Override
	protected void onDestroy() {
		try {
			// Both the memory and the disk image caches are cleared when the activity goes away.
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
			if (adView != null) {
				adView.a();
			}
		} catch (Exception e) {

		}

		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// Taps do nothing in these two selection modes.
		if (actionMode.equals("actionToolEditFavorite")
				|| actionMode.equals("actionEditSubscribe")) {
			return;
		}

		// The shown row is mapped back to its index in the full list, so the lookups below read
		// the same item.
		position = videos.indexOf(adapter.videos.get(position)); // the row as shown, filtered or not
		try {
			// Channel videos play in the app's own player, which gets the original entity as JSON.
			if (channelId != 0) {
				Intent intent = new Intent(this, BeachVideoPlayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("video", new com.google.gson.Gson().toJson(videos
						.get(position).getEntity()));
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				if (isAppInstalled("com.google.android.youtube", this)) {
					try {
						String videoName = videos.get(position).getAuthor();
						com.google.analytics.tracking.android.n.b().c(
								"video_analysis", "video_name", videoName);
					} catch (Exception e) {

					}

					// The folderName field holds the video URL set in onVideosFetch, and its v
					// query parameter is the id; for example a URL whose query is v=abc123 gives
					// abc123. Items without a URL keep the id in the title field.
					String videoUrl = videos.get(position).getFolderName();
					String videoId;
					if (videoUrl == null) {
						videoId = videos.get(position).getTitle();
					} else {
						Uri videoUri = Uri.parse(videoUrl);
						videoId = videoUri.getQueryParameter("v");
					}
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("vnd.youtube:" + videoId)));
				} else {
					Toast toast = Toast
							.makeText(
									getApplicationContext(),
									"You need to install Google YouTube to play this video",
									Toast.LENGTH_LONG);
					toast.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast toast = Toast
					.makeText(
							getApplicationContext(),
							"You need to install Google YouTube to play this video",
							Toast.LENGTH_LONG);
			toast.show();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;

		if (actionMode.equals("actionSubscribe")) {

			switch (item.getItemId()) {
			case R.id.menu_save:
				// Enters selection mode over whatever list is shown, filtered or full.
				actionMode = "actionEditSubscribe";

				// if the list is filtered, use the filtered list. Otherwise, use
				// the complete list.
				List<VideoInfo> activeList;
				if (filteredVideos.size() > 0) {
					activeList = filteredVideos;
				} else {
					activeList = videos;
				}

				adapter = new VideoAdapter(this, activeList, actionMode, false,
						imageLoader);
				setListAdapter(adapter);
				break;
			case R.id.menu_search:
				// Get the layout inflater
				LayoutInflater inflater = LayoutInflater.from(this);

				View dialogBox = inflater.inflate(R.layout.input_keyword_dialog,
						null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);

				// set the keyword layout to the alertdialog builder
				alertDialogBuilder.setView(dialogBox);

				final EditText userInput = (EditText) dialogBox
						.findViewById(R.id.editTextDialogUserInput);

				// set dialog buttons
				alertDialogBuilder
						.setCancelable(false)
						.setPositiveButton("OK",
								new SearchClickListener(this, this, userInput))
						.setNegativeButton("Cancel",
								new CancelSearchListener(this));

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
			}
		} else if (actionMode.equals("actionToolFavorite")) {

			switch (item.getItemId()) {
			case R.id.menu_move:
			case R.id.menu_copy:
			case R.id.menu_delete:
				// Move, copy and delete share one selection mode, and toolAction records which one
				// Done will carry out.
				actionMode = "actionToolEditFavorite";

				if (item.getItemId() == R.id.menu_move) {
					toolAction = "toolActionMove";
				} else if (item.getItemId() == R.id.menu_copy) {
					toolAction = "toolActionCopy";
				} else if (item.getItemId() == R.id.menu_delete) {
					toolAction = "toolActionDelete";
				}

				// if the list is filtered, use the filtered list.
				// Otherwise, use the complete list.
				List<VideoInfo> activeList2;
				if (filteredVideos.size() > 0) {
					activeList2 = filteredVideos;
				} else {
					activeList2 = videos;
				}

				adapter = new VideoAdapter(this, activeList2, actionMode, false,
						imageLoader);
				setListAdapter(adapter);
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
			}

		} else if (actionMode.equals("actionEditSubscribe")) {

			switch (item.getItemId()) {
			case R.id.menu_check_all:
				updateAdapter(true);
				break;
			case R.id.menu_uncheck_all:
				updateAdapter(false);
				break;
			case R.id.menu_done:

				// Subscribe saves pass false as the replace flag.
				showFolderDialog(this, false);
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
			}
		} else if (actionMode.equals("actionToolEditFavorite")) {

			switch (item.getItemId()) {
			case R.id.menu_check_all:
				updateAdapter(true);
				break;
			case R.id.menu_uncheck_all:
				updateAdapter(false);
				break;
			case R.id.menu_done:
				// Delete asks for confirmation first; move and copy go straight to the folder
				// dialog.
				if (toolAction.equals("toolActionDelete")) {
					// Get the layout inflater
					LayoutInflater inflater = LayoutInflater.from(this);

					// The keyword dialog layout is reused with its text field hidden, so only the
					// confirmation title shows.
					View dialogBox = inflater.inflate(R.layout.input_keyword_dialog,
							null);

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							this);

					// set the keyword layout to the alertdialog builder
					alertDialogBuilder.setView(dialogBox);

					TextView textViewTitle = (TextView) dialogBox
							.findViewById(R.id.textViewTitle);
					// The count is the selection read when the menu was last prepared.
					String title = "Confirm to delete "
							+ selectedVideos.size() + " video?";
					textViewTitle.setText(title);

					final EditText userInput = (EditText) dialogBox
							.findViewById(R.id.editTextDialogUserInput);
					userInput.setVisibility(View.GONE);

					// set dialog buttons
					alertDialogBuilder
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DeleteClickListener(this))
							.setNegativeButton("No",
									new CancelDeleteListener(this));

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				} else {
					// Copy passes true as the replace flag, and move passes false.
					showFolderDialog(this, !toolAction
							.equals("toolActionMove"));
				}
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
			}
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		// The action bar prepares the menu again only when asked, so each mode change asks.
		invalidateOptionsMenu();
		return handled;
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.b();
		}
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// The menu is rebuilt from scratch for the current mode, and modes not listed here get an
		// empty menu.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		int menuResId;
		if (actionMode.equals("actionSubscribe")) {
			menuResId = R.menu.menu_save;
		} else if (actionMode.equals("actionToolFavorite")) {
			menuResId = R.menu.menu_video_edit;
		} else if (actionMode.equals("actionEditSubscribe")
				|| actionMode.equals("actionEditFavorite")
				|| actionMode.equals("actionToolEditFavorite")) {
			menuResId = R.menu.menu_edit;
		} else {
			return true;
		}
		inflater.inflate(menuResId, menu);

		if (actionMode.equals("actionEditSubscribe")
				|| actionMode.equals("actionEditFavorite")
				|| actionMode.equals("actionToolEditFavorite")) {

			// With nothing selected, Done is disabled and greyed. mutate keeps the grey tint off
			// other uses of the same icon drawable.
			selectedVideos = adapter.getSelectedItems();
			if (selectedVideos.size() == 0) {
				MenuItem done = menu.findItem(R.id.menu_done);
				Drawable icon = done.getIcon();
				icon.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
				done.setEnabled(false);
				done.setIcon(icon);
			}
		}

		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.c();
		}
	}

	@Override
	public void onVideosFetch(com.solrovia.api.Error error, List<VideoEntity> videoEntries) {
		// On error nothing is added and the list is not refreshed; only the dialog is dismissed.
		if (error != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {

			}
			return;
		}

		// Entity fields go into VideoInfo fields that other code reads back: the global id into
		// title, the URL into folderName, and the entity's title into author.
		for (VideoEntity ve : videoEntries) {

			VideoInfo video = new VideoInfo();
			video.setContentLength(ve.getLengthInSeconds());
			video.setPlayerUrl(ve.getImageUrl());
			video.setFolderName(ve.getUrl());
			video.setViewTimes(ve.getViews());
			fetched = true;
			video.setTitle(ve.getGlobalId());
			video.setAuthor(ve.getTitle());
			video.setThumbnailUrl(ve.getChannelName());
			video.setDescription(ve.getDescription());

			video.setEntity(ve);

			// Items are appended, so a second fetch adds to the existing list.
			videos.add(video);
		}
		// Only the adapter object is built here; ListRefreshRunnable attaches it and dismisses the
		// dialog on the UI thread.
		adapter = new VideoAdapter(this, videos, actionMode, false, imageLoader);

		runOnUiThread(new ListRefreshRunnable(this));
	}
}
