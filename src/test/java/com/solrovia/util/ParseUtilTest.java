/*
 * Checks that ParseUtil.parseResponseAPIVersion_2 turns a channel-videos JSON body, wrapped or a
 * bare array, into VideoEntity objects. It then checks that an entity keeps the fields the player
 * needs through a Gson round trip, and that a YouTubeEntity without a like count still converts.
 */
package com.solrovia.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.solrovia.model.VideoEntity;
import com.solrovia.model.YouTubeEntity;
import com.solrovia.model.enums.SourceType;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseUtilTest {

	/**
	 * The two items differ on purpose: the first gives duration as a number and has a thumbnail,
	 * the second gives it as a string and has none, so both forms are read.
	 */
	private static final String ITEMS = "[{\"id\":1001,\"title\":\"Sunrise over the dunes\",\"sourceType\":\"YOUTUBE\","
			+ "\"remoteId\":\"bchSunrise1\",\"duration\":184,\"views\":15230,\"likes\":507,\"dislikes\":38,"
			+ "\"comments\":101,\"publishdate\":\"2025-03-02T06:40:00\",\"channelName\":\"Beach Life\","
			+ "\"thumbnail\":\"http://media.stubhost.example/thumbs/1001.png\"},"
			+ "{\"id\":1002,\"title\":\"Building the perfect sandcastle\",\"sourceType\":\"DAILYMOTION\","
			+ "\"remoteId\":\"x8sandc2\",\"duration\":\"362\",\"views\":9110,\"likes\":303,\"dislikes\":22,"
			+ "\"comments\":60,\"publishdate\":\"2025-02-21T14:05:00\",\"channelName\":\"Beach Life\"}]";

	@Test
	public void channelVideosBodyBecomesEntitiesToListAndPlay() throws Exception {
		// The second argument is stamped on every entity as its page number. numberInLot is the
		// position within this response, 0 for the first item and 1 for the second.
		List<VideoEntity> videos = ParseUtil.parseResponseAPIVersion_2("{\"count\":2,\"data\":" + ITEMS + "}", 3);

		assertEquals(2, videos.size());
		VideoEntity first = videos.get(0);
		assertEquals("Sunrise over the dunes", first.getTitle());
		assertEquals("1001", first.getGlobalId());
		assertEquals(SourceType.YOUTUBE, first.getSourceType());
		assertEquals("bchSunrise1", first.getRemoteId());
		assertEquals(3, first.getPageNumber());
		assertEquals(0, first.getNumberInLot());
		assertEquals(184, first.getLengthInSeconds());
		// Lengths are shown as minutes and zero-padded seconds: 184 = 3·60 + 4 gives "3:04", and
		// 362 = 6·60 + 2 gives "6:02".
		assertEquals("3:04", first.getLengthonImage());
		assertEquals(15230, first.getViews());
		assertEquals("http://media.stubhost.example/thumbs/1001.png", first.getImageUrl());
		assertEquals(new Date(1740897600000L), first.getDate()); // 2025-03-02T06:40:00Z

		// The list hands the entity to the player as Gson JSON; what the player needs survives.
		VideoEntity second = new Gson().fromJson(new Gson().toJson(videos.get(1)), VideoEntity.class);
		assertEquals("Building the perfect sandcastle", second.getTitle());
		assertEquals("1002", second.getGlobalId());
		assertEquals(SourceType.DAILYMOTION, second.getSourceType());
		assertEquals("x8sandc2", second.getRemoteId());
		assertEquals(3, second.getPageNumber());
		assertEquals(1, second.getNumberInLot());
		assertEquals(362, second.getLengthInSeconds());
		assertEquals("6:02", second.getLengthonImage());

		// A bare array is read the same way.
		assertEquals(2, ParseUtil.parseResponseAPIVersion_2(ITEMS, 1).size());

		// A YouTube entry whose like count is hidden still becomes an entity.
		YouTubeEntity hidden = new YouTubeEntity();
		hidden.setId("bchSunrise1");
		hidden.setViewCount(15230);
		VideoEntity fromYouTube = new VideoEntity(hidden);
		assertEquals(15230, fromYouTube.getViews());
		// A missing like count reads as 0, while the view count still carries over.
		assertEquals(0, fromYouTube.getLikes());
	}
}
