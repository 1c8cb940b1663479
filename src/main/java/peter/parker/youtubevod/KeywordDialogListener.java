/*
 * Dialog button handler that opens the video list. It passes the text the user typed as the
 * keywordType extra and fixes the action mode to subscribe.
 */
package peter.parker.youtubevod;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

final class KeywordDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final Context context;
	private final EditText keywordInput;

	KeywordDialogListener(MainActivity activity, Context context, EditText keywordInput) {
		this.activity = activity;
		this.context = context;
		this.keywordInput = keywordInput;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, VideoListActivity.class);
		// Read at click time; an empty field passes an empty string.
		intent.putExtra("keywordType", keywordInput.getText().toString());
		intent.putExtra("actionMode", "actionSubscribe");
		activity.startActivity(intent);
	}
}
