/*
 * Deletes task rows in the app provider and notifies observers of the tasks URI after each change,
 * without asking for a network sync. Single deletes first check the stored repeat rule to choose
 * between marking and removing.
 */
package com.zennetra.passistant.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zennetra.passistant.content.Task;

/**
 * Deletes tasks. A task whose stored row still repeats is only marked deleted_not_synced: the
 * repeat alarm (TaskAlerts.recurTask) then replaces it by its next occurrence.
 */
public final class TaskDeleter {
    private final Context context;

    public TaskDeleter(Context context) {
        this.context = context;
    }

    public final void delete(Task task) {
        String[] id = {String.valueOf(task.getId())};
        Cursor cursor = context.getContentResolver().query(AssistantContentProvider.TASKS_URI, new String[]{"task_rrule"},
                "_id = ?", id, null);
        // A missing row counts as not repeating, so it takes the delete path, which then matches
        // nothing.
        boolean repeats = cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0));
        cursor.close();
        if (repeats) {
            ContentValues values = new ContentValues();
            values.put("status", "deleted_not_synced");
            context.getContentResolver().update(AssistantContentProvider.TASKS_URI, values, "_id = ?", id);
        } else {
            context.getContentResolver().delete(AssistantContentProvider.TASKS_URI, "_id = ?", id);
        }
        context.getContentResolver().notifyChange(AssistantContentProvider.TASKS_URI, null, false);
    }

    /**
     * The selection is passed as is with no arguments, and no repeat check is made, so repeating
     * tasks matched here are removed outright.
     */
    public final void deleteWhere(String selection) {
        context.getContentResolver().delete(AssistantContentProvider.TASKS_URI, selection, null);
        context.getContentResolver().notifyChange(AssistantContentProvider.TASKS_URI, null, false);
    }
}
