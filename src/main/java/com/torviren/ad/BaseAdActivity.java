/*
 * Base full-screen activity that shows an interstitial ad passed in its intent. onCreate measures
 * the display, stores the screen density in scale, removes the title and goes full screen, then
 * reads the ad from the BFIOInterstitial.AD_INTENT extra. Only an OK ad with at least one media
 * file is laid out, using either the plain or the interactive layout; any other case calls the
 * subclass's dismiss. Subclasses supply the ad view, the bottom bar, the close listener and
 * dismiss. The base class adds a hidden top-right close button and, for plain ads, a bottom-right
 * icon. Images are looked up in the assets first and then on the class path.
 */
package com.torviren.ad;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torviren.ad.model.BFIOInterstitalAd;
import com.torviren.ad.model.BFIOInterstitalAd.ResultType;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseAdActivity extends Activity {
	/***
	 * 
	 * @description Below variables are for custom close button
	 */

	protected static final float CLOSE_BUTTON_SIZE_HEIGHT_WIDTH = 30;
	protected static final float CLOSE_BUTTON_MARGIN = 10;
	/**
	 * Display density used to turn the dp constants into pixels; for example, a 30 dp button at
	 * density 2.0 is 60 px.
	 */
	protected float scale;
	protected FrameLayout mLayout;
	protected ImageView closeButton;
	protected Handler handler = new Handler();
	/**
	 * The close button is always added as GONE, so it stays hidden until something such as this
	 * shared runnable makes it visible.
	 */
	protected Runnable showClose = new ShowCloseButtonRunnable(this);

	protected int videoDuration;
	protected int firstQuartile;
	protected int secondQuartile;
	protected int thirdQuartile;

	/***
	 * 
	 * @description Below variables are to show the ad in interactive way.
	 */
	protected BFIOInterstitalAd ad;
	protected int displayWidth = 0;
	protected int displayOrientation = 0;
	protected FrameLayout secondLayout;

	/***
	 * 
	 * @description Below variables are for actions on bottom of the screen
	 */
	protected static float ACTION_HEIGHT_SIZE_DP = 40;
	protected static float ACTION_WIDTH_SIZE_DP = 40;
	protected static float ICON_HEIGHT_SIZE_DP = 20;
	protected static float ICON_WIDTH_SIZE_DP = 126;
	protected static float ICON_MARGIN = 5;
	protected static float ACTION_MARGIN = 8;
	protected static float BOTTOM_CONTAINER_PADDING = 2;

	public int displayHeight = 0;

	// Returns the next sequential view id
	protected int generateViewId() {
		// Compare-and-set loop: it returns the current counter and advances it, and retries if
		// another thread moved the counter between get and set, so no two callers receive the same
		// value.
		for (;;) {
			final int result = sNextGeneratedId.get();
			// aapt-generated IDs have the high byte nonzero; clamp to the range
			// under that.
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF)
				newValue = 1; // Roll over to 1, not 0.
			// Rollover example: with the counter at 0x00FFFFFF this call returns 0x00FFFFFF and
			// stores 1, which keeps ids above zero.
			if (sNextGeneratedId.compareAndSet(result, newValue))
				return result;
		}
	}

	/**
	 * One counter is shared by every instance and starts at 1, so the first id handed out is 1.
	 */
	protected static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	private InputStream loadFromAssets(String fileName) {
		InputStream ims = null;
		AssetManager assetManager = this.getAssets();
		try {
			// A missing asset throws, the exception is swallowed and null is returned, which makes
			// callers fall back to the class path.
			ims = assetManager.open(fileName);
		} catch (Exception ex) {

		}
		return ims;
	}

	protected Bitmap getBitmapFromClassPath(String path) {
		InputStream in = loadFromAssets(path);
		if (in == null)
			in = BaseAdActivity.class.getClassLoader().getResourceAsStream(path);
		if (in == null)
			return null;
		// BitmapFactory returns null for data it cannot decode, so a null result can mean either
		// no file or an unreadable image.
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		try {
			// A failure to close is ignored because the bitmap has already been decoded.
			in.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	protected Drawable getDrawableFromClassPath(String path) {
		InputStream in = loadFromAssets(path);
		BitmapDrawable drawable = null;
		// Uses the same lookup order as getBitmapFromClassPath and returns null only when neither
		// source has the file.
		if (in == null) {
			in = BaseAdActivity.class.getClassLoader()
					.getResourceAsStream(path);
			if (in != null) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				
				drawable = new BitmapDrawable(bitmap);
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			drawable = new BitmapDrawable(bitmap);
			
		}
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return drawable;
	}

	@SuppressWarnings("deprecation")
	protected void loadDisplay() {
		Display display = getWindowManager().getDefaultDisplay();
		// Sizes are the default display's pixel size at creation time and are not refreshed after
		// later configuration changes.
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		
		displayOrientation = getResources().getConfiguration().orientation;
	}

	@Override
	public void onBackPressed() {
		// Disable back button
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Display size and scale must be set before the layout setup below, because the setup
		// methods use them.
		loadDisplay();
		scale = getResources().getDisplayMetrics().density;
		// The window feature has to be requested before setContentView, which setupViews and
		// setupViewsInteractive call later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try {
			ad = (BFIOInterstitalAd) getIntent().getSerializableExtra(
					BFIOInterstitial.AD_INTENT);

			// Any exception while reading or checking the extra, such as a wrong type, also ends
			// in dismiss.
			if (ad != null && ad.getResult() != null
					&& ad.getResult() == BFIOInterstitalAd.ResultType.OK
					&& !ad.getMediaFiles().isEmpty()) {
				if (!ad.isInteractive())
					setupViews();
				else
					setupViewsInteractive();
			} else
				dismiss();
		} catch (Exception ex) {
			dismiss();
		}
	}

	private void setupViews() {
		mLayout = new FrameLayout(this);
		// The ad view is added first, so the close button and icon added afterwards draw on top of
		// it in the FrameLayout.
		setUpView(mLayout);
		showInterstitialCloseButton();
		showICON();
		addCloseListener();
		setContentView(mLayout);
	}

	private void setupViewsInteractive() {
		mLayout = new FrameLayout(this);
		secondLayout = new FrameLayout(this);
		setUpViewInteractive(mLayout);
		showInterstitialCloseButton();
		buildBottomLayout();
		addCloseListener();
		setContentView(mLayout);
	}

	@Override
	protected void onDestroy() {
		// Clears the child views that were built in onCreate before the activity is torn down.
		if (mLayout != null) {
			mLayout.removeAllViews();
		}
		super.onDestroy();
	}

	public abstract void buildBottomLayout();

	/**
	 * @description This method is responsible for adding the ad view
	 *              (Non Interactive).
	 * @param parentLayout
	 */
	public abstract void setUpView(FrameLayout parentLayout);

	/**
	 * 
	 * @description This method is responsible for adding the ad view
	 *              (Interactive).
	 * @param parentLayout
	 */
	public abstract void setUpViewInteractive(FrameLayout parentLayout);

	/**
	 * @description This method is responsible for finish the activity.
	 */
	public abstract void dismiss();

	protected void showICON() {
		ImageView iconImageView = new ImageView(this);
		iconImageView.setImageBitmap(getBitmapFromClassPath("icon.png"));
		// For example, at density 1.5 the icon becomes 189 by 30 px, and its margin is 7 px
		// because 7.5 is truncated.
		int buttonHeight = (int) (ICON_HEIGHT_SIZE_DP * scale);
		int buttonWidth = (int) (ICON_WIDTH_SIZE_DP * scale);
		int margin = (int) (ICON_MARGIN * scale);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				buttonWidth, buttonHeight);
		layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		layoutParams.setMargins(margin, margin, margin, margin);
		mLayout.removeView(iconImageView);
		mLayout.addView(iconImageView, layoutParams);
	}

	@SuppressWarnings("deprecation")
	protected void showInterstitialCloseButton() {
		// The button and its drawables are built only once; later calls only attach it again with
		// freshly sized layout params.
		if (closeButton == null) {
			StateListDrawable drawable = new StateListDrawable();
			// The negative state_pressed entry matches when the button is not pressed, and the
			// next entry supplies the pressed image.
			drawable.addState(new int[] { -android.R.attr.state_pressed },
					getDrawableFromClassPath("closeButton.png"));
			drawable.addState(new int[] { android.R.attr.state_pressed },
					getDrawableFromClassPath("closeButtonPressed.png"));
			closeButton = new ImageView(this);
			closeButton.setBackgroundDrawable(drawable);
		}
		// For example, at density 2.0 the button is 60 by 60 px with 20 px margins.
		int buttonSize = (int) (CLOSE_BUTTON_SIZE_HEIGHT_WIDTH * scale);
		int margin = (int) (CLOSE_BUTTON_MARGIN * scale);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				buttonSize, buttonSize);
		layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
		layoutParams.setMargins(margin, margin, margin, margin);
		closeButton.setVisibility(View.GONE);
		// A view that still has a parent cannot be added again, so the button is removed first to
		// make repeated calls work.
		mLayout.removeView(closeButton);
		mLayout.addView(closeButton, layoutParams);
	}

	/**
	 * @description Adds a listener to closeButton
	 */
	public abstract void addCloseListener();
}
