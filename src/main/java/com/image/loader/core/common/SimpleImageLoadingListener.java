/*
 * Listener whose completion callback does nothing, for callers that must pass a listener but need
 * no result.
 */
package com.image.loader.core.common;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Empty implementation of {@link ImageLoadingListener}.
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
