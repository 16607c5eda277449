/*
 * Reads tasks from the content provider at TASKS_URI, turns each row into a TaskDraft, and turns a
 * Task back into ContentValues for writing. Each query method opens a cursor, hands it to readList
 * or readRecord, and closes it in a finally block, so the cursor is released even when reading
 * throws. readRecord reads columns by fixed index and so depends on the column order of
 * Task.PROJECTION, while toValues writes by column name.
 */
package com.zennetra.passistant.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.content.TaskDraft;

import java.util.ArrayList;
import java.util.List;

public final class TaskDao {
    /**
     * Used only to reach the content resolver.
     */
    private final Context context;

    public TaskDao(Context context) {
        this.context = context;
    }

    /**
     * Skips rows whose status is deleted_not_synced. orderClause is wrapped in cast(... as REAL),
     * so text positions sort as numbers: "10" comes after "9" instead of before "2". The clause is
     * pasted into the SQL as is, so it must be a column name or a valid expression.
     */
    public final List queryAllSorted(String orderClause) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(AssistantContentProvider.TASKS_URI, Task.PROJECTION,
                    "status <> 'deleted_not_synced'",
                    null, "cast(" + orderClause + " as REAL) ASC");
            return readList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Unlike queryAllSorted, this applies no filter and no order, so rows marked
     * deleted_not_synced are included and rows come back in whatever order the provider gives.
     */
    public final List queryAll() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(AssistantContentProvider.TASKS_URI, Task.PROJECTION, null, null, null);
            return readList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final TaskDraft findById(String id) {
        Cursor cursor = null;
        try {
            // sqlEscapeString quotes the id, so "7" becomes '7'. A null id becomes the literal
            // null, and "_id = null" matches no row in SQL, so the method then returns null.
            String selection = "status <> 'deleted_not_synced' AND _id = "
                    + (id == null ? "null" : DatabaseUtils.sqlEscapeString(id));
            cursor = context.getContentResolver().query(AssistantContentProvider.TASKS_URI, Task.PROJECTION, selection, null, null);
            // Only the first matching row is read. With no match, the method returns null.
            if (cursor.moveToFirst()) {
                return readRecord(cursor);
            }

            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * moveToFirst returns false on an empty cursor, which gives an empty list. The do-while reads
     * the first row before it advances. The cursor is not closed here.
     */
    public static List readList(Cursor cursor) {
        List result = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                result.add(readRecord(cursor));
            } while (cursor.moveToNext());
        }

        return result;
    }

    /**
     * Reads the cursor's current row without moving it. Fixed indexes into Task.PROJECTION are
     * used, for example 0 for the id, 1 for the position and 20 for the status. Columns 18, 21 and
     * 22 are not read.
     */
    public static TaskDraft readRecord(Cursor cursor) {
        TaskDraft task = new TaskDraft();
        task.setTitle(cursor.getString(2));
        task.setContent(cursor.getString(3));
        task.setLocation(cursor.getString(8));
        task.setCompleted(cursor.getInt(11));
        task.setLatitude(cursor.getDouble(9));
        task.setLongitude(cursor.getDouble(10));
        task.setDuration(cursor.getLong(6));
        task.setDeadline(cursor.getLong(7));
        task.setStartTime(cursor.getLong(5));
        task.setCategoryId(cursor.getInt(13));
        task.setPosition(cursor.getInt(1));
        task.setId(cursor.getInt(0));
        task.setColor(cursor.getInt(4));
        task.setEventId(cursor.getLong(14));
        task.setSubtasks(cursor.getString(12));
        task.setPriority(cursor.getInt(15));
        task.setSyncAccount(cursor.getString(19));
        task.setRrule(cursor.getString(16));
        task.setReminders(cursor.getString(17));
        task.setStatus(cursor.getString(20));
        // The column is read as a double and cast to long, which truncates it: 1234.9 becomes
        // 1234.
        task.setElapsedTime((long) cursor.getDouble(23));
        return task;
    }

    /**
     * The inverse of readRecord: each field goes back to the column readRecord takes it from.
     * _id, status and lastUpdated are left to the provider.
     */
    public static ContentValues toValues(Task task) {
        ContentValues values = new ContentValues();
        values.put("task_position", task.getPosition());
        values.put("task_title", task.getTitle());
        values.put("task_content", task.getContent());
        values.put("task_color", task.getColor());
        values.put("task_start_time", task.getStartTime());
        values.put("task_duration", task.getDuration());
        values.put("task_deadline", task.getDeadline());
        values.put("task_location", task.getLocation());
        values.put("task_latitude", task.getLatitude());
        values.put("task_longitude", task.getLongitude());
        values.put("task_completed", task.getCompleted());
        values.put("task_subtasks", task.getSubtasks());
        values.put("task_category", task.getCategoryId());
        values.put("eventID", task.getEventId());
        values.put("task_priority", task.getPriority());
        values.put("task_rrule", task.getRrule());
        values.put("task_reminders", task.getReminders());
        values.put("sync_account", task.getSyncAccount());
        values.put("elapsed_time", task.getElapsedTime());
        return values;
    }
}
