package com.zennetra.passistant.tasks;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.zennetra.passistant.ManageListsActivity;
import com.zennetra.passistant.adapters.ReorderableCursorAdapter;
import com.zennetra.passistant.database.AssistantContentProvider;

/**
 * Stores the order the lists of one type show after a drop, then shows the lists again in that order.
 */
public final class SaveListOrderTask extends AsyncTask<String, Void, Void> {
    private final ReorderableCursorAdapter adapter;
    private final ManageListsActivity activity;
    private final long[] ids;
    private String listType;

    public SaveListOrderTask(ReorderableCursorAdapter adapter, ManageListsActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
        // The shown order is read here, on the UI thread that owns the adapter.
        ids = new long[adapter.getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = adapter.getItemId(i);
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        // The list type is required as the first param; it is kept for the reload in
        // onPostExecute.
        listType = params[0];
        for (int i = 0; i < ids.length; i++) {
            ContentValues values = new ContentValues();
            values.put("category_position", i);
            // The type is in the selection, so an id of another type's list is left unchanged.
            activity.getContentResolver().update(AssistantContentProvider.CATEGORIES_URI, values,
                    "_id=? AND category_type=?", new String[]{String.valueOf(ids[i]), listType});
        }
        // The tabs page through the lists in this order too.
        activity.getContentResolver().notifyChange(AssistantContentProvider.CATEGORIES_URI, null, false);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Re-queried after the writes, so the cursor shows the stored order.
        adapter.changeCursor(activity.queryCategory(listType));
    }
}
