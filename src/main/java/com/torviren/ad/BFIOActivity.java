/*
 * Plays a full-screen video ad and, for interactive ads, replaces the video with an exit screen of
 * action tiles when playback ends. setUpView or setUpViewInteractive builds the player, spinner
 * and text view. onStart sets the first media file and starts playback. onPrepared reveals the
 * controls, starts a progress-tracking thread and submits impression and start tracking.
 * onCompletion then either shows secondLayout or finishes. Show, dismiss and completion are
 * announced as broadcasts through LocalBroadcastManager, and interactive ads rebuild the exit
 * screen on each configuration change because its sizes come from the display dimensions.
 */
package com.torviren.ad;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.VideoView;

import com.torviren.ad.model.InteractiveElement;
import com.torviren.ad.task.TrackingTask;
import com.torviren.ad.task.TrackingTask.TrackingType;
import com.torviren.ad.utils.DrawableManager;
import com.torviren.ad.utils.Utils;
import com.torviren.android.LocalBroadcastManager;

/**
 * setUpView and setUpViewInteractive register this activity as the VideoView's prepared,
 * completion and error listener, so those three MediaPlayer callbacks drive the ad from start to
 * end.
 */
public class BFIOActivity extends BaseAdActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	public static final String ACTION_INTERSTITIAL_CLICKED = "com.torviren.action.interstitial.clicked";
	public static final String ACTION_INTERSTITIAL_COMPLETED = "com.torviren.action.interstitial.completed";
	public static final String ACTION_INTERSTITIAL_DISMISS = "com.torviren.action.interstitial.dismiss";
	public static final String ACTION_INTERSTITIAL_SHOW = "com.torviren.action.interstitial.show";
	/**
	 * Filled once in the static block with all four actions, so a receiver registered with this
	 * filter gets each of them.
	 */
	public static final IntentFilter INTERSTITIAL_INTENT_FILTER = new IntentFilter();
	/**
	 * Row of action icons in the bottom bar; it stays null unless buildBottomLayout ran, which is
	 * why onPrepared checks it before use.
	 */
	private LinearLayout linearLayout;
	/**
	 * Centred spinner that covers the video until onPrepared hides it.
	 */
	private ProgressBar progressBar;
	TextView progressTextView;
	int secondsLeft;
	/**
	 * Created once by showCloseButtonSecondScreen and reused each time the exit screen is rebuilt.
	 */
	protected ImageView closeButtonSecond;
	/**
	 * Assigned by setUpView or setUpViewInteractive; onStart and onPrepared call it without a null
	 * check, so one of those must run first.
	 */
	VideoView videoView = null;
	protected Runnable updateTextView;
	
	/**
	 * Runs on its own thread started in onPrepared; it is replaced there if preparation happens
	 * again, and stopped in onCompletion and onDestroy.
	 */
	private ActivityProgressTracker videoProgressTracker;

	{
		// Built in the instance initializer so each activity gets its own runnable holding a
		// reference to it.
		updateTextView = new CloseCountdownRunnable(this);
	}

	static {
		INTERSTITIAL_INTENT_FILTER.addAction(ACTION_INTERSTITIAL_SHOW);
		INTERSTITIAL_INTENT_FILTER.addAction(ACTION_INTERSTITIAL_DISMISS);
		INTERSTITIAL_INTENT_FILTER.addAction(ACTION_INTERSTITIAL_COMPLETED);
		INTERSTITIAL_INTENT_FILTER.addAction(ACTION_INTERSTITIAL_CLICKED);
	}

	/**
	 * Sends an intent that carries only the action, with no extras.
	 */
	final void broadcastInterstitialAction(final String action) {
		final Intent intent = new Intent(action);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Build Exit Screen for Landscape Mode.
	 */
	private void buildExitScreenLandscape() {
		int marginActionCane = (int) (30 * scale);
		int actionCaneMarginLeft = (int) (10 * scale);
		// Sizes are pixel values from constants multiplied by scale. Two rows of tiles must fit
		// the height after four tile margins and the container's top and bottom margins, and two
		// columns share the width. With scale 2 on a 1280x720 display, the margins are 20 and 60,
		// the tile height is (720-80-120)/2 = 260, the tile width is (1280-80)/2 = 600 and the
		// icon is 208.
		int maxActionCaneHeight = (displayHeight - (actionCaneMarginLeft * 4) - (marginActionCane * 2)) / 2;
		int actionCaneWidth = (displayWidth - (actionCaneMarginLeft * 4)) / 2;
		int iconHeight = (int) (maxActionCaneHeight * 0.8);

		// previousCaneId and previousCaneId2 hold the last tile id in the left and right column.
		// actionCaneWidthRule is 1 only until the first tile is placed. actionCaneOrder starts at
		// 2, so the first tile lands in the left column.
		int previousCaneId = 0;
		int previousCaneId2 = 0;
		int actionCaneWidthRule = 1;
		int actionCaneOrder = 2;

		// Cleared first because this also runs on every configuration change; the icon and close
		// button are added back at the end.
		secondLayout.removeAllViews();

		final ImageView bg = new ImageView(this);
		bg.setId(generateViewId());
		// The background is fetched only for a non-null, non-empty source; otherwise bg stays
		// blank but still fills the layout under the tiles.
		if (ad.getBackgroundLandscape() != null) {
			if (ad.getBackgroundLandscape().getSrc() != null && !ad.getBackgroundLandscape().getSrc().equalsIgnoreCase("")) {
				DrawableManager.getInstance().fetchDrawableOnThread(ad.getBackgroundLandscape().getSrc(), bg);
			}
		}
		bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		secondLayout.addView(bg, bgLayoutParams);

		FrameLayout.LayoutParams recyclerViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		recyclerViewLayoutParams.gravity = Gravity.TOP;
		recyclerViewLayoutParams.setMargins((int) (10 * scale), marginActionCane, (int) (10 * scale), marginActionCane);

		// Holds every tile; its top and bottom margins are the marginActionCane term subtracted in
		// the tile height.
		final RelativeLayout actionsCaneContainer = new RelativeLayout(this);

		secondLayout.addView(actionsCaneContainer, recyclerViewLayoutParams);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		for (final InteractiveElement action : ad.getInteractiveElements()) {

			// An element of type "CA" is skipped on devices whose phone type is PHONE_TYPE_NONE. A
			// skipped element does not advance actionCaneOrder, so the grid keeps no gaps.
			if (!action.getType().equalsIgnoreCase("CA") || telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
				final RelativeLayout actionCaneItem = new RelativeLayout(this);
				// This id is what later tiles in the same column reference in their BELOW rules.
				final int actionCaneId = generateViewId();
				actionCaneItem.setId(actionCaneId);

				actionCaneItem.setBackgroundColor(Color.parseColor("#464646"));

				RelativeLayout.LayoutParams actionCaneItemLayoutParams = new RelativeLayout.LayoutParams(actionCaneWidth, maxActionCaneHeight);

				actionCaneItemLayoutParams.setMargins(0, actionCaneMarginLeft, 0, actionCaneMarginLeft);

				// Even positions fill the left column, odd positions the right one
				if (actionCaneOrder % 2 == 0) {
					actionCaneItemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					// Trace: tile 1 (order 2) sits top-left with no BELOW rule, tile 2 (order 3)
					// sits top-right, tile 3 (order 4) goes below tile 1, and tile 4 (order 5)
					// goes below tile 2.
					if (actionCaneWidthRule == 0) {
						actionCaneItemLayoutParams.addRule(RelativeLayout.BELOW, previousCaneId);
					}
					previousCaneId = actionCaneId;
				} else {
					actionCaneItemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					// The first right-column tile (order 3) has no tile above it, and
					// previousCaneId2 is still 0 at that point.
					if (actionCaneOrder != 3) {

						actionCaneItemLayoutParams.addRule(RelativeLayout.BELOW, previousCaneId2);
					}
					previousCaneId2 = actionCaneId;
					actionCaneWidthRule = 0;
				}

				actionsCaneContainer.addView(actionCaneItem, actionCaneItemLayoutParams);

				final ImageView img = new ImageView(this);
				img.setId(generateViewId());
				int actionCaneIconMargin = (int) (ACTION_MARGIN * scale);

				DrawableManager.getInstance().fetchDrawableOnThread(action.getIconUrl(), img);

				// The icon is square at 80% of the tile height and centred vertically; the text is
				// laid out to its right.
				RelativeLayout.LayoutParams actionCaneIconLayoutParams = new RelativeLayout.LayoutParams(iconHeight, iconHeight);

				actionCaneIconLayoutParams.setMargins(actionCaneIconMargin, 0, actionCaneIconMargin, 0);
				actionCaneIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				actionCaneItem.addView(img, actionCaneIconLayoutParams);

				final TextView text = new TextView(this);
				RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

				textViewLayoutParams.setMargins(actionCaneMarginLeft, actionCaneMarginLeft, actionCaneMarginLeft, actionCaneMarginLeft);
				textViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, img.getId());
				textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				text.setMaxLines(1);

				text.setTextColor(Color.parseColor("#ffffff"));
				text.setText(action.getText());
				actionCaneItem.addView(text, textViewLayoutParams);
				// Only the icon receives clicks, so tapping the tile's text or background does
				// nothing.
				img.setOnClickListener(new ActionElementClickHandler(BFIOActivity.this, action));

				actionCaneOrder++;
				actionCaneWidthRule = 0;
			}
		}
		// The icon and close button are added last because removeAllViews dropped them, and later
		// FrameLayout children draw above the background and tiles.
		showICONSecondScreen();
		showCloseButtonSecondScreen();
	}

	/**
	 * Build Exit Screen for Portrait Mode.
	 */
	private void buildExitScreenPortrait() {
		int marginActionCane = (int) (30 * scale);
		int actionCaneMarginLeft = (int) (10 * scale);

		// One column of four tiles must fit the height after eight tile margins and the container
		// margins. With scale 2 and a height of 1280, each tile is (1280-160-120)/4 = 250 and each
		// icon is 200; tiles span the full container width.
		int maxActionCaneHeight = (displayHeight - (actionCaneMarginLeft * 8) - (marginActionCane * 2)) / 4;
		int iconHeight = (int) (maxActionCaneHeight * 0.8);

		int previousCaneId = 0;
		// Every tile after the first is placed BELOW previousCaneId, which stacks the tiles in a
		// single column; the first has no rule and sits at the top.
		int actionCaneWidthRule = 1;

		secondLayout.removeAllViews();
		final ImageView bg = new ImageView(this);
		bg.setId(generateViewId());
		if (ad.getBackgroundPortrait() != null) {
			if (ad.getBackgroundPortrait().getSrc() != null && !ad.getBackgroundPortrait().getSrc().equalsIgnoreCase("")) {
				DrawableManager.getInstance().fetchDrawableOnThread(ad.getBackgroundPortrait().getSrc(), bg);
			}
		}
		bg.setScaleType(ImageView.ScaleType.CENTER_CROP);

		FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		secondLayout.addView(bg, bgLayoutParams);

		FrameLayout.LayoutParams recyclerViewLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		recyclerViewLayoutParams.gravity = Gravity.TOP;
		recyclerViewLayoutParams.setMargins((int) (40 * scale), marginActionCane, (int) (40 * scale), marginActionCane);

		final RelativeLayout actionsCaneContainer = new RelativeLayout(this);
		secondLayout.addView(actionsCaneContainer, recyclerViewLayoutParams);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		for (final InteractiveElement action : ad.getInteractiveElements()) {
			// Same "CA" filter as the landscape screen, so both orientations show the same set of
			// elements.
			if (!action.getType().equalsIgnoreCase("CA") || telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
				final RelativeLayout actionCaneItem = new RelativeLayout(this);
				final int actionCaneId = generateViewId();
				actionCaneItem.setId(actionCaneId);
				actionCaneItem.setBackgroundColor(Color.parseColor("#464646"));

				RelativeLayout.LayoutParams actionCaneItemLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, maxActionCaneHeight);

				actionCaneItemLayoutParams.setMargins(0, actionCaneMarginLeft, 0, actionCaneMarginLeft);
				if (actionCaneWidthRule == 0) {
					actionCaneItemLayoutParams.addRule(RelativeLayout.BELOW, previousCaneId);
				}
				actionsCaneContainer.addView(actionCaneItem, actionCaneItemLayoutParams);

				final ImageView img = new ImageView(this);
				img.setId(generateViewId());
				int actionCaneIconMargin = (int) (ACTION_MARGIN * scale);
				DrawableManager.getInstance().fetchDrawableOnThread(action.getIconUrl(), img);

				RelativeLayout.LayoutParams actionCaneIconLayoutParams = new RelativeLayout.LayoutParams(iconHeight, iconHeight);
				actionCaneIconLayoutParams.setMargins(actionCaneIconMargin, 0, actionCaneIconMargin, 0);
				actionCaneIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				actionCaneItem.addView(img, actionCaneIconLayoutParams);

				final TextView text = new TextView(this);
				RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

				textViewLayoutParams.setMargins(actionCaneMarginLeft, actionCaneMarginLeft, actionCaneMarginLeft, actionCaneMarginLeft);
				textViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, img.getId());
				textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				text.setMaxLines(1);
				text.setTextColor(Color.parseColor("#ffffff"));
				text.setText(action.getText());
				actionCaneItem.addView(text, textViewLayoutParams);
				actionCaneWidthRule = 0;
				previousCaneId = actionCaneId;
				// As in landscape, only the icon is clickable; the listener class differs from the
				// one used in landscape.
				img.setOnClickListener(new ActionElementClickListener(BFIOActivity.this, action));
			}
		}
		showICONSecondScreen();
		showCloseButtonSecondScreen();
	}

	/**
	 * Show the close button for second screen.
	 */
	private void showCloseButtonSecondScreen() {
		// The button and its two-state drawable are built only on the first call; rebuilds reuse
		// the same view.
		if (closeButtonSecond == null) {
			final StateListDrawable closeImages = new StateListDrawable();
			// StateListDrawable uses the first state that matches, so the image for the
			// not-pressed state (a negated state_pressed) is listed before the pressed one.
			closeImages.addState(new int[] { -android.R.attr.state_pressed }, getDrawableFromClassPath("closeButton.png"));
			closeImages.addState(new int[] { android.R.attr.state_pressed }, getDrawableFromClassPath("closeButtonPressed.png"));
			closeButtonSecond = new ImageView(this);
			closeButtonSecond.setBackgroundDrawable(closeImages);
		}

		int buttonSize = (int) (30 * scale);
		int margins = (int) (10 * scale);
		FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
		closeButtonParams.gravity = Gravity.TOP | Gravity.RIGHT;
		closeButtonParams.setMargins(margins, margins, margins, margins);
		// A view can have only one parent, so the button is detached before it is added again;
		// removing it when it is not a child does nothing.
		secondLayout.removeView(closeButtonSecond);
		secondLayout.addView(closeButtonSecond, closeButtonParams);
		closeButtonSecond.setOnClickListener(new DismissClickListener(this));

	}

	/**
	 * Shows the icon for second screen.
	 */
	private void showICONSecondScreen() {
		// A new icon view is made on each call and placed at the bottom-left of secondLayout,
		// sized by the same ICON fields as the bottom bar.
		ImageView icon = new ImageView(this);
		icon.setImageBitmap(getBitmapFromClassPath("icon.png"));
		int iconHeight = (int) (ICON_HEIGHT_SIZE_DP * scale);
		int iconWidth = (int) (ICON_WIDTH_SIZE_DP * scale);
		int iconMargin = (int) (ICON_MARGIN * scale);
		FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
		iconLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		iconLayoutParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
		secondLayout.removeView(icon);
		secondLayout.addView(icon, iconLayoutParams);

	}

	@Override
	public void addCloseListener() {
		// Tapping closeButton goes through DismissClickListener, the same listener the exit
		// screen's close button uses.
		closeButton.setOnClickListener(new DismissClickListener(this));
	}

	@Override
	public void buildBottomLayout() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// On displays at most 480 pixels wide, the shared size fields are lowered before any view
		// here is sized; any sizing done after this call also uses the smaller values.
		if (metrics.widthPixels <= 480) {
			ACTION_HEIGHT_SIZE_DP = 30;
			ACTION_WIDTH_SIZE_DP = 30;
			ICON_HEIGHT_SIZE_DP = 20;
			ICON_WIDTH_SIZE_DP = 126;
			ICON_MARGIN = 5;
			ACTION_MARGIN = 6;
			BOTTOM_CONTAINER_PADDING = 4;
		}
		RelativeLayout bottomContainer = new RelativeLayout(this);
		// The bar is full width and as tall as its content.
		FrameLayout.LayoutParams bottomContainerLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomContainerLayout.gravity = Gravity.BOTTOM;
		int padding = (int) (BOTTOM_CONTAINER_PADDING * scale);
		bottomContainer.setPadding(padding, padding, padding, padding);
		// Black at alpha 0x80, about half transparent, so the video stays visible behind the bar.
		bottomContainer.setBackgroundColor(Color.argb(0x80, 0x00, 0x00, 0x00));

		ImageView icon = new ImageView(this);
		icon.setId(generateViewId());
		icon.setImageBitmap(getBitmapFromClassPath("icon.png"));
		int iconHeight = (int) (ICON_HEIGHT_SIZE_DP * scale);
		int iconWidth = (int) (ICON_WIDTH_SIZE_DP * scale);
		int iconMargin = (int) (ICON_MARGIN * scale);
		LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
		iconLayoutParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
		iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomContainer.addView(icon, iconLayoutParams);

		// The action icons sit in a LinearLayout aligned to the parent's right edge with a 5-unit
		// right margin, opposite the icon on the left.
		linearLayout = new LinearLayout(this);
		linearLayout.setId(generateViewId());
		LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		linearLayoutParams.setMargins(0, 0, (int) (5 * scale), 0);

		bottomContainer.addView(linearLayout, linearLayoutParams);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		for (InteractiveElement action : ad.getInteractiveElements()) {
			if (!action.getType().equalsIgnoreCase("CA") || telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
				ImageView img = new ImageView(this);
				img.setId(generateViewId());
				int h = (int) (ACTION_HEIGHT_SIZE_DP * scale);
				int w = (int) (ACTION_WIDTH_SIZE_DP * scale);
				int m = (int) (ACTION_MARGIN * scale);
				DrawableManager.getInstance().fetchDrawableOnThread(action.getIconUrl(), img);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(w, h);
				lParams.setMargins(m, 0, m, 0);
				img.setOnClickListener(new ActionElementClickCallback(BFIOActivity.this, action));
				linearLayout.addView(img, lParams);
				// The row is hidden as soon as the first icon is added; onPrepared makes it
				// visible once the video is ready.
				linearLayout.setVisibility(View.GONE);
			}
		}
		mLayout.removeView(bottomContainer);
		mLayout.addView(bottomContainer, bottomContainerLayout);
	}

	@Override
	public void dismiss() {
		finish();
		// The dismiss broadcast goes out after finish has been requested, so receivers hear it
		// while the activity is already finishing.
		broadcastInterstitialAction(ACTION_INTERSTITIAL_DISMISS);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The tracking thread is stopped before the complete event is submitted; complete is
		// tracked for both interactive and plain ads.
		videoProgressTracker.stop();
		Utils.execute(new TrackingTask(ad, TrackingType.complete, getApplicationContext()), new String[0]);
		// Interactive ads stay open and swap the video layout for secondLayout, which
		// setUpViewInteractive or onConfigurationChanged already filled. Other ads finish and
		// report completion.
		if (ad.isInteractive()) {

			FrameLayout.LayoutParams paramsBanner = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			setContentView(secondLayout, paramsBanner);
		} else {
			finish();
			broadcastInterstitialAction(ACTION_INTERSTITIAL_COMPLETED);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Display dimensions are reloaded first because both exit-screen builders size the tiles
		// from them. Android calls this method only when the activity handles the change itself
		// instead of being recreated.
		loadDisplay();
		if (ad.isInteractive()) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				buildExitScreenLandscape();
			} else {
				buildExitScreenPortrait();
			}
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// The tracker is null when the video was never prepared; any exception, including one
			// from a null videoView, is only logged so super.onDestroy still runs.
			if(videoProgressTracker != null){
			videoProgressTracker.stop();
			}
			videoView.stopPlayback();

		} catch (Exception ex) {
			Log.e("BFIO", "Failed in dismiss");
		}
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		finish();
		broadcastInterstitialAction(ACTION_INTERSTITIAL_DISMISS);
		// Returning true keeps MediaPlayer from also calling onCompletion after the error.
		return true;
	}

	@Override
	protected void onPause() {
		// Any pause, such as switching apps or turning the screen off, finishes the ad, and no
		// dismiss broadcast is sent on this path.
		finish();
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Runs once the media is ready; until then the spinner covers the video and the action row
		// stays hidden.
		progressBar.setVisibility(View.GONE);
		
		if(linearLayout != null){
		linearLayout.setVisibility(View.VISIBLE);
		}

		if (ad.isEnableClose()) {
			// showClose is posted one second after the ad's delay: a delay of 5 gives 6000 ms.
			handler.postDelayed(showClose, (ad.getDelay() * 1000) + 1000);
		}
		
		// If preparation happens again, the old tracker is stopped before a new one replaces it.
		if(videoProgressTracker != null){
			videoProgressTracker.stop();
			videoProgressTracker = null;
		}

		videoProgressTracker = new ActivityProgressTracker(this);
		final Thread trackingThread = new Thread(videoProgressTracker);
		trackingThread.start();
		// Impression and then start are submitted each time the video is prepared.
		Utils.execute(new TrackingTask(ad, TrackingType.impression, getApplicationContext()), new String[0]);
		Utils.execute(new TrackingTask(ad, TrackingType.start, getApplicationContext()), new String[0]);
		// Taps on the video reach ClickThroughTouchListener only from this point, not while the
		// video is still loading.
		videoView.setOnTouchListener(new ClickThroughTouchListener(this));
		broadcastInterstitialAction(ACTION_INTERSTITIAL_SHOW);
	}

	@Override
	protected void onStart() {
		// Only the first media file is used, so the list must not be empty. VideoView keeps a
		// start call made before preparation as its target, so playback begins once the video is
		// prepared.
		videoView.setVideoURI(Uri.parse(ad.getMediaFiles().get(0)));

		videoView.requestFocus();

		videoView.start();

		videoDuration = ad.getDuration();

		// Quartile marks come from the ad's declared duration, not the player's; with an integer
		// duration of 30 they are 7, 15 and 22.
		firstQuartile = videoDuration / 4;
		secondQuartile = videoDuration / 2;
		thirdQuartile = (videoDuration * 3) / 4;
		super.onStart();
	}

	@Override
	public void setUpView(FrameLayout mLayout) {

		// Plain ads get only the video, the centred spinner and the top-left text view; no exit
		// screen is built.
		mLayout.setBackgroundColor(Color.parseColor("#000000"));

		videoView = new VideoView(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);

		FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		videoViewParams.gravity = Gravity.CENTER;
		mLayout.addView(videoView, videoViewParams);

		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(progressParams);
		mLayout.addView(progressBar);

		// White 16 sp text at the top-left with 10-unit margins; its content is set outside this
		// method.
		progressTextView = new TextView(this);
		progressTextView.setTextColor(Color.parseColor("#ffffff"));
		progressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		int margins = (int) (10 * scale);

		FrameLayout.LayoutParams progressTextParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressTextParams.gravity = Gravity.LEFT | Gravity.TOP;
		progressTextParams.setMargins(margins, margins, margins, margins);

		progressTextView.setLayoutParams(progressTextParams);

		mLayout.addView(progressTextView);

	}

	@Override
	public void setUpViewInteractive(final FrameLayout mLayout) {
		// Builds the same player views as setUpView, then fills secondLayout with the exit screen
		// for the current orientation before playback ends.
		mLayout.setBackgroundColor(Color.parseColor("#000000"));
		secondLayout.setBackgroundColor(Color.parseColor("#000000"));
		videoView = new VideoView(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);

		FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		videoViewParams.gravity = Gravity.CENTER;
		mLayout.addView(videoView, videoViewParams);

		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(progressParams);
		mLayout.addView(progressBar);

		progressTextView = new TextView(this);
		progressTextView.setTextColor(Color.parseColor("#ffffff"));
		progressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		int margins = (int) (10 * scale);

		FrameLayout.LayoutParams progressTextParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressTextParams.gravity = Gravity.LEFT | Gravity.TOP;
		progressTextParams.setMargins(margins, margins, margins, margins);

		progressTextView.setLayoutParams(progressTextParams);

		mLayout.addView(progressTextView);

		if (displayOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			buildExitScreenLandscape();
			// The other orientation's background is fetched here with no target view; the screen
			// that was just built uses the current orientation's background.
			if (ad.getBackgroundPortrait() != null) {
				if (ad.getBackgroundPortrait().getSrc() != null && !ad.getBackgroundPortrait().getSrc().equalsIgnoreCase("")) {
					DrawableManager.getInstance().fetchDrawable(ad.getBackgroundPortrait().getSrc());
				}
			}
		} else {
			buildExitScreenPortrait();
			if (ad.getBackgroundLandscape() != null) {
				if (ad.getBackgroundLandscape().getSrc() != null && !ad.getBackgroundLandscape().getSrc().equalsIgnoreCase("")) {
					DrawableManager.getInstance().fetchDrawable(ad.getBackgroundLandscape().getSrc());
				}
			}
		}
	}
}
