/*
 * Deletes each folder currently selected in the folder adapter. For each selected name it first
 * removes that folder's video rows, then removes the folder row itself unless its type is 0.
 * Finally it shows a result toast and reloads the list.
 */
package peter.parker.youtubevod;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.Toast;

import peter.parker.youtubevod.Database.VideoFolderProvider;
import peter.parker.youtubevod.Database.VideoItemProvider;

//onclick listener for deleting the folder
final class DeleteFolderListener implements DialogInterface.OnClickListener {
	final FolderListActivity activity;
	
	DeleteFolderListener(FolderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ContentResolver mContentResolver = this.activity.getContentResolver();
		
		// The selection is stored on the activity before the loop, as a map whose Integer keys
		// index folder names.
		this.activity.checkedItems = this.activity.adapter.getSelected();
        Integer[] keys = this.activity.checkedItems.keySet().toArray(new Integer[0]);
		int deletedNumber = 0;
        for (int i=0; i<this.activity.checkedItems.size(); i++) {
			//Firstly, empty all videos in the folder
	    	String videoCondition = "folderName = "+DatabaseUtils.sqlEscapeString(this.activity.checkedItems.get(keys[i]));
			// Video rows are removed even when the folder row below is kept because its type is 0.
			mContentResolver.delete(VideoItemProvider.contentUri, videoCondition, null);
			
			//Secondly, delete the folder
	    	String condition = "name = "+DatabaseUtils.sqlEscapeString(this.activity.checkedItems.get(keys[i]))+" AND  type <> 0";
			// deletedNumber is overwritten on each pass, so the message below reflects only the
			// last selected folder.
			deletedNumber = mContentResolver.delete(VideoFolderProvider.contentUri, condition, null);
        }
        
        String deletedMessage;
        if (deletedNumber > 0) {
			// The count shown is the adapter's selection size, read again after the deletes.
			deletedMessage = this.activity.adapter.getSelected().size()+" folder had been deleted!";
        }
        else {
        	deletedMessage = "This folder is read only. You may rename it.";
        }
		
		Toast.makeText(this.activity.getApplicationContext(), deletedMessage, Toast.LENGTH_LONG).show();
		FolderListActivity.reloadFolders(this.activity);
	}
}
