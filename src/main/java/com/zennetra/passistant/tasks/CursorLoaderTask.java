/*
 * Base for async tasks that query one category's rows and give the resulting cursor to a
 * ReorderableCursorAdapter. Subclasses set the fields in their constructors and supply
 * doInBackground. onPostExecute then runs on the UI thread.
 */
package com.zennetra.passistant.tasks;

import android.app.Activity;
import android.database.Cursor;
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

    protected void onPostExecute(Object result) {
        final Cursor cursor = (Cursor) result;
        // A null cursor is logged but is still passed to the adapter below. A closed cursor is
        // logged and dropped, which leaves the adapter's current data in place.
        if (cursor == null) {
            Analytics.logEvent("Cursor returned by Loader for category " + category + " was null!", activity);
        } else {
            if (cursor.isClosed()) {
                Analytics.logEvent("Cursor returned by Loader for category " + category + " was closed!", activity);
                return;
            }
        }
        // When set, listHolder pairs a ListView with a pre-draw listener, which is detached before
        // the data changes.
        if (this.listHolder != null) {
            ((ListView) this.listHolder.first).getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) this.listHolder.second);
        }
        this.adapter.changeCursor(cursor);
        // Positions are reset after the cursor swap and before the adapter notifies its views.
        this.adapter.resetPositions();
        this.adapter.notifyDataSetChanged();
    }
}
