/*
 * Checks DialogFactory.getDialog for codes 0 through 11 in a Robolectric activity. Each code must
 * either give no dialog or a progress dialog with the fixed message "One Moment Please" that
 * ignores the back key. The title seen for each code, or "none", must then match one expected
 * list.
 */
package com.solrovia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

	@Test
	public void eachKnownCodeGivesAProgressDialogTheBackKeyCannotClose() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> titles = new ArrayList<>();
		// The loop runs past the last code that has a dialog, so 11 and the gaps 0, 3, 5 and 6 are
		// pinned as null by the final list rather than failing here.
		for (int code = 0; code <= 11; code++) {
			Dialog dialog = DialogFactory.getDialog(activity, code);
			if (dialog == null) {
				titles.add(code + " none");
				continue;
			}
			// The dialog is shown before its title is read, and dismissed after the checks so the
			// next code starts with no open dialog.
			dialog.show();
			titles.add(code + " " + shadowOf(dialog).getTitle());
			assertEquals("One Moment Please", shadowOf((ProgressDialog) dialog).getMessage().toString());
			// The back key is not taken, so it cannot start closing the dialog.
			assertFalse(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			dialog.dismiss();
		}
		assertEquals(Arrays.asList("0 none", "1 Posting on Twitter", "2 Posting on Facebook", "3 none", "4 Loading...",
				"5 none", "6 none", "7 Registering...", "8 Logging into Facebook", "9 Logging into Twitter",
				"10 Fetching your info...", "11 none"), titles);
	}
}
