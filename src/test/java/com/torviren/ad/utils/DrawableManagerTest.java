/*
 * Checks that the DrawableManager singleton downloads an image on a background thread into an
 * ImageView and caches it. A later synchronous fetchDrawable for the same URL returns the same
 * Drawable without a second request, and a URL the stub does not serve yields null.
 */
package com.torviren.ad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DrawableManagerTest {

	@Test
	public void fetchesOnAThreadIntoTheViewAndCaches() {
		StubServers.start();
		StubServers.clearCalls();
		String url = "http://media.stubhost.example/icon/cache_test_64x32.png";
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		DrawableManager.getInstance().fetchDrawableOnThread(url, view);
		Wait.until("the image", () -> view.getDrawable() != null);
		// The width matches the stub image, so the decoded download was set on the view.
		assertEquals(64, view.getDrawable().getIntrinsicWidth());
		assertSame(view.getDrawable(), DrawableManager.getInstance().fetchDrawable(url));
		// Exactly one recorded call, so the synchronous fetch was answered from the cache.
		assertEquals(1, StubServers.calls().size());

		assertNull(DrawableManager.getInstance().fetchDrawable("http://media.stubhost.example/icon/none.gif"));
	}
}
