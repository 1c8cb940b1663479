/*
 * Polls a test condition, idling the Robolectric main looper before each check so tasks posted to
 * it run, and fails after twenty seconds.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a background job (AsyncTask, thread, stub call) has shown its result. */
public final class Wait {

	private Wait() {
	}

	public static void until(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set and returns without failing, so an interrupted wait
				// ends early.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
