/*
 * Loads drawables from URLs and keeps each one that decodes in a process-wide ConcurrentHashMap
 * keyed by URL. fetchDrawable downloads on the caller's thread. fetchDrawableOnThread sets a
 * cached drawable on the view at once, and otherwise starts a DrawableFetchThread with an
 * ImageViewHandler bound to the view. Both go through the single INSTANCE, so every caller shares
 * one cache.
 */
package com.torviren.ad.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads remote drawables and keeps them by URL for the life of the process.
 */
public class DrawableManager {
    private static final DrawableManager INSTANCE = new DrawableManager();
    private final Map<String, Drawable> cache = new ConcurrentHashMap<String, Drawable>();

    public static DrawableManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the drawable for url, from the cache or fetched now on the calling thread. Any
     * failure, a network call on the main thread included, gives null.
     */
    public Drawable fetchDrawable(final String url) {
        // ConcurrentHashMap rejects null keys, so a null url is answered before the lookup.
        if (url == null) {
            return null;
        }
        // Two callers that miss at the same time both download, and the later put replaces the
        // earlier drawable.
        Drawable drawable = cache.get(url);
        if (drawable != null) {
            return drawable;
        }
        InputStream is = null;
        try {
            URLConnection conn = new java.net.URL(url).openConnection();
            // Waits up to 10 s to connect and up to 20 s on any single read before the exception
            // path returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            is = conn.getInputStream();
            drawable = Drawable.createFromStream(is, "src");
            // A stream that does not decode gives null, which is not stored, so the next call for
            // that url downloads again.
            if (drawable != null) {
                cache.put(url, drawable);
            }
            return drawable;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must be called on a thread with a Looper (the UI thread): the image view is set there.
     */
    public void fetchDrawableOnThread(final String url, final ImageView imageView) {
        // A null url skips the map lookup and still starts the fetch thread.
        Drawable drawable = url == null ? null : cache.get(url);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            return;
        }
        new DrawableFetchThread(this, url, new ImageViewHandler(this, imageView)).start();
    }
}
