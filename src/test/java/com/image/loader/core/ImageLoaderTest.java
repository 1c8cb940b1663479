/*
 * Robolectric tests of ImageLoader, using the display options MainActivity.onCreate builds and
 * images served over HTTP by StubServers. Each test re-initialises the shared loader, clears both
 * caches and the recorded server calls. It then checks one path: the fade on a first HTTP load,
 * the other URI schemes, failure reporting, stop(), or cache clearing. The last test checks
 * FullSkipInputStream and FadeInBitmapDisplayer directly. fetches counts downloads from the
 * recorded call log, which is how the tests tell a network load from a cache hit.
 */
package com.image.loader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.image.loader.core.common.FullSkipInputStream;
import com.image.loader.core.common.ImageLoadingListener;
import com.image.loader.core.display.FadeInBitmapDisplayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import peter.parker.youtubevod.FadeInImageListener;
import peter.parker.youtubevod.R;
import stubserver.StubServers;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	/**
	 * Base URL served by StubServers; each request lands in StubServers.calls(), which fetches
	 * counts by file name.
	 */
	private static final String MEDIA = "http://media.stubhost.example/thumb/";

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A process-wide instance, so setUp must reset it before every test.
	 */
	private final ImageLoader loader = ImageLoader.getInstance();
	// The options MainActivity.onCreate builds.
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading()
			.cacheInMemory().cacheOnDisk().considerExifParams().bitmapConfigRgb565().build();
	/** What the recording listener got, in order (null for a failed load). */
	private final List<Bitmap> results = new ArrayList<Bitmap>();
	/**
	 * Only onLoadingComplete is overridden, so results holds one entry per completed or failed
	 * load and nothing for the other callbacks.
	 */
	private final ImageLoadingListener recorder = new ImageLoadingListener() {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			results.add(loadedImage);
		}
	};

	@BeforeClass
	public static void startStubs() {
		StubServers.start();
	}

	@Before
	public void setUp() {
		// Init comes first, then both caches and the call log are cleared, so every test starts
		// with nothing cached and zero fetches counted.
		loader.init(new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build());
		loader.clearMemoryCache();
		loader.clearDiskCache();
		StubServers.clearCalls();
	}

	@Test
	public void httpImageFadesInOnceThenComesFromMemory() {
		String uri = MEDIA + "x.png";
		FadeInImageListener fade = new FadeInImageListener();
		final ImageView first = new ImageView(context);
		// The first display downloads, so the drawable arrives later and the test waits for it.
		loader.displayImage(uri, first, options, fade);
		Wait.until("the http image", () -> first.getDrawable() instanceof BitmapDrawable);
		assertEquals("a first display fades in", 1, shadowOf(first).getAnimations().size());
		assertEquals(1, fetches("x.png"));

		// The second time it is shown at once, from memory, with no fade and no download.
		ImageView second = new ImageView(context);
		// No wait here: the drawable must already be set when displayImage returns, which only a
		// memory hit does, and it must be the very same Bitmap object.
		loader.displayImage(uri, second, options, fade);
		assertTrue(second.getDrawable() instanceof BitmapDrawable);
		assertSame(bitmap(first), bitmap(second));
		assertTrue("a repeat does not fade", shadowOf(second).getAnimations().isEmpty());
		assertEquals(1, fetches("x.png"));
	}

	@Test
	public void showsAssetsDrawableAndContentUris() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 6 PNG made with ImageIO and served by the shadow content resolver, so the
		// content URI decodes with no network.
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		Uri content = Uri.parse("content://peter.parker.youtubevod.images/pic.png");
		shadowOf(context.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(png.toByteArray()));

		String[] uris = { "assets://closeButton.png", "drawable://" + R.drawable.ic_launcher, content.toString() };
		for (String uri : uris) {
			final ImageView view = new ImageView(context);
			loader.displayImage(uri, view, options, null);
			Wait.until(uri, () -> view.getDrawable() instanceof BitmapDrawable);
			assertNotNull(uri, bitmap(view));
		}
	}

	@Test
	public void unknownSchemeReportsAFailureAndShowsNothing() {
		ImageView view = new ImageView(context);
		// ftp is not a scheme the loader reads, so the listener receives null and the view stays
		// empty.
		loader.displayImage("ftp://media.stubhost.example/thumb/f.png", view, options, recorder);
		Wait.until("the failure report", () -> !results.isEmpty());
		assertNull(results.get(0));
		assertNull(view.getDrawable());
	}

	@Test
	public void stopDropsLoadsUnderWayAndTheLoaderStaysUsable() throws Exception {
		String uri = MEDIA + "s.png";
		final ImageView view = new ImageView(context);
		loader.displayImage(uri, view, options, recorder);
		// stop() is called right after display, while the load is still queued or downloading.
		loader.stop();
		// The load may be dropped before or after its download: either way nothing is shown.
		for (int i = 0; i < 50 && fetches("s.png") == 0; i++) {
			Thread.sleep(20);
		}
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getDrawable());
		assertTrue(results.isEmpty());

		// The same loader, with no new init, must still load and report exactly once.
		loader.displayImage(uri, view, options, recorder);
		Wait.until("the image after stop", () -> view.getDrawable() instanceof BitmapDrawable);
		assertEquals(1, results.size());
	}

	@Test
	public void clearsMemoryThenDiskCache() {
		String uri = MEDIA + "c.png";
		show(uri);
		loader.clearMemoryCache();
		final ImageView fromDisk = new ImageView(context);
		loader.displayImage(uri, fromDisk, options, null);
		// Checked straight after the call: with memory cleared, nothing can be shown
		// synchronously.
		assertNull("memory cache was cleared", fromDisk.getDrawable());
		Wait.until("the image from disk", () -> fromDisk.getDrawable() instanceof BitmapDrawable);
		// Still one fetch, so this second display was read from the disk cache rather than
		// downloaded.
		assertEquals("read again from disk", 1, fetches("c.png"));

		loader.clearMemoryCache();
		loader.clearDiskCache();
		show(uri);
		// Both caches are now empty, so the download happens again and the count reaches 2.
		assertEquals(2, fetches("c.png"));
	}

	@Test
	public void skipPassesBufferedBytesFirstAndTheDisplayerFadesForItsDuration() throws Exception {
		// 20000 bytes, each set to its own index, so every value read back shows its position; the
		// first twelve are 0 to 11.
		byte[] data = new byte[20000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		FullSkipInputStream in = new FullSkipInputStream(new ByteArrayInputStream(data));
		assertEquals(0, in.read());
		// skip(10) must report all 10 bytes, 1 to 10, skipped, so the next read gives 11.
		assertEquals(10, in.skip(10));
		assertEquals(11, in.read());

		ImageView view = new ImageView(context);
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The displayer hands back the bitmap it was given and sets an animation lasting the 500
		// ms it was built with.
		assertSame(bitmap, new FadeInBitmapDisplayer(500).display(bitmap, view));
		assertEquals(500, view.getAnimation().getDuration());
	}

	private void show(String uri) {
		final ImageView view = new ImageView(context);
		loader.displayImage(uri, view, options, null);
		Wait.until(uri, () -> view.getDrawable() instanceof BitmapDrawable);
	}

	/**
	 * Assumes the view already holds a BitmapDrawable; callers wait for that first.
	 */
	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static int fetches(String name) {
		int n = 0;
		for (String call : StubServers.calls()) {
			// Prefix match on the recorded "host METHOD path" line, so a request with a query
			// string after the name also counts.
			if (call.startsWith("media.stubhost.example GET /thumb/" + name)) {
				n++;
			}
		}
		return n;
	}
}
