/*
 * Loads a drawable off the UI thread through DrawableManager.fetchDrawable and posts it to the
 * given Handler as a message with what 1 and the drawable as obj; the handler applies it on its
 * own thread.
 */
package com.torviren.ad.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableFetchThread extends Thread {
    private final Handler handler;
    private final String url;
    final DrawableManager drawableManager;

    DrawableFetchThread(final DrawableManager dm, final String url, final Handler hndr) {
        drawableManager = dm;
    	this.url = url;
        this.handler = hndr;
    }

    @Override
    public final void run() {
        final Drawable image = drawableManager.fetchDrawable(this.url);
        final Message message = this.handler.obtainMessage(1, image);
        this.handler.sendMessage(message);
    }
}
