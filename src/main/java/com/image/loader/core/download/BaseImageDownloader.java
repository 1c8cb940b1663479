package com.image.loader.core.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.image.loader.core.common.FullSkipInputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Base download Implementation<p/> Support downloading of images from HTTP, HTTPS, files, content providers, assets and drawables
 */
public final class BaseImageDownloader implements ImageDownloader{

	protected final Context context;

	protected final int connectTimeout;
	protected final int readTimeout;

	/**
	 * @param context Context whose application context is kept
	 */
	public BaseImageDownloader(Context context) {
		// Keeps the application context so the downloader never holds on to an activity passed in.
		this.context = context.getApplicationContext();
		
		// Timeouts in milliseconds: 5 s to connect, 20 s between reads.
		connectTimeout = 5000;
		readTimeout = 20000;
	}

	/**
	 * Retrieves {@link InputStream} of image by URI (image is located in the network, file system, assets, app resources or content provider).
	 *
	 * @throws IOException                  if some I/O error occurs during network request or if no InputStream could be created for
	 *                                      URL.
	 */
	@Override
	public final InputStream getStream(URI imageUri, Object extra) throws IOException {
		String scheme = imageUri.getScheme();		
		if ("http".equals(scheme) || "https".equals(scheme)) {
			HttpURLConnection conn = (HttpURLConnection) imageUri.toURL().openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			// Network streams get the full-skip wrapper, so skip(n) advances n bytes unless the
			// stream ends first.
			return new FullSkipInputStream(conn.getInputStream());
		} else if ("file".equals(scheme)) {
			return new BufferedInputStream(imageUri.toURL().openStream(), 8192);
		} else if ("content".equals(scheme)) {			
			return context.getContentResolver().openInputStream(Uri.parse(imageUri.toString()));
		} else if ("assets".equals(scheme)) {
			String filePath = imageUri.toString().substring(9);			
			return context.getAssets().open(filePath);
		} else if ("drawable".equals(scheme)) {
			String path = imageUri.toString().substring(11);
			int imageResource = Integer.parseInt(path);
			Drawable image = context.getResources().getDrawable(imageResource);
			// The resource must be a BitmapDrawable, otherwise the cast throws ClassCastException.
			Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, os);
			return new ByteArrayInputStream(os.toByteArray());
		}else {
			// Any other scheme, including a URI with no scheme, ends here.
			throw new UnsupportedOperationException(String.format("UIL doesn't support scheme [%s] by default. You should implement this support byself", imageUri.getScheme()));
		}
	}
}
