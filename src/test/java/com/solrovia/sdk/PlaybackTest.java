/*
 * Drives VideoSDK against the answers StubServers records: playVideo on a plain VideoView, a
 * VideoViewIO and a VideoViewBFB, the pre-roll counter behind showPreRollAD, app-info loading with
 * share keys and colours, and signout and clean. Each test starts and ends with the singleton
 * reset, so getInstance builds a fresh SDK for the current Application. URL lookups are checked by
 * reading back the recorded requests; clearCalls marks where each step begins.
 */
package com.solrovia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.VideoView;

import com.solrovia.api.Error.ErrorType;
import com.solrovia.listeners.VideoPlayerListener;
import com.solrovia.model.AdClientResponse;
import com.solrovia.model.AppInfo;
import com.solrovia.model.Status;
import com.solrovia.model.VideoEntity;
import com.solrovia.model.enums.SourceType;
import com.solrovia.view.VideoViewBFB;
import com.torviren.ad.VideoViewIO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	/**
	 * This query tail is common to every URL-lookup request; urlApiCalls strips it, so expected
	 * strings hold only key and type.
	 */
	private static final String U = "&app_build_id=1001&d=robolectric_35&v=2&p=Android+Phone";
	/**
	 * Gives both lookup requests in order, the generate request then the fetchURL request. The
	 * first %s is the remote id and the second is the type, and %2$s repeats the type in the
	 * second request.
	 */
	private static final String URLAPI = "GET /videoapp/client/urlapi/generate?key=%s&type=%s, "
			+ "POST /videoapp/client/urlapi/fetchURL?type=%2$s";
	private static final String MEDIA = "http://media.stubhost.example/video/";

	private Context app;
	private VideoSDK sdk;

	@BeforeClass
	public static void startStubs() {
		StubServers.start();
	}

	@Before
	public void setUp() throws Exception {
		VideoSDKTest.reset();
		app = RuntimeEnvironment.getApplication();
		sdk = VideoSDK.getInstance(app);
	}

	@After
	public void tearDown() throws Exception {
		VideoSDKTest.reset();
	}

	@Test
	public void playVideoLooksUpTheUrlForEachSourceOnEachViewKind() {
		VideoView plain = new VideoView(app);
		VideoViewIO io = new VideoViewIO(app);
		VideoViewBFB bfb = new VideoViewBFB(app);
		// The BFB view plays through the VideoViewIO it holds as its first child, so its URI is
		// read there.
		VideoViewIO inBfb = (VideoViewIO) bfb.getChildAt(0);
		// The suppliers read each view's current URI lazily, so assertLookup can check whichever
		// view it played on. String.valueOf turns a null URI into the text "null".
		Supplier<String> plainUri = () -> shadowOf(plain).getVideoURIString();
		Supplier<String> ioUri = () -> String.valueOf(io.getURI());
		Supplier<String> bfbUri = () -> String.valueOf(inBfb.getURI());

		// Lookup failures first, while no view has a URL: each view kind reports YT_INFO_NOT_RECEIVED.
		VideoEntity unknown = video(SourceType.YOUTUBE, "noSuchVideo", null);
		// The failure runs on all three view kinds before any success, so a failed lookup is shown
		// to set no URI on any of them.
		for (Object view : new Object[] {plain, io, bfb}) {
			assertEquals(ErrorType.YT_INFO_NOT_RECEIVED, play(unknown, view).getErrorType());
		}
		assertNull(plainUri.get());
		assertNull(io.getURI());
		assertNull(inBfb.getURI());

		// YOUTUBE, DAILYMOTION and VIMEO go through generate and fetchURL (the last two add the key).
		assertLookup(video(SourceType.YOUTUBE, "bchSunrise1", null), plain, plainUri,
				String.format(URLAPI, "bchSunrise1", "YOUTUBE"));
		// For DAILYMOTION and VIMEO the fetchURL request is expected to carry the remote id again,
		// so the expected string ends in "&key=" plus that id.
		assertLookup(video(SourceType.DAILYMOTION, "x8sandc2", null), io, ioUri,
				String.format(URLAPI, "x8sandc2", "DAILYMOTION") + "&key=x8sandc2");
		assertLookup(video(SourceType.VIMEO, "900100301", null), bfb, bfbUri,
				String.format(URLAPI, "900100301", "VIMEO") + "&key=900100301");
		// MRSS and OOYALA play the entry's own URL without a lookup.
		VideoEntity mrss = video(SourceType.MRSS, "beachvb1004", MEDIA + "beachvb1004.mp4");
		VideoEntity ooyala = video(SourceType.OOYALA, "oo1", MEDIA + "oo1.mp4");
		// Calls are cleared before the direct-URL plays, so the empty urlApiCalls result proves
		// neither play made a lookup.
		StubServers.clearCalls();
		assertNull(play(mrss, plain));
		assertNull(play(ooyala, io));
		assertEquals(MEDIA + "beachvb1004.mp4", plainUri.get());
		assertEquals(MEDIA + "oo1.mp4", ioUri.get());
		assertEquals("", urlApiCalls());
	}

	/**
	 * Plays one video on one view and checks the URI served for it, MEDIA plus remote id plus
	 * ".mp4", and the exact lookup requests made since the calls were cleared.
	 */
	private void assertLookup(VideoEntity video, Object view, Supplier<String> uri, String calls) {
		StubServers.clearCalls();
		assertNull(play(video, view));
		assertEquals(MEDIA + video.getRemoteId() + ".mp4", uri.get());
		assertEquals(calls, urlApiCalls());
	}

	/**
	 * The playVideo overload is picked by the view's runtime type, with VideoViewBFB as the
	 * fallback, so any other object fails the cast. The listener stores only the error and await
	 * waits until it fires, so a null return means the play succeeded.
	 */
	private com.solrovia.api.Error play(VideoEntity video, Object view) {
		VideoSDKTest.Result<Object> result = new VideoSDKTest.Result<>();
		VideoPlayerListener listener = error -> result.set(error, null);
		if (view instanceof VideoView) {
			sdk.playVideo(video, (VideoView) view, listener);
		} else if (view instanceof VideoViewIO) {
			sdk.playVideo(video, (VideoViewIO) view, listener);
		} else {
			sdk.playVideo(video, (VideoViewBFB) view, listener);
		}
		return result.await().error;
	}

	private static VideoEntity video(SourceType type, String remoteId, String url) {
		VideoEntity video = new VideoEntity("1");
		video.setSourceType(type);
		video.setRemoteId(remoteId);
		video.setUrl(url);
		return video;
	}

	/** The URL-lookup requests received, without signature and body. */
	private static String urlApiCalls() {
		List<String> found = new ArrayList<>();
		for (String call : StubServers.calls()) {
			if (call.startsWith("client.sdkhost.example ") && call.contains("/urlapi/")) {
				// Keeps the text after the first space, removes the common tail U, and cuts
				// everything from "&timestamp" on, so the signature after it drops out too. For
				// example, "host GET /…generate?key=x&type=Y&app_build_id=…&timestamp=…" becomes
				// "GET /…generate?key=x&type=Y".
				found.add(call.substring(call.indexOf(' ') + 1).replace(U, "").replaceFirst("&timestamp=.*", ""));
			}
		}
		return String.join(", ", found);
	}

	@Test
	public void preRollComesOnEveryFrequencyThCallOnceTheAdConfigIsLoaded() {
		// No ad configuration is loaded yet, so no pre-roll is offered.
		assertNull(sdk.showPreRollAD());
		AdClientResponse config = sdk.loadAdConfig();
		assertEquals(Integer.valueOf(2), config.getPreRoll().getFrequency());
		List<String> answers = new ArrayList<>();
		// With frequency 2 the five calls are expected to answer none, ad, none, ad, none.
		for (int i = 0; i < 5; i++) {
			// An offered pre-roll is named by the app id and id read from getADConfig, which gives
			// "7001/501".
			answers.add(sdk.showPreRollAD() == null ? "-" : sdk.getADConfig().getPreRoll().getAppId() + "/"
					+ sdk.getADConfig().getPreRoll().getId());
		}
		assertEquals(Arrays.asList("-", "7001/501", "-", "7001/501", "-"), answers);
		// By the frequency pattern a sixth call would be an ad turn. The null here therefore comes
		// from the DISABLED status set on the config object that loadAdConfig returned.
		config.setAdStatus(Status.DISABLED);
		assertNull(sdk.showPreRollAD());
	}

	@Test
	public void appInfoHasDecryptedShareKeysAndDefaultColoursWhenTheServerSendsNone() throws Exception {
		// For build 1001 the share keys are expected to come back already decrypted, together with
		// the four UI entries the server sends.
		AppInfo info = sdk.loadAppinfo();
		assertEquals("twitter-consumer-key-1001", info.getTwitterShareInfo().getKey());
		assertEquals("twitter-consumer-secret-1001", info.getTwitterShareInfo().getSecret());
		assertEquals("facebook-app-secret-1001", info.getFacebookShareInfo().getSecret());
		assertEquals(4, info.getAndroidUI().size());

		// The stub answers another build without colours: the SDK fills in its default palette.
		VideoSDKTest.reset();
		// The five-argument getInstance builds an SDK for build 1002, which gets no colours. The
		// 16-entry default palette is checked through two of its keys.
		Map<String, String> colours = VideoSDK.getInstance(app, "sk7Qm2Lp9Xv4Tz8Rw1Nd", "1002", "2", false)
				.loadAppinfo().getAndroidUI();
		assertEquals(16, colours.size());
		assertEquals("#2c7bb6", colours.get("header_background"));
		assertEquals("#363333", colours.get("menu_group_background"));

		// Another key than the app's: the plain-text refusal gives no app info.
		VideoSDKTest.reset();
		// With a key other than the app's, loadAppinfo returns null rather than throwing.
		assertNull(VideoSDK.getInstance(app, "Xk7Qm2Lp9Xv4Tz8Rw1Nd", "1001", "2", false).loadAppinfo());
	}

	@Test
	public void signoutForgetsTheUserAndCleanDropsTheConfiguration() {
		// Seeds the four login keys plus an unrelated AD-PREROLL entry. Signout must remove
		// exactly the login keys and keep the rest.
		SharedPreferences user = app.getSharedPreferences("User_2.0_Prefs", 0);
		user.edit().putString("PREF_USER_SDK_LOGIN_KEY", "k").putString("PREF_USER_SDK_LOGIN_ID", "7")
				.putString("PREF_USER_SDK_LOGIN_NAME", "Ann").putString("PREF_USER_SDK_LOGIN_THUMB", "t")
				.putInt("AD-PREROLL", 2).commit();
		sdk.signout();
		assertEquals("{AD-PREROLL=2}", user.getAll().toString());

		// App info is loaded first, so clean has something to drop.
		assertNotNull(sdk.loadAppinfo());
		sdk.clean();
		assertNull(sdk.getAppInfo());
		assertNull(sdk.getPlatform());
		// The next getInstance reads the configuration again into a new SDK.
		assertNotSame(sdk, VideoSDK.getInstance(app));
	}
}
