/*
 * Fades in an image the first time its URI finishes loading, and sets the bitmap directly when the
 * same URI has been shown before.
 */
package peter.parker.youtubevod;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class FadeInImageListener extends com.image.loader.core.common.SimpleImageLoadingListener {
	/**
	 * The list is static and synchronized, so every list that uses this listener shares one record
	 * of shown URIs, and load callbacks can touch it safely. VideoListActivity.onBackPressed
	 * clears it, so the next list fades its images in again.
	 */
	static final List<String> loadedUris = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public final void onLoadingComplete(String uri, View exportView,
			Bitmap loadedBitmap) {

		if (loadedBitmap != null) {
			ImageView view = (ImageView) exportView;
			// if the resource has not been loaded already, animate the
			// view
			boolean firstDisplay = !loadedUris.contains(uri);
			if (firstDisplay) {
				com.image.loader.core.display.FadeInBitmapDisplayer.animate(view, 500);
			} else {
				view.setImageBitmap(loadedBitmap);
			}

			// The URI is appended on every load, including repeats, so the same URI can appear
			// more than once.
			loadedUris.add(uri);
		}
	}
}
