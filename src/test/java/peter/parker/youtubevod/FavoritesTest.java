/*
 * Drives the favorites features through the real screens. It covers saving checked videos from a
 * channel list into a chosen folder, browsing folders in the Favorite tab, and creating, renaming,
 * deleting and opening folders through Manage Favorite. The helpers wrap Robolectric shadows: next
 * builds the activity another one has just started, and menu and enabled read and click
 * options-menu items after idling the main looper. tick and row press checkboxes once the rows are
 * laid out, while dialog, press, answer and chooseFolder work the latest AlertDialog. Data is
 * seeded through the content providers and GlobalData.saveVideos, and checked with videosIn counts
 * and toast texts.
 */
package peter.parker.youtubevod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import peter.parker.youtubevod.Data.GlobalData;
import peter.parker.youtubevod.Database.VideoFolderProvider;
import peter.parker.youtubevod.Database.VideoItemProvider;
import peter.parker.youtubevod.model.VideoInfo;
import testsupport.Wait;

/** Saving from a video list, the Favorite tab and Manage Favorite, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@BeforeClass
	public static void startStubs() throws Exception {
		// Channel lists fetch their videos from the stub servers, so the stubs are started before
		// any test.
		stubserver.StubServers.start();
	}

	/** MainActivity once its tabs are up (its onResume has made the type-0 "Default" folder). */
	static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tabs appear asynchronously, so the helper waits for all three before a test touches
		// them.
		Wait.until("the tabs", () -> main.getTabHost().getTabWidget().getTabCount() == 3);
		return main;
	}

	/** Taps a Setting grid cell. */
	static void setting(MainActivity main, int position) {
		// Tab 2 holds the Setting grid; the tests use position 1 as Manage Favorite.
		main.getTabHost().setCurrentTab(2);
		GridView grid = (GridView) main.getTabHost().getCurrentView();
		grid.performItemClick(null, position, 0);
	}

	/** Builds the activity that `from` has just started, from the intent it sent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checks the component first, so a wrong target fails with a clear class mismatch rather
		// than a later cast error.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static boolean enabled(Activity activity, int id) {
		// Idles first, so menu changes the activity has posted are applied before the item is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getOptionsMenu().findItem(id).isEnabled();
	}

	static void menu(Activity activity, int id) {
		// Only enabled items are clicked, so a test cannot pass by pressing an item the user could
		// not.
		assertTrue(enabled(activity, id));
		shadowOf(activity).clickMenuItem(id);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View row(ListView list, int position) {
		// Rows exist only after the list has laid them out, which may follow an asynchronous load.
		Wait.until("row " + position, () -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	static void tick(ListView list, int box, int... positions) {
		for (int p : positions) {
			row(list, p).findViewById(box).performClick();
		}
	}

	static AlertDialog dialog() {
		// Always the most recent dialog, so each action is expected to open at most one.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the open dialog's text field and presses OK. */
	static void answer(String text) {
		((EditText) dialog().findViewById(R.id.editTextDialogUserInput)).setText(text);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	static void chooseFolder(int index) {
		ListView folders = dialog().getListView();
		// Position and id are both the index; the positive press then confirms the choice.
		folders.performItemClick(null, index, index);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	static int videosIn(String folder) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(VideoItemProvider.contentUri,
				null, "folderName = ?", new String[] { folder }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	static void addFolder(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		// Type 1 marks a user folder; the type-0 Default folder is the one that cannot be deleted.
		values.put("type", 1);
		RuntimeEnvironment.getApplication().getContentResolver().insert(VideoFolderProvider.contentUri, values);
	}

	/** Saves videos as a channel list fills them (title = id, author = title, thumbnailUrl = channel). */
	static void saved(String folder, String... titles) {
		// Saves one video per title, each with its own id and URL, 15230 views and a length of 184
		// s. The Favorite list later shows these as 15,230 views and 3:04.
		for (String t : titles) {
			VideoInfo v = new VideoInfo();
			v.setTitle("id-" + t);
			v.setAuthor(t);
			v.setThumbnailUrl("Beach Life");
			v.setFolderName("http://media.stubhost.example/watch.html?v=" + t);
			v.setViewTimes(15230);
			v.setContentLength(184);
			((GlobalData) RuntimeEnvironment.getApplication()).saveVideos(Arrays.asList(v), folder, null, true);
		}
	}

	@Test
	public void savesCheckedVideosOfAChannelIntoTheChosenFolderOnce() {
		MainActivity main = main();
		addFolder("Trips");
		// Home grid cell 0 opens a channel's video list, for which the stub returns four videos.
		main.homeGrid.performItemClick(null, 0, 0);
		VideoListActivity list = next(main, VideoListActivity.class);
		ListView lv = list.getListView();
		Wait.until("the channel videos", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);

		// Save enters check mode: every row shows an unchecked box, and Done stays disabled until
		// something is checked.
		menu(list, R.id.menu_save);
		CheckedTextView box = row(lv, 0).findViewById(R.id.videoCheckboxView);
		assertEquals(View.VISIBLE, box.getVisibility());
		assertFalse(box.isChecked());
		assertFalse(enabled(list, R.id.menu_done));
		menu(list, R.id.menu_check_all);
		assertTrue(((CheckedTextView) row(lv, 1).findViewById(R.id.videoCheckboxView)).isChecked());
		assertTrue(enabled(list, R.id.menu_done));
		// A row unchecked after Check All stays unchecked when it is drawn again.
		tick(lv, R.id.videoCheckboxView, 0);
		// Redraws the existing row through getView. The box must follow the item's own selection,
		// not the earlier Check All.
		View again = lv.getAdapter().getView(0, row(lv, 0), lv);
		assertFalse(((CheckedTextView) again.findViewById(R.id.videoCheckboxView)).isChecked());
		// Four items, all checked, minus the one unticked leaves 3 selected.
		assertEquals(3, list.adapter.getSelectedItems().size());
		menu(list, R.id.menu_uncheck_all);
		assertFalse(enabled(list, R.id.menu_done));

		// Two identical rounds save the same two videos; the count staying at 2 shows repeated
		// saves add no duplicates.
		for (int round = 0; round < 2; round++) {
			tick(lv, R.id.videoCheckboxView, 0, 1);
			menu(list, R.id.menu_done);
			// The folder chooser lists Default and Trips, so index 1 picks Trips.
			assertEquals(2, dialog().getListView().getCount());
			chooseFolder(1);
			assertEquals("2 items are saved in Trips folder", ShadowToast.getTextOfLatestToast());
			assertEquals(2, videosIn("Trips"));
			// Saving leaves the check mode.
			assertNull(shadowOf(list).getOptionsMenu().findItem(R.id.menu_done));
			if (round == 0) {
				// Check mode has to be entered again for the second round.
				menu(list, R.id.menu_save);
			}
		}
		assertEquals(0, videosIn("Default"));
	}

	@Test
	public void favoriteTabListsFoldersAndOpensOneWithItsSavedVideos() {
		MainActivity main = main();
		addFolder("Trips");
		saved("Default", "Sunrise over the dunes");
		// Tab 1 is Favorite; clicking its tab widget child switches to it.
		main.getTabHost().getTabWidget().getChildAt(1).performClick();
		AdapterView<?> grid = main.favoriteGrid;
		// Two folders, Default first and Trips second.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Trips", ((TextView) grid.getAdapter().getView(1, null, grid)
				.findViewById(R.id.grid_item_label)).getText().toString());

		grid.performItemClick(null, 0, 0);
		VideoListActivity folder = next(main, VideoListActivity.class);
		ListView lv = folder.getListView();
		View video = row(lv, 0);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Sunrise over the dunes", ((TextView) video.findViewById(R.id.title)).getText().toString());
		// The author line joins the channel stored in thumbnailUrl with the comma-grouped view
		// count, and the 184 s length shows as 3:04 with padding spaces.
		assertEquals("by Beach Life - 15,230 views", ((TextView) video.findViewById(R.id.author)).getText().toString());
		assertEquals(" 3:04 ", ((TextView) video.findViewById(R.id.length)).getText().toString());
	}

	@Test
	public void manageFavoriteCreatesRenamesAndDeletesFolders() {
		MainActivity main = main();
		setting(main, 1);
		FolderListActivity folders = next(main, FolderListActivity.class);
		ListView lv = folders.getListView();

		// New Folder is used twice with the same name, yet Trips is listed once, so a duplicate
		// name is refused.
		for (int i = 0; i < 2; i++) {
			menu(folders, R.id.menu_new_folder);
			answer("Trips");
		}
		assertEquals(Arrays.asList("Default", "Trips"), folders.items);
		// One video is saved in Trips so the test can see it follow the rename.
		saved("Trips", "Sunrise over the dunes");

		// Rename takes exactly one checked folder; its videos follow.
		menu(folders, R.id.menu_rename_folder);
		// Rename mode starts with nothing checked, so Done is disabled; checking two folders keeps
		// it disabled.
		assertFalse(enabled(folders, R.id.menu_done));
		tick(lv, R.id.folderCheckboxView, 0, 1);
		assertFalse(enabled(folders, R.id.menu_done));
		// Unticking row 0 leaves only row 1, Trips, checked, because rows are listed by name.
		tick(lv, R.id.folderCheckboxView, 0);
		menu(folders, R.id.menu_done);
		// The rename dialog opens prefilled with the folder's current name.
		assertEquals("Trips", ((EditText) dialog().findViewById(R.id.editTextDialogUserInput)).getText().toString());
		answer("Beach");
		// Renamed to Beach, the folder now sorts before Default.
		assertEquals(Arrays.asList("Beach", "Default"), folders.items);
		assertEquals(1, videosIn("Beach"));
		assertEquals(0, videosIn("Trips"));

		// Deleting several asks first, then takes their videos too.
		menu(folders, R.id.menu_new_folder);
		// Adding Old gives Beach, Default and Old, so rows 0 and 2 are Beach and Old.
		answer("Old");
		menu(folders, R.id.menu_delete_folder);
		tick(lv, R.id.folderCheckboxView, 0, 2);
		menu(folders, R.id.menu_done);
		// Cancel keeps all three folders and stays in check mode, so Done can be pressed again.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, folders.items.size());
		menu(folders, R.id.menu_done);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2 folder had been deleted!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Default"), folders.items);
		// Beach's video was deleted along with the folder.
		assertEquals(0, videosIn("Beach"));

		// The type-0 folder stays.
		menu(folders, R.id.menu_delete_folder);
		// Row 0 is now Default, the type-0 folder made by MainActivity. Deleting it is refused
		// with a toast.
		tick(lv, R.id.folderCheckboxView, 0);
		menu(folders, R.id.menu_done);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("This folder is read only. You may rename it.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Default"), folders.items);
	}

	@Test
	public void openedFolderMovesCopiesAndDeletesCheckedVideos() {
		MainActivity main = main();
		addFolder("Trips");
		saved("Default", "A clip", "B clip");
		// Another video of the same title: deleting one of the two leaves the other.
		VideoInfo twin = new VideoInfo();
		twin.setTitle("id-B twin");
		twin.setAuthor("B clip");
		twin.setFolderName("http://media.stubhost.example/watch.html?v=B twin");
		((GlobalData) RuntimeEnvironment.getApplication()).saveVideos(Arrays.asList(twin), "Default", null, true);
		setting(main, 1);
		FolderListActivity folders = next(main, FolderListActivity.class);
		ListView fl = folders.getListView();

		// An empty folder does not open.
		fl.performItemClick(row(fl, 1), 1, 1);
		assertNull(shadowOf(folders).getNextStartedActivity());

		String[] actions = { "move", "copy", "delete" };
		// Each pass reopens Default and acts on its first row. Default starts with 3 videos: move
		// sends one to Trips (2 and 1), copy adds one to Trips while Default keeps it (2 and 2),
		// and delete removes one from Default (1 and 2).
		for (String action : actions) {
			fl.performItemClick(row(fl, 0), 0, 0);
			VideoListActivity videos = next(folders, VideoListActivity.class);
			ListView lv = videos.getListView();
			// Waits for the first row before switching modes.
			row(lv, 0);
			menu(videos, action.equals("move") ? R.id.menu_move : action.equals("copy") ? R.id.menu_copy : R.id.menu_delete);
			assertFalse(enabled(videos, R.id.menu_done));
			tick(lv, R.id.videoCheckboxView, 0);
			menu(videos, R.id.menu_done);
			if (action.equals("delete")) {
				// After cancelling, Default still holds both of its videos. Done is then pressed
				// again to confirm the delete.
				press(DialogInterface.BUTTON_NEGATIVE);
				assertEquals(2, videosIn("Default"));
				menu(videos, R.id.menu_done);
				press(DialogInterface.BUTTON_POSITIVE);
			} else {
				chooseFolder(1);
			}
			// Every action finishes the folder's video list, so the next pass opens a new one.
			assertTrue(videos.isFinishing());
		}
		assertEquals(1, videosIn("Default"));
		assertEquals(2, videosIn("Trips"));
	}
}
