/*
 * Checks that a VideoAdapter row gets its image through the shared ImageLoader and that the
 * decoded bitmap reaches the row's logo view. A small PNG is written to a temporary folder and its
 * file URI is set on a single VideoInfo. The static display options and the loader singleton are
 * set up before the adapter is built. The main looper is then pumped until the logo holds a
 * BitmapDrawable or ten seconds pass. The test also expects FadeInImageListener.loadedUris to hold
 * the same URI.
 */
package peter.parker.youtubevod;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.image.loader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.image.loader.core.ImageLoaderConfiguration;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import peter.parker.youtubevod.model.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void videoRowGetsItsThumbnailThroughTheLoader() throws Exception {
		File png = tmp.newFile("thumb.png");
		// A 16x9 RGB image is enough to decode, and a file URI lets the loader read it without any
		// server.
		ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", png);
		String uri = png.toURI().toString();

		// Set up as MainActivity.onCreate does.
		Context context = RuntimeEnvironment.getApplication();
		// Assigned before the loader is initialised, because the same options become its defaults
		// next.
		MainActivity.displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheInMemory()
				.cacheOnDisk().considerExifParams().bitmapConfigRgb565().build();
		ImageLoader loader = ImageLoader.getInstance();
		loader.init(new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(MainActivity.displayOptions).build());

		// VideoAdapter line 100 passes the player URL, which the app fills with the thumbnail.
		VideoInfo video = new VideoInfo();
		video.setAuthor("A video");
		video.setPlayerUrl(uri);
		List<VideoInfo> videos = new ArrayList<VideoInfo>();
		videos.add(video);
		VideoAdapter adapter = new VideoAdapter(context, videos, "actionSubscribe", false, loader);

		View row = adapter.getView(0, null, new FrameLayout(context));
		ImageView logo = (ImageView) row.findViewById(R.id.logo);
		// Decoding runs on the loader's thread; the result is posted to the main looper.
		long deadline = System.currentTimeMillis() + 10000;
		// Polls every 20 ms: the sleep gives the loader thread time to work, and idling runs the
		// display task it posted. The loop stops on success or after 10000 ms, so a broken load
		// fails the assertions below instead of hanging.
		while (!(logo.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		Drawable drawable = logo.getDrawable();
		assertTrue("no bitmap in the row's image view: " + drawable, drawable instanceof BitmapDrawable);
		assertNotNull(((BitmapDrawable) drawable).getBitmap());
		// Compared with the same URI string that was given to setPlayerUrl, so any change to the
		// URI on the way fails this check.
		assertTrue("listener not called", FadeInImageListener.loadedUris.contains(uri));
	}
}
