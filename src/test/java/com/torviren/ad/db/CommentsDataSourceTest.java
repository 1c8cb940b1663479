/*
 * Checks that CommentsDataSource stores cached ad videos as rows holding a URL and video bytes. It
 * lists them in insertion order, with ids starting at 1 and a creation date set, and deletes them
 * by URL. The connection is closed and reopened before the second listing, so the delete is shown
 * to persist across a reopen.
 */
package com.torviren.ad.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentsDataSourceTest {

	/**
	 * Builds an unsaved CacheAd; the varargs give the video bytes inline.
	 */
	static CacheAd video(String url, byte... data) {
		CacheAd ad = new CacheAd();
		ad.setUrl(url);
		ad.setVideoData(data);
		return ad;
	}

	@Test
	public void storesListsAndDeletesVideosByUrl() {
		CommentsDataSource cache = new CommentsDataSource(RuntimeEnvironment.getApplication());
		cache.open();
		cache.createComment(video("http://media.stubhost.example/video/pre501.mp4", (byte) 1, (byte) 2));
		cache.createComment(video("http://media.stubhost.example/video/int601.mp4", (byte) 3));
		List<CacheAd> all = cache.getAllCacheAds();
		assertEquals(2, all.size());
		// Ids start at 1 because Robolectric gives each test a fresh database.
		assertEquals(1, all.get(0).getId());
		assertEquals("http://media.stubhost.example/video/pre501.mp4", all.get(0).getUrl());
		assertArrayEquals(new byte[] { 1, 2 }, all.get(0).getVideoData());
		assertNotNull(all.get(0).getCreateDate());

		cache.deleteByURL("http://media.stubhost.example/video/pre501.mp4");
		cache.close();
		cache.open();
		all = cache.getAllCacheAds();
		assertEquals(1, all.size());
		assertEquals("http://media.stubhost.example/video/int601.mp4", all.get(0).getUrl());
		cache.close();
	}
}
