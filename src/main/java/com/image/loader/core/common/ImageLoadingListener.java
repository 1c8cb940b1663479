package com.image.loader.core.common;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Simple listener for image loading process
 */
public interface ImageLoadingListener {
	/**
	 * Is called when image is loaded
	 *
	 * @param loadedImage Bitmap of loaded and decoded image
	 */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
