/*
 * Shows a three-tab launcher screen (home, favorite and setting grids) that is built only after
 * the video SDK reports its channel list. onCreate shows a progress dialog and requests channels;
 * onChannelFetch stores them, adds the tabs and dismisses the dialog, and each tab's grid is then
 * filled by createTabContent from homeTitles, favoriteTitles or settingTitles. Favorite folder
 * names come from VideoFolderProvider, which onResume seeds with a "Default" row when empty. The
 * class also times the session between onCreate and onDestroy, reports it as a coarse interval,
 * and asks for confirmation before the back key exits.
 */
package peter.parker.youtubevod;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.image.loader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.solrovia.listeners.ChannelsFetchListener;
import com.solrovia.model.Channel;
import com.solrovia.sdk.VideoSDK;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import peter.parker.youtubevod.Data.GlobalData;
import peter.parker.youtubevod.Database.VideoFolderProvider;

public class MainActivity extends TabActivity implements TabContentFactory, ChannelsFetchListener {

	GridView homeGrid;
	GridView favoriteGrid;
	private GridView settingGrid;

	TabHost tabHost;

	/**
	 * Labels for the setting tab's cells; the embedded newlines split each label over two lines,
	 * and createTabContent copies them into settingTitles in this order.
	 */
	public static final String[] menuLabels = new String[] { "Subscribe\nChannels", "Manage\nFavorite", "Reset\nUser Data" };

	String[] homeTitles;
	String[] favoriteTitles;
	String[] settingTitles;

	private AdView adView;
	private ProgressDialog progressDialog;
	/**
	 * Parallel to channelIds: both are filled in the iteration order of channels, so the same
	 * index refers to the same channel.
	 */
	private String[] channelNames;

	int[] channelIds;
	private static GlobalData globalData;
	private long startTime = 0;
	private long endTime = 0;

	/**
	 * Replaced by onChannelFetch only when the fetch succeeds; otherwise it stays empty and the
	 * home tab lists no SDK channels.
	 */
	List<Channel> channels = new ArrayList<Channel>();
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	static DisplayImageOptions displayOptions;

	/**
	 * Fills homeTitles with SDK channel names first, then the fixed category titles, then the
	 * subscribed main channels; for example, 3 channels, 4 categories and 2 main channels give 9
	 * titles, where index 5 is CATEGORY_TITLES[2] and index 8 is mainChannels.get(1).
	 */
	final void buildHomeItems() {
		// channelNames is rebuilt only when channels exist; with zero channels, channelLen is 0,
		// so the loop below never reads it.
		if (channels.size() > 0) {
			channelNames = new String[channels.size()];
			channelIds = new int[channels.size()];

			int channelCount = 0;
			for (Channel cn : channels) {
				channelNames[channelCount] = cn.getName();
				channelIds[channelCount] = cn.getId();
				channelCount++;
			}
		}

		int channelLen = channels.size();
		int categoryLen = VideoListActivity.CATEGORY_TITLES.length;

		// First index after the categories; subtracting it maps the remaining indexes onto
		// mainChannels starting at 0.
		int dividerIndex = channelLen + categoryLen;

		List<String> mainChannels = globalData.getSubscribedMainChannels();

		homeTitles = new String[dividerIndex + mainChannels.size()];
		for (int index = 0; index < homeTitles.length; index++) {

			if (index < channelLen) {
				homeTitles[index] = channelNames[index];
			} else if (index < channelLen + categoryLen) {
				homeTitles[index] = VideoListActivity.CATEGORY_TITLES[index - channelLen];
			} else {
				homeTitles[index] = mainChannels.get(index - dividerIndex);
			}

		}
	}

	/**
	 * Static so listeners can open it; the activity is passed on to the Yes and No listeners while
	 * the context inflates the layout.
	 */
	static void showResetDialog(MainActivity activity, Context context) {
		View promptsView = LayoutInflater.from(context).inflate(R.layout.input_keyword_dialog, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setView(promptsView);

		((TextView) promptsView.findViewById(R.id.textViewTitle)).setText("Confirm to delete all user data and setting?");
		// the keyword dialog layout is reused, so its input field is hidden
		((EditText) promptsView.findViewById(R.id.editTextDialogUserInput)).setVisibility(View.GONE);

		alertDialogBuilder.setCancelable(false).setPositiveButton("Yes", new ResetDataListener(activity))
				.setNegativeButton("No", new DismissDialogListener(activity));
		alertDialogBuilder.create().show();
	}

	/**
	 * Reads every folder row sorted by name and keeps column 1 of each row in favoriteTitles; with
	 * no rows the array is left as it was.
	 */
	final void loadFavorites() {
		ContentResolver cr = getContentResolver();

		Cursor cursor = null;
		// the selection closes the provider's parenthesis to append an ORDER BY clause
		String where = "name LIKE '%') ORDER BY (name";
		cursor = cr.query(VideoFolderProvider.contentUri, null, where, null, null);

		int totalFavorite = cursor.getCount();

		if (totalFavorite > 0) {
			favoriteTitles = new String[totalFavorite];
			int tabIndex = 0;
			if (cursor.moveToFirst()) {
				do {
					favoriteTitles[tabIndex] = cursor.getString(1);

					tabIndex++;
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
	}

	@Override
	public View createTabContent(String tag) {
		// globalData is first assigned here, so code that uses it, such as onKeyDown, depends on
		// at least one tab having been created.
		globalData = (GlobalData) this.getApplicationContext();
		globalData.initDefaultChannels();

		// The tag picks which title array to build, and the same tag is checked again below to
		// pick the matching grid; any tag other than home or favorite is treated as the setting
		// tab.
		if (tag.equals("tagHome")) {
			buildHomeItems();
		} else if (tag.equals("tagFavorite")) {
			loadFavorites();
		} else {
			settingTitles = new String[menuLabels.length];

			for (int i = 0; i < menuLabels.length; i++) {
				settingTitles[i] = menuLabels[i];
			}
		}

		GridView grid = null;
		String[] titles = null;
		if (tag.equals("tagHome")) {
			grid = homeGrid;
			titles = this.homeTitles;
		} else if (tag.equals("tagFavorite")) {
			grid = favoriteGrid;
			titles = this.favoriteTitles;
		} else {
			grid = settingGrid;
			titles = this.settingTitles;

		}

		// calculate pixels
		int gridWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, this.getResources()
				.getDisplayMetrics());
		// Converts density-independent units to pixels and truncates: at density 2.0, the 110 dp
		// column becomes 220 px and the 15 dp margin 30 px.
		int gridMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.getResources()
				.getDisplayMetrics());

		grid.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setColumnWidth(gridWidth);
		grid.setVerticalSpacing(gridMargin);
		grid.setHorizontalSpacing(gridMargin);
		grid.setPadding(gridMargin, gridMargin, gridMargin, gridMargin);

		// AUTO_FIT with STRETCH_COLUMN_WIDTH fits as many 110 dp columns as the width allows and
		// spreads the leftover space across them.
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new GridAdapter(this, titles));

		// The tag is passed on so one listener class can handle clicks from all three grids.
		grid.setOnItemClickListener(new MainItemClickListener(this, tag));

		return grid;
	}

	@Override
	public void onChannelFetch(com.solrovia.api.Error error, Set<Channel> channelSet) {
		// Tabs are created whether or not the fetch failed, so the screen still opens with
		// categories, main channels, favorites and settings.
		if (error == null) {
			channels = new ArrayList<Channel>(channelSet);
		}

		tabHost = getTabHost();
		TabSpec tagHome = tabHost.newTabSpec("tagHome");
		tagHome.setIndicator("Main Page", getResources().getDrawable(R.drawable.main_home));
		tagHome.setContent(this);
		tabHost.addTab(tagHome);

		TabSpec tagFavorite = tabHost.newTabSpec("tagFavorite");
		tagFavorite.setIndicator("Favorite", getResources().getDrawable(R.drawable.main_favorite));
		tagFavorite.setContent(this);
		tabHost.addTab(tagFavorite);

		TabSpec tagSetting = tabHost.newTabSpec("tagSetting");
		tagSetting.setIndicator("Setting", getResources().getDrawable(R.drawable.main_setting));
		tagSetting.setContent(this);
		tabHost.addTab(tagSetting);

		// click listeners for the home and favorite tabs
		tabHost.getTabWidget().getChildAt(0).setOnClickListener(new HomeTabClickListener(this));
		// Child indexes follow the order the tabs were added above: 0 is home and 1 is favorite;
		// the setting tab keeps the default tab behaviour.
		tabHost.getTabWidget().getChildAt(1).setOnClickListener(new FavoriteTabClickListener(this));
		try {
			// Exceptions are ignored so that a dialog that cannot be dismissed does not stop the
			// tabs from being shown.
			progressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		progressDialog = new ProgressDialog(this);

		try {
			progressDialog.setMessage("Loading Channels...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
		}

		// Starts the asynchronous channel request; this activity receives the result in
		// onChannelFetch, which builds the tabs.
		VideoSDK.getInstance(this).getChannels(this);
		homeGrid = new GridView(this);
		favoriteGrid = new GridView(this);
		settingGrid = new GridView(this);

		// Stored in a static field and set as the loader's default, so image loads cache in memory
		// and on disk and decode as RGB_565.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheInMemory().cacheOnDisk().considerExifParams().bitmapConfigRgb565().build();
		com.image.loader.core.ImageLoaderConfiguration config = new com.image.loader.core.ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(displayOptions).build();
		imageLoader.init(config);
		
		// ADBUDDIZ ADS
		com.purplebrain.adbuddiz.sdk.a_2.a("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		com.purplebrain.adbuddiz.sdk.a_2.a(this); // this = current Activity
		// Start of the session measured in onDestroy.
		startTime = new Date().getTime();
		com.google.analytics.tracking.android.n.a().a(getApplicationContext());

		// The device locale's country code is reported once for each activity creation.
		String countryCode = this.getResources().getConfiguration().locale.getCountry();
		com.google.analytics.tracking.android.n.b().c("usage_country", "country_code", countryCode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything; the items are added in onPrepareOptionsMenu
		// instead.
		return true;
	}

	@Override
	public void onDestroy() {
		try {
			if (adView != null) {
				adView.a();
			}
		} catch (Exception e) {
		}
		endTime = new Date().getTime();
		long diff = endTime - startTime;
		long timeSpentInSeconds = diff / 1000;

		// Seconds are bucketed with upper bounds included: 450000 ms gives 450 s and "5-10mins",
		// exactly 3600 s gives "1hr", and anything longer keeps this default.
		String interval = "more than 1hr";
		if (timeSpentInSeconds <= 300) {
			interval = "1-5mins";
		} else if (timeSpentInSeconds <= 600) {
			interval = "5-10mins";
		} else if (timeSpentInSeconds <= 1200) {
			interval = "10-20mins";
		} else if (timeSpentInSeconds <= 1800) {
			interval = "20-30mins";
		} else if (timeSpentInSeconds <= 3600) {
			interval = "1hr";
		}

		try {
			com.google.analytics.tracking.android.n.b().c("usage_count", "time_interval", interval);
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and opens a confirmation dialog, so the activity closes only
		// through the Yes listener; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
			adBuilder.setTitle("Exit Application?");

			adBuilder.setPositiveButton("Yes", new BackPressDialogListener(this));

			adBuilder.setNegativeButton("No", new NoOpDialogListener(this));

			adBuilder.setCancelable(false);
			adBuilder.show();
			try {
				com.purplebrain.adbuddiz.sdk.a_2.b(this);
			} catch (Exception e) {
			}

			// Counted each time the exit dialog opens, whatever the user then chooses.
			globalData.incrementExitAdsCount();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_search:
			View promptsView = LayoutInflater.from(this).inflate(R.layout.input_keyword_dialog, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			// set input_keyword_dialog.xml to alertdialog builder
			alertDialogBuilder.setView(promptsView);

			final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

			// set dialog message
			alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new KeywordDialogListener(this, this, userInput))
					.setNegativeButton("Cancel", new CancelListener(this));

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

			// Applied after show() so the keyboard opens straight away for typing a keyword into
			// userInput.
			alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.b();
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared first because this runs each time the menu is shown, and inflating again without
		// clearing would duplicate the search item.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_search, menu);
		return true;
	}

	@Override
	protected void onResume() {

		super.onResume();
		ContentResolver cr = getContentResolver();

		ContentValues values = new ContentValues();

		// INITIALIZE DEFAULT FAVORITE
		Cursor cursor = cr.query(VideoFolderProvider.contentUri, null, null, null, null);

		// Runs on every resume, but inserts only when the provider has no rows, so at most one
		// "Default" folder is added by this check.
		int initialFavorite = cursor.getCount();

		if (initialFavorite == 0) {
			values.clear();
			values.put("name", "Default");
			values.put("type", 0);
			cr.insert(VideoFolderProvider.contentUri, values);
		}
		cursor.close();

		if (adView != null)
			adView.c();

	}

}
