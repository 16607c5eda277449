package com.zennetra.passistant;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ListView;

import com.zennetra.passistant.adapters.ManageListsCursorAdapter;
import com.zennetra.passistant.animation.ActionHandler;
import com.zennetra.passistant.animation.GridTouchListener;
import com.zennetra.passistant.animation.ListDragListener;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for renaming, deleting and adding lists of one type; it acts as the ActionHandler that
 * drag gestures report to, showing the save button and persisting a rename.
 */
public class ManageListsActivity extends BaseActivity implements ActionHandler {
	/**
	 * Taken from the "type" extra in onCreate and reused for every category query, so the view
	 * always shows lists of this one type.
	 */
	String listType;
	ManageListsCursorAdapter adapter;
	
	/**
	 * Shows the dialog to create a new list, offering the enabled sync services
	 * @param activity The activity showing the dialog
	 */
	static void showNewListDialog(ManageListsActivity activity) {
		AlertDialog.Builder newDialog = new AlertDialog.Builder(activity);
		newDialog.setTitle(activity.getString(R.string.new_category_title));
		View view = activity.getLayoutInflater().inflate(R.layout.editcategory, null);
		EditText text = (EditText) view.findViewById(R.id.edittext);
		text.setHint(activity.getString(R.string.title));
		// Collect the enabled sync services
		Map<String, String> services = new HashMap<>();
		// Only services whose sync preference is switched on are offered; with none enabled the
		// dialog shows no choice list at all.
		if (AppUtils.getBoolean(activity, "trello_sync_on", false)) {
			services.put("Trello", "Trello");
		}
		if (AppUtils.getBoolean(activity, "gtasks_sync_on", false)) {
			// The key is the label shown and the value the account type; the save listener
			// looks the checked label up in the whole map.
			services.put("Google Tasks", "com.google");
		}
		if (AppUtils.getBoolean(activity, "dropbox_sync_on", false)) {
			services.put("Dropbox", "Dropbox");
		}
		if (!services.isEmpty()) {
			// Labels come from a HashMap, so their order is not fixed and can differ from
			// insertion order; item 0 is preselected.
			newDialog.setSingleChoiceItems(services.keySet().toArray(new String[services.size()]), 0, null);
		}
		newDialog.setView(view);
		newDialog.setPositiveButton(activity.getString(R.string.save), new CreateListListener(activity, text, services));
		newDialog.setNegativeButton(activity.getString(R.string.cancel), new CancelDialogListener(activity));
		newDialog.show();
	}
	
	/**
	 * Initializes the activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be started with extras holding "type", otherwise getExtras() or the
        // query has nothing to work with.
        this.listType = getIntent().getExtras().getString("type");
        setContentView(R.layout.managelistsactivity);
        // Add functionality to add category button
        findViewById(R.id.add_category_button).setOnClickListener(new AddListClickListener(this));
        
        ListView list = (ListView) findViewById(android.R.id.list);
        
        // The drag listener is both set on the ListView and wrapped by the touch listener each row
        // uses, so a drag started on a row is handled by the same object.
        ListDragListener listDragListener = new ListDragListener(list, this.listType, this);
        GridTouchListener gridTouchListener = new GridTouchListener(listDragListener);

        // Create a new adapter
        adapter = new ManageListsCursorAdapter(this, queryCategory(this.listType), gridTouchListener);
        list.setAdapter(adapter);
        
        list.setOnDragListener(listDragListener);
	}
	
	/**
	 * Shows the delete dialog
	 * @param categoryId The id of the list to delete
	 */
	public final void showDeleteDialog(String categoryId) {
		AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
		deleteDialog.setMessage(getString(R.string.delete_list_question));
		deleteDialog.setNegativeButton(getString(R.string.cancel), null);
		// The category id is handed to the listener, which deletes the list by it.
		deleteDialog.setPositiveButton(getString(R.string.delete),new DeleteListListener(this, categoryId));
		deleteDialog.show();
	}
	
	/**
	 * Renames a list and reloads the list view
	 * @param newName The new name of the list
	 * @param categoryId The id of the list to edit
	 */
	@Override
	public final void setStatus(String newName, int categoryId) {
		// Update the category name
		ContentValues values = new ContentValues();
		values.put("category_name", newName);
    	// Selects the single row by _id; categoryId is an int, so it cannot add other text to the
    	// where clause.
    	getContentResolver().update(AssistantContentProvider.CATEGORIES_URI, values, "_id=" + categoryId, null);
    	// Observers of the category URI are told about the change; the false flag keeps it from
    	// being pushed to sync adapters.
    	getContentResolver().notifyChange(AssistantContentProvider.CATEGORIES_URI, null, false);
		// Update the list view
    	adapter.changeCursor(queryCategory(this.listType));
		// Hide the save button
		refresh();
	}

	/**
	 * Sets the listener of the save button and slides the button in
	 * @param listener A new listener
	 */
	@Override
	public final void setActionClickListener(View.OnClickListener listener) {
		// Show the save button
		View saveButton = findViewById(R.id.save_button);
		// The listener is replaced on each call, so only the latest action runs when the button is
		// pressed.
		saveButton.setOnClickListener(listener); 
		// Animate the button in
		ObjectAnimator slideUp = ObjectAnimator.ofFloat(saveButton, "translationY", 0);
		slideUp.setInterpolator(new DecelerateInterpolator());
		slideUp.setDuration(300);
	    slideUp.start();
	}

	/**
	 * Slides the save button out
	 */
	@Override
	public final void refresh() {
		View saveButton = findViewById(R.id.save_button);
		// Moves the button down by the action bar height plus 50 px, so it ends fully below its
		// laid-out place.
		ObjectAnimator slideDown = ObjectAnimator.ofFloat(saveButton, "translationY", getResources().getDimensionPixelSize(R.dimen.actionfragment_height) + 50);
		slideDown.setInterpolator(new AccelerateInterpolator());
		slideDown.setDuration(300);
		slideDown.start();
	}
}
