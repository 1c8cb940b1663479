/*
 * Covers the list screens reached from the home grid: a channel's videos, the chart with its
 * country spinner, a category's channels, keyword search, typed filtering, and the rule that
 * playing a chart video needs the YouTube app. Shared helpers chain the flow. homeTap launches the
 * home through MainActivityTest.launch and taps a grid position. next builds the activity that was
 * started, from its exact intent, and for video lists waits until the adapter is attached. rows
 * turns each row into text. Assertions read the stub servers' call log and n.events, so tests
 * clear the log just before the step they check.
 */
package peter.parker.youtubevod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.analytics.tracking.android.n;
import com.solrovia.sdk.VideoSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import peter.parker.youtubevod.Data.GlobalData;
import stubserver.StubServers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	@BeforeClass
	public static void startStubs() {
		StubServers.start();
	}

	/** Opens the activity the app started last, with the app's intent. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails early if a different screen was started. getNextStartedActivity also removes the
		// intent from the shadow's queue, so each call consumes one start.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(cls, intent).setup().get();
		if (next instanceof VideoListActivity) {
			VideoListActivity list = (VideoListActivity) next;
			// Waits until the adapter field is both set and installed as the list adapter, because
			// the content arrives from a background load and rows() reads getListAdapter().
			Wait.until("the video list", () -> list.adapter != null && list.getListAdapter() == list.adapter);
		}
		return next;
	}

	static MainActivity homeTap(int position) {
		MainActivity home = MainActivityTest.launch().get();
		// Positions follow the home grid order. With the three fetched channels, 0 is the first
		// channel, 3 is Most Popular and 6 is News.
		home.homeGrid.performItemClick(null, position, 0);
		return home;
	}

	/** Video rows as "title | by line | length", channel rows as their name. */
	static List<String> rows(ListActivity activity) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = activity.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, activity.getListView());
			TextView name = row.findViewById(R.id.folderTitle);
			// A row with a folderTitle view is a channel row. Any other row joins title, author
			// and trimmed length, e.g. "Sunrise over the dunes | by Beach Life - 15,230 views |
			// 3:04".
			rows.add(name != null ? name.getText().toString()
					: text(row, R.id.title) + " | " + text(row, R.id.author) + " | " + text(row, R.id.length).trim());
		}
		return rows;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void search(Activity from, String keyword) {
		// Opens the search dialog from the options menu, types the keyword and confirms. Idling
		// the main looper runs the queued work before the caller looks for the next started
		// activity.
		shadowOf(from).clickMenuItem(R.id.menu_search);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(keyword);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String calls() {
		// The whole log joined into one string, so checks only need contains on a fragment.
		return StubServers.calls().toString();
	}

	@Test
	public void channelRowListsItsContentVideos() {
		// Cleared first so the thumbnail wait and the channel-videos check only see requests made
		// by this test.
		StubServers.clearCalls();
		// The loader's memory cache outlives a test: the thumbnail is to be fetched anew.
		com.image.loader.core.ImageLoader.getInstance().clearMemoryCache();
		VideoListActivity list = next(homeTap(0), VideoListActivity.class);
		assertEquals("YouTube VOD - Beach Life", list.getTitle().toString());
		assertEquals(Arrays.asList("Sunrise over the dunes | by Beach Life - 15,230 views | 3:04",
				"Building the perfect sandcastle | by Beach Life - 9,110 views | 6:02",
				"Tide pools: life between the waves | by Beach Life - 4,410 views | 7:07",
				"Beach volleyball finals | by Beach Life - 22,750 views | 21:00"), rows(list));
		// The thumbnail request is made asynchronously, so the test waits for it rather than
		// checking it at once.
		Wait.until("the thumbnail", () -> calls().contains("media.stubhost.example GET /thumb/bchSunrise1.png"));
		assertTrue(calls().contains("get_channelvideos?&u="));
		assertTrue(n.events.contains("video_analysis/channel_name/Beach Life"));
	}

	@Test
	public void channelVideosErrorClosesTheLoadingDialog() throws Exception {
		// The list is built by hand further down, after the key has been swapped, and not through
		// next(). That matters because next() would wait for an adapter that never arrives.
		MainActivity home = homeTap(1);
		// The content API rejects requests signed with another key.
		Field instance = VideoSDK.class.getDeclaredField("instance");
		Field key = VideoSDK.class.getDeclaredField("key");
		instance.setAccessible(true);
		key.setAccessible(true);
		VideoSDK sdk = (VideoSDK) instance.get(null);
		Object appKey = key.get(sdk);
		key.set(sdk, "not the app's key");
		try {
			StubServers.clearCalls();
			VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
					shadowOf((Activity) home).getNextStartedActivity()).setup().get();
			// Passes once the loading dialog has closed after the rejected call. The list is then
			// checked to be empty.
			Wait.until("the loading dialog to close", () -> !list.progressDialog.isShowing());
			assertTrue(calls().contains("get_channelvideos"));
			assertEquals(0, list.getListView().getCount());
		} finally {
			key.set(sdk, appKey);
		}
	}

	@Test
	public void chartRowListsMostPopularForTheChosenCountry() {
		VideoListActivity list = next(homeTap(3), VideoListActivity.class);
		List<String> us = rows(list);
		// 19 rows for the default region. Indexes 0 and 12 pin specific entries.
		assertEquals(19, us.size());
		assertEquals("Live at the waterfront: full concert | by Adele - 5,230,110,000 views | 1:10:13", us.get(0));
		assertEquals("Live: spacewalk to replace a station battery | by NASA - 689,004 views | 1:02:05", us.get(12));

		StubServers.clearCalls();
		list.countrySpinner.setSelection(37);
		// The wait needs both the second request, the one with contentDetails, and the search box
		// enabled again, so the new rows are in place before they are counted. The check below
		// expects 14 of them.
		Wait.until("the GB chart", () -> calls().contains("&part=contentDetails") && list.searchInput.isEnabled());
		assertTrue(calls().contains("/youtube/v3/videos?part=snippet&maxResults=50&key=YOUR_API_KEY&regionCode=GB&chart=mostPopular,"));
		assertEquals(14, rows(list).size());
		assertEquals("Island hopping by ferry | by Travel 2 Asia - 118,904 views | 15:45", rows(list).get(13));

		// The chosen country is kept for the category charts.
		MainActivity home = homeTap(4);
		assertEquals(Arrays.asList("Honest trailer: the summer blockbuster | by Honest Trailer - 3,120,887 views | 5:56",
				"Red carpet moments from awards night | by MTV - 2,045,671 views | 8:18"),
				rows(next(home, VideoListActivity.class)));
		home.homeGrid.performItemClick(null, 5, 0);
		assertEquals(Arrays.asList("Top 10 dunks of the week | by NBA - 1,934,552 views | 4:13",
				"Five-set final: best rallies | by Tennis Channel - 654,210 views | 8:54"),
				rows(next(home, VideoListActivity.class)));
	}

	@Test
	public void categoryListsSubscribedChannelsAndAChannelItsNewestVideos() {
		GlobalData app = (GlobalData) RuntimeEnvironment.getApplication();
		app.initDefaultChannels();
		// Every News channel is saved with 0, the value that leaves a channel unsubscribed, so
		// News has none left. One Sports channel is saved the same way and is absent from the
		// Sports rows expected below.
		for (String news : app.getChannelTitles("News")) {
			app.saveChannel("News", news, null, 0);
		}
		app.saveChannel("Sports", "HBO", null, 0);

		// With no News channel left, Sports follows the charts.
		FolderListActivity sports = next(homeTap(6), FolderListActivity.class);
		assertEquals("YouTube VOD - Sports", sports.getTitle().toString());
		assertEquals(Arrays.asList("MLB", "NBA", "NFL Sport", "NHL", "Tennis Channel"), rows(sports));

		StubServers.clearCalls();
		// Position 1 is the second channel row. Its channel id must appear in a date-ordered
		// request for up to 50 results.
		sports.getListView().performItemClick(null, 1, 0);
		VideoListActivity nba = next(sports, VideoListActivity.class);
		assertTrue(calls().contains("order=date&maxResults=50&channelId=UCWJ2lWNubArHWmf3FIHbfcQ"));
		assertEquals(Arrays.asList("Top 10 dunks of the week | by NBA - 1,934,552 views | 4:13",
				"Overtime thriller: full game highlights | by NBA - 1,203,998 views | 10:12",
				"All-star weekend: celebrity game | by NBA - 2,650,430 views | 9:00"), rows(nba));
	}

	@Test
	public void keywordSearchFromHomeVideoListAndCategory() {
		MainActivity home = MainActivityTest.launch().get();
		StubServers.clearCalls();
		// The surrounding spaces are dropped and the inner space becomes + in both the query and
		// the n.events entry.
		search(home, " top dunks ");
		VideoListActivity found = next(home, VideoListActivity.class);
		assertTrue(calls().contains("/youtube/v3/search?part=snippet&key=YOUR_API_KEY&maxResults=50&q=top+dunks,"));
		assertEquals(Arrays.asList("Top 10 dunks of the week | by NBA - 1,934,552 views | 4:13",
				"Top 10 reveal night | by American Idol - 1,876,002 views | 12:13"), rows(found));
		assertTrue(n.events.contains("video_analysis/keyword_search/top+dunks"));

		// A list's Search replaces the list with the results.
		search(found, "coral");
		assertTrue(found.isFinishing());
		assertEquals(Arrays.asList("How coral reefs rebuild themselves | by TED Talks - 532,117 views | 14:03"),
				rows(next(found, VideoListActivity.class)));

		home.homeGrid.performItemClick(null, 6, 0);
		FolderListActivity news = next(home, FolderListActivity.class);
		// A keyword with no stub results gives an empty list and a toast. The toast follows the
		// background load, so the test waits for it.
		search(news, "qwxz");
		assertTrue(news.isFinishing());
		assertEquals(0, next(news, VideoListActivity.class).getListAdapter().getCount());
		Wait.until("the no-content notice", () -> "No content in this channel.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void typingFiltersVideosByTitleAndChannelsByName() {
		// Installed first so that tapping a filtered row starts playback instead of showing the
		// missing-app toast.
		installYouTube();
		VideoListActivity chart = next(homeTap(3), VideoListActivity.class);
		// Filtering ignores case: TOP 10 matches the titles that contain "Top 10".
		chart.searchInput.setText("TOP 10");
		assertEquals(Arrays.asList("Top 10 dunks of the week | by NBA - 1,934,552 views | 4:13",
				"Top 10 reveal night | by American Idol - 1,876,002 views | 12:13"), rows(chart));
		// A tap on a filtered row plays that row's video.
		chart.getListView().performItemClick(null, 1, 0);
		// Position 1 of the filtered list must play the second filtered video, not the chart's
		// second row.
		assertEquals("vnd.youtube:idolEnte02s", shadowOf(chart).getNextStartedActivity().getDataString());

		MainActivity home = homeTap(6);
		FolderListActivity news = next(home, FolderListActivity.class);
		((EditText) news.findViewById(R.id.inputSearch)).setText("times");
		assertEquals(Arrays.asList("Los Angeles Times", "NY Times"), rows(news));
		// Channel names are filtered too. Position 1 of the filtered rows opens the second match,
		// whose name is passed as itemTitle.
		news.getListView().performItemClick(null, 1, 0);
		assertEquals("NY Times", shadowOf(news).getNextStartedActivity().getStringExtra("itemTitle"));
	}

	@Test
	public void tappingAYouTubeVideoNeedsTheYouTubeApp() {
		VideoListActivity chart = next(homeTap(3), VideoListActivity.class);
		chart.getListView().performItemClick(null, 0, 0);
		assertEquals("You need to install Google YouTube to play this video", ShadowToast.getTextOfLatestToast());
		// Without the package installed, the tap only shows a toast and starts nothing.
		assertNull(shadowOf(chart).getNextStartedActivity());

		installYouTube();
		chart.getListView().performItemClick(null, 0, 0);
		Intent play = shadowOf(chart).getNextStartedActivity();
		// With the package present, the same tap sends an ACTION_VIEW intent with a vnd.youtube:
		// URI built from the video id.
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("vnd.youtube:adeleMus01p", play.getDataString());
		assertTrue(n.events.contains("video_analysis/video_name/Live at the waterfront: full concert"));
	}

	static void installYouTube() {
		// Registers the package name with the shadow package manager, so the app's check for the
		// installed package finds it.
		PackageInfo youtube = new PackageInfo();
		youtube.packageName = "com.google.android.youtube";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);
	}
}
