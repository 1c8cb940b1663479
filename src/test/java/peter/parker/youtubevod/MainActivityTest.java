/*
 * Drives MainActivity under Robolectric against the stub servers and checks what the home screen
 * shows. launch() builds and sets up the activity, then polls until three tabs exist. labels()
 * reads every grid cell's label through the adapter. The tests cover three cases: the online home,
 * where fetched channels come before the fixed chart and category entries; the offline home, which
 * makes no channel request and keeps stored folders; and the back key's confirm dialog with its
 * stored counter. StubServers.start() in @BeforeClass must run before any launch, and other test
 * classes reuse launch() and CHARTS_AND_CATEGORIES.
 */
package peter.parker.youtubevod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.analytics.tracking.android.n;
import com.purplebrain.adbuddiz.sdk.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import peter.parker.youtubevod.Database.VideoFolderProvider;
import stubserver.StubServers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The fixed grid labels in display order. The online home expects them after the fetched
	 * channels, and the offline home expects them alone. Labels that contain \n are matched as
	 * written, because labels() returns the raw text.
	 */
	static final List<String> CHARTS_AND_CATEGORIES = Arrays.asList("Most Popular", "Most Popular\nEntertainment",
			"Most Popular\nSports", "News", "Sports", "Music\nTop Chart", "Music\nGeneral", "Music\nCompetition",
			"TV Series", "Comedy", "Science &\nNature", "Fashion", "Travel");

	@BeforeClass
	public static void startStubs() throws Exception {
		StubServers.start();
	}

	static ActivityController<MainActivity> launch() {
		// Emptied before each launch so the later contains() checks on n.events only see what this
		// launch and its shutdown add.
		n.events.clear();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		// The tabs are added when the background channel fetch answers.
		Wait.until("the home tabs", () -> home.get().getTabHost().getTabWidget().getTabCount() == 3);
		return home;
	}

	/**
	 * Builds a fresh view for each position with no recycled view. Cells that are off screen are
	 * read too, so the result does not depend on how many children the grid has laid out.
	 */
	static List<String> labels(GridView grid) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			labels.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_item_label)).getText().toString());
		}
		return labels;
	}

	@Test
	public void homeShowsChannelsChartsAndCategoriesThenFoldersAndSettings() throws Exception {
		MainActivity activity = launch().get();
		TabWidget tabs = activity.getTabHost().getTabWidget();
		String[] titles = { "Main Page", "Favorite", "Setting" };
		assertEquals(titles.length, tabs.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			TextView title = tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(titles[i], title.getText().toString());
		}
		// The expected online order is the three channels the stub answers, then the thirteen
		// fixed entries, 16 labels in all.
		List<String> home = new ArrayList<String>(Arrays.asList("Beach Life", "Surf Reports", "Coastal Kitchen"));
		home.addAll(CHARTS_AND_CATEGORIES);
		assertEquals(home, labels(activity.homeGrid));

		tabs.getChildTabViewAt(1).performClick();
		assertEquals(Arrays.asList("Default"), labels(activity.favoriteGrid));
		tabs.getChildTabViewAt(2).performClick();
		// The Setting grid is not held in a field, so it is read from the TabHost's current view
		// after the switch to tab 2.
		assertEquals(Arrays.asList(MainActivity.menuLabels), labels((GridView) activity.getTabHost().getCurrentView()));
		assertTrue(n.events.contains("usage_country/country_code/US"));
	}

	@Test
	public void offlineHomeStillShowsChartsAndCategoriesAndKeepsExistingFolders() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network the activity has to skip the channel fetch. The call log is
		// cleared after the folder insert, so only requests made by this launch count.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ContentValues folder = new ContentValues();
		folder.put("name", "Archive");
		folder.put("type", 0);
		// The folder is inserted through the provider before launch, so the activity already finds
		// a folder when it starts.
		app.getContentResolver().insert(VideoFolderProvider.contentUri, folder);
		StubServers.clearCalls();

		MainActivity activity = launch().get();
		assertEquals(CHARTS_AND_CATEGORIES, labels(activity.homeGrid));
		// Searches the whole joined call log, so any recorded request whose text holds getChannels
		// fails the test.
		assertFalse(StubServers.calls().toString().contains("getChannels"));
		// A Default folder is added only when there is none.
		activity.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals(Arrays.asList("Archive"), labels(activity.favoriteGrid));
	}

	@Test
	public void backAsksBeforeLeavingAndShowsAndCountsTheExitAd() {
		ActivityController<MainActivity> home = launch();
		MainActivity activity = home.get();
		// Taken as a baseline so the check below depends only on this back press and not on
		// earlier values.
		int shown = a_2.shownCount;

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Application?", shadowOf(dialog).getTitle().toString());
		assertEquals(shown + 1, a_2.shownCount);
		// exitAdsCount in the default shared preferences rises on each back press: 1 after the
		// first press and 2 after the second, even though the first dialog is cancelled.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("exitAdsCount", 0));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work queued by the button click before isFinishing() is
		// read. The negative button leaves the activity running.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("exitAdsCount", 0));
		// The positive button must leave the activity finishing once the queued work on the main
		// looper has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// The usage-interval entry is checked only after destroy, so it is expected to be recorded
		// during these shutdown steps.
		home.pause().stop().destroy();
		assertTrue(n.events.contains("usage_count/time_interval/1-5mins"));
	}
}
