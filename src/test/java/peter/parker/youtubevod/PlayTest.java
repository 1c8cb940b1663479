/*
 * Follows one video from the home grid through the channel list into BeachVideoPlayActivity and
 * checks the embedded player from end to end. Each next activity is built from the exact intent
 * the previous one started. The VideoViewBFB and its inner VideoView are then found by type with
 * find(). The test checks the URL lookup requests recorded by the stub servers, the seek bar and
 * time labels after a prepare done by hand, play/pause and lifecycle pass-through, the 3-second
 * auto-hide, and the play start and end calls. calls() filters the shared call log by host and by
 * path fragment.
 */
package peter.parker.youtubevod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.solrovia.sdk.VideoSDK;
import com.solrovia.view.VideoViewBFB;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.StubServers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	@BeforeClass
	public static void startStubs() {
		StubServers.start();
	}

	@Before
	public void freshSdk() {
		// The SDK is a process-wide singleton; each test has a new Application and preferences.
		VideoSDK.getInstance(RuntimeEnvironment.getApplication()).clean();
	}

	@Test
	public void tapInChannelListPlaysTheVideo() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Wait.until("the home grid", () -> main.homeGrid.getChildCount() > 0);
		// The row index is looked up by title rather than fixed in the code, and the same number
		// is passed as both position and id.
		int row = Arrays.asList(main.homeTitles).indexOf("Beach Life");
		main.homeGrid.performItemClick(main.homeGrid.getChildAt(row), row, row);
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
				shadowOf((android.app.Activity) main).getNextStartedActivity()).setup().get();
		// Waits for exactly 4 rows for this channel. Clearing the call log afterwards keeps only
		// the requests made by the play step.
		Wait.until("the channel's videos", () -> list.getListAdapter() != null && list.getListAdapter().getCount() == 4);
		StubServers.clearCalls();
		list.getListView().performItemClick(list.getListAdapter().getView(0, null, list.getListView()), 0, 0);

		// Taken before the player starts, so the reported watch duration can be bounded by the
		// real time that has passed.
		long before = System.currentTimeMillis();
		ActivityController<BeachVideoPlayActivity> player = Robolectric.buildActivity(BeachVideoPlayActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		// The player and its inner VideoView are found by type, because no ids are used to reach
		// them here.
		VideoViewBFB bfb = find(player.get().getWindow().getDecorView(), VideoViewBFB.class);
		VideoView video = find(bfb, VideoView.class);
		ShadowVideoView shadow = shadowOf(video);
		Wait.until("the video URL", () -> shadow.getVideoURIString() != null);
		// The first play has no pre-roll: the URL from the lookup plays at once.
		assertEquals("http://media.stubhost.example/video/bchSunrise1.mp4", shadow.getVideoURIString());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		List<String> lookup = calls("client.sdkhost.example", "/urlapi/");
		// Exactly two lookup requests are expected: a GET to generate that carries the video key,
		// then a POST to fetchURL. startsWith ignores the rest of each query string.
		assertEquals(2, lookup.size());
		assertTrue(lookup.get(0).startsWith("GET /videoapp/client/urlapi/generate?key=bchSunrise1&type=YOUTUBE&"));
		assertTrue(lookup.get(1).startsWith("POST /videoapp/client/urlapi/fetchURL?type=YOUTUBE&"));

		SeekBar seekBar = find(bfb, SeekBar.class);
		// The controls are located by position: the seek bar's parent holds the current-time label
		// at index 0 and the total at index 1, and play/pause is the player's second child. A
		// layout change there breaks these casts.
		ViewGroup controls = (ViewGroup) seekBar.getParent();
		TextView current = (TextView) controls.getChildAt(0);
		TextView total = (TextView) controls.getChildAt(1);
		View playPause = bfb.getChildAt(1);
		shadow.setDuration(184000);
		// The shadow cannot prepare media, so the duration is set and the prepared callback is
		// called by hand. 184000 ms is 184 s, which shows as 03:04 and also becomes the seek bar's
		// max.
		shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
		assertEquals("03:04", total.getText().toString());
		assertEquals(184000, seekBar.getMax());
		assertEquals(View.VISIBLE, controls.getVisibility());

		// The seek bar and the time label follow the position; a drag seeks.
		video.seekTo(65000);
		// seekTo only moves the shadow's position, and the player's periodic update must pick it
		// up. So this polls until both the bar and the label show 65000 ms, which is 01:05.
		Wait.until("the position", () -> seekBar.getProgress() == 65000 && "01:05".equals(current.getText().toString()));
		// Calling onProgressChanged with fromUser true acts as a drag. The 90000 ms must reach the
		// VideoView and show as 01:30.
		bfb.onProgressChanged(seekBar, 90000, true);
		assertEquals(90000, video.getCurrentPosition());
		assertEquals("01:30", current.getText().toString());

		// Play/pause toggles; the activity's pause and resume reach the player.
		playPause.performClick();
		assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
		// The play/pause view stays visible while paused and is gone while playing.
		assertEquals(View.VISIBLE, playPause.getVisibility());
		playPause.performClick();
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		assertEquals(View.GONE, playPause.getVisibility());
		// The activity's pause must stop playback, and its resume must restart it.
		player.pause();
		assertFalse(video.isPlaying());
		player.resume();
		assertTrue(video.isPlaying());

		// The controls hide 3 seconds after they were last shown.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, controls.getVisibility());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, controls.getVisibility());

		// Play start and end reach analytics with the session, the play and the seconds watched.
		SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("BFM_PREFS_SESSION_ID_V_1", 0);
		// The session and play ids are read from this preference file. The play id appears
		// asynchronously, so the test waits for it.
		Wait.until("the play id", () -> session.getString("video_play_id", null) != null);
		String sessionId = session.getString("session", null);
		String playId = session.getString("video_play_id", null);
		// The play-start call must carry the same session id and i=1001. The regex escapes the ?
		// and accepts any hex-and-dash user id.
		assertTrue(calls("log.sdkanalytics.example", "/video/play/").get(0).matches(
				"GET /analytics/metric/video/play/\\?u=[-0-9a-f]+&session_id=" + sessionId + "&.*&i=1001&timestamp=.*"));
		player.pause().stop().destroy();
		// Destroying the activity leads to the end call, which arrives later, so the test polls
		// until exactly one is recorded.
		Wait.until("the play end", () -> calls("log.sdkanalytics.example", "/video/end/").size() == 1);
		Matcher end = Pattern.compile("session_id=" + sessionId + "&.*&play_id=" + playId + "&duration=(\\d+)&")
				.matcher(calls("log.sdkanalytics.example", "/video/end/").get(0));
		assertTrue(end.find());
		// The duration must not exceed the whole seconds that have passed since before. For
		// example, 4700 ms elapsed allows at most 4.
		assertTrue(Long.parseLong(end.group(1)) <= (System.currentTimeMillis() - before) / 1000);
	}

	/** Recorded requests to host whose path holds part, as "METHOD /path?query". */
	private static List<String> calls(String host, String part) {
		// Each recorded entry starts with the host and a space. The substring drops that prefix,
		// leaving "METHOD /path?query".
		return StubServers.calls().stream().filter(c -> c.startsWith(host + " ") && c.contains(part))
				.map(c -> c.substring(host.length() + 1)).collect(Collectors.toList());
	}

	/**
	 * A depth-first search that checks the view itself before its children in index order and
	 * returns the first match, or null when none matches. The loop condition both guards the cast
	 * and ends at once for leaf views.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
