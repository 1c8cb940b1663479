package com.image.loader.core.common;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream utility class<br/>
 * The difference between {@link BufferedInputStream} and this one is this stream provides full-skip even if {@link java.io.InputStream#skip(long)} is not able to skip completely.
 */
public final class FullSkipInputStream extends BufferedInputStream {
	/**
	 * Creates a new <code>BufferedInputStream</code> and saves its argument
	 */
	public FullSkipInputStream(InputStream in) {
		// The 8192-byte buffer matches the buffer used for file streams in BaseImageDownloader.
		super(in, 8192);
	}

	/**
	 * See the general contract of the <code>skip</code> method of <code>InputStream</code>.<br/>
	 * <b>Note:</b> In case of not enough skipped bytes this method fulfils them by reading corresponding data.
	 */
	@Override
	public final long skip(long n) throws IOException {
		long totalSkipped = 0L;
		while (totalSkipped < n) {
			// Skips the buffered bytes first, then the wrapped stream, and asks only for the bytes
			// still owed.
			long skipped = super.skip(n - totalSkipped);
			if (skipped == 0L) {
				// When skip makes no progress, reading one byte forces progress. End of stream
				// ends the loop, so the result can be less than n; n <= 0 returns 0.
				if (read() < 0) {
					break;
				}
				skipped = 1L;
			}
			totalSkipped += skipped;
		}
		return totalSkipped;
	}
}
