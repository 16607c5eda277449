/*
 * The constructors turn the row id into a string and pick the notes table for ItemType.NOTE and
 * the tasks table for every other type. doInBackground applies each given ContentValues to that
 * one row in turn and adds up the row counts that each update reports. It then notifies the
 * table's observers once, and onPostExecute hands the total to the listener on the UI thread.
 */
package com.zennetra.passistant.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.database.AssistantContentProvider;

/**
 * Writes the given values into one note or task row (_id = rowId) in the background, then tells
 * the listener, if any, how many rows changed.
 */
public final class TaskUpdateTask extends AsyncTask<ContentValues, Void, Integer> {
    private final Context context;
    private final String rowId;
    private final Uri uri;
    private final OnCompleteListener listener;

    public TaskUpdateTask(Context context, int rowId, ItemType type) {
        this(context, String.valueOf(rowId), type, null);
    }

    public TaskUpdateTask(Context context, int rowId, ItemType type, OnCompleteListener listener) {
        this(context, String.valueOf(rowId), type, listener);
    }

    public TaskUpdateTask(Context context, String rowId, ItemType type) {
        this(context, rowId, type, null);
    }

    public TaskUpdateTask(Context context, String rowId, ItemType type, OnCompleteListener listener) {
        this.context = context;
        this.rowId = rowId;
        this.uri = type == ItemType.NOTE ? AssistantContentProvider.NOTES_URI : AssistantContentProvider.TASKS_URI;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(ContentValues... values) {
        // With no values the table is still notified and the result is 0. Two value sets on an
        // existing row give 2, because the row counts once per update.
        int count = 0;
        for (ContentValues value : values) {
            count += context.getContentResolver().update(uri, value, "_id = ?", new String[]{rowId});
        }
        context.getContentResolver().notifyChange(uri, null, false);
        return count;
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (listener != null) {
            listener.onComplete(count);
        }
    }
}
