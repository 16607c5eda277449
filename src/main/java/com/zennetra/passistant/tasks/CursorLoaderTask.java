package com.zennetra.passistant.tasks;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.zennetra.passistant.adapters.ReorderableCursorAdapter;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.Pair;

public abstract class CursorLoaderTask extends AsyncTask {
    protected ReorderableCursorAdapter adapter;
    protected Pair listHolder;
    protected String category;
    protected Activity activity;

    /**
     * A null cursor is logged but still passed on, so the adapter is emptied; a closed cursor is
     * logged and dropped, keeping the old data.
     */
    protected void onPostExecute(Object result) {
        final Cursor cursor = (Cursor) result;
        if (cursor == null) {
            Analytics.logEvent("Cursor returned by Loader for category " + category + " was null!", activity);
        } else {
            if (cursor.isClosed()) {
                Analytics.logEvent("Cursor returned by Loader for category " + category + " was closed!", activity);
                return;
            }
        }
        // The pre-draw listener is removed before the data changes.
        if (this.listHolder != null) {
            ((ListView) this.listHolder.first).getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) this.listHolder.second);
        }
        // changeCursor closes the previous cursor.
        this.adapter.changeCursor(cursor);
        this.adapter.resetPositions();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Ids of the adapter's rows in the order shown (the placeholder's -3 included); read on the UI
     * thread, before the background work.
     */
    protected final long[] shownOrder() {
        long[] ids = new long[adapter.getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = adapter.getItemId(i);
        }
        return ids;
    }

    /**
     * Stores each row's place as its prefix_position and, given a list id, puts the row in
     * that list (prefix_category); placeholder slots (negative ids) are skipped.
     */
    protected final void saveOrder(long[] ids, Uri uri, String prefix, Integer categoryId) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] >= 0) {
                ContentValues values = new ContentValues();
                values.put(prefix + "_position", i);
                if (categoryId != null) {
                    values.put(prefix + "_category", categoryId);
                }
                activity.getContentResolver().update(uri, values, "_id = ?", new String[]{String.valueOf(ids[i])});
            }
        }
        activity.getContentResolver().notifyChange(uri, null, false);
    }
}
