/*
 * Parses one fixed VAST 3.0 document with the JDK's DOM parser and checks how Vast, VastAd,
 * Creative, MediaFile and Tracking read it. It also checks the JSON round trip of a Tracking and
 * the rejection of JSON that lacks its attributes.
 */
package com.purplebrain.adbuddiz.sdk.j.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.purplebrain.adbuddiz.sdk.i.XmlUtils;
import com.purplebrain.adbuddiz.sdk.j.b.a.InLineAd;
import com.purplebrain.adbuddiz.sdk.j.b.a.VastAd;
import com.purplebrain.adbuddiz.sdk.j.b.a.WrapperAd;
import com.purplebrain.adbuddiz.sdk.j.b.b.Creative;
import com.purplebrain.adbuddiz.sdk.j.b.b.Delivery;
import com.purplebrain.adbuddiz.sdk.j.b.b.MediaFile;
import com.purplebrain.adbuddiz.sdk.j.b.b.Tracking;
import com.purplebrain.adbuddiz.sdk.j.b.b.TrackingEvent;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class VastTest {
	private static final String T = "http://media.stubhost.example/t/";
	/**
	 * Three ads. Ad 1 is InLine, with a space-padded CDATA Error, one CDATA and one plain
	 * Impression, and linear, companion and non-linear creatives. Its linear creative has two
	 * Tracking events and three MediaFiles: one fully described with its URL wrapped in
	 * whitespace, a Streaming one with a non-numeric width, and a bare one. Ad 2 is InLine with a
	 * sequence attribute, and ad 3 is a Wrapper.
	 */
	private static final String VAST = "<VAST version=\"3.0\">"
			+ "<Ad id=\"1\"><InLine><AdSystem>s</AdSystem>"
			+ "<Error><![CDATA[ " + T + "err?c=[ERRORCODE] ]]></Error>"
			+ "<Impression><![CDATA[" + T + "imp1]]></Impression><Impression>" + T + "imp2</Impression>"
			+ "<Creatives>"
			+ "<Creative><Linear><Duration>00:00:10</Duration><TrackingEvents>"
			+ "<Tracking event=\"start\">" + T + "start</Tracking>"
			+ "<Tracking event=\"progress\" offset=\"00:00:05\">" + T + "p5</Tracking></TrackingEvents>"
			+ "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\""
			+ " bitrate=\"500\">\n <![CDATA[" + T + "ad.mp4]]>\n</MediaFile>"
			+ "<MediaFile delivery=\"Streaming\" width=\"wide\">" + T + "ad.m3u8</MediaFile>"
			+ "<MediaFile>" + T + "ad.webm</MediaFile></MediaFiles></Linear></Creative>"
			+ "<Creative><CompanionAds/></Creative><Creative><NonLinearAds/></Creative>"
			+ "</Creatives></InLine></Ad>"
			+ "<Ad id=\"2\" sequence=\"1\"><InLine><Impression>" + T + "imp3</Impression></InLine></Ad>"
			+ "<Ad id=\"3\"><Wrapper><VASTAdTagURI>" + T + "next.xml</VASTAdTagURI>"
			+ "<Impression>" + T + "imp4</Impression></Wrapper></Ad>"
			+ "</VAST>";

	@Test
	public void readsAdsCreativesMediaAndTrackingFromAVastDocument() throws Exception {
		Vast vast = new Vast(root());
		List<VastAd> ads = vast.ads();
		assertEquals(3, ads.size());
		// Ad 2 is InLine but carries a sequence, and it is left out here; only ad 1 counts as a
		// standalone InLine ad.
		assertEquals(Arrays.asList(ads.get(0)), vast.standaloneAds(InLineAd.TYPE));
		assertEquals(Arrays.asList(ads.get(2)), vast.standaloneAds(WrapperAd.TYPE));

		VastAd ad = ads.get(0);
		// The spaces inside the CDATA are gone, so error URLs are trimmed; the [ERRORCODE] macro
		// is kept as written.
		assertEquals(Arrays.asList(T + "err?c=[ERRORCODE]"), ad.errors());
		assertEquals(Arrays.asList(T + "imp1", T + "imp2"), ad.impressions());
		assertEquals(Arrays.asList(T + "imp4"), ads.get(2).impressions());
		assertEquals(3, ad.creatives().size());
		for (int kind : new int[] { Creative.LINEAR, Creative.COMPANION, Creative.NON_LINEAR }) {
			assertEquals(1, ad.creatives(kind).size());
		}

		Creative linear = (Creative) ad.creatives(Creative.LINEAR).get(0);
		MediaFile media = new MediaFile(linear, XmlUtils.nodes(linear.node, "MediaFiles/MediaFile").item(0));
		assertEquals(Delivery.PROGRESSIVE, media.delivery());
		assertEquals("video/mp4", media.type());
		assertEquals(Integer.valueOf(640), media.width());
		assertEquals(Integer.valueOf(360), media.height());
		assertEquals(Integer.valueOf(500), media.bitrate());
		// The URL comes back without the newlines and spaces around its CDATA.
		assertEquals(T + "ad.mp4", media.url());

		NodeList events = XmlUtils.nodes(linear.node, "TrackingEvents/Tracking");
		Tracking progress = new Tracking(events.item(1));
		// Round trip through toJson, a string and fromJson must keep the event, the URL and every
		// attribute, offset included.
		Tracking back = Tracking.fromJson(new JSONObject(progress.toJson().toString()));
		assertSame(TrackingEvent.PROGRESS, back.event);
		assertEquals(T + "p5", back.url);
		assertEquals("00:00:05", back.attributes.get("offset"));
		assertEquals(progress.attributes, back.attributes);
		assertSame(TrackingEvent.START, new Tracking(events.item(0)).event);
	}

	@Test
	public void missingOrBadMediaFileAttributesGiveUnknownOrNull() throws Exception {
		VastAd ad = (VastAd) new Vast(root()).ads().get(0);
		Node linear = ((Creative) ad.creatives().get(0)).node;
		NodeList files = XmlUtils.nodes(linear, "MediaFiles/MediaFile");
		// The parent creative may be null; delivery "Streaming" with a capital S still reads as
		// STREAMING.
		MediaFile streaming = new MediaFile(null, files.item(1));
		assertEquals(Delivery.STREAMING, streaming.delivery());
		assertNull(streaming.type());
		// "wide" cannot be parsed, so width is null rather than an exception; a missing bitrate is
		// null too.
		assertNull("width not a number", streaming.width());
		assertNull(streaming.bitrate());
		// A MediaFile with no delivery attribute gives UNKNOWN.
		assertEquals(Delivery.UNKNOWN, new MediaFile(null, files.item(2)).delivery());
	}

	@Test
	public void trackingJsonWithoutItsAttributesIsRejected() {
		try {
			// Only the "e" and "u" keys are present; fromJson must throw JSONException because the
			// attributes are missing.
			Tracking.fromJson(new JSONObject().put("e", "start").put("u", T + "start"));
			fail("no JSONException");
		} catch (JSONException expected) {
		}
	}

	private static Node root() throws Exception {
		// Parses the constant as UTF-8 and returns the VAST element.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(VAST.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}
}
