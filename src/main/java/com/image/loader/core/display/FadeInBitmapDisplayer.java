package com.image.loader.core.display;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Displays bitmap in {@link ImageView} and animates showing with fade-in animation.
 */
public final class FadeInBitmapDisplayer implements BitmapDisplayer{

	/**
	 * Fade length in milliseconds, passed to animate on every display.
	 */
	private int animationDuration;

	/**
	 * @param durationMillis Fade-in animation duration
	 */
	public FadeInBitmapDisplayer(int durationMillis) {
		this.animationDuration = durationMillis;
	}

	/**
	 * Animates {@link ImageView} with "fade-in" effect
	 * 
	 * @param imageView {@link ImageView} which will be animated
	 * @param durationMillis Fade-in animation duration
	 */
	public static void animate(ImageView imageView, int durationMillis) {
		// Goes from fully transparent (0) to opaque (1); the decelerate interpolator makes the
		// fade fast at first and slow at the end.
		AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
		fadeImage.setDuration(durationMillis);
		fadeImage.setInterpolator(new DecelerateInterpolator());
		imageView.startAnimation(fadeImage);
	}	

	/**
	 * Displays bitmap in the given {@link ImageView} and fades it in.
	 *
	 * @param bitmap  {@link Bitmap} to display
	 * @param imageView {@link ImageView} which should display image
	 */
	@Override
	public final Bitmap display(Bitmap bitmap, ImageView imageView) {
		// The bitmap is set before the animation starts, so the fade reveals the new image. The
		// same bitmap is returned.
		imageView.setImageBitmap(bitmap);
		animate(imageView, animationDuration);
		return bitmap;
	}
}
