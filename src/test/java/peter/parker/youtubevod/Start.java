/*
 * The only checks are the two waits. Everything else is printed output and a file. NATIVE graphics
 * mode lets draw() produce real pixels, and the fixed qualifiers keep the screen size, and so the
 * image, the same from run to run.
 */
package peter.parker.youtubevod;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.Wait;

/**
 * The start: `mvn test -Dtest=Start`. Brings up the stub servers, launches MainActivity as the
 * launcher intent does, prints the texts on screen and writes a screenshot to start.png in the
 * build directory.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h900dp")
public class Start {

	@Test
	public void start() throws Exception {
		stubserver.StubServers.start();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("peter.parker.youtubevod", MainActivity.class.getName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// The tabs appear only after the background fetch, and the grid has children only once it
		// is laid out, so both are awaited before the screen is read.
		Wait.until("the home tabs", () -> activity.getTabHost().getTabWidget().getTabCount() == 3);
		Wait.until("the home grid", () -> activity.homeGrid.getChildCount() > 0);

		View screen = activity.getWindow().getDecorView();
		System.out.println("Title: " + activity.getTitle());
		print(screen);
		// The bitmap takes the decor view's laid-out size, and createBitmap rejects a zero width
		// or height.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File png = new File(System.getProperty("user.dir"), "target/start.png");
		// mkdirs creates the target directory if it does not exist yet, so the stream can open.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
		System.out.println("Stub calls:");
		for (String call : stubserver.StubServers.calls()) {
			System.out.println("  " + call);
		}
	}

	/**
	 * A view that is not VISIBLE is skipped together with its whole subtree, so text under a gone
	 * or invisible parent is never printed. Newlines are replaced so each label stays on one
	 * output line.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
