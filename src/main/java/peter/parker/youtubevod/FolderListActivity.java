/*
 * Shows a searchable list of names. What the list holds and how it behaves depend on an action
 * mode string passed in the launching intent: subscribed channel titles, one category's channel
 * titles, the category list, or favorite folders read through a content provider. onCreate fills
 * items from the intent, and onResume wraps them in a FolderListAdapter. The shared actionMode
 * field then decides what a row click launches and which options menu onPrepareOptionsMenu builds.
 * In favorite mode the menu can create a folder, or switch to an edit mode where rows are selected
 * and a pending rename or delete is confirmed in a dialog. reloadFolders puts the activity back in
 * favorite mode with freshly read folders.
 */
package peter.parker.youtubevod;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import peter.parker.youtubevod.Data.GlobalData;
import peter.parker.youtubevod.Database.VideoFolderProvider;
import peter.parker.youtubevod.Database.VideoItemProvider;
import peter.parker.youtubevod.model.VideoInfo;

public class FolderListActivity extends ListActivity {
	private EditText searchInput;
	/**
	 * Index read from the intent; its meaning depends on the mode, such as an index into the
	 * category array or an offset past the fixed category titles.
	 */
	private int videoType = 0; 

	List<String> items = new ArrayList<String>();
	List<String> filteredItems = new ArrayList<String>();
	/**
	 * Static, so the application object cast in onCreate is shared by every instance of this
	 * activity.
	 */
	private static GlobalData app;
	private String keywordType = null;
	/**
	 * Mode string that selects the list source, click target and menu; the edit modes are entered
	 * and left by reassigning it and rebuilding the adapter.
	 */
	String actionMode = null;
	FolderListAdapter adapter;
	/**
	 * Position-to-folder-name map, refreshed from adapter.getSelected() whenever the edit menu is
	 * prepared or a rename starts.
	 */
	Map<Integer, String> checkedItems = new HashMap<Integer, String>();
	/**
	 * Holds "toolActionRename" or "toolActionDelete", chosen from the menu before edit mode
	 * starts, so the Done handler knows which dialog to show.
	 */
	private String pendingAction = null;
	private String itemTitle = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_page);
		
		pendingAction = null;
		app = (GlobalData)getApplicationContext();
		
		searchInput = (EditText) findViewById(R.id.inputSearch);
		// Each change of the search text goes to a watcher that holds this activity.
		searchInput.addTextChangedListener(new FolderSearchWatcher(this));
		
		// hide the spinner and let the search box fill the layout
		LinearLayout spinnerLayout = (LinearLayout) findViewById(R.id.layoutspinner);
		spinnerLayout.setVisibility(View.GONE);
		LinearLayout.LayoutParams searchViewParam = 
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		searchInput.setLayoutParams(searchViewParam); 

		// get intent and data from the intent
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			videoType = extras.getInt("videoType");
			keywordType = extras.getString("keywordType");
			if(keywordType != null)
				keywordType = VideoInfo.normalizeKeyword(keywordType);
			actionMode = extras.getString("actionMode");
			itemTitle = extras.getString("itemTitle");
		}
		
		items.clear();

		// Only these four modes load items; in any other mode the list stays empty.
		if(actionMode.equals("actionSubscribe")){
			
			// Subscribed channels are numbered after the fixed category titles, so subtracting
			// that count gives the channel index: with 5 titles, videoType 7 selects channel 2.
			String channelId = app.getSubscribedMainChannels().get(videoType - VideoListActivity.CATEGORY_TITLES.length);
			items = app.getSubscribedChannelTitles(channelId);
			
		}
		else if(actionMode.equals("actionToolEditSubscribe")){
			
			// Here videoType is the row clicked in the category list, because actionToolSubscribe
			// passes the clicked position on as videoType.
			String videoCategory = GlobalData.getCategories()[videoType];
			items = app.getChannelTitles(videoCategory);
			
		}
		else if(actionMode.equals("actionToolSubscribe")){
			
			// The list returned here is backed by the category array and has a fixed size.
			items = Arrays.asList(GlobalData.getCategories());

		}
		else if(actionMode.equals("actionToolFavorite")){
			
			loadFolders();
			
		}
		
		// Builds the window title as the app label, a dash, then the item title from the intent.
		final ApplicationInfo applicationInfo = getApplicationContext().getApplicationInfo();
        final int stringId = applicationInfo.labelRes;
        
        final String appName = getApplicationContext().getString(stringId);
        final String preText = appName + " - ";
		setTitle(preText + itemTitle);
		
	}

	/**
	 * Replaces items with every folder name from the folder provider, sorted by name.
	 */
	final void loadFolders(){
		items.clear();
		ContentResolver cr = getContentResolver();
		
		// The pattern '%' matches every name. The unbalanced parentheses close the selection,
		// append ORDER BY name, and reopen it, so they work when the query builder wraps the
		// selection in parentheses.
		String select = "name LIKE '%') ORDER BY (name";
		Cursor cursor = cr.query(VideoFolderProvider.contentUri, null, select, null, null);

		if(cursor.getCount() > 0){
			if(cursor.moveToFirst()){
				do{
					// Reads the second column of each row as the folder name.
					String itemName = cursor.getString(1);
					items.add(itemName);
				}while(cursor.moveToNext());
			}
		}
		cursor.close();
	}

	// reload the folders and show them in the favorite folder list
	static void reloadFolders(FolderListActivity activity){
		activity.loadFolders();
		activity.actionMode = "actionToolFavorite";
		activity.adapter = new FolderListAdapter(activity, activity.items, activity.actionMode, FolderListAdapter.MODE_DEFAULT);
		activity.setListAdapter(activity.adapter);
		activity.invalidateOptionsMenu();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter position counts only the visible (possibly filtered) rows, so it is mapped
		// back to the index of the same name in items; every later use of position depends on
		// this.
		position = items.indexOf(adapter.folderNames.get(position)); // the row as shown, filtered or not
		
		if(actionMode.equals("actionToolFavorite")){
			
			ContentResolver cr = this.getContentResolver();
			// check if there has favorited videos in the folder
			String select = "folderName= " + DatabaseUtils.sqlEscapeString(items.get(position));
			Cursor vidCursor = cr.query(VideoItemProvider.contentUri, null, select, null, null);
			int videoCount = vidCursor.getCount();
			vidCursor.close();
			// A folder with no saved videos opens nothing, so an empty list is never shown.
			if(videoCount == 0){
				return;
			}			
		}
		else if (actionMode.equals("actionToolEditFavorite")){
			return;
		}
		

		// Rows in a subscribed channel list or in a favorite folder open a video list. Rows in the
		// category list open this activity again, in actionToolEditSubscribe mode.
		Class<?> nextClass = null;
		if(actionMode.equals("actionToolEditSubscribe")){
			return;
		}
		else if(actionMode.equals("actionSubscribe") || actionMode.equals("actionToolFavorite"))
			nextClass = VideoListActivity.class;
		else if(actionMode.equals("actionToolSubscribe"))
			nextClass = FolderListActivity.class;

		Intent intent = new Intent(this, nextClass);
		intent.putExtra("previousActivity", "FolderListActivity");
		// The clicked row becomes the next activity's videoType, while this activity's own
		// videoType moves to webQueryType.
		intent.putExtra("videoType", position);
		intent.putExtra("webQueryType", videoType);
		if(actionMode.equals("actionToolSubscribe"))
			intent.putExtra("actionMode", "actionToolEditSubscribe");
		else
			intent.putExtra("actionMode", actionMode);
		intent.putExtra("itemTitle", items.get(position));
		startActivity(intent);		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if(actionMode.equals("actionSubscribe")){
			switch (item.getItemId()) {
			
				case R.id.menu_search:		

					LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
					View mView = layoutInflaterAndroid.inflate(R.layout.input_keyword_dialog, null);
					AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
					alertDialogBuilderUserInput.setView(mView);

					final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.editTextDialogUserInput);
					alertDialogBuilderUserInput
					.setCancelable(false)
					.setPositiveButton("OK",
						new SubscribeClickListener(this, this, userInputDialogEditText))

					.setNegativeButton("Cancel",
						new CancelKeywordListener(this));

					AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
					alertDialogAndroid.show();
					// Forces the keyboard open as soon as the dialog appears.
					alertDialogAndroid.getWindow().setSoftInputMode(
                                           WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

					return true;

				default:
					break;
			}
		}
		else if(actionMode.equals("actionToolFavorite")){
			final EditText userInputDialogEditText;
			switch (item.getItemId()) {

			
				case R.id.menu_new_folder:
					
					LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
					View mView = layoutInflaterAndroid.inflate(R.layout.input_keyword_dialog, null);
					AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
					alertDialogBuilderUserInput.setView(mView);

					TextView title = (TextView) mView.findViewById(R.id.textViewTitle);
					title.setText("New Folder Name:");
					 
					userInputDialogEditText = (EditText) mView.findViewById(R.id.editTextDialogUserInput);
					alertDialogBuilderUserInput
					.setCancelable(false)
					.setPositiveButton("OK",
						new CreateFolderListener(this, userInputDialogEditText))

					.setNegativeButton("Cancel",
						new CancelCreateListener(this));

					AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
					alertDialogAndroid.show();
					alertDialogAndroid.getWindow().setSoftInputMode(
                                           WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					     
					return true;
					
				case R.id.menu_rename_folder:
				case R.id.menu_delete_folder:
					if(item.getItemId() == R.id.menu_rename_folder){
						pendingAction = "toolActionRename";
					}
					else if(item.getItemId() == R.id.menu_delete_folder){
						pendingAction = "toolActionDelete";
					}
					
					// Switching to edit mode rebuilds the adapter so rows can be selected, and
					// refreshes the menu to show Done.
					actionMode = "actionToolEditFavorite";
					adapter = new FolderListAdapter(this, items, actionMode, FolderListAdapter.MODE_DEFAULT);
					setListAdapter(adapter);
					invalidateOptionsMenu();
						
					return true;

				default:
					break;
			}
		}
		else if(actionMode.equals("actionToolEditFavorite")){
			switch (item.getItemId()) {
				
				case R.id.menu_done:
					
					// The confirmation text uses the selection count last copied from the adapter
					// when the menu was prepared.
					if(pendingAction.equals("toolActionDelete")){
						
						LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
						View mView = layoutInflaterAndroid.inflate(R.layout.input_keyword_dialog, null);
						AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
						alertDialogBuilderUserInput.setView(mView);
						
						TextView title = (TextView) mView.findViewById(R.id.textViewTitle);
						title.setText("Content in the folders will also be deleted, confirm to delete " + checkedItems.size() + " folder?");
						
						EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.editTextDialogUserInput);
						// The input layout is reused as a plain yes/no prompt by hiding its text
						// field.
						userInputDialogEditText.setVisibility(View.GONE);
						
						alertDialogBuilderUserInput
						.setCancelable(false)
						.setPositiveButton("Yes", new DeleteFolderListener(this))
						.setNegativeButton("No", new CancelDeleteFolderListener(this));
						
				 
						AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
						alertDialogAndroid.show();
						
					}
					else if (pendingAction.equals("toolActionRename")){
						
						LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
						View mView = layoutInflaterAndroid.inflate(R.layout.input_keyword_dialog, null);
						AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
						alertDialogBuilderUserInput.setView(mView);
						
						TextView title = (TextView) mView.findViewById(R.id.textViewTitle);
						title.setText("Rename the folder");
						
						EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.editTextDialogUserInput);
						
						checkedItems = adapter.getSelected();
						Integer[] positionOfSelected = checkedItems.keySet().toArray(new Integer[0]);
						// Done is enabled for rename only when exactly one row is checked, so the
						// first key of the map is that row; its old name pre-fills the field.
						String oldFolderName = checkedItems.get(positionOfSelected[0]);
						userInputDialogEditText.setText(oldFolderName);
						
						alertDialogBuilderUserInput
						.setCancelable(false)
						.setPositiveButton("Okay",
							new RenameFolderListener(this, oldFolderName, userInputDialogEditText))

						.setNegativeButton("Cancel",
							new CancelRenameListener(this));

						AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
						alertDialogAndroid.show();
					}
					
					return true;

				default:
					break;
			}
		}
		// other menu items will be passed to the default menu methods
		return super.onOptionsItemSelected(item);  
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// The menu is rebuilt from scratch on every call, because each mode inflates a different
		// resource.
		menu.clear();
		
		int id;
		MenuInflater menuInflater = getMenuInflater();
		if(actionMode.equals("actionSubscribe")){
			id = R.menu.menu_search;
		}
		else if(actionMode.equals("actionToolFavorite")){
			id = R.menu.menu_folder_edit;
		}
		else if(actionMode.equals("actionToolEditFavorite")){
			id = R.menu.menu_edit;
		}
		else{
			// Modes without their own menu get the default menu, with no items added.
			return super.onPrepareOptionsMenu(menu);
		}
		menuInflater.inflate(id, menu);
		
		if(actionMode.equals("actionToolEditFavorite")){
			
			// Check all and uncheck all are always greyed out and disabled in edit mode; mutate()
			// keeps the tint from changing the shared icon drawable.
			MenuItem item1 = menu.findItem(R.id.menu_check_all);
        	Drawable icon1 = item1.getIcon();
        	//now set the icon color:
        	icon1.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        	item1.setEnabled(false);
        	item1.setIcon(icon1);

        	MenuItem item2 = menu.findItem(R.id.menu_uncheck_all);
        	Drawable icon2 = item2.getIcon();
        	//now set the icon color:
        	icon2.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        	item2.setEnabled(false);
        	item2.setIcon(icon2);
        	
        	// For example, Done is greyed out with 0 checked in either action, or with 2 checked
        	// while renaming; with 2 checked for delete it stays enabled.
        	checkedItems = adapter.getSelected();
        	// disable done button if (1) 0 checked or (2) >1 checked for rename 
        	if(checkedItems.size() == 0 || 
        			(checkedItems.size() > 1 && pendingAction.equals("toolActionRename"))){
        		MenuItem item3 = menu.findItem(R.id.menu_done);
            	Drawable icon3 = item3.getIcon();
            	//now set the icon color:
            	icon3.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            	item3.setEnabled(false);
            	item3.setIcon(icon3);        		
        	}
        	
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
    public void onResume() {
        super.onResume();
        
        // The adapter is rebuilt each time the activity is shown, including the first time after
        // onCreate, so the list reflects the current items and mode.
        adapter = new FolderListAdapter(this, items, actionMode, FolderListAdapter.MODE_DEFAULT);
		setListAdapter(adapter);

    }
}
