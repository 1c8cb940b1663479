/*
 * Receives the drawable messages posted by DrawableFetchThread and sets each one on its ImageView,
 * on the thread whose looper created the handler.
 */
package com.torviren.ad.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageViewHandler extends Handler {
    private final ImageView imageView;
    final DrawableManager drawableManager;

    ImageViewHandler(final DrawableManager dm, final ImageView imgView) {
        this.drawableManager = dm;
        this.imageView = imgView;
    }


	@Override
    public final void handleMessage(final Message message) {
        // Every message, whatever its what code, is cast to Drawable.
        this.imageView.setImageDrawable((Drawable)message.obj);
    }
}
