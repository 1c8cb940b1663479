/*
 * Covers VideoSDK's first-run registration, its channel, channel-video, search and single-video
 * fetches, and how failures reach the listeners, all checked against traffic recorded by
 * StubServers. It also holds helpers the other SDK tests share: reset clears the singleton field
 * by reflection, analytics filters the recorded analytics requests, and Result collects one
 * listener callback for await to poll. Every test resets before and after, so each getInstance
 * builds a fresh SDK for the current Application.
 */
package com.solrovia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrovia.api.Error.ErrorType;
import com.solrovia.listeners.VideosFetchListener;
import com.solrovia.model.Channel;
import com.solrovia.model.VideoEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class VideoSDKTest {

	private Context app;

	@BeforeClass
	public static void startStubs() {
		StubServers.start();
	}

	/** The SDK is a process-wide singleton; each Robolectric test has a new Application. */
	static void reset() throws Exception {
		// Reflection reaches the static field, and setting it to null makes the next getInstance
		// construct a new SDK. The other tests rely on this to start without the previous test's
		// state.
		Field instance = VideoSDK.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Before
	public void setUp() throws Exception {
		reset();
		StubServers.clearCalls();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		reset();
	}

	@Test
	public void firstRunRegistersDeviceKeepsItsIdAndReportsAnUpdate() throws Exception {
		SharedPreferences prefs = app.getSharedPreferences("UserPrefs", 0);
		String uuid = VideoSDK.getInstance(app).uuid;
		// Registration stores version "1" and the device id in UserPrefs asynchronously, so the
		// test polls before checking them.
		Wait.until("registration", () -> "1".equals(prefs.getString("version", null)));
		assertEquals(uuid, prefs.getString("id", null));
		assertEquals(Arrays.asList("log.sdkanalytics.example GET /analytics/metric/log/register?u=" + uuid
				+ "&app_build_id=1001&d=robolectric_35&v=1_1.0&p=Android+Phone"), analytics("/log/"));

		// A restart keeps the device id and registers nothing; a new app version reports "updated".
		StubServers.clearCalls();
		// A reset stands for a restart; the id read back must equal the first one, so it is kept
		// rather than regenerated.
		reset();
		assertEquals(uuid, VideoSDK.getInstance(app).uuid);
		// Storing an older version makes the next getInstance report "updated" instead of
		// "register".
		prefs.edit().putString("version", "0").commit();
		reset();
		VideoSDK.getInstance(app);
		Wait.until("update", () -> "1".equals(prefs.getString("version", null)));
		assertEquals(Arrays.asList("log.sdkanalytics.example GET /analytics/metric/log/updated?u=" + uuid
				+ "&app_build_id=1001&d=robolectric_35&v=1_1.0&p=Android+Phone"), analytics("/log/"));
	}

	@Test
	public void fetchesChannelsChannelVideosSearchesAndOneVideo() throws Exception {
		VideoSDK sdk = VideoSDK.getInstance(app);
		Result<?> channels = new Result<>();
		// The result is left raw and cast to Iterable<Channel>. Only the names are compared, and
		// the TreeSet sorts them, so the order the server sends does not matter.
		sdk.getChannels((error, set) -> channels.set(error, set));
		TreeSet<String> names = new TreeSet<>();
		for (Channel c : (Iterable<Channel>) channels.await().value) {
			names.add(c.getName());
		}
		assertNull(channels.error);
		assertEquals("[Beach Life, Coastal Kitchen, Surf Reports]", names.toString());
		// bfm_id and bfm_version reach the request; bfm_key signs it (the stub accepted it).
		assertTrue(String.join("\n", StubServers.calls())
				.contains("getChannels?a=b&app_build_id=1001&d=robolectric_35&v=2&p=Android+Phone&timestamp="));

		// Page 2 of channel 101, two a page, newest first.
		List<VideoEntity> page = videos(listener -> sdk.getChannelVideos(listener, 2, 2, "101"));
		// With two a page, page 2 holds the third and fourth newest items, and each entity records
		// the page it came from.
		assertEquals(Arrays.asList("1003", "1004"), ids(page));
		assertEquals("Tide pools: life between the waves", page.get(0).getTitle());
		assertEquals(2, page.get(1).getPageNumber());

		// The same words give different orders depending on the boolean argument. The spaces
		// around the first query do not stop it matching.
		assertEquals(Arrays.asList("1011", "1004", "1001", "1009", "1010"),
				ids(videos(listener -> sdk.searchVideos(listener, 1, 10, " Beach picnic ", true))));
		assertEquals(Arrays.asList("1001", "1009", "1010", "1011", "1004"),
				ids(videos(listener -> sdk.searchVideos(listener, 1, 10, "Beach picnic", false))));

		Result<VideoEntity> one = new Result<>();
		// getVideo takes the id as a long and returns the entity with its channel name filled in.
		sdk.getVideo((error, video) -> one.set(error, video), 1005L);
		one.await();
		assertNull(one.error);
		assertEquals("Morning surf report: north shore", one.value.getTitle());
		assertEquals("Surf Reports", one.value.getChannelName());
	}

	@Test
	public void errorsReachTheListener() throws Exception {
		VideoSDK sdk = VideoSDK.getInstance(app);

		// No connection: the channel fetch asks nothing.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the SDK must report NOT_COONECTED without sending a request. The
		// saved NetworkInfo is put back afterwards so the later steps are online.
		shadowOf(cm).setActiveNetworkInfo(null);
		Result<?> offline = new Result<>();
		sdk.getChannels((error, set) -> offline.set(error, set));
		assertEquals(ErrorType.NOT_COONECTED, offline.await().error.getErrorType());
		assertFalse(String.join("\n", StubServers.calls()).contains("getChannels"));
		shadowOf(cm).setActiveNetworkInfo(network);

		// Network failure: the stub answers 404 for a video it does not have, and a host it does not serve is unreachable.
		Result<VideoEntity> missing = new Result<>();
		sdk.getVideo((error, video) -> missing.set(error, video), 9999L);
		assertEquals(ErrorType.NETWORK_FAIL, missing.await().error.getErrorType());
		// CLIENT_HOST is a static field, so the test swaps it and then resets, and the next
		// instance is built after the change. The finally block restores it even when an assertion
		// fails, because the static outlives this test.
		Field host = VideoSDK.class.getDeclaredField("CLIENT_HOST");
		host.setAccessible(true);
		Object served = host.get(null);
		host.set(null, "down.sdkhost.example");
		try {
			reset();
			VideoSDK down = VideoSDK.getInstance(app);
			Result<?> noChannels = new Result<>();
			down.getChannels((error, set) -> noChannels.set(error, set));
			assertEquals(ErrorType.NETWORK_FAIL, noChannels.await().error.getErrorType());
			Result<List<VideoEntity>> noVideos = new Result<>();
			down.searchVideos((error, list) -> noVideos.set(error, list), 1, 10, "beach", true);
			assertEquals(ErrorType.NETWORK_FAIL, noVideos.await().error.getErrorType());
		} finally {
			host.set(null, served);
		}

		// Another key than the app's: the stub refuses it in plain text.
		reset();
		// Only the first argument differs from the app's own configuration, so the list fetches
		// are expected to be refused with ACCESS_KEY_INCORRECT.
		VideoSDK wrong = VideoSDK.getInstance(app, "Xk7Qm2Lp9Xv4Tz8Rw1Nd", "1001", "2", false);
		Result<?> refused = new Result<>();
		wrong.getChannels((error, set) -> refused.set(error, set));
		assertEquals(ErrorType.ACCESS_KEY_INCORRECT, refused.await().error.getErrorType());
		Result<List<VideoEntity>> refusedVideos = new Result<>();
		wrong.getChannelVideos((error, list) -> refusedVideos.set(error, list), 1, 10, "101");
		assertEquals(ErrorType.ACCESS_KEY_INCORRECT, refusedVideos.await().error.getErrorType());
		// Even on a refusal the video listener receives an empty list, not null.
		assertTrue(refusedVideos.value.isEmpty());
		// The single-video fetch has no key check: the refusal is an unreadable body to it.
		Result<VideoEntity> unreadable = new Result<>();
		wrong.getVideo((error, video) -> unreadable.set(error, video), 1005L);
		assertEquals(ErrorType.INFO_NOT_RECEIVED, unreadable.await().error.getErrorType());
	}

	/**
	 * Runs one video-list call, waits for its listener, fails on any error and returns the list.
	 */
	private static List<VideoEntity> videos(Consumer<VideosFetchListener> call) {
		Result<List<VideoEntity>> result = new Result<>();
		call.accept((error, list) -> result.set(error, list));
		result.await();
		assertNull(result.error);
		return result.value;
	}

	/**
	 * Returns the global ids in list order, so comparisons also check order.
	 */
	private static List<String> ids(List<VideoEntity> videos) {
		List<String> ids = new ArrayList<>();
		for (VideoEntity v : videos) {
			ids.add(v.getGlobalId());
		}
		return ids;
	}

	/** Analytics calls whose path holds part, without the signature. */
	static List<String> analytics(String part) {
		List<String> found = new ArrayList<>();
		for (String call : StubServers.calls()) {
			// Both the host prefix and the path part must match. Everything from "&timestamp" on
			// is dropped, so neither the time nor the signature after it reaches a comparison.
			if (call.startsWith("log.sdkanalytics.example ") && call.contains("/analytics/metric" + part)) {
				found.add(call.replaceFirst("&timestamp=.*", ""));
			}
		}
		return found;
	}

	/** What a listener received, once. */
	static final class Result<T> {
		/**
		 * error and value are plain fields written before the volatile done, so a thread that
		 * reads done as true also sees both.
		 */
		com.solrovia.api.Error error;
		T value;
		private volatile boolean done;

		@SuppressWarnings("unchecked")
		void set(com.solrovia.api.Error error, Object value) {
			this.error = error;
			this.value = (T) value;
			done = true;
		}

		/**
		 * Polls done through Wait.until and returns this so calls chain, as in
		 * result.await().error.
		 */
		Result<T> await() {
			Wait.until("the listener", () -> done);
			return this;
		}
	}
}
