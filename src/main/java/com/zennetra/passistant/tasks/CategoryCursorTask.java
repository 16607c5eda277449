/*
 * Loads the category cursor off the main thread and hands it to the pager adapter. The work
 * queries "note" categories when the adapter is a NoteSource and "task" categories otherwise.
 * onPostExecute swaps the cursor into the adapter on the UI thread.
 */
package com.zennetra.passistant.tasks;

import android.database.Cursor;
import android.os.AsyncTask;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.adapters.CategoryPagerAdapter;
import com.zennetra.passistant.tasks.pager.NoteSource;

public final class CategoryCursorTask extends AsyncTask {
    private final BaseActivity activity;
    private final CategoryPagerAdapter pagerAdapter;

    protected final Object doInBackground(Object[] params) {
        return this.activity.queryCategory(this.pagerAdapter instanceof NoteSource ? "note" : "task");
    }

    protected final void onPostExecute(Object result) {
        final Cursor cursor = (Cursor) result;
        this.pagerAdapter.swapCursor(cursor);
    }

    public CategoryCursorTask(BaseActivity activity, CategoryPagerAdapter pagerAdapter) {
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
    }
}
