/*
 * Tests BFIOPreRoll, which plays an ad in a host's VideoViewIO before the host's own video and
 * then hands the view back. The player helper prepares the view as a host would, with its own
 * prepared listener and main URI, and then asks for a pre-roll. Tests fire the shadow VideoView's
 * listeners by hand and poll StubServers through InterstitialTest.tracked. One Events object
 * records both the pre-roll callbacks and the host's prepared callback, so the recorded order
 * shows the host hears of its own video only after the ad.
 */
package com.torviren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PreRollTest {

	/**
	 * The host's own video. Every path, with or without an ad, must end with this URI loaded.
	 */
	static final String MAIN = "http://media.stubhost.example/video/main.mp4";

	@BeforeClass
	public static void stubs() {
		StubServers.start();
	}

	/** Records what reaches the pre-roll listener and the host's own prepared listener. */
	static class Events implements BFIOPreRoll.PreRollAdListener, MediaPlayer.OnPreparedListener {
		final List<String> got = new ArrayList<String>();

		public void onFailed(BFIOErrorCode errorCode) { got.add(errorCode.name()); }
		public void onPreRollClicked() { got.add("clicked"); }
		public void onPreRollCompleted() { got.add("completed"); }
		public void onPreRollStarted() { got.add("started"); }
		public void onPrepared(MediaPlayer mp) { got.add("main prepared"); }
	}

	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	final Events events = new Events();
	final MediaPlayer player = new MediaPlayer();

	/**
	 * The host's listener and URI are set before playWithPreRoll, so the pre-roll must hold them
	 * back and restore them once the ad is over.
	 */
	VideoViewIO player(String uid) {
		VideoViewIO view = new VideoViewIO(activity);
		view.setOnPreparedListener(events);
		view.setVideoURI(Uri.parse(MAIN));
		new BFIOPreRoll(activity, events).playWithPreRoll("7001", uid, view);
		return view;
	}

	@Test
	public void preRollPlaysWithCountdownAndTrackingThenTheVideo() {
		StubServers.clearCalls();
		VideoViewIO view = player("501");
		VideoView video = view.videoView;
		// The ad request is asynchronous. The pre-roll URI replacing MAIN in the shadow shows that
		// the ad has arrived.
		Wait.until("the pre-roll", () -> "http://media.stubhost.example/video/pre501.mp4".equals(shadowOf(video).getVideoURIString()));
		assertTrue(video.isPlaying());
		// The progress bar covers loading until the ad is prepared.
		assertEquals(View.VISIBLE, view.progressBar.getVisibility());

		shadowOf(video).getOnPreparedListener().onPrepared(player);
		assertEquals(View.GONE, view.progressBar.getVisibility());
		assertEquals(View.VISIBLE, view.progressTextView.getVisibility());
		// The countdown is the ad's remaining whole seconds: 14 at position 0, and 11 after
		// seeking to 3000 ms.
		Wait.until("the countdown", () -> view.progressTextView.getText().toString().equals("Closing in 14 seconds"));
		// The host sees no position or duration while the pre-roll plays.
		video.seekTo(3000);
		// While the ad plays, the view reports 0 for position and duration instead of the ad's
		// real values.
		assertEquals(0, view.getCurrentPosition());
		assertEquals(0, view.getDuration());
		Wait.until("the first quartile", () -> InterstitialTest.tracked("pre501", "firstquartile"));
		Wait.until("the countdown at 3 s", () -> view.progressTextView.getText().toString().equals("Closing in 11 seconds"));
		video.seekTo(7000);
		Wait.until("the midpoint", () -> InterstitialTest.tracked("pre501", "midpoint"));
		video.seekTo(11000);
		Wait.until("the third quartile", () -> InterstitialTest.tracked("pre501", "thirdquartile"));
		assertTrue(InterstitialTest.tracked("pre501", "impression") && InterstitialTest.tracked("pre501", "start"));

		// A single ACTION_DOWN is enough to open the landing page and pause the ad.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent landing = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://media.stubhost.example/landing/pre501.html", landing.getDataString());
		assertFalse(video.isPlaying());
		Wait.until("the click", () -> events.got.contains("clicked") && InterstitialTest.tracked("pre501", "clicktracking"));

		// Completion loads MAIN back and starts it. The host's listener only fires when the view
		// is next prepared, which is fired by hand below.
		shadowOf(video).getOnCompletionListener().onCompletion(player);
		assertEquals(MAIN, shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		Wait.until("completion", () -> events.got.contains("completed") && InterstitialTest.tracked("pre501", "complete"));
		shadowOf(video).getOnPreparedListener().onPrepared(player);
		// The host's listener was not called for the ad's own preparation, so "main prepared"
		// appears once, and last.
		assertEquals(Arrays.asList("started", "clicked", "completed", "main prepared"), events.got);
	}

	@Test
	public void withoutAnAdTheVideoPlays() {
		// With no fill the listener gets NO_FILL and MAIN plays straight away.
		VideoViewIO noFill = player("999");
		Wait.until("no fill", () -> events.got.contains("NO_FILL"));
		assertEquals(MAIN, shadowOf(noFill.videoView).getVideoURIString());
		assertTrue(noFill.isPlaying());

		// A null uid fails with ID_NOT_FOUND before any request, so the list is checked without
		// waiting.
		player(null);
		assertEquals(Arrays.asList("NO_FILL", "ID_NOT_FOUND"), events.got);

		// A pre-roll that cannot play gives way to the video without a report.
		VideoViewIO broken = player("501");
		// isPreRoll becomes true once the ad has taken over the view, so the error below hits the
		// ad rather than MAIN.
		Wait.until("the pre-roll", () -> broken.isPreRoll);
		shadowOf(broken.videoView).getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(MAIN, shadowOf(broken.videoView).getVideoURIString());
		assertTrue(broken.isPlaying());
		assertEquals(Arrays.asList("NO_FILL", "ID_NOT_FOUND"), events.got);

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, the pre-roll reports NO_FILL, whereas the interstitial reports SERVER_ERROR in
		// the same situation.
		shadowOf(cm).setActiveNetworkInfo(null);
		VideoViewIO offline = player("501");
		// Three entries: the two earlier ones plus this failure. The broken ad's error added
		// nothing.
		Wait.until("offline", () -> events.got.size() == 3);
		assertEquals("NO_FILL", events.got.get(2));
		assertEquals(MAIN, shadowOf(offline.videoView).getVideoURIString());
	}
}
