/*
 * Exercises the Setting grid through helpers statically imported from FavoritesTest. The subscribe
 * test opens the category list, goes into one category's channels, unticks them all, and checks
 * that both the category count and the Main Page grid follow. The reset test first seeds a renamed
 * folder, an extra folder with a saved video and an unsubscribed channel. It cancels the reset
 * once and checks nothing changed, then confirms and checks that everything is back to its
 * defaults.
 */
package peter.parker.youtubevod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static peter.parker.youtubevod.FavoritesTest.dialog;
import static peter.parker.youtubevod.FavoritesTest.main;
import static peter.parker.youtubevod.FavoritesTest.next;
import static peter.parker.youtubevod.FavoritesTest.press;
import static peter.parker.youtubevod.FavoritesTest.row;
import static peter.parker.youtubevod.FavoritesTest.saved;
import static peter.parker.youtubevod.FavoritesTest.setting;
import static peter.parker.youtubevod.FavoritesTest.videosIn;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import peter.parker.youtubevod.Data.GlobalData;
import peter.parker.youtubevod.Database.VideoFolderProvider;

/** The Setting grid: Subscribe Channels and Reset User Data. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@BeforeClass
	public static void startStubs() throws Exception {
		stubserver.StubServers.start();
	}

	/**
	 * Reads the contentCount label from a freshly built row view, so the value reflects the
	 * adapter's data at the time of the call.
	 */
	static String count(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.contentCount)).getText()
				.toString();
	}

	@Test
	public void subscribeChannelsTogglesChannelsAndMainPageFollows() {
		MainActivity main = main();
		assertTrue(Arrays.asList(main.homeTitles).contains("TV Series"));
		setting(main, 0);
		Intent intent = org.robolectric.Shadows.shadowOf((android.app.Activity) main).getNextStartedActivity();
		ActivityController<FolderListActivity> categories = Robolectric.buildActivity(FolderListActivity.class, intent)
				.setup();
		ListView cl = categories.get().getListView();
		assertEquals(Arrays.asList(GlobalData.getCategories()), categories.get().items);
		// Row 0 shows 10 and row 5 shows 3. Row 5 is the category whose three channels are opened
		// next.
		assertEquals("10", count(cl, 0));
		assertEquals("3", count(cl, 5));

		cl.performItemClick(null, 5, 5);
		FolderListActivity channels = next(categories.get(), FolderListActivity.class);
		ListView lv = channels.getListView();
		assertEquals(Arrays.asList("Dragons Den Season 13", "Shark Tank Season 3-4", "Shark Tank Season 6"),
				channels.items);
		// All three boxes start ticked, and each click flips one. After the loop none of this
		// category's channels is subscribed.
		for (int i = 0; i < 3; i++) {
			CheckedTextView box = row(lv, i).findViewById(R.id.folderCheckboxView);
			assertTrue(box.isChecked());
			box.performClick();
			assertFalse(box.isChecked());
		}
		// Each click is written to GlobalData at once, which is checked here for the last row.
		assertFalse(((GlobalData) channels.getApplication()).isSubscribed("Shark Tank Season 6"));
		((CheckedTextView) row(lv, 0).findViewById(R.id.folderCheckboxView)).performClick();
		// Ticking row 0 subscribes it again, and the next click unsubscribes it, so all three end
		// up off.
		assertTrue(((GlobalData) channels.getApplication()).isSubscribed("Dragons Den Season 13"));
		((CheckedTextView) row(lv, 0).findViewById(R.id.folderCheckboxView)).performClick();

		// Pausing and resuming the category list makes it recount, so row 5 drops from 3 to 0.
		categories.pause().resume();
		assertEquals("0", count(cl, 5));
		// Selecting the Main Page tab again rebuilds homeTitles: the emptied category disappears
		// while the others stay.
		main.getTabHost().getTabWidget().getChildAt(0).performClick();
		assertFalse(Arrays.asList(main.homeTitles).contains("TV Series"));
		assertTrue(Arrays.asList(main.homeTitles).contains("Comedy"));
	}

	@Test
	public void resetUserDataAsksThenEmptiesFoldersAndSubscribesAll() {
		MainActivity main = main();
		GlobalData app = (GlobalData) RuntimeEnvironment.getApplication();
		ContentValues values = new ContentValues();
		values.put("name", "Mine");
		// Renames every type 0 folder to Mine, so the reset has to restore the Default name.
		app.getContentResolver().update(VideoFolderProvider.contentUri, values, "type = 0", null);
		FavoritesTest.addFolder("Trips");
		saved("Trips", "A clip");
		// Saved with 0, which leaves this channel unsubscribed, as the check after the cancel
		// shows. The reset must subscribe it again.
		app.saveChannel(null, "CNN", null, 0);

		setting(main, 2);
		assertEquals("Confirm to delete all user data and setting?",
				((TextView) dialog().findViewById(R.id.textViewTitle)).getText().toString());
		// Cancelling must leave the folders, the saved video and the subscription exactly as they
		// were seeded.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("Mine", "Trips"), Arrays.asList(app.getVideoFolderNames()));
		assertEquals(1, videosIn("Trips"));
		assertFalse(app.isSubscribed("CNN"));

		setting(main, 2);
		// Confirming reduces the folders to a single Default, drops the saved video and subscribes
		// the channel again.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Reset user data successfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Default"), Arrays.asList(app.getVideoFolderNames()));
		assertEquals(0, videosIn("Trips"));
		assertTrue(app.isSubscribed("CNN"));
	}
}
