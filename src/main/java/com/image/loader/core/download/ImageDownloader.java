package com.image.loader.core.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * Opens the stream of an image named by a URI.
 */
public interface ImageDownloader {
	/**
	 * @param extra extra data for the downloader, may be null
	 */
	InputStream getStream(URI imageUri, Object extra) throws IOException;
}
