/*
 * Loads images into views asynchronously through one shared instance. displayImage answers from
 * the memory cache at once when it can. Otherwise it records the URI the view now expects, hands
 * load to a pool of three threads, and posts the result through a main-looper handler, where the
 * viewUris entry decides whether the result is still wanted. load reads the disk cache file or
 * downloads through the configuration's downloader, stores the bytes, decodes them, optionally
 * rotates the bitmap and fills the memory cache.
 */
package com.image.loader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.image.loader.core.common.ImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images into ImageViews: fetch and decode on a background thread, show on the UI thread.
 * One instance per process, set up with {@link #init(ImageLoaderConfiguration)}.
 */
public final class ImageLoader {
	private static final ImageLoader INSTANCE = new ImageLoader();

	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Capped at an eighth of the maximum heap and counted in bytes through sizeOf; a 256 MB heap
	 * gives a 32 MB cap. The min keeps the int cast from overflowing.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return Math.max(1, value.getByteCount());
		}
	};
	/** The URI each view waits for; a result for any other URI is stale. */
	private final Map<ImageView, String> viewUris = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Volatile because displayImage and clearDiskCache read it without the lock that init takes.
	 */
	private volatile ImageLoaderConfiguration configuration;
	private ExecutorService executor;

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	/** Sets the configuration; a later call replaces it, caches are kept. */
	public synchronized void init(ImageLoaderConfiguration configuration) {
		if (configuration != null) {
			this.configuration = configuration;
		}
	}

	/**
	 * Shows the image at uri in imageView, then calls listener on the UI thread with the bitmap
	 * (null when loading failed). Call on the UI thread.
	 */
	public void displayImage(final String uri, final ImageView imageView, DisplayImageOptions options,
			final ImageLoadingListener listener) {
		if (imageView == null) {
			return;
		}
		if (configuration == null) {
			init(new ImageLoaderConfiguration.Builder(imageView.getContext()).build());
		}
		// Read once into a local, so the background task uses the same configuration even if init
		// replaces it meanwhile.
		final ImageLoaderConfiguration config = configuration;
		final DisplayImageOptions opts = options != null ? options : config.defaultOptions;
		Bitmap cached = (opts.cacheInMemory && uri != null) ? memoryCache.get(uri) : null;
		if (cached != null) {
			// Removing the pending entry makes any load still running for this view stale, so its
			// late result cannot overwrite the cached image.
			viewUris.remove(imageView);
			imageView.setImageBitmap(cached);
			if (listener != null) {
				listener.onLoadingComplete(uri, imageView, cached);
			}
			return;
		}
		// The URI is recorded before the task is submitted, so a later displayImage on the same
		// view, such as a recycled list row, replaces the entry and makes this load's result
		// stale.
		viewUris.put(imageView, uri);
		if (opts.resetViewBeforeLoading) {
			imageView.setImageDrawable(null);
		}
		executor().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri, config, opts);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// A result is applied only while the view still waits for this exact URI;
						// a row moved from URI A to URI B ignores A's late bitmap.
						if (uri == null || !uri.equals(viewUris.get(imageView))) {
							return;
						}
						viewUris.remove(imageView);
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
						if (listener != null) {
							listener.onLoadingComplete(uri, imageView, bitmap);
						}
					}
				});
			}
		});
	}

	/** Cancels the loads under way; later calls to displayImage work as before. */
	public synchronized void stop() {
		if (executor != null) {
			// shutdownNow interrupts running loads, and clearing viewUris below makes any result
			// they still post stale; with the field null, the next display builds a fresh pool.
			executor.shutdownNow();
			executor = null;
		}
		viewUris.clear();
	}

	public void clearMemoryCache() {
		memoryCache.evictAll();
	}

	public void clearDiskCache() {
		ImageLoaderConfiguration config = configuration;
		File[] files = config == null ? null : config.diskCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private synchronized ExecutorService executor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "image-loader");
					thread.setDaemon(true);
					return thread;
				}
			});
		}
		return executor;
	}

	/** Fetches and decodes on the calling thread; null on any failure. */
	private Bitmap load(String uri, ImageLoaderConfiguration config, DisplayImageOptions opts) {
		try {
			// The disk file is named by the URI's hash code. A null uri throws here, and the catch
			// below turns that into a null result.
			File diskFile = new File(config.diskCacheDir, String.valueOf(uri.hashCode()));
			byte[] data = null;
			if (opts.cacheOnDisk && diskFile.isFile()) {
				data = readAll(new FileInputStream(diskFile));
			}
			if (data == null) {
				data = readAll(config.downloader.getStream(new URI(uri), null));
				if (opts.cacheOnDisk) {
					// Bytes go to a .tmp file first and are renamed afterwards, so the cache name
					// appears only once the write has finished.
					config.diskCacheDir.mkdirs();
					File tmp = new File(config.diskCacheDir, diskFile.getName() + ".tmp");
					FileOutputStream out = new FileOutputStream(tmp);
					try {
						out.write(data);
					} finally {
						out.close();
					}
					tmp.renameTo(diskFile);
				}
			}
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inPreferredConfig = opts.bitmapConfig;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
			if (bitmap != null && opts.considerExifParams) {
				bitmap = rotate(bitmap, data);
			}
			if (bitmap != null && opts.cacheInMemory) {
				memoryCache.put(uri, bitmap);
			}
			return bitmap;
		} catch (Throwable e) {
			return null;
		}
	}

	private static Bitmap rotate(Bitmap bitmap, byte[] data) throws Exception {
		int orientation = new ExifInterface(new ByteArrayInputStream(data)).getAttributeInt(
				ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		// Only the three plain rotations are handled; mirrored orientations and NORMAL give 0, and
		// the bitmap comes back unchanged.
		int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
				: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
				: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static byte[] readAll(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
