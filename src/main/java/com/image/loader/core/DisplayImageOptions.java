/*
 * Holds the per-call switches that ImageLoader.displayImage and load read: whether to blank the
 * view first, whether to use the memory and disk caches, whether to apply EXIF rotation, and which
 * bitmap config to decode to. The Builder collects them, and build copies them into an instance
 * whose fields are all final, so one built object can be shared across loads and threads.
 */
package com.image.loader.core;

import android.graphics.Bitmap;

/**
 * How one image is loaded and shown. Built with {@link Builder}; every switch is off by default.
 */
public final class DisplayImageOptions {
	final boolean resetViewBeforeLoading;
	final boolean cacheInMemory;
	final boolean cacheOnDisk;
	final boolean considerExifParams;
	final Bitmap.Config bitmapConfig;

	private DisplayImageOptions(Builder builder) {
		resetViewBeforeLoading = builder.resetViewBeforeLoading;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		considerExifParams = builder.considerExifParams;
		bitmapConfig = builder.bitmapConfig;
	}

	public static final class Builder {
		private boolean resetViewBeforeLoading;
		private boolean cacheInMemory;
		private boolean cacheOnDisk;
		private boolean considerExifParams;
		/**
		 * ARGB_8888 unless bitmapConfigRgb565 is called; load passes this value straight to
		 * BitmapFactory as inPreferredConfig.
		 */
		private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

		/** Clears the view while its image loads, so a recycled view shows no old image. */
		public Builder resetViewBeforeLoading() {
			resetViewBeforeLoading = true;
			return this;
		}

		/** Keeps decoded bitmaps in memory, so a repeated URI is shown at once. */
		public Builder cacheInMemory() {
			cacheInMemory = true;
			return this;
		}

		/** Keeps the downloaded bytes in the app's cache directory. */
		public Builder cacheOnDisk() {
			cacheOnDisk = true;
			return this;
		}

		/** Rotates the bitmap as the image's EXIF orientation says. */
		public Builder considerExifParams() {
			considerExifParams = true;
			return this;
		}

		/** Decodes to RGB_565, half the memory of ARGB_8888, with no alpha. */
		public Builder bitmapConfigRgb565() {
			bitmapConfig = Bitmap.Config.RGB_565;
			return this;
		}

		/**
		 * Later changes to the Builder do not affect an instance already built, because the
		 * constructor copies every field.
		 */
		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
