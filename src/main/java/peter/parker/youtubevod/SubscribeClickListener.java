/*
 * Opens the video list screen for the keyword typed in the dialog. It passes the keyword as the
 * keywordType extra with actionMode set to actionSubscribe, which makes VideoLoadTask run a
 * keyword search. It then goes back from the folder screen.
 */
package peter.parker.youtubevod;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

//Subscribe button listener
final class SubscribeClickListener implements DialogInterface.OnClickListener {
	final FolderListActivity activity;
	private final Context context;
	private final EditText keywordField;
	
	SubscribeClickListener(FolderListActivity activity, Context context, EditText keywordField) {
		this.activity = activity;
		this.context = context;
		this.keywordField = keywordField;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.context, VideoListActivity.class);
		// Any non-null keywordType makes VideoLoadTask take the search branch rather than the
		// chart or channel query.
		intent.putExtra("keywordType", this.keywordField.getText().toString());
		intent.putExtra("actionMode", "actionSubscribe");
		this.activity.startActivity(intent);
		// Back is triggered only after startActivity, so the new screen is already requested when
		// the folder screen handles back.
		this.activity.onBackPressed();
	}
}
