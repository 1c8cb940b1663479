/*
 * Exercises the VideoViewBFB and VideoViewBFBP players inside a Robolectric activity. It covers
 * the pre-roll on every second play with countdown, quartile and click tracking, a play with no ad
 * fill, the portrait player's controls, seek bar and pause handling, and the message shown when a
 * URL lookup fails. Playback is driven by hand through the ShadowVideoView listeners and seekTo,
 * and ad-server traffic is read back from StubServers.
 */
package com.solrovia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.solrovia.model.VideoEntity;
import com.solrovia.model.enums.SourceType;
import com.solrovia.sdk.VideoSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.StubServers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewTest {

	private static final String MEDIA = "http://media.stubhost.example/video/";
	/**
	 * Prefix of recorded ad-server requests; adCalls strips it to leave only the path and query.
	 */
	private static final String AD = "203.0.113.10:3000 GET ";

	private Activity activity;

	@BeforeClass
	public static void startStubs() {
		StubServers.start();
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The SDK is a process-wide singleton; a new one keeps its pre-roll count in this test's preferences.
		VideoSDK.getInstance(activity).clean();
	}

	@Test
	public void everySecondPlayShowsThePreRollWithCountdownAndTrackingThenTheVideo() {
		VideoViewBFB player = new VideoViewBFB(activity);
		activity.setContentView(player);
		// The container holds the VideoView as child 0 and the countdown text as child 2.
		VideoView video = (VideoView) player.videoView.getChildAt(0);
		ShadowVideoView shadow = shadowOf(video);
		TextView countdown = (TextView) player.videoView.getChildAt(2);
		// The first play is not a pre-roll turn, so its URI is the video's own. Clearing the calls
		// afterwards leaves only the second play's ad traffic.
		player.start(video("1001", "bchSunrise1"));
		Wait.until("the first video", () -> (MEDIA + "bchSunrise1.mp4").equals(shadow.getVideoURIString()));
		StubServers.clearCalls();

		player.start(video("1005", "surfNorth05"));
		Wait.until("the pre-roll", () -> (MEDIA + "pre501.mp4").equals(shadow.getVideoURIString()));
		// The ad request carries the pre-roll's app id and id from the ad configuration.
		assertTrue(adCalls().get(0).startsWith("/getAd?aid=7001&uid=501&p=ANDR_PHONE&"));
		// No real media player runs, so onPrepared is invoked by hand; it is expected to start the
		// countdown.
		shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
		Wait.until("the countdown", () -> "Closing in 14 seconds".equals(countdown.getText().toString()));
		// The quartiles of the 15-second ad are reported as the position passes them.
		String[] quartiles = {"firstquartile", "midpoint", "thirdquartile"};
		for (int i = 0; i < 3; i++) {
			// second takes the values 3, 7 and 11. Each seek must report the next quartile while
			// the countdown shows 14 minus the position, that is 11, 7 and 3 seconds.
			int second = 3 + 4 * i;
			String event = quartiles[i];
			video.seekTo(second * 1000);
			Wait.until(event, () -> events().contains(event)
					&& countdown.getText().toString().equals("Closing in " + (14 - second) + " seconds"));
		}
		// A tap opens the click-through page once and pauses the ad.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			// A down, move and up at one point make a single tap.
			video.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
		}
		assertEquals("http://media.stubhost.example/landing/pre501.html",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// A second started activity would mean the tap opened the page twice.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
		// Completing the ad is expected to send complete and hand over to the video.
		shadow.getOnCompletionListener().onCompletion(new MediaPlayer());
		Wait.until("the tracking", () -> events().size() == 7);
		// The TreeSet keeps seven distinct names in sorted order, so the order in which they were
		// sent is not checked.
		assertEquals("[clicktracking, complete, firstquartile, impression, midpoint, start, thirdquartile]",
				events().toString());
		assertEquals(View.GONE, countdown.getVisibility());

		// Then the video itself plays, with its controls.
		assertEquals(MEDIA + "surfNorth05.mp4", shadow.getVideoURIString());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		// The controls stay hidden until the video itself reports prepared.
		assertEquals(View.GONE, player.player_controls.getVisibility());
		shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
		assertEquals(View.VISIBLE, player.player_controls.getVisibility());
	}

	@Test
	public void withoutFillTheVideoPlaysAtOnceAndThePortraitPlayersControlsFollowIt() {
		VideoViewBFBP player = new VideoViewBFBP(activity);
		activity.setContentView(player);
		VideoView video = (VideoView) player.videoView.getChildAt(0);
		ShadowVideoView shadow = shadowOf(video);
		player.start(video("1001", "bchSunrise1"));
		Wait.until("the first video", () -> (MEDIA + "bchSunrise1.mp4").equals(shadow.getVideoURIString()));
		// Changing the pre-roll id makes this ad-turn play request uid=999. With no fill the video
		// is expected to start at once.
		VideoSDK.getInstance(activity).getADConfig().getPreRoll().setId("999");
		StubServers.clearCalls();
		player.start(video("1005", "surfNorth05"));
		Wait.until("the second video", () -> (MEDIA + "surfNorth05.mp4").equals(shadow.getVideoURIString()));
		assertEquals(1, adCalls().size());
		assertTrue(adCalls().get(0).startsWith("/getAd?aid=7001&uid=999&"));
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		TextView current = (TextView) player.player_controls.getChildAt(0);
		// A duration of 143000 ms shows as "02:23" (143 = 2·60 + 23) and sets the seek bar maximum
		// in milliseconds.
		shadow.setDuration(143000);
		shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
		assertEquals("02:23", player.totalTime.getText().toString());
		assertEquals(143000, player.seekBar.getMax());
		assertEquals(View.VISIBLE, player.player_controls.getVisibility());
		video.seekTo(60000);
		Wait.until("the position", () -> player.seekBar.getProgress() == 60000
				&& "01:00".equals(current.getText().toString()));
		// A user change to 30000 ms seeks the video and sets the current-time label to "00:30".
		player.onProgressChanged(player.seekBar, 30000, true);
		assertEquals(30000, video.getCurrentPosition());
		assertEquals("00:30", current.getText().toString());

		// onPause pauses playback and onResume starts it again.
		player.onPause();
		assertFalse(video.isPlaying());
		player.onResume();
		assertTrue(video.isPlaying());
		player.play_pause.performClick();
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, player.play_pause.getVisibility());
		// 3 seconds after the controls showed they hide; the play button stays while paused.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.GONE, player.player_controls.getVisibility());
		assertEquals(View.VISIBLE, player.play_pause.getVisibility());
		player.play_pause.performClick();
		assertTrue(video.isPlaying());
		assertEquals(View.GONE, player.play_pause.getVisibility());

		// Once stopped, the same video plays again; while it plays, starting it again does nothing.
		player.stopPlayback();
		VideoEntity again = video("1005", "surfNorth05");
		player.start(again);
		Wait.until("the replay", () -> video.isPlaying());
		shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
		player.start(again);
		// Child 1 of the container stays INVISIBLE, so the second start with the playing video
		// began nothing new.
		assertEquals(View.INVISIBLE, player.videoView.getChildAt(1).getVisibility());
	}

	@Test
	public void aFailedLookupIsShownAndNothingPlays() {
		VideoViewBFB landscape = new VideoViewBFB(activity);
		VideoViewBFBP portrait = new VideoViewBFBP(activity);
		// Both orientations get the same unknown remote id. Each must show the error type in its
		// errorDetail text and set no URI.
		landscape.start(video("1", "noSuchVideo"));
		portrait.start(video("1", "noSuchVideo"));
		for (TextView error : Arrays.asList(landscape.errorDetail, portrait.errorDetail)) {
			Wait.until("the error", () -> error.getText().length() > 0);
			assertEquals("This video cannot be played (YT_INFO_NOT_RECEIVED)", error.getText().toString());
		}
		for (ViewGroup player : Arrays.asList(landscape.videoView, portrait.videoView)) {
			assertNull(shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
			assertEquals(View.INVISIBLE, player.getChildAt(1).getVisibility());
		}
	}

	/**
	 * YouTube entries go through the URL lookup, so remoteId chooses the media file served back.
	 */
	private static VideoEntity video(String id, String remoteId) {
		VideoEntity video = new VideoEntity(id);
		video.setSourceType(SourceType.YOUTUBE);
		video.setRemoteId(remoteId);
		video.setLengthInSeconds(100);
		return video;
	}

	/** Requests to the ad server, as "/path?query". */
	private static List<String> adCalls() {
		List<String> found = new ArrayList<>();
		for (String call : StubServers.calls()) {
			if (call.startsWith(AD)) {
				found.add(call.substring(AD.length()));
			}
		}
		return found;
	}

	/**
	 * Collects the tracking event names sent for ad pre501 from the /track requests. The sorted
	 * set collapses repeated events.
	 */
	private static TreeSet<String> events() {
		TreeSet<String> events = new TreeSet<>();
		for (String call : adCalls()) {
			Matcher m = Pattern.compile("^/track\\?ad=pre501&ev=(\\w+)&").matcher(call);
			if (m.find()) {
				events.add(m.group(1));
			}
		}
		return events;
	}
}
