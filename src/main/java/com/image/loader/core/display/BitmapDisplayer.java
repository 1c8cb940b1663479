package com.image.loader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into an {@link ImageView}, possibly with an effect.
 */
public interface BitmapDisplayer {
	/**
	 * Displays the bitmap in the view and returns the bitmap shown.
	 */
	Bitmap display(Bitmap bitmap, ImageView imageView);
}
