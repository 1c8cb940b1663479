/*
 * Handles the positive button of the new-folder dialog. It looks up the typed name through the
 * folder provider, inserts a row only when no folder already has that name, then shows a toast,
 * reloads the folder list and hides the soft keyboard.
 */
package peter.parker.youtubevod;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import peter.parker.youtubevod.Database.VideoFolderProvider;

//Onclick listener for creating a new folder
final class CreateFolderListener implements DialogInterface.OnClickListener {
	final FolderListActivity activity;
	private final EditText nameField;
	
	CreateFolderListener(FolderListActivity activity, EditText nameField) {
		this.activity = activity;
		this.nameField = nameField;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ContentResolver mContentResolver = this.activity.getContentResolver();
		
		//Make sure the name is unique for a new folder
		ContentValues values = new ContentValues();
		// sqlEscapeString quotes the text, so a name like O'Brien becomes 'O''Brien' and stays one
		// SQL literal.
		String selection = "name = "+DatabaseUtils.sqlEscapeString(this.nameField.getText().toString());
		Cursor cursor = mContentResolver.query(VideoFolderProvider.contentUri, null, selection, null, null);
		// When the name already exists the insert is skipped, and the same toast still follows.
		if (cursor.getCount() == 0) {
			values.clear();
			values.put("name", this.nameField.getText().toString());
			// Type 1 is not 0, so DeleteFolderListener's "type <> 0" condition lets this folder be
			// deleted later.
			values.put("type", 1);
			mContentResolver.insert(VideoFolderProvider.contentUri, values);
		}
		cursor.close();
		String message = "Folder "+this.nameField.getText().toString()+" is created.";
		Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
		FolderListActivity.reloadFolders(this.activity);
		// Hides the keyboard the name field opened, once the dialog has closed.
		this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
