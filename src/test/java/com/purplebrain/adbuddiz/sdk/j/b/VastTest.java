package com.purplebrain.adbuddiz.sdk.j.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.purplebrain.adbuddiz.sdk.i.ap;
import com.purplebrain.adbuddiz.sdk.j.b.a.a_2;
import com.purplebrain.adbuddiz.sdk.j.b.a.c;
import com.purplebrain.adbuddiz.sdk.j.b.b.b;
import com.purplebrain.adbuddiz.sdk.j.b.b.d;
import com.purplebrain.adbuddiz.sdk.j.b.b.f;
import com.purplebrain.adbuddiz.sdk.j.b.b.g;
import com.purplebrain.adbuddiz.sdk.j.b.b.i;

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
		com.purplebrain.adbuddiz.sdk.j.b.a_2 vast = new com.purplebrain.adbuddiz.sdk.j.b.a_2(root());
		List<a_2> ads = vast.a();
		assertEquals(3, ads.size());
		assertEquals(Arrays.asList(ads.get(0)), vast.a(c.TYPE));
		assertEquals(Arrays.asList(ads.get(2)), vast.a(com.purplebrain.adbuddiz.sdk.j.b.a.d.TYPE));

		a_2 ad = ads.get(0);
		assertEquals(Arrays.asList(T + "err?c=[ERRORCODE]"), ad.b());
		assertEquals(Arrays.asList(T + "imp1", T + "imp2"), ad.c());
		assertEquals(Arrays.asList(T + "imp4"), ads.get(2).c());
		assertEquals(3, ad.d().size());
		for (int kind : new int[] { b.LINEAR, b.COMPANION, b.NON_LINEAR }) {
			assertEquals(1, ad.a(kind).size());
		}

		b linear = (b) ad.a(b.LINEAR).get(0);
		f media = new f(linear, ap.a(linear.c, "MediaFiles/MediaFile").item(0));
		assertEquals(g.PROGRESSIVE, media.a());
		assertEquals("video/mp4", media.b());
		assertEquals(Integer.valueOf(640), media.c());
		assertEquals(Integer.valueOf(360), media.d());
		assertEquals(Integer.valueOf(500), media.e());
		assertEquals(T + "ad.mp4", media.f());

		NodeList events = ap.a(linear.c, "TrackingEvents/Tracking");
		i progress = new i(events.item(1));
		i back = i.a(new JSONObject(progress.a().toString()));
		assertSame(d.PROGRESS, back.a);
		assertEquals(T + "p5", back.b);
		assertEquals("00:00:05", back.c.get("offset"));
		assertEquals(progress.c, back.c);
		assertSame(d.START, new i(events.item(0)).a);
	}

	@Test
	public void missingOrBadMediaFileAttributesGiveUnknownOrNull() throws Exception {
		a_2 ad = (a_2) new com.purplebrain.adbuddiz.sdk.j.b.a_2(root()).a().get(0);
		Node linear = ((b) ad.d().get(0)).c;
		NodeList files = ap.a(linear, "MediaFiles/MediaFile");
		f streaming = new f(null, files.item(1));
		assertEquals(g.STREAMING, streaming.a());
		assertNull(streaming.b());
		assertNull("width not a number", streaming.c());
		assertNull(streaming.e());
		assertEquals(g.UNKNOWN, new f(null, files.item(2)).a());
	}

	@Test
	public void trackingJsonWithoutItsAttributesIsRejected() {
		try {
			i.a(new JSONObject().put("e", "start").put("u", T + "start"));
			fail("no JSONException");
		} catch (JSONException expected) {
		}
	}

	private static Node root() throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(VAST.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}
}
