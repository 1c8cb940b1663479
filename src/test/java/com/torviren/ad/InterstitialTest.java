/*
 * Drives the interstitial flow end to end under Robolectric, against stub servers. A
 * BFIOInterstitial bound to a plain host activity requests an ad, and the Events listener captures
 * it. The intent that showInterstitial starts is round-tripped through a Parcel and used to build
 * the BFIOActivity that plays the ad. Tests fire the VideoView's prepared, completion and error
 * listeners by hand, advance the main looper clock with idle, and poll StubServers' recorded calls
 * through tracked to see tracking hits. Each test gets its own host, events and interstitial, and
 * the After hook always calls onDestroy on the interstitial.
 */
package com.torviren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.torviren.ad.model.BFIOInterstitalAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

	@BeforeClass
	public static void stubs() {
		// Started once per class. The tests rely on the stubs answering aid 7001 with an ad for
		// uids 601 and 602 and with no fill for 999.
		StubServers.start();
	}

	/** Records what reaches the app's listener. */
	static class Events implements BFIOInterstitial.InterstitialListener {
		/**
		 * Holds the listener callbacks in arrival order. Error codes are stored by enum name so
		 * that a whole sequence can be compared with a list of strings.
		 */
		final List<String> got = new ArrayList<String>();
		/**
		 * Set by onReceiveInterstitial. open clears it first, so its wait only ends on a fresh ad.
		 */
		BFIOInterstitalAd ad;

		public void onInterstitialFailed(BFIOErrorCode errorCode) { got.add(errorCode.name()); }
		public void onInterstitialClicked() { got.add("clicked"); }
		public void onInterstitialCompleted() { got.add("completed"); }
		public void onInterstitialDismissed() { got.add("dismissed"); }
		public void onInterstitialStarted() { got.add("started"); }
		public void onReceiveInterstitial(BFIOInterstitalAd ad) { this.ad = ad; got.add("received"); }
	}

	/**
	 * JUnit builds a new test instance for each method, so every test gets its own host activity,
	 * listener and interstitial.
	 */
	final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
	final Events events = new Events();
	final BFIOInterstitial interstitial = new BFIOInterstitial(host, events);
	/**
	 * Handed to the listeners the tests fire by hand. The code under test receives it, but it is
	 * never played.
	 */
	final MediaPlayer player = new MediaPlayer();

	@After
	public void unregister() {
		// Runs after every test, even one whose assertion failed.
		interstitial.onDestroy();
	}

	/** A tracking hit of the ad server, with the device parameters the SDK appends. */
	static boolean tracked(String ad, String ev) {
		// Compares only up to the idfa key, because the device parameters the SDK appends after it
		// vary. For example, tracked("int601", "midpoint") looks for a call that starts with the
		// track path, ad=int601&ev=midpoint&idfa=.
		String hit = "203.0.113.10:3000 GET /track?ad=" + ad + "&ev=" + ev + "&idfa=";
		// calls() is read again on every poll so that hits arriving later are seen. clearCalls at
		// the start of a test keeps out hits from earlier tests.
		for (String call : StubServers.calls()) {
			if (call.startsWith(hit)) {
				return true;
			}
		}
		return false;
	}

	/** Fetches the ad, shows it as the app does and reports the video prepared. */
	ActivityController<BFIOActivity> show(String uid) {
		ActivityController<BFIOActivity> controller = open(uid);
		// The shadow VideoView never prepares by itself, so preparation is fired here. The
		// close-button delay and the countdown are timed from this point.
		shadowOf(controller.get().videoView).getOnPreparedListener().onPrepared(player);
		return controller;
	}

	/** Fetches the ad and shows it as the app does. */
	ActivityController<BFIOActivity> open(String uid) {
		events.ad = null;
		interstitial.requestInterstitial("7001", uid);
		// The request completes asynchronously, and the ad arrives through onReceiveInterstitial.
		Wait.until("the ad", () -> events.ad != null);
		interstitial.showInterstitial(events.ad);
		// The ad travels in the intent as on a device: written to a parcel and read back.
		Parcel parcel = Parcel.obtain();
		// Robolectric records the started BFIOActivity intent instead of launching it, so it is
		// taken back from the host's shadow.
		shadowOf(host).getNextStartedActivity().writeToParcel(parcel, 0);
		// Rewinds before reading; otherwise createFromParcel would start at the end of the written
		// data.
		parcel.setDataPosition(0);
		// The rebuilt intent carries deserialized copies of its extras, so the activity does not
		// get the instance held in events.ad.
		Intent intent = Intent.CREATOR.createFromParcel(parcel);
		// setup drives create, start and resume, so the views are bound before the caller touches
		// them.
		return Robolectric.buildActivity(BFIOActivity.class, intent).setup();
	}

	static void idle(long ms) {
		// Advances the main looper clock by ms and runs every task due by then. Delayed posts,
		// such as the close-button reveal, only run through this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void plainAdPlaysWithCountdownCloseButtonAndTracking() throws Exception {
		StubServers.clearCalls();
		BFIOActivity activity = show("601").get();
		VideoView video = activity.videoView;
		// The first recorded call must be the ad request, carrying aid and uid as query values and
		// the platform value before the device parameters.
		assertTrue(StubServers.calls().get(0).startsWith(
				"203.0.113.10:3000 GET /getAd?aid=7001&uid=601&p=ANDR_PHONE&idfa="));
		assertEquals("http://media.stubhost.example/video/int601.mp4", shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());

		// The close button shows CloseDelay (5 s) + 1 s after the video is prepared.
		idle(5999);
		assertEquals(View.GONE, activity.closeButton.getVisibility());
		idle(1);
		assertEquals(View.VISIBLE, activity.closeButton.getVisibility());

		// The text is the remaining time in whole seconds: 30 at the start, and 30 − 7 = 23 after
		// seeking to 7000 ms.
		Wait.until("the countdown", () -> activity.progressTextView.getText().toString().equals("Closing in 30 seconds"));
		video.seekTo(7000);
		// Each seek moves into a later quartile. Tracking requests go out asynchronously, so each
		// hit is polled rather than asserted at once.
		Wait.until("the first quartile", () -> tracked("int601", "firstquartile"));
		Wait.until("the countdown at 7 s", () -> activity.progressTextView.getText().toString().equals("Closing in 23 seconds"));
		video.seekTo(15000);
		Wait.until("the midpoint", () -> tracked("int601", "midpoint"));
		video.seekTo(22000);
		Wait.until("the third quartile", () -> tracked("int601", "thirdquartile"));
		// Impression and start went out when playback began. They are checked once here, after the
		// waits above have given them time to arrive.
		assertTrue(tracked("int601", "impression") && tracked("int601", "start"));
		// A stall is counted past two minutes too.
		video.seekTo(130000);
		// videoProgressTracker is private, so it is read by reflection. stalledCount itself is
		// reachable because this test shares the package.
		Field field = BFIOActivity.class.getDeclaredField("videoProgressTracker");
		field.setAccessible(true);
		ActivityProgressTracker tracker = (ActivityProgressTracker) field.get(activity);
		int stalls = tracker.stalledCount;
		// Requiring more than one further stall shows that the tracker keeps counting at this
		// position rather than reporting once and stopping.
		Wait.until("stalls at 130 s", () -> tracker.stalledCount > stalls + 1);

		// For a plain ad, completion finishes the activity at once. The complete hit and the
		// callback may arrive later, so they are waited for.
		shadowOf(video).getOnCompletionListener().onCompletion(player);
		assertTrue(activity.isFinishing());
		Wait.until("completion", () -> tracked("int601", "complete") && events.got.contains("completed"));
		// The exact list shows that neither dismissed nor clicked followed completion.
		assertEquals(Arrays.asList("received", "started", "completed"), events.got);
	}

	@Test
	public void tapOpensTheClickThroughAndCloseDismisses() {
		StubServers.clearCalls();
		BFIOActivity tapped = show("601").get();
		// A full down, move, up gesture is sent. Together the three events must open exactly one
		// ACTION_VIEW, which the second getNextStartedActivity confirms.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			tapped.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
		}
		Intent view = shadowOf(tapped).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://media.stubhost.example/landing/int601.html", view.getDataString());
		assertNull("one tap, one click-through", shadowOf(tapped).getNextStartedActivity());
		assertTrue(tapped.isFinishing());
		Wait.until("the click", () -> events.got.contains("clicked") && tracked("int601", "clicktracking"));

		// Reuses interstitial and events for a second ad. events.got still holds the first ad's
		// entries, so the waits test with contains.
		BFIOActivity closed = show("601").get();
		// 6000 ms after preparation is the earliest moment the close button is visible.
		idle(6000);
		closed.closeButton.performClick();
		assertTrue(closed.isFinishing());
		Wait.until("the dismiss", () -> events.got.contains("dismissed"));

		// A video that fails before it is prepared dismisses the ad, and nothing more: as MediaPlayer
		// does, an error left unhandled is followed by onCompletion.
		BFIOActivity broken = open("601").get();
		// Remembers how many events exist, so only those caused by the broken video are compared.
		int before = events.got.size();
		// When onError returns false the error is unhandled, so completion is fired as MediaPlayer
		// would. Either path must produce a single dismissed.
		if (!shadowOf(broken.videoView).getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)) {
			shadowOf(broken.videoView).getOnCompletionListener().onCompletion(player);
		}
		assertTrue(broken.isFinishing());
		Wait.until("the dismiss", () -> events.got.size() > before);
		assertEquals(Arrays.asList("dismissed"), events.got.subList(before, events.got.size()));
	}

	@Test
	public void failuresReachTheListener() {
		// uid 999 gets no fill from the stub, which reaches the listener as NO_FILL.
		interstitial.requestInterstitial("7001", "999");
		Wait.until("no fill", () -> events.got.contains("NO_FILL"));
		// Ids are checked before any request; the Unity entry checks them on the UI thread.
		interstitial.requestInterstitial(null, "601");
		interstitial.requestInterstitialUnity("7001", null);
		// The second id error is posted to the UI thread, so the test waits for the third entry
		// instead of reading it at once.
		Wait.until("both id errors", () -> events.got.size() == 3);
		assertEquals(Arrays.asList("NO_FILL", "ID_NOT_FOUND", "ID_NOT_FOUND"), events.got);
		interstitial.requestInterstitialUnity("7001", "601");
		// events.ad is still null from construction because every earlier request failed, so this
		// wait only ends on the new ad.
		Wait.until("the ad through the Unity entry", () -> events.ad != null);

		StubServers.clearCalls();
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the request fail as SERVER_ERROR before anything is sent,
		// which the empty call list confirms.
		shadowOf(cm).setActiveNetworkInfo(null);
		interstitial.requestInterstitial("7001", "601");
		Wait.until("offline", () -> events.got.contains("SERVER_ERROR"));
		assertTrue(StubServers.calls().isEmpty());
	}

	@Test
	public void interactiveAdEndsOnItsExitScreenInBothOrientations() {
		StubServers.clearCalls();
		// uid 602 serves an interactive ad that has an exit screen.
		ActivityController<BFIOActivity> controller = show("602");
		BFIOActivity activity = controller.get();
		shadowOf(activity.videoView).getOnCompletionListener().onCompletion(player);
		// Unlike the plain ad, completion keeps the activity open and shows secondLayout.
		assertFalse(activity.isFinishing());
		ViewGroup exit = activity.secondLayout;
		assertTrue(exit.getParent() != null && exit.isShown());
		// In portrait the background is 320 wide. After the change to landscape the same view
		// shows a 480-wide one, so the image is chosen per orientation.
		assertExitScreen(exit, 320, "Visit site", "Call now", "Watch trailer", "Get the offer");

		RuntimeEnvironment.setQualifiers("+land");
		// The test keeps using exit afterwards, so it relies on the activity refilling the same
		// secondLayout in place.
		controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		RelativeLayout tiles = assertExitScreen(exit, 480, "Visit site", "Call now", "Watch trailer", "Get the offer");
		// Two columns: the third tile sits below the first, the fourth below the second.
		RelativeLayout.LayoutParams third = (RelativeLayout.LayoutParams) tiles.getChildAt(2).getLayoutParams();
		// BELOW holds the anchor view's id. The third tile being anchored under the first shows a
		// two-column layout.
		assertEquals(tiles.getChildAt(0).getId(), third.getRule(RelativeLayout.BELOW));
		// RelativeLayout.TRUE marks a boolean rule as set, here pinning the second tile to the
		// right edge.
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) tiles.getChildAt(1).getLayoutParams())
				.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));

		((ViewGroup) tiles.getChildAt(2)).getChildAt(0).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://media.stubhost.example/landing/int602-trailer.html", view.getDataString());
		Wait.until("the action click", () -> events.got.contains("clicked") && tracked("int602", "action&el=3"));
	}

	@Test
	public void callTilesAreHiddenWithoutTelephony() {
		TelephonyManager tm = (TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE);
		// PHONE_TYPE_NONE means the device has no telephony, so the Call now tile must be left out
		// and the remaining tiles keep their order.
		shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		// Set before the ad is shown, so the activity starts in landscape and loads the 480-wide
		// background.
		RuntimeEnvironment.setQualifiers("+land");
		BFIOActivity activity = show("602").get();
		shadowOf(activity.videoView).getOnCompletionListener().onCompletion(player);
		assertExitScreen(activity.secondLayout, 480, "Visit site", "Watch trailer", "Get the offer");
		// The exit screen has its own close button, and it dismisses just as the main one does.
		activity.closeButtonSecond.performClick();
		assertTrue(activity.isFinishing());
		Wait.until("the dismiss", () -> events.got.contains("dismissed"));
	}

	/** Checks the exit screen's tiles and waits for its background; returns the tile container. */
	static RelativeLayout assertExitScreen(ViewGroup exit, int bgWidth, String... texts) {
		// Child 0 is taken as the background image and child 1 as the tile container.
		ImageView bg = (ImageView) exit.getChildAt(0);
		// Images load asynchronously, so each drawable is polled before its size is read.
		Wait.until("the background", () -> bg.getDrawable() != null);
		assertEquals(bgWidth, bg.getDrawable().getIntrinsicWidth());
		RelativeLayout tiles = (RelativeLayout) exit.getChildAt(1);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < tiles.getChildCount(); i++) {
			ViewGroup tile = (ViewGroup) tiles.getChildAt(i);
			// Each tile holds an icon and then a label. Every icon must finish loading, not only
			// the labels match.
			ImageView icon = (ImageView) tile.getChildAt(0);
			Wait.until("an icon", () -> icon.getDrawable() != null);
			shown.add(((TextView) tile.getChildAt(1)).getText().toString());
		}
		assertEquals(Arrays.asList(texts), shown);
		return tiles;
	}
}
