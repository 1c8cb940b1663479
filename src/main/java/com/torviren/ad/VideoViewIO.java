/*
 * A FrameLayout that wraps a VideoView, a centered progress bar and a top-left countdown text, and
 * can play a pre-roll ad before the caller's own video. The caller's URI, controller and media
 * listeners are stored, while the VideoView gets internal wrapper listeners instead. While
 * isPreRoll is true, seekTo, getCurrentPosition, getDuration and stopPlayback report zero or do
 * nothing, and start only clears touch handling. startPreRoll points the VideoView at the ad's
 * first media file. failed notifies the listener and then plays the original video through start.
 */
package com.torviren.ad;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.torviren.ad.model.BFIOInterstitalAd;

public class VideoViewIO extends FrameLayout {

	public VideoViewIO(Context context) {
		super(context);
		init(context);
	}

	boolean isPreRoll;
	private Uri uri;
	VideoView videoView;
	ProgressBar progressBar;
	TextView progressTextView;
	protected Handler handler = new Handler();
	BFIOPreRoll.PreRollAdListener listener;
	BFIOInterstitalAd ad;
	MediaPlayer.OnCompletionListener onCompletionListener;
	MediaPlayer.OnErrorListener onErrorListener;
	MediaPlayer.OnPreparedListener onPreparedListener;
	View.OnTouchListener onTouchListener;
	private MediaController controller;
	protected int videoDuration;
	protected int firstQuartile;
	protected int secondQuartile;
	protected int thirdQuartile;
	VideoProgressTracker videoProgressTracker;

	int secondsLeft;

	public VideoViewIO(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Both constructors call init, and clearing the children first means only the three views
		// below are present.
		removeAllViews();
		videoView = new VideoView(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		addView(videoView, params);

		progressBar = new ProgressBar(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(params);
		progressBar.setVisibility(View.GONE);
		addView(progressBar);

		progressTextView = new TextView(context);
		progressTextView.setTextColor(Color.parseColor("#ffffff"));
		progressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int margin = (int) (10 * getResources().getDisplayMetrics().density);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.setMargins(margin, margin, margin, margin);
		progressTextView.setLayoutParams(params);
		progressTextView.setVisibility(View.GONE);
		addView(progressTextView);
	}

	private MediaPlayer.OnPreparedListener onPreparedListenerCustom = new VideoPreparedListener(
			this);

	private MediaPlayer.OnErrorListener onErrorListenerCustom = new VideoErrorListener(
			this);

	View.OnTouchListener onTouchListenerCustom = new VideoTouchListener(
			this);

	private MediaPlayer.OnCompletionListener onCompletionListenerCustom = new VideoCompletionListener(
			this);

	void failed(BFIOErrorCode errorCode, BFIOPreRoll.PreRollAdListener listener) {
		this.listener = listener;
		// The failure notice is only posted here, so it runs after start has already switched
		// playback to the original video.
		handler.post(preRollFailed);
		isPreRoll = false;
		start();
	}

	public int getCurrentPosition() {
		// Returns 0 during the pre-roll so callers never see the ad's position.
		if (!isPreRoll)
			return videoView.getCurrentPosition();
		else
			return 0;
	}
	
	public int getDuration() {
		if(!isPreRoll)
			return videoView.getDuration();
		else
			return 0;
	}

	public Uri getURI() {
		return uri;
	}

	public void hideProgressBar() {
		progressBar.setVisibility(View.INVISIBLE);
	}

	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	public void onPause() {
		progressTextView.setVisibility(View.GONE);
		videoView.pause();
	}

	protected Runnable updateTextView = new CountdownTextUpdater(this);

	protected Runnable preRollStarted = new PreRollStartedNotifier(this);

	protected Runnable preRollFailed = new NoFillNotifier(this);

	protected Runnable preRollCompleted = new PreRollCompletedNotifier(this);

	protected Runnable preRollClicked = new PreRollClickedNotifier(
			this);
	
	private boolean wasPaused;

	public void pause() {
		videoView.pause();
		// With wasPaused set, the next start resumes at the current position instead of reloading
		// the URI.
		wasPaused = true;
	}

	public void resume() {
		videoView.start();
		wasPaused = false;
	}

	public void seekTo(int position) {
		if (!isPreRoll)
			videoView.seekTo(position);
	}

	public void setMediaController(MediaController controller) {
		this.controller = controller;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
		videoView.setOnCompletionListener(onCompletionListenerCustom);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
		videoView.setOnErrorListener(this.onErrorListenerCustom);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
		videoView.setOnPreparedListener(this.onPreparedListenerCustom);
	}

	/**
	 * The listener is only stored and is not passed to View, so this override attaches nothing to
	 * the view itself.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		onTouchListener = listener;
	}

	void setURIToOriginal() {
		// Puts the caller's own URI and controller back on the VideoView; setting the URI again
		// makes playback start from the beginning.
		this.videoView.setVideoURI(uri);
		this.videoView.setMediaController(controller);
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
	}

	public void showProgressBar() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void start() {
		// For example, if pause was never called, the original URI is loaded and played; after
		// pause, playback continues from where it stopped.
		if (!isPreRoll) {
			if(!wasPaused)
				setURIToOriginal();
			videoView.start();
			wasPaused = false;
		} else
			videoView.setOnTouchListener(null);
	}

	void startPreRoll(BFIOInterstitalAd ad,
			BFIOPreRoll.PreRollAdListener listener) {
		// Ignored while a pre-roll is playing; a pre-roll that is set but not playing can be
		// restarted.
		if (isPreRoll && videoView.isPlaying())
			return;
		isPreRoll = true;
		this.listener = listener;
		this.ad = ad;

		progressTextView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

		// Only the first media file is played, and the caller's controller is removed during the
		// ad.
		videoView.setVideoURI(Uri.parse(ad.getMediaFiles().get(0)));
		videoView.setMediaController(null);

		videoDuration = ad.getDuration();
		// Integer division truncates: a duration of 30 gives quartiles of 7, 15 and 22.
		firstQuartile = videoDuration / 4;
		secondQuartile = videoDuration / 2;
		thirdQuartile = 3 * videoDuration / 4;
		// The wrappers are attached directly, whether or not the caller ever set its own
		// listeners.
		videoView.setOnPreparedListener(this.onPreparedListenerCustom);
		videoView.setOnCompletionListener(this.onCompletionListenerCustom);
		videoView.setOnErrorListener(this.onErrorListenerCustom);

		videoView.start();
	}

	public void stopPlayback() {
		// Stopping is ignored while the pre-roll plays.
		if (!isPreRoll)
			videoView.stopPlayback();
	}

	public boolean wasPaused() {
		return wasPaused;
	}
}
