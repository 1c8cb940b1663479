/*
 * Exercises GlobalData, the app's Application, both as the seed of default channels and as the
 * store of folders and saved videos, through its content providers and the FolderListActivity
 * screen. Channel seeding runs twice to show the second run adds nothing. Folders are created both
 * by a direct provider insert and through CreateFolderListener. Saved videos are read back from
 * VideoItemProvider by column index, so column order is part of what is checked.
 */
package peter.parker.youtubevod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import peter.parker.youtubevod.Data.GlobalData;
import peter.parker.youtubevod.Database.VideoFolderProvider;
import peter.parker.youtubevod.Database.VideoItemProvider;
import peter.parker.youtubevod.model.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	@Test
	public void seedsChannelsAndSavesFoldersAndVideos() {
		GlobalData app = (GlobalData) RuntimeEnvironment.getApplication();
		// Called twice; the counts that follow show the second call adds no duplicate channels.
		app.initDefaultChannels();
		app.initDefaultChannels();
		assertEquals(Arrays.asList(GlobalData.getCategories()), app.getSubscribedMainChannels());
		assertEquals(10, app.getChannelTitles("News").size());
		assertEquals("ABC", app.getChannelTitles("News").get(0));
		assertEquals("UCBi2mrWuNuyYy4gbM6fU18Q", app.getChannelField("ABC"));
		// Saving CNN with a 0 flag unsubscribes it, leaving 9 of the 10 News channels subscribed.
		app.saveChannel(null, "CNN", null, 0);
		assertFalse(app.isSubscribed("CNN"));
		assertEquals(9, app.getSubscribedChannelTitles("News").size());

		// The Default folder as MainActivity.onResume makes it, a second one through the New Folder dialog.
		ContentValues values = new ContentValues();
		values.put("name", "Default");
		values.put("type", 0);
		app.getContentResolver().insert(VideoFolderProvider.contentUri, values);
		FolderListActivity folders = Robolectric.buildActivity(FolderListActivity.class,
				new Intent().putExtra("actionMode", "actionToolFavorite")).setup().get();
		EditText name = new EditText(folders);
		name.setText("Archive");
		new CreateFolderListener(folders, name).onClick(null, 0);
		// The activity's list is sorted by name, while getVideoFolderNames returns the folders in
		// the order they were created.
		assertEquals(Arrays.asList("Archive", "Default"), folders.items);
		assertArrayEquals(new String[] { "Default", "Archive" }, app.getVideoFolderNames());

		// A YouTube result (no URL) and an SDK entry, saved as VideoListActivity fills them.
		VideoInfo yt = video("yt1", "Zebra clip", null);
		VideoInfo sdk = video("g2", "Apple clip", "http://media.stubhost.example/v?v=g2");
		app.saveVideos(Arrays.asList(yt, sdk), "Default", null, false);
		// Saving the same two videos again adds no rows, as the count of 2 shows.
		app.saveVideos(Arrays.asList(yt, sdk), "Default", null, false);
		Cursor c = app.getContentResolver().query(VideoItemProvider.contentUri, null,
				"folderName = 'Default') ORDER BY (title", null, null);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		// Columns are read back by index: 1 from setAuthor, 2 from setThumbnailUrl, 3 the length,
		// 5 from setPlayerUrl, 6 the view count, 7 from setFolderName and 9 from setTitle.
		assertEquals("Apple clip", c.getString(1));
		assertEquals("Chan", c.getString(2));
		assertEquals(253, c.getInt(3));
		assertEquals("thumb.png", c.getString(5));
		assertEquals(1234, c.getInt(6));
		assertEquals("http://media.stubhost.example/v?v=g2", c.getString(7));
		assertEquals("g2", c.getString(9));
		c.close();

		// Moving keeps one copy, in the new folder.
		app.saveVideos(Arrays.asList(yt), "Archive", "Default", false);
		c = app.getContentResolver().query(VideoItemProvider.contentUri, null, "videoId = ?", new String[] { "yt1" }, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Archive", c.getString(8));
		c.close();
	}

	/**
	 * Fills VideoInfo with the field placement the video lists use: the id goes into title, the
	 * title into author, a channel into thumbnailUrl and the URL into folderName.
	 */
	private static VideoInfo video(String id, String title, String url) {
		VideoInfo v = new VideoInfo();
		v.setTitle(id);
		v.setAuthor(title);
		v.setThumbnailUrl("Chan");
		v.setPlayerUrl("thumb.png");
		v.setFolderName(url);
		v.setDescription("d");
		v.setContentLength(253);
		v.setViewTimes(1234);
		return v;
	}
}
