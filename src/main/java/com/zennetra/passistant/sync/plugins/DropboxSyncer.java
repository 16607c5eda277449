/*
 * Keeps the app's local categories, notes and tasks and a Dropbox datastore in step, in both
 * directions. The push methods each query local rows by their status column (deleted, updated or
 * inserted but not synced), mirror them into the datastore tables Categories, Notes and Tasks, and
 * queue provider operations that remove those rows or mark them synced; each batch runs in a
 * finally block, so the work done before a failure is still recorded. applyServerChanges takes
 * incoming datastore changes grouped by table and writes them into the provider, categories first,
 * because notes and tasks find their local category through the category's remote id. Note images
 * travel as files in the Dropbox file system, and the record's metadata field carries their path.
 * The caller must set datastore and accountManager before any of this runs, since the constructor
 * sets only the context and resolver.
 */
package com.zennetra.passistant.sync.plugins;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.zennetra.passistant.R;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.content.CategoryColumns;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.NoteCursorMapper;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.util.ImageUtil;
import com.zennetra.passistant.util.UriUtils;
import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxDatastore;
import com.dropbox.sync.android.DbxFile;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;
import com.dropbox.sync.android.DbxRecord;
import com.dropbox.sync.android.DbxTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Synchronises categories, notes and tasks between the local content provider and a Dropbox datastore.
 */
public class DropboxSyncer {

    /**
     * Used by applyServerChanges, applyNoteChanges and uploadAttachment to reach the linked
     * account's file system; the constructor leaves it unset, so it must be assigned before those
     * run.
     */
    public DbxAccountManager accountManager;
    /**
     * Source of the Categories, Notes and Tasks tables for every push method; the constructor does
     * not set it either, so it must be assigned before any push.
     */
    public DbxDatastore datastore;
    public Context context;
    /**
     * Taken from the context once and used for every local query, insert and batch in this class.
     */
    public ContentResolver contentResolver;

    /**
     * Stores the context and its content resolver; the two Dropbox fields stay null here.
     */
    public DropboxSyncer(final Context context) {
        this.context = context;
        contentResolver = context.getContentResolver();
    }

    /**
     * Posts a notification that, when tapped, sends a broadcast with the LOGIN_DROPBOX action
     * rather than opening an activity directly.
     */
    public final void showLoginNotification() {
        Intent callbackIntent = new Intent("com.zennetra.passistant.LOGIN_DROPBOX");
        // Request code 0 and no flags, so asking again with an identical intent gives back the
        // same PendingIntent.
        PendingIntent callbackPendingIntent = PendingIntent.getBroadcast(context, 0, callbackIntent, 0);
        Notification notif = new Notification.Builder(context)
                .setContentTitle(context.getString(R.string.dropbox_notif_title))
                .setSmallIcon(R.drawable.dropbox)
                .setContentIntent(callbackPendingIntent)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id means a repeated call replaces the visible notification instead of adding a
        // second one.
        nm.notify(1414, notif);
    }

    /**
     * Removes from the datastore every Dropbox note that was deleted locally, then deletes those
     * local rows for good. The local row is deleted even when the remote record is already gone:
     * table.get then returns null and only the remote delete is skipped.
     */
    public final void pushDeletedNotes() {
        // Rows only marked deleted stay in the provider until this pass; rows of other sync
        // accounts are not selected.
        String selection = "status='deleted_not_synced' AND sync_account='Dropbox'";
        Cursor cursor = contentResolver.query(AssistantContentProvider.NOTES_URI, Note.PROJECTION, selection, null, null);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The table is fetched only once there is at least one row, so an empty result
                    // never opens it and ends with an empty batch.
                    DbxTable table = datastore.getTable("Notes");
                    do {

                        // Column 10 of Note.PROJECTION is passed to table.get as the datastore
                        // record id.
                        DbxRecord record = table.get(cursor.getString(10));
                        if (record != null)
                            record.deleteRecord();
                        // Writes back through NOTES_SYNC_URI, the URI every method here uses for
                        // writes, while reads go through NOTES_URI.
                        ops.add(ContentProviderOperation
                                        .newDelete(AssistantContentProvider.NOTES_SYNC_URI)
                                        .withSelection(BaseColumns._ID + "=" + cursor.getInt(0), null).build()

                        );
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // An error stops the loop, but the operations queued for rows already handled are kept
            // and applied by the finally block.
            Analytics.logException(e, context, DropboxSyncer.class);
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                // Applied even after a failure, so notes whose remote record was already deleted
                // are removed locally too; if the batch itself fails, the rows keep
                // deleted_not_synced and are selected again on the next call.
                contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
            } catch (Exception e) {
                Analytics.logException(e, context, DropboxSyncer.class);
            }
        }
    }

    /**
     * Same pass as pushDeletedNotes, for tasks: the remote record id comes from column 18 of
     * Task.PROJECTION and the rows are deleted through TASKS_SYNC_URI.
     */
    public final void pushDeletedTasks() {
        String selection = "status='deleted_not_synced' AND sync_account='Dropbox'";
        Cursor cursor = contentResolver.query(AssistantContentProvider.TASKS_URI, Task.PROJECTION, selection, null, null);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Tasks are kept in their own datastore table, separate from notes.
                    DbxTable table = datastore.getTable("Tasks");
                    do {
                        DbxRecord record = table.get(cursor.getString(18));
                        if (record != null)
                            record.deleteRecord();

                        ops.add(ContentProviderOperation
                                        .newDelete(AssistantContentProvider.TASKS_SYNC_URI)
                                        .withSelection(BaseColumns._ID + "=" + cursor.getInt(0), null).build()

                        );
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DropboxSyncer.class);
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
            } catch (Exception e) {
                Analytics.logException(e, context, DropboxSyncer.class);
            }
        }
    }

    /**
     * Same deletion pass for categories; notes and tasks that still point at a removed category
     * are not touched here.
     */
    public final void pushDeletedCategories() {
        String selection = "status='deleted_not_synced' AND sync_account='Dropbox'";
        Cursor cursor = contentResolver.query(AssistantContentProvider.CATEGORIES_URI, CategoryColumns.PROJECTION, selection, null, null);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DbxTable table = datastore.getTable("Categories");
                    do {
                        // Column 4 of CategoryColumns.PROJECTION holds the remote record id.
                        DbxRecord record = table.get(cursor.getString(4));
                        if (record != null)
                            record.deleteRecord();
                        ops.add(ContentProviderOperation
                                        .newDelete(AssistantContentProvider.CATEGORIES_SYNC_URI)
                                        .withSelection(BaseColumns._ID + "=" + cursor.getInt(0), null).build()

                        );
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DropboxSyncer.class);
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
            } catch (Exception e) {
                Analytics.logException(e, context, DropboxSyncer.class);
            }
        }
    }

    /**
     * Copies every locally edited Dropbox note onto its datastore record, uploading its image
     * again, and marks the row synced. A note whose category is not a Dropbox category is skipped
     * and keeps updated_not_synced, so it is selected again on every later call.
     */
    public final void pushUpdatedNotes() {
        String selection = "status='updated_not_synced' AND sync_account='Dropbox'";
        Cursor cursor = contentResolver.query(AssistantContentProvider.NOTES_URI, Note.PROJECTION, selection, null, null);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DbxTable table = datastore.getTable("Notes");
                    do {
                        // Column 9 of Note.PROJECTION is the local category id; the category's
                        // on_server_id is what the remote record stores as list_on_server, the key
                        // applyNoteChanges uses to map back.
                        Cursor category = contentResolver.query(AssistantContentProvider.CATEGORIES_URI,
                                new String[] { "_id", "on_server_id" },
                                "_id=" + cursor.getInt(9)
                                        + " AND sync_account='Dropbox'",
                                null, null);
                        // No row comes back when the note's category has another sync account or
                        // none.
                        if (!category.moveToFirst()) {
                            category.close();
                            // Inside a do-while, continue jumps to the moveToNext() test, so only
                            // this note is skipped and the loop goes on.
                            continue;
                        }
                        Note note = NoteCursorMapper.fromCursor(cursor, context);

                        // If the remote record no longer exists nothing is written to the
                        // datastore, yet the local row is still marked synced below.
                        DbxRecord record = table.get(cursor.getString(10));
                        if (record != null) {
                            // note_category stores the local category id while list_on_server
                            // carries the remote one; uploadAttachment runs inside this chain, so
                            // the image is copied before metadata is set, and a note without an
                            // image gets an empty metadata string.
                            record.set("note_category", note.getCategoryId().intValue())
                                    .set("note_title", emptyIfNull(note.getTitle()))
                                    .set("note_checklist", emptyIfNull(note.getChecklist()))
                                    .set("note_content", emptyIfNull(note.getText()))
                                    .set("note_color", note.getColor())
                                    .set("metadata", emptyIfNull(uploadAttachment(note)))
                                    .set("note_position", note.getPosition())
                                    .set("list_on_server", category.getString(1));
                        }
                        category.close();
                        // Queued per note and applied together in finally; note.getId() names the
                        // same row the cursor is on.
                        ops.add(ContentProviderOperation
                                        .newUpdate(AssistantContentProvider.NOTES_SYNC_URI)
                                        .withSelection(BaseColumns._ID + "=" + note.getId(), null)
                                        .withValue("status", "synced")
                                        .build()

                        );
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DropboxSyncer.class);
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
            } catch (Exception e) {
                Analytics.logException(e, context, DropboxSyncer.class);
            }
        }
    }

    /**
     * Task counterpart of pushUpdatedNotes: column 13 is the local category id, column 18 the
     * remote id, and there is no attachment to upload.
     */
    public final void pushUpdatedTasks() {
        String selection = "status='updated_not_synced' AND sync_account='Dropbox'";
        Cursor cursor = contentResolver.query(AssistantContentProvider.TASKS_URI, Task.PROJECTION, selection, null, null);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DbxTable table = datastore.getTable("Tasks");
                    do {
                        Cursor category = contentResolver.query(AssistantContentProvider.CATEGORIES_URI,
                                new String[] { "_id", "on_server_id" },
                                "_id=" + cursor.getInt(13)
                                        + " AND sync_account='Dropbox'",
                                null, null);
                        if (!category.moveToFirst()) {
                            category.close();
                            continue;
                        }
                        // Built from the current row of the outer cursor; its getters supply every
                        // field written to the record below.
                        Task task = TaskDao.readRecord(cursor);

                        DbxRecord record = table.get(cursor.getString(18));
                        if (record != null) {
                            // Only the string fields pass through emptyIfNull; the others are
                            // written exactly as the Task getters return them.
                            record.set("task_category", task.getCategoryId().intValue())
                                    .set("task_color", task.getColor())
                                    .set("task_completed", task.getCompleted())
                                    .set("task_content", emptyIfNull(task.getContent()))
                                    .set("task_title", emptyIfNull(task.getTitle()))
                                    .set("task_deadline", task.getDeadline())
                                    .set("task_duration", task.getDuration())
                                    .set("task_start_time", task.getStartTime())
                                    .set("task_rrule", emptyIfNull(task.getRrule()))
                                    .set("task_reminders", emptyIfNull(task.getReminders()))
                                    .set("elapsed_time", task.getElapsedTime())
                                    .set("eventID", task.getEventId())
                                    .set("task_latitude", task.getLatitude())
                                    .set("task_location", emptyIfNull(task.getLocation()))
                                    .set("task_longitude", task.getLongitude())
                                    .set("task_position", task.getPosition())
                                    .set("task_priority", task.getPriority())
                                    .set("task_subtasks", emptyIfNull(task.getSubtasks()))
                                    .set("list_on_server", category.getString(1));
                        }
                        category.close();
                        // Marked synced even when table.get found no record, as in
                        // pushUpdatedNotes.
                        ops.add(ContentProviderOperation
                                        .newUpdate(AssistantContentProvider.TASKS_SYNC_URI)
                                        .withSelection(BaseColumns._ID + "=" + task.getId(), null)
                                        .withValue("status", "synced")
                                        .build()

                        );
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DropboxSyncer.class);
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
            } catch (Exception e) {
                Analytics.logException(e, context, DropboxSyncer.class);
            }
        }
    }

    /**
     * Copies each edited Dropbox category's name, position and type to its record. Unlike the note
     * and task passes, the synced status is queued only when the remote record exists, so a
     * category whose record is gone stays updated_not_synced.
     */
    public final void pushUpdatedCategories() {
        String selection = "status='updated_not_synced' AND sync_account='Dropbox'";
        Cursor cursor = contentResolver.query(AssistantContentProvider.CATEGORIES_URI, CategoryColumns.PROJECTION, selection, null, null);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DbxTable table = datastore.getTable("Categories");
                    do {
                        // The column indexes follow the order of CategoryColumns.PROJECTION: 1 type, 2
                        // name, 3 position, 4 remote id.
                        DbxRecord record = table.get(cursor.getString(4));
                        if (record != null) {
                            // Name and type go through emptyIfNull; the position is read as a
                            // long.
                            record.set("category_name", emptyIfNull(cursor.getString(2)))
                                    .set("category_position", cursor.getLong(3))
                                    .set("category_type", emptyIfNull(cursor.getString(1)));
                            ops.add(ContentProviderOperation
                                            .newUpdate(AssistantContentProvider.CATEGORIES_SYNC_URI)
                                            .withSelection(BaseColumns._ID + "=" + cursor.getLong(0), null)
                                            .withValue("status", "synced")
                                            .build()
                            );
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DropboxSyncer.class);
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
            } catch (Exception e) {
                Analytics.logException(e, context, DropboxSyncer.class);
            }
        }
    }

    /**
     * Creates a datastore record for every note waiting to be inserted and writes the new record
     * id back to the row, together with sync_account Dropbox. The selection has no sync_account
     * term, so an inserted note of any account is taken, but one whose category is not a Dropbox
     * category is skipped and stays unsynced.
     */
    public final void pushInsertedNotes() {
        String selection = "status='inserted_not_synced'";
        Cursor cursor = contentResolver.query(AssistantContentProvider.NOTES_URI, Note.PROJECTION, selection, null, null);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DbxTable table = datastore.getTable("Notes");
                    do {
                        Cursor category = contentResolver.query(AssistantContentProvider.CATEGORIES_URI,
                                new String[] { "_id", "on_server_id" },
                                "_id=" + cursor.getInt(9)
                                        + " AND sync_account='Dropbox'",
                                null, null);
                        if (!category.moveToFirst()) {
                            category.close();
                            continue;
                        }
                        // Mapped only after the category check, so skipped notes are never read
                        // into a Note.
                        Note note = NoteCursorMapper.fromCursor(cursor, context);

                        // The new record's id is read back below and stored locally as
                        // on_server_id; later updates and deletes find the record through it.
                        DbxRecord record = table.insert().set("note_category", note.getCategoryId().intValue())
                                .set("note_title", emptyIfNull(note.getTitle()))
                                .set("note_checklist", emptyIfNull(note.getChecklist()))
                                .set("note_content", emptyIfNull(note.getText()))
                                .set("note_color", note.getColor())
                                .set("metadata", emptyIfNull(uploadAttachment(note)))
                                .set("note_position", note.getPosition())
                                .set("list_on_server", category.getString(1));
                        // Closed only after getString(1) has been copied into the record.
                        category.close();
                        // on_server_id, sync_account and status are set in one update, so the row
                        // leaves the inserted pass and becomes visible to the updated and deleted
                        // passes at once.
                        ops.add(ContentProviderOperation
                                        .newUpdate(AssistantContentProvider.NOTES_SYNC_URI)
                                        .withSelection(BaseColumns._ID + "=" + note.getId(), null)
                                        .withValue("on_server_id", record.getId())
                                        .withValue("sync_account", "Dropbox")
                                        .withValue("status", "synced")
                                        .build()

                        );
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DropboxSyncer.class);
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
            } catch (Exception e) {
                Analytics.logException(e, context, DropboxSyncer.class);
            }
        }
    }

    /**
     * Task version of pushInsertedNotes, reading the category id from column 13 and building the
     * Task with TaskDao.readRecord.
     */
    public final void pushInsertedTasks() {
        String selection = "status='inserted_not_synced'";
        Cursor cursor = contentResolver.query(AssistantContentProvider.TASKS_URI, Task.PROJECTION, selection, null, null);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DbxTable table = datastore.getTable("Tasks");
                    do {
                        Cursor category = contentResolver.query(AssistantContentProvider.CATEGORIES_URI,
                                new String[] { "_id", "on_server_id" },
                                "_id=" + cursor.getInt(13)
                                        + " AND sync_account='Dropbox'",
                                null, null);
                        if (!category.moveToFirst()) {
                            category.close();
                            continue;
                        }
                        Task task = TaskDao.readRecord(cursor);

                        // Every field, including list_on_server from the category's on_server_id,
                        // is set on the fresh record in one chain.
                        DbxRecord record = table.insert().set("task_category", task.getCategoryId().intValue())
                                .set("task_color", task.getColor())
                                .set("task_completed", task.getCompleted())
                                .set("task_content", emptyIfNull(task.getContent()))
                                .set("task_title", emptyIfNull(task.getTitle()))
                                .set("task_deadline", task.getDeadline())
                                .set("task_duration", task.getDuration())
                                .set("task_start_time", task.getStartTime())
                                .set("task_rrule", emptyIfNull(task.getRrule()))
                                .set("task_reminders", emptyIfNull(task.getReminders()))
                                .set("elapsed_time", task.getElapsedTime())
                                .set("eventID", task.getEventId())
                                .set("task_latitude", task.getLatitude())
                                .set("task_location", emptyIfNull(task.getLocation()))
                                .set("task_longitude", task.getLongitude())
                                .set("task_position", task.getPosition())
                                .set("task_priority", task.getPriority())
                                .set("task_subtasks", emptyIfNull(task.getSubtasks()))
                                .set("list_on_server", category.getString(1));
                        category.close();
                        ops.add(ContentProviderOperation
                                        .newUpdate(AssistantContentProvider.TASKS_SYNC_URI)
                                        .withSelection(BaseColumns._ID + "=" + task.getId(), null)
                                        .withValue("on_server_id", record.getId())
                                        .withValue("sync_account", "Dropbox")
                                        .withValue("status", "synced")
                                        .build()

                        );
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DropboxSyncer.class);
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
            } catch (Exception e) {
                Analytics.logException(e, context, DropboxSyncer.class);
            }
        }
    }

    /**
     * Inserts a record for each new category. The selection also takes rows with no sync account,
     * so a category not yet tied to any account is claimed for Dropbox here, which gives its notes
     * and tasks the Dropbox category the note and task passes require.
     */
    public final void pushInsertedCategories() {
        // ifnull(sync_account, '') = '' matches both NULL and the empty string: a row with
        // sync_account NULL becomes '' and passes the test.
        String selection = "status='inserted_not_synced' AND (sync_account='Dropbox' "
                + "OR ifnull(sync_account, '') = '')";
        Cursor cursor = contentResolver.query(AssistantContentProvider.CATEGORIES_URI, CategoryColumns.PROJECTION, selection, null, null);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DbxTable table = datastore.getTable("Categories");
                    do {
                        // Column order as in pushUpdatedCategories: 2 is the name, 3 the position,
                        // 1 the type.
                        DbxRecord record = table.insert().set("category_name", emptyIfNull(cursor.getString(2)))
                                .set("category_position", cursor.getLong(3))
                                .set("category_type", emptyIfNull(cursor.getString(1)));
                        // Storing the remote id and the Dropbox account is what makes this row
                        // match the sync_account='Dropbox' category lookups in the note and task
                        // passes.
                        ops.add(ContentProviderOperation
                                        .newUpdate(AssistantContentProvider.CATEGORIES_SYNC_URI)
                                        .withSelection(BaseColumns._ID + "=" + cursor.getLong(0), null)
                                        .withValue("on_server_id", record.getId())
                                        .withValue("sync_account", "Dropbox")
                                        .withValue("status", "synced")
                                        .build()
                        );
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DropboxSyncer.class);
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
            } catch (Exception e) {
                Analytics.logException(e, context, DropboxSyncer.class);
            }
        }
    }

    /**
     * Writes datastore changes into the provider. The map goes from a table name to the records
     * changed in it, and a table missing from the map is skipped. Categories are handled and their
     * batch applied first, so a note or task arriving in the same call can already find its
     * category by list_on_server.
     */
    public final void applyServerChanges(Map<String, Set<DbxRecord>> changes) {
        try {
            // Shared by every category in the loop; the finally block closes whichever cursor an
            // exception left open.
            Cursor cursor = null;
            if (changes.containsKey("Categories")) {
                Set<DbxRecord> records = changes.get("Categories");
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                try {
                    for (DbxRecord record : records) {
                        // A deleted record needs only its id, so the local row is matched by
                        // on_server_id and account and removed.
                        if (record.isDeleted()) {
                            ops.add(ContentProviderOperation
                                            .newDelete(AssistantContentProvider.CATEGORIES_SYNC_URI)
                                            .withSelection("on_server_id='" + record.getId() + "' AND "
                                                    + "sync_account='Dropbox'", null).build()
                            );
                        } else {
                            try {
                                ContentValues values = new ContentValues();
                                values.put("status", "synced");
                                // All values are collected before the lookup, so the same set
                                // serves both the insert and the update.
                                values.put("category_name", record.getString("category_name"));
                                values.put("category_type", record.getString("category_type"));
                                values.put("category_position", record.getLong("category_position"));
                                values.put("on_server_id", record.getId());
                                values.put("sync_account", "Dropbox");
                                cursor = contentResolver.query(AssistantContentProvider.CATEGORIES_URI, CategoryColumns.PROJECTION,
                                        "on_server_id='" + record.getId() + "' AND "
                                                + "sync_account='Dropbox'", null, null);
                                // Example: a category created on another device arrives with an id
                                // not present locally and is inserted right away; an id already
                                // stored locally is updated through the batch.
                                if (cursor == null || !cursor.moveToFirst()) {
                                    contentResolver.insert(AssistantContentProvider.CATEGORIES_SYNC_URI, values);
                                } else {
                                    ops.add(ContentProviderOperation
                                                    .newUpdate(AssistantContentProvider.CATEGORIES_SYNC_URI)
                                                    .withSelection("on_server_id='" + record.getId() + "' AND "
                                                            + "sync_account='Dropbox'", null)
                                                    .withValues(values).build()
                                    );
                                }

                                if (cursor != null)
                                    cursor.close();
                            } catch (Exception e) {
                                // A record whose fields cannot be read is logged and skipped, and
                                // the loop continues with the next category.
                                Analytics.logException(e, context, DropboxSyncer.class);
                            }
                        }
                    }
                } catch (Exception e) {
                    Analytics.logException(e, context, DropboxSyncer.class);
                } finally {
                    if (cursor != null)
                        cursor.close();
                    try {
                        // Runs before the note and task branches below, so category updates are in
                        // place when those map list_on_server.
                        contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
                    } catch (Exception e) {
                        Analytics.logException(e, context, DropboxSyncer.class);
                    }
                }
            }
            if (changes.containsKey("Notes")) {
                // Note attachments are read from the Dropbox file system, so bring it up to date first
                DbxFileSystem dbxFs = DbxFileSystem.forAccount(accountManager.getLinkedAccount());
                // Blocks until the file system has synced; if this throws, the outer catch logs it
                // and neither notes nor tasks from this call are applied.
                dbxFs.syncNowAndWait();
                applyNoteChanges(changes.get("Notes"));
            }
            if (changes.containsKey("Tasks")) {
                // Tasks come last and carry no attachments, so no file sync precedes them.
                applyTaskChanges(changes.get("Tasks"));
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DropboxSyncer.class);
        }
    }

    /**
     * For each changed task record, a deleted one is removed by remote id; any other is mapped to
     * a local Dropbox category through list_on_server, turned into ContentValues and queued as an
     * update if a row with that remote id exists, or as an insert otherwise. All operations go
     * into one batch applied in finally.
     */
    private void applyTaskChanges(Set<DbxRecord> records) {
        Cursor cursor = null;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            for (DbxRecord record : records) {
                if (record.isDeleted()) {
                    ops.add(ContentProviderOperation
                                    .newDelete(AssistantContentProvider.TASKS_SYNC_URI)
                                    .withSelection("on_server_id='" + record.getId() + "' AND "
                                            + "sync_account='Dropbox'", null).build()
                    );
                } else {
                    Cursor category = null;
                    try {
                        // The remote category id is bound as a selection argument instead of being
                        // joined into the SQL text.
                        category = contentResolver.query(AssistantContentProvider.CATEGORIES_URI,
                                new String[] { BaseColumns._ID, "on_server_id" },
                                "on_server_id=? AND sync_account='Dropbox'",
                                new String[] { String.valueOf(record.getString("list_on_server")) }, null);
                        if (!category.moveToFirst()) {
                            category.close();
                            // A task whose category is not known locally is skipped; continue
                            // still runs the finally block below.
                            continue;
                        }
                        ContentValues values = new ContentValues();
                        values.put("status", "synced");
                        values.put("task_title", record.getString("task_title"));
                        // task_category gets the local category _id from column 0, not the remote
                        // id stored in the record.
                        values.put("task_category", category.getString(0));
                        values.put("task_color", record.getLong("task_color"));
                        values.put("task_completed", record.getLong("task_completed"));
                        values.put("task_content", record.getString("task_content"));
                        values.put("task_deadline", record.getLong("task_deadline"));
                        values.put("task_duration", record.getLong("task_duration"));
                        values.put("task_start_time", record.getLong("task_start_time"));
                        values.put("task_rrule", record.getString("task_rrule"));
                        values.put("task_reminders", record.getString("task_reminders"));
                        values.put("elapsed_time", record.getLong("elapsed_time"));
                        values.put("eventID", record.getLong("eventID"));
                        // Coordinates are read as doubles, the other numeric fields as longs.
                        values.put("task_latitude", record.getDouble("task_latitude"));
                        values.put("task_location", record.getString("task_location"));
                        values.put("task_longitude", record.getDouble("task_longitude"));
                        values.put("task_position", record.getLong("task_position"));
                        values.put("task_priority", record.getLong("task_priority"));
                        values.put("task_subtasks", record.getString("task_subtasks"));
                        // The remote id and account are part of the values, so a row inserted now
                        // is found by the next change to the same record.
                        values.put("on_server_id", record.getId());
                        values.put("sync_account", "Dropbox");
                        category.close();
                        // The existence check is made per record, because the choice between
                        // update and insert is fixed in the queued operation.
                        cursor = contentResolver.query(AssistantContentProvider.TASKS_URI, Task.PROJECTION,
                                "on_server_id='" + record.getId() + "' AND "
                                        + "sync_account='Dropbox'", null, null);
                        // Example: a record with id abc already stored locally yields an update
                        // matched on on_server_id='abc'; a new id yields an insert carrying the
                        // same values.
                        if (cursor != null && cursor.moveToFirst()) {
                            ops.add(ContentProviderOperation.newUpdate(AssistantContentProvider.TASKS_SYNC_URI)
                                            .withSelection("on_server_id='" + record.getId() + "' AND "
                                                    + "sync_account='Dropbox'", null)
                                            .withValues(values).build()

                            );
                        } else {
                            ops.add(ContentProviderOperation.newInsert(AssistantContentProvider.TASKS_SYNC_URI)
                                            .withValues(values).build()
                            );
                        }

                        if (cursor != null)
                            cursor.close();
                    } catch (Exception e) {
                        // A failure on one record is logged and the loop moves on to the next.
                        Analytics.logException(e, context, DropboxSyncer.class);
                    } finally {
                        // closed also when a field of the record cannot be read
                        if (category != null)
                            category.close();
                    }
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DropboxSyncer.class);
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                // Applied even when the loop stopped early, so records handled before the failure
                // still reach the provider.
                contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
            } catch (Exception e) {
                Analytics.logException(e, context, DropboxSyncer.class);
            }
        }
    }

    /**
     * Note counterpart of applyTaskChanges with one extra step: when the record's metadata names a
     * Dropbox file, the image is downloaded and saved locally with a thumbnail, and their URIs are
     * added to the values.
     */
    private void applyNoteChanges(Set<DbxRecord> records) {
        Cursor cursor = null;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        try {
            for (DbxRecord record : records) {
                if (record.isDeleted()) {
                    ops.add(ContentProviderOperation
                                    .newDelete(AssistantContentProvider.NOTES_SYNC_URI)
                                    .withSelection("on_server_id='" + record.getId() + "' AND "
                                            + "sync_account='Dropbox'", null).build()
                    );
                } else {
                    Cursor category = null;
                    try {
                        category = contentResolver.query(AssistantContentProvider.CATEGORIES_URI,
                                new String[] { BaseColumns._ID, "on_server_id" },
                                "on_server_id=? AND sync_account='Dropbox'",
                                new String[] { String.valueOf(record.getString("list_on_server")) }, null);
                        if (!category.moveToFirst()) {
                            category.close();
                            continue;
                        }
                        ContentValues values = new ContentValues();
                        values.put("status", "synced");
                        values.put("note_title", record.getString("note_title"));
                        // note_category is the local _id of the category found through
                        // list_on_server.
                        values.put("note_category", category.getString(0));
                        values.put("note_color", record.getLong("note_color"));
                        values.put("note_content", record.getString("note_content"));
                        values.put("note_position", record.getLong("note_position"));
                        values.put("note_checklist", record.getString("note_checklist"));
                        values.put("on_server_id", record.getId());
                        values.put("sync_account", "Dropbox");
                        // The metadata field holds the Dropbox path of the attached image
                        String metadata = record.getString("metadata");
                        // An empty metadata string, which the push methods write when a note has
                        // no image, skips the download.
                        if (!TextUtils.isEmpty(metadata)) {
                            DbxFile file = null;
                            try {
                                DbxPath path = new DbxPath(metadata);
                                DbxFileSystem dbxFs = DbxFileSystem.forAccount(accountManager.getLinkedAccount());
                                // applyServerChanges runs syncNowAndWait before this method is
                                // called.
                                file = dbxFs.open(path);
                                // The metadata value is passed to saveStream along with the file's
                                // read stream; a null result leaves both image columns out.
                                Uri image = ImageUtil.saveStream(context, file.getReadStream(), metadata);
                                Uri thumb = null;
                                if (image != null)
                                    thumb = ImageUtil.createThumbnail(context, image.toString());
                                // Columns are added only when a URI was produced, so on update a
                                // failed download leaves the note's existing image columns as they
                                // were.
                                if (image != null)
                                    values.put("note_image", image.toString());
                                if (thumb != null)
                                    values.put("note_thumbnail", thumb.toString());
                            } catch (Exception e) {
                                // A download failure is logged and the note is still saved, just
                                // without new image columns.
                                Analytics.logException(e, context, DropboxSyncer.class);
                            } finally {
                                if (file != null) {
                                    file.close();
                                }
                            }
                        }
                        category.close();
                        cursor = contentResolver.query(AssistantContentProvider.NOTES_URI, Note.PROJECTION,
                                "on_server_id='" + record.getId() + "' AND "
                                        + "sync_account='Dropbox'", null, null);
                        // Same update-or-insert choice as for tasks, keyed on the remote record
                        // id.
                        if (cursor != null && cursor.moveToFirst()) {
                            ops.add(ContentProviderOperation.newUpdate(AssistantContentProvider.NOTES_SYNC_URI)
                                            .withSelection("on_server_id='" + record.getId() + "' AND "
                                                    + "sync_account='Dropbox'", null)
                                            .withValues(values).build()

                            );
                        } else {
                            ops.add(ContentProviderOperation.newInsert(AssistantContentProvider.NOTES_SYNC_URI)
                                            .withValues(values).build()
                            );
                        }

                        if (cursor != null)
                            cursor.close();
                    } catch (Exception e) {
                        Analytics.logException(e, context, DropboxSyncer.class);
                    } finally {
                        // closed also when a field of the record cannot be read
                        if (category != null)
                            category.close();
                    }
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DropboxSyncer.class);
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                // One batch for all note changes, applied even when the loop ended in an error.
                contentResolver.applyBatch(AssistantContentProvider.AUTHORITY, ops);
            } catch (Exception e) {
                Analytics.logException(e, context, DropboxSyncer.class);
            }
        }
    }

    /**
     * Copies the note's image into the Dropbox file system and returns its file name, or null if there is none.
     */
    private String uploadAttachment(Note note) {
        // The file name returned here is stored as the note record's metadata, and
        // applyNoteChanges opens that same name as a DbxPath when the note is pulled.
        if (note.getImage() == null) {
            return null;
        } else {
            DbxFile file = null;
            try {
                String imagePath;

                if (note.getImage().startsWith("content")) {
                    // Looper.prepare() throws if the thread already has a Looper, hence the check;
                    // it gives this thread one before UriUtils.getPath runs.
                    if (Looper.myLooper() == null)
                        Looper.prepare();
                    imagePath = UriUtils.getPath(Uri.parse(note.getImage()), context);
                } else {
                    imagePath = Uri.parse(note.getImage()).getPath();
                }
                // A URI that resolves to no path, or to a file that does not exist, uploads
                // nothing and returns null, which the callers turn into an empty metadata string.
                if (TextUtils.isEmpty(imagePath))
                    return null;
                File actualFile = new File(imagePath);
                if (!actualFile.exists()) {
                    return null;
                }

                Uri uri = Uri.parse(imagePath);
                // Only the last path segment is kept, so /sdcard/a.jpg is stored remotely as
                // a.jpg, and any image with the same file name maps to the same remote path.
                String fileName = uri.getLastPathSegment();

                DbxPath path = new DbxPath(fileName);
                DbxFileSystem dbxFs = DbxFileSystem.forAccount(accountManager.getLinkedAccount());
                // An existing remote file is opened and overwritten; otherwise a new one is
                // created.
                if (dbxFs.exists(path))
                    file = dbxFs.open(path);
                else
                    file = dbxFs.create(path);

                // false asks for a copy, so the local image file stays in place.
                file.writeFromExistingFile(actualFile, false);

                return fileName;
            } catch (Exception e) {
                // Any failure is logged and the method falls through to return null, so the record
                // gets empty metadata.
                Analytics.logException(e, context, DropboxSyncer.class);
            } finally {
                if (file != null) {
                    // Closed on both success and failure once the write has been attempted.
                    file.close();
                }
            }
        }
        return null;
    }

    /**
     * Used for every string field written to the datastore; e.g. a note without a title is stored
     * with an empty note_title.
     */
    private static String emptyIfNull(String nullableString ) {
        return nullableString == null ? "" : nullableString;
    }
}
