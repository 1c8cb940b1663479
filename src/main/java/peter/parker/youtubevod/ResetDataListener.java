/*
 * Dialog button handler that resets user data through three content providers, then shows a
 * confirmation toast.
 */
package peter.parker.youtubevod;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.Toast;

import peter.parker.youtubevod.Database.ChannelSubscribeProvider;
import peter.parker.youtubevod.Database.VideoFolderProvider;
import peter.parker.youtubevod.Database.VideoItemProvider;

final class ResetDataListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ResetDataListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		ContentResolver contentResolver = activity.getContentResolver();
		ContentValues contentValues = new ContentValues();
		
		// No where clause, so every row in the video item provider is deleted.
		contentResolver.delete(VideoItemProvider.contentUri, null, null);
    	// Folders of every type other than 0 are deleted, and the remaining type-0 folders are
    	// renamed Default below.
    	contentResolver.delete(VideoFolderProvider.contentUri, "type <> 0", null);
    	contentValues.clear();
    	contentValues.put("name", "Default");
    	contentResolver.update(VideoFolderProvider.contentUri, contentValues, "type = 0", null);
    	
    	// Cleared so that the earlier name value is not written into the subscription table.
    	contentValues.clear();
    	contentValues.put("subscribed", 1);
    	// No where clause, so every channel row is marked subscribed.
    	contentResolver.update(ChannelSubscribeProvider.contentUri, contentValues, null, null);
    	
        Toast.makeText(activity.getApplicationContext(), 
        			   "Reset user data successfully!", Toast.LENGTH_LONG).show();
	}
}
