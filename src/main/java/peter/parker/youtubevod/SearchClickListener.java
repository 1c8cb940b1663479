/*
 * Starts a new video list for the typed keyword in actionSubscribe mode, and moves the current
 * list back out of its current mode.
 */
package peter.parker.youtubevod;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

final class SearchClickListener implements DialogInterface.OnClickListener {
	private final EditText keywordInput;
	private final Context context;
	final VideoListActivity activity;

	SearchClickListener(final VideoListActivity parentActivity,
			Context ctx, EditText keywordInput) {
		this.activity = parentActivity;
		this.context = ctx;
		this.keywordInput = keywordInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {

		Intent intent = new Intent(context, VideoListActivity.class);
		// No previousActivity extra is sent, so the new activity treats itself as not opened from
		// the main screen; it hides the country spinner and runs its background load.
		intent.putExtra("keywordType", keywordInput.getText().toString());
		intent.putExtra("actionMode", "actionSubscribe");
		activity.startActivity(intent);

		// The new activity is started before this call, so onBackPressed here only affects the
		// list underneath.
		activity.onBackPressed();

	}
}
