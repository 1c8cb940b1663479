/*
 * Relays MediaPlayer errors to the VideoViewBFB's stored error listener, when one is set, and
 * returns true so the player counts them as handled.
 */
package com.solrovia.view;

import android.media.MediaPlayer;

/**
 * Forwards player errors to the registered error listener.
 */
final class ErrorForwarder implements MediaPlayer.OnErrorListener {
	final VideoViewBFB view;

	ErrorForwarder(VideoViewBFB videoViewBFB) {
		view = videoViewBFB;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (view.onErrorListener != null) {
			view.onErrorListener.onError(mp, what, extra);
		}
		return true;
	}
}
