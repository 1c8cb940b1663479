/*
 * Lays a VideoViewIO under a centered play/pause image, a centered error text and a bottom bar
 * holding the elapsed time, a seek bar and the total time. start(VideoEntity) stores the entity
 * and asks VideoSDK to play it, with this view as listener; startVideoPlay then shows an error,
 * plays a pre-roll ad, or starts the video. When the player is prepared, the inline prepared
 * listener sets canShow, starts a ProgressUpdaterP thread and schedules HideControllerTaskP;
 * touches show the bar again for three seconds. Completion and error events are passed on to
 * listeners set by the caller, and the play/pause image starts as play.png.
 */
package com.solrovia.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torviren.ad.BFIOErrorCode;
import com.torviren.ad.BFIOPreRoll;
import com.torviren.ad.BFIOPreRoll.PreRollAdListener;
import com.torviren.ad.VideoViewIO;
import com.solrovia.common.UIUtils;
import com.solrovia.listeners.VideoPlayerListener;
import com.solrovia.model.AdPreRoll;
import com.solrovia.model.VideoEntity;
import com.solrovia.sdk.VideoSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class encapsulates a {@link VideoViewIO} with VideoAds integration, and
 * a set of basic Video controllers
 */
public class VideoViewBFBP extends RelativeLayout implements
		SeekBar.OnSeekBarChangeListener, PreRollAdListener,
		VideoPlayerListener, View.OnClickListener {

	/**
	 * Shared by every instance so that generated view ids stay distinct; nextViewId hands out
	 * values from 1 to 0xFFFFFF.
	 */
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	/**
	 * Toggle button in the center; onClick shows it when pausing and hides it when resuming.
	 */
	ImageView play_pause = null;
	/**
	 * Starts GONE and is made visible only after canShow is true; HideControllerTaskP hides it
	 * again.
	 */
	RelativeLayout player_controls = null;
	public int currentPosition = 0;
	VideoViewIO videoView;
	/**
	 * Set true by the prepared listener; before that, touches and hideControllers leave the bar
	 * hidden.
	 */
	boolean canShow = false;
	SeekBar seekBar;
	private TextView currenttime;
	TextView errorDetail;
	TextView totalTime;
	/**
	 * Entity last passed to start; compared there and given to the SDK start tracker when the
	 * player is prepared.
	 */
	VideoEntity ve;
	/**
	 * Replaced on each prepare and stopped on completion, on detach, or before a replacement
	 * starts.
	 */
	ProgressUpdaterP videoPlayerUpdate = null;
	
	/**
	 * One shared instance, so removeCallbacks can cancel the pending hide before a new one is
	 * posted.
	 */
	private Runnable hideControllerTask = new HideControllerTaskP(
			VideoViewBFBP.this);
	/**
	 * Created during construction, so posted hide tasks run on the looper of the thread that built
	 * the view.
	 */
	Handler hidehandler = new Handler();
	private BFIOPreRoll preRoll;
	
	public VideoViewBFBP(Context context) {
		super(context);
		init(context);
	}

	public VideoViewBFBP(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The labels get ids first because the seek bar's LEFT_OF and RIGHT_OF rules refer to them,
	 * which stretches it between currenttime and totalTime.
	 */
	private void buildInternalControls(Context context) {
		currenttime = new TextView(context);
		currenttime.setId(nextViewId());
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		currenttime.setText("00:00");
		currenttime.setTextColor(Color.parseColor("#ffffff"));
		currenttime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		player_controls.addView(currenttime, lp);

		totalTime = new TextView(context);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		totalTime.setId(nextViewId());
		totalTime.setText("00:00");
		totalTime.setTextColor(Color.parseColor("#ffffff"));
		totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		player_controls.addView(totalTime, lp);

		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.LEFT_OF, totalTime.getId());
		lp.addRule(RelativeLayout.RIGHT_OF, currenttime.getId());
		lp.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);

		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		// A starting maximum that the prepared listener replaces with the video duration.
		seekBar.setMax(1000);
		seekBar.setMinimumWidth((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
						.getDisplayMetrics()));
		// One 10dp value, for example 15 px at density 1.5, serves as the side padding and the
		// thumb offset.
		int ten = convertDpToPixel(10);
		seekBar.setPadding(ten, 0, ten, 0);
		seekBar.setProgress(0);
		// If thumb.png is found nowhere, the drawable wraps a null bitmap.
		seekBar.setThumb(getBitmapDrawableFromClassPath("thumb.png"));
		seekBar.setThumbOffset(ten);
		player_controls.addView(seekBar, lp);
	}

	/**
	 * Children are added after videoView, so they draw above it; the bar is filled before it is
	 * hidden and added.
	 */
	private void buildVideoControls(Context context) {
		setBackgroundColor(Color.parseColor("#000000"));
		play_pause = new ImageView(context);
		play_pause.setImageBitmap(getBitmapFromClassPath("play.png"));
		play_pause.setVisibility(View.GONE);
		play_pause.setOnClickListener(this);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
		addView(play_pause, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
		errorDetail = new TextView(context);
		addView(errorDetail, lp);

		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
		player_controls = new RelativeLayout(context);
		player_controls.setBackgroundColor(Color.parseColor("#80000000"));
		int eight = convertDpToPixel(8);
		int four = convertDpToPixel(4);
		player_controls.setPadding(four, eight, four, eight);
		buildInternalControls(context);
		player_controls.setVisibility(View.GONE);
		addView(player_controls, lp);
	}

	/**
	 * Uses the system display density and truncates; at density 2.625, 10dp becomes 26.25 and then
	 * 26 px.
	 */
	private int convertDpToPixel(float dp) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		float px = metrics.density * dp;
		return (int) px;
	}

	/**
	 * Field initializers run before the constructor body, so the four custom listeners are already
	 * non-null here.
	 */
	private void init(Context context) {
		preRoll = new BFIOPreRoll(context,VideoViewBFBP.this);
		videoView = new VideoViewIO(context);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		lp.addRule(CENTER_IN_PARENT, TRUE);
		addView(videoView, lp);
		buildVideoControls(context);
		videoView.setOnCompletionListener(onCompletionListenerCustom);
		videoView.setOnPreparedListener(onPreparedListenerCustom);
		videoView.setOnTouchListener(onTouchListenerCustom);
		videoView.setOnErrorListener(onErrorListenerCustom);
	}

	/**
	 * Returns null instead of throwing when the asset cannot be opened; the caller treats null as
	 * not found.
	 */
	private InputStream loadFromAssets(String imageName) {
		InputStream is = null;
		try {
			is = getContext().getAssets().open(imageName);
		} catch (Exception e) {
		}
		return is;
	}

	/**
	 * Reads the counter, computes the next value and retries if another thread changed it first.
	 * At 0xFFFFFF the call returns 0xFFFFFF and stores 1.
	 */
	protected int nextViewId() {
		for (;;) {
			final int result = sNextGeneratedId.get();
			// Keep generated IDs within 24 bits.
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF)
				newValue = 1; // Roll over to 1, not 0.
			if (sNextGeneratedId.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}

	protected BitmapDrawable getBitmapDrawableFromClassPath(
			String imageName) {
		return new BitmapDrawable(getResources(),
				getBitmapFromClassPath(imageName));
	}

	/**
	 * Density 240 selects hdpi/, 320 selects xhdpi/, and every other density, 160 included,
	 * selects mdpi/. The path is tried in the app assets, then through VideoViewBFB's class
	 * loader; null is returned when both fail or when decoding fails.
	 */
	protected Bitmap getBitmapFromClassPath(String imageName) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		String name = "mdpi/";
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			name = "hdpi/";// 240dpi
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			name = "mdpi/";// 160dpi
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			name = "xhdpi/";// 320dpi
			break;
		default:
			name = "mdpi/";// 160dpi
			break;
		}
		
		InputStream is = loadFromAssets(name + imageName);
		if (is == null) {
			is = VideoViewBFB.class.getClassLoader().getResourceAsStream(name + imageName);
			if (is == null)
				return null;
		}
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * Get the current position of the player
	 * 
	 * @return the current position as an integer
	 */
	public int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	/**
	 * Get the total duration of the player
	 * 
	 * @return the duration as an integer
	 */
	public int getDuration() {
		return videoView.getDuration();
	}

	/**
	 * Shows the bar when canShow is set, then replaces any pending hide with one due in 3000 ms,
	 * so each call gives three seconds counted from now.
	 */
	public void hideControllers() {
		try {
			if (canShow) {
				player_controls.setVisibility(View.VISIBLE);
			}
			hidehandler.removeCallbacks(hideControllerTask);
		} catch (Exception e) {
		}
		// Posted even when canShow is false, so HideControllerTaskP still runs.
		hidehandler.postDelayed(hideControllerTask, 3000);
	}

	/**
	 * @return This method returns true if the player is in playing state
	 */
	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	/**
	 * Pausing shows the play image; resuming hides the button and sets the pause image ready for
	 * its next showing.
	 */
	@Override
	public void onClick(View v) {
		if (v == play_pause) {
			if (videoView.isPlaying()) {
				play_pause.setVisibility(View.VISIBLE);
				play_pause.setImageBitmap(getBitmapFromClassPath("play.png"));
				videoView.pause();
			} else {
				play_pause.setVisibility(View.GONE);
				play_pause.setImageBitmap(getBitmapFromClassPath("pause.png"));
				videoView.start();
			}
		}
	}

	/**
	 * Ends SDK tracking and stops the updater thread before the framework detaches the view.
	 */
	@Override
	protected void onDetachedFromWindow() {
		VideoSDK.getInstance(getContext()).videoEndTracker();
		if (videoPlayerUpdate != null){
			videoPlayerUpdate.stop();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onFailed(BFIOErrorCode error) {
	}
	
	/**
	 * Call onPause() when the app is either put into the background (home key
	 * pressed) or the phone is locked
	 */
	public void onPause() {
		videoView.onPause();
	}

	@Override
	public void onPreRollClicked() {
	}

	@Override
	public void onPreRollCompleted() {
	}

	@Override
	public void onPreRollStarted() {
	}

	/**
	 * Only user drags seek the player; other changes refresh the label alone. Progress 65000 gives
	 * 65 to formatTime.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			videoView.seekTo(progress);
			seekBar.setProgress(progress);
		}
		currenttime.setText(UIUtils.formatTime(progress / 1000));
	}

	/**
	 * Call onResume() when the app is relaunched and you need to resume the
	 * video play back
	 */
	public void onResume() {
		// Leaves the play/pause image as it is.
		videoView.resume();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Seek the player to exactly the given position
	 */
	public void seekTo(int secs) {
		videoView.seekTo(secs);
	}

	/**
	 * Called by onCompletionListenerCustom after the updater is stopped; may be null.
	 */
	MediaPlayer.OnCompletionListener onCompletionListener;

	/**
	 * Set an OnCompletionListener to listen for the completion of the playback.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		this.onCompletionListener = listener;
	}

	MediaPlayer.OnErrorListener onErrorListener;

	/**
	 * Set an OnErrorListener to listen for problems in the playback
	 */
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		this.onErrorListener = listener;
	}

	OnTouchListener onTouchListener;

	/**
	 * Super is not called, so this layout itself gets no touch listener; onTouchListenerCustom
	 * calls the stored one for touches on videoView and ignores its return value.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		this.onTouchListener = listener;
	}

	/**
	 * @param videoURI
	 *            The Video Url Uri
	 */
	public void setVideoURI(Uri videoURI) {
		videoView.setVideoURI(videoURI);
	}

	/**
	 * Start the player
	 * 
	 * @param videoEntity
	 *            VideoEntity to be played
	 */
	public void start(VideoEntity videoEntity) {
		// The request is skipped only when the same entity is set and playing.
		if (this.ve == null || !this.ve.equals(videoEntity)
				|| !videoView.isPlaying()) {
			// Stored before the SDK call so that the prepared listener reports this entity to
			// videoStartTracker.
			this.ve = videoEntity;
			videoView.showProgressBar();
			// This view is passed as the VideoPlayerListener; startVideoPlay is that interface's
			// method for beginning playback.
			VideoSDK.getInstance(getContext()).playVideo(videoEntity,
					videoView, this);
		}
	}
	
	@Override
	public void startVideoPlay(com.solrovia.api.Error error) {
		// A failed URL lookup is shown in errorDetail and nothing plays. Otherwise a pre-roll ad
		// from the SDK plays in videoView first, or playback starts directly.
		if (error != null) {
			videoView.hideProgressBar();
			errorDetail.setTextColor(Color.parseColor("#ffffff"));
			errorDetail.setText("This video cannot be played (" + error.getErrorType() + ")");
			return;
		}
		AdPreRoll model = VideoSDK.getInstance(getContext()).showPreRollAD();
		// A non-null model hands the ad ids and videoView to preRoll; the pre-roll callbacks in
		// this class do nothing.
		if (model != null) {
			preRoll.playWithPreRoll(model.getAppId(), model.getId(),videoView);
		} else {
			videoView.start();
		}
	}
	

	/**
	 * Stop the player
	 */
	public void stopPlayback() {
		videoView.stopPlayback();
	}

	/**
	 * Hides the loading indicator, reports ve to the SDK, sets canShow and shows the bar, then
	 * hands it to hideControllers for the three-second hide.
	 */
	private MediaPlayer.OnPreparedListener onPreparedListenerCustom = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {

			videoView.hideProgressBar();
			VideoSDK.getInstance(getContext()).videoStartTracker(ve);
			play_pause.setImageBitmap(getBitmapFromClassPath("pause.png"));
			play_pause.setVisibility(View.GONE);
			canShow = true;
			errorDetail.setText("");
			player_controls.setVisibility(View.VISIBLE);
			totalTime.setText(UIUtils.formatTime(videoView.getDuration() / 1000));
			// Any earlier updater is stopped before its replacement starts on a new thread.
			if (videoPlayerUpdate != null) {
				videoPlayerUpdate.stop();
				videoPlayerUpdate = null;
			}
			videoPlayerUpdate = new ProgressUpdaterP(VideoViewBFBP.this);
			new Thread(videoPlayerUpdate).start();
			// The maximum becomes the duration, so seek bar progress is in player positions; a
			// duration of 125000 shows 125 in totalTime.
			seekBar.setMax(videoView.getDuration());
			hideControllers();
		}

	};

	/**
	 * Returns true whether or not a caller listener is set, so the player counts the error as
	 * handled.
	 */
	private MediaPlayer.OnErrorListener onErrorListenerCustom = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if (onErrorListener != null) {
				onErrorListener.onError(mp, what, extra);
			}
			return true;
		}
	};

	/**
	 * After the caller's listener runs, a prepared player shows the bar and restarts the
	 * three-second timer. Returning true makes videoView consume every touch.
	 */
	private OnTouchListener onTouchListenerCustom = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (onTouchListener != null) {
				onTouchListener.onTouch(v, event);
			}
			try {
				if (canShow) {
					player_controls.setVisibility(View.VISIBLE);
					hidehandler.removeCallbacks(hideControllerTask);
					hidehandler.postDelayed(hideControllerTask, 3000);
				}
			} catch (Exception e) {
			}
			return true;
		}
	};

	/**
	 * Stops the updater thread before the caller's listener reacts to the end.
	 */
	private MediaPlayer.OnCompletionListener onCompletionListenerCustom = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			if (videoPlayerUpdate != null) {
				videoPlayerUpdate.stop();
				videoPlayerUpdate = null;
			}
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mp);
			}
		}
	};

}
