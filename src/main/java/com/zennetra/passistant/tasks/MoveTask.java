package com.zennetra.passistant.tasks;

import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.adapters.ReorderableCursorAdapter;

/**
 * Stores the order a list shows after a drop: every row gets its shown position and this list as
 * its category (an item dropped in from another list moves here); then the list is reloaded.
 */
abstract class MoveTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;
    final Integer categoryId;
    private final Uri uri;
    private final String prefix;
    private final long[] ids;

    MoveTask(ReorderableCursorAdapter adapter, MainActivity activity, Integer categoryId, Uri uri, String prefix) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.uri = uri;
        this.prefix = prefix;
        // The shown order is read here, on the UI thread that owns the adapter.
        ids = new long[adapter.getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = adapter.getItemId(i);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int i = 0; i < ids.length; i++) {
            // Negative ids are placeholders (an event block, a missing row).
            if (ids[i] >= 0) {
                ContentValues values = new ContentValues();
                // Placeholders still take up a position number: ids [5, -1, 7] store 0 for row 5
                // and 2 for row 7.
                values.put(prefix + "_position", i);
                values.put(prefix + "_category", categoryId);
                activity.getContentResolver().update(uri, values, "_id=?", new String[]{String.valueOf(ids[i])});
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Done on the UI thread after every row is written. syncToNetwork is false, so no sync is
        // requested.
        activity.getContentResolver().notifyChange(uri, null, false);
        reload();
    }

    abstract void reload();
}
