package com.zennetra.passistant.tasks;

import android.database.Cursor;
import android.os.AsyncTask;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.adapters.CategoryPagerAdapter;
import com.zennetra.passistant.tasks.pager.NoteSource;

public final class NoteCursorTask extends AsyncTask {
    private final BaseActivity activity;
    private final CategoryPagerAdapter callback;

    /**
     * A NoteSource pager loads the "note" category; any other adapter loads "task".
     */
    protected final Object doInBackground(Object[] params) {
        return this.activity.queryCategory(this.callback instanceof NoteSource ? "note" : "task");
    }

    protected final void onPostExecute(Object result) {
        final Cursor cursor = (Cursor) result;
        // The cursor goes to the adapter on the UI thread.
        this.callback.swapCursor(cursor);
    }

    public NoteCursorTask(BaseActivity activity, CategoryPagerAdapter pagerAdapter) {
        this.activity = activity;
        this.callback = pagerAdapter;
    }
}
