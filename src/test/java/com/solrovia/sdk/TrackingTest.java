/*
 * Checks the analytics requests the SDK sends: session start and end around the BFMActivity and
 * BFMFragmentActivity lifecycles, and the page, notification, share and video play and end
 * trackers. Setup resets the singleton, waits for device registration to finish, and then clears
 * the recorded calls, so each test compares only its own requests. Results are read through
 * VideoSDKTest.analytics, with everything from the timestamp on cut off.
 */
package com.solrovia.sdk;

import static com.solrovia.sdk.VideoSDKTest.analytics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrovia.activities.BFMActivity;
import com.solrovia.activities.BFMFragmentActivity;
import com.solrovia.model.SocialType;
import com.solrovia.model.VideoEntity;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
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
public class TrackingTest {

	/**
	 * This query tail is common to analytics requests; unlike the client API tail it carries
	 * v=1_1.0.
	 */
	private static final String A = "&app_build_id=1001&d=robolectric_35&v=1_1.0&p=Android+Phone";
	private static final String LOG = "log.sdkanalytics.example GET /analytics/metric";

	private Context app;
	private String u;
	private SharedPreferences session;

	@BeforeClass
	public static void startStubs() {
		StubServers.start();
	}

	@Before
	public void setUp() throws Exception {
		VideoSDKTest.reset();
		app = RuntimeEnvironment.getApplication();
		// The device id u appears in every expected analytics request.
		u = VideoSDK.getInstance(app).uuid;
		session = app.getSharedPreferences("BFM_PREFS_SESSION_ID_V_1", 0);
		// Registration writes version to UserPrefs, so waiting for it keeps the register request
		// out of the calls cleared next.
		Wait.until("registration", () -> app.getSharedPreferences("UserPrefs", 0).getString("version", null) != null);
		StubServers.clearCalls();
	}

	@After
	public void tearDown() throws Exception {
		VideoSDKTest.reset();
	}

	@Test
	public void activitiesStartAndEndSessions() {
		ActivityController<BFMActivity> plain = Robolectric.buildActivity(BFMActivity.class).setup();
		Wait.until("session 1", () -> session.getString("session", null) != null);
		String first = session.getString("session", null);
		// Back in front later: the start ends the session left open, at its last access, then opens a new one.
		Calendar lastAccess = Calendar.getInstance();
		// A fixed last-access time in the past makes the restart find a stale open session. The
		// same time reappears, URL-encoded, as end-time in the first session's end request.
		lastAccess.set(2025, Calendar.MARCH, 4, 15, 4, 5);
		session.edit().putLong("lastAccessTime", lastAccess.getTimeInMillis()).commit();
		// Pause, stop and restart take the activity to the background and back without destroying
		// it.
		plain.pause().stop().restart();
		Wait.until("session 2", () -> session.getString("session", null) != null
				&& !first.equals(session.getString("session", null)));
		String second = session.getString("session", null);
		plain.destroy();
		// Destroy ends the second session. Waiting for two end requests means both were sent
		// before the second activity starts.
		Wait.until("end 2", () -> analytics("/session/end").size() == 2);

		ActivityController<BFMFragmentActivity> fragments = Robolectric.buildActivity(BFMFragmentActivity.class).setup();
		Wait.until("session 3", () -> session.getString("session", null) != null
				&& !second.equals(session.getString("session", null)));
		String third = session.getString("session", null);
		fragments.destroy();
		Wait.until("end 3", () -> analytics("/session/end").size() == 3);

		String start = LOG + "/session/start?u=" + u + "&is_new=true" + A;
		String end = LOG + "/session/end?u=" + u + "&is_new=true" + A + "&session_id=";
		// Only the first end carries end-time, because it is the only one closed on a restart; the
		// ends sent on destroy have none.
		assertEquals(Arrays.asList(start, end + first + "&end-time=2025-03-04T15%3A04%3A05", start, end + second,
				start, end + third), analytics("/session/"));
	}

	@Test
	public void trackersReachAnalyticsWithTheirParameters() {
		VideoSDK sdk = VideoSDK.getInstance(app);
		VideoEntity video = new VideoEntity("1001");
		video.setLengthInSeconds(184);
		sdk.eventPageTracker("Top 10/Music", "Chart");
		sdk.eventNotificationKey("key-7");
		sdk.eventNotificationSucess("42");
		sdk.videoStartTracker(video);
		// The same video again within two minutes is the same play.
		sdk.videoStartTracker(video);
		// Waiting until lastAccessTimeVideo is stored makes sure the play has begun before its
		// start time is moved back.
		Wait.until("the play", () -> session.getLong("lastAccessTimeVideo", 0) != 0);
		// The play started 90 s ago; a share during it does not shorten its duration.
		session.edit().putLong("lastAccessTimeVideo", System.currentTimeMillis() - 90000).commit();
		sdk.videoShareTracker(video, SocialType.TWITTER);
		sdk.videoEndTracker();
		// This wait covers the page event and the video end; the other requests are then read
		// without a separate wait.
		Wait.until("trackers", () -> analytics("/video/end/").size() == 1 && analytics("/log/event").size() == 1);

		assertEquals(Arrays.asList(LOG + "/log/event?u=" + u + "&event_category=SCREEN&event_action=Top+10%2FMusic" + A
				+ "&event_label=Chart"), analytics("/log/event"));
		assertEquals(Arrays.asList(LOG + "/log/notification?u=" + u + A + "&notification_key=key-7",
				LOG + "/log/notification_success?u=" + u + A + "&notification_id=42"), analytics("/log/notification"));
		assertEquals(Arrays.asList(LOG + "/share?u=" + u + "&share_to=TWITTER&i=1001" + A), analytics("/share"));
		String sessionId = session.getString("session", null);
		String play = analytics("/video/play/").get(0);
		assertEquals(LOG + "/video/play/?u=" + u + "&session_id=" + sessionId + A + "&i=1001", play);
		assertEquals(Arrays.asList(LOG + "/session/start?u=" + u + "&is_new=true" + A), analytics("/session/"));
		assertEquals(1, analytics("/video/play/").size());
		String end = LOG + "/video/end/?u=" + u + "&session_id=" + sessionId + A + "&play_id=";
		String sent = analytics("/video/end/").get(0);
		// The play id may be any digits, and the duration 90 or 91 allows about a second to pass
		// between moving the start time back and sending the end.
		assertTrue(sent, sent.startsWith(end) && sent.substring(end.length()).matches("\\d+&duration=9[01]"));
	}
}
