/*
 * Renames a folder to the text in the dialog's field. It first points every video row whose
 * folderName matches the old name at the new name, then updates the folder row itself. Last, it
 * shows a toast, reloads the folder list and hides the soft keyboard.
 */
package peter.parker.youtubevod;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import peter.parker.youtubevod.Database.VideoFolderProvider;
import peter.parker.youtubevod.Database.VideoItemProvider;

//Onclick listener for renaming a folder
final class RenameFolderListener implements DialogInterface.OnClickListener {
	final FolderListActivity activity;
	private final String folderName;
	private final EditText nameField;
	
	RenameFolderListener(FolderListActivity activity, String folderName, EditText nameField) {
		this.activity = activity;
		this.folderName = folderName;
		this.nameField = nameField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ContentResolver mContentResolver = this.activity.getContentResolver();
		
		//Update video item table
		String videoCondition = "folderName = "+DatabaseUtils.sqlEscapeString(this.folderName);
		
		ContentValues values = new ContentValues();
		values.put("folderName", this.nameField.getText().toString());
    	// Both updates match on the old name captured when the listener was built, so running the
    	// video update first does not change which folder row matches next.
    	mContentResolver.update(VideoItemProvider.contentUri, values, videoCondition, null);
    	
    	//Update video folder table
    	String condition = "name = "+DatabaseUtils.sqlEscapeString(this.folderName);
    	values.clear();
    	values.put("name", this.nameField.getText().toString());
    	// Type is not filtered here, so type 0 folders, which delete refuses, can still be
    	// renamed, as the delete toast suggests. No lookup for an existing folder with the new
    	// name is made first.
    	mContentResolver.update(VideoFolderProvider.contentUri, values, condition, null);
		
		Toast.makeText(this.activity.getApplicationContext(), "Folder is renamed successfully!", Toast.LENGTH_LONG).show();
		FolderListActivity.reloadFolders(this.activity);
		// Hides the keyboard the name field opened, once the dialog has closed.
		this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
