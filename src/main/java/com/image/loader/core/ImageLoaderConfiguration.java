/*
 * Fixes the loader's collaborators at build time: a BaseImageDownloader over the application
 * context, an images folder under the app cache directory, and the options used when a caller
 * passes none. ImageLoader reads these package-private fields on every load.
 */
package com.image.loader.core;

import android.content.Context;

import com.image.loader.core.download.BaseImageDownloader;
import com.image.loader.core.download.ImageDownloader;

import java.io.File;

/**
 * Settings of the {@link ImageLoader}: the downloader, the disk cache directory and the options
 * used when a caller passes none.
 */
public final class ImageLoaderConfiguration {
	final ImageDownloader downloader;
	final File diskCacheDir;
	final DisplayImageOptions defaultOptions;

	private ImageLoaderConfiguration(Builder builder) {
		downloader = new BaseImageDownloader(builder.context);
		diskCacheDir = new File(builder.context.getCacheDir(), "images");
		// Without defaultDisplayImageOptions, every switch is off and decoding uses ARGB_8888.
		defaultOptions = builder.defaultOptions != null ? builder.defaultOptions
				: new DisplayImageOptions.Builder().build();
	}

	public static final class Builder {
		private final Context context;
		private DisplayImageOptions defaultOptions;

		public Builder(Context context) {
			// The application context is kept instead of the caller's, so the process-wide loader
			// does not hold an activity.
			this.context = context.getApplicationContext();
		}

		public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
			defaultOptions = options;
			return this;
		}

		public ImageLoaderConfiguration build() {
			return new ImageLoaderConfiguration(this);
		}
	}
}
