/*
 * Maps each uri to a code from MATCHER, and that code drives everything: code / 4 indexes TABLES,
 * bit 1 means one row by id, and bit 2 means the sync path. where and whereArgs add the _id
 * condition for item uris, and and and args add status conditions, so each method keeps its
 * selection string and its arguments in step. The database is created in one pass from SCHEMA; the
 * status values this class writes are inserted_not_synced, updated_not_synced, deleted_not_synced
 * and synced.
 */
package com.zennetra.passistant.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's store of lists (categories), notes and tasks. Screens write through the table URIs:
 * there a write marks the rows for the next sync (inserted_ / updated_not_synced) and refreshes
 * lastUpdated, and a delete of a row a server knows only marks it deleted_not_synced. The sync
 * plug-ins write through the sync URIs, which store what they are given and delete for real.
 * Item URIs are the table URI followed by the row id.
 */
public class AssistantContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.zennetra.passistantdatabaseprovider";
    /**
     * This order fixes the match codes: categories 0-3, notes 4-7, tasks 8-11.
     */
    private static final String[] TABLES = {"categories", "notes", "tasks"};
    private static final String SYNC = "_sync";

    public static final Uri CATEGORIES_URI = Uri.parse("content://" + AUTHORITY + "/categories");
    public static final Uri CATEGORIES_SYNC_URI = Uri.parse("content://" + AUTHORITY + "/categories" + SYNC);
    public static final Uri NOTES_URI = Uri.parse("content://" + AUTHORITY + "/notes");
    public static final Uri NOTES_SYNC_URI = Uri.parse("content://" + AUTHORITY + "/notes" + SYNC);
    public static final Uri TASKS_URI = Uri.parse("content://" + AUTHORITY + "/tasks");
    public static final Uri TASKS_SYNC_URI = Uri.parse("content://" + AUTHORITY + "/tasks" + SYNC);

    /**
     * Shared by all three tables, so every row carries a server id, an account and a status; a row
     * stored without a status starts as inserted_not_synced.
     */
    private static final String SYNC_COLUMNS = "on_server_id TEXT, sync_account TEXT, status TEXT DEFAULT 'inserted_not_synced', ";
    /**
     * DatabaseHelper.onCreate runs these in order; lastUpdated defaults to SQLite
     * CURRENT_TIMESTAMP, which is UTC in the same yyyy-MM-dd HH:mm:ss form that now() writes.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, category_type TEXT, category_name TEXT, "
                    + "category_position REAL, " + SYNC_COLUMNS + "lastUpdated TEXT DEFAULT CURRENT_TIMESTAMP)",
            "CREATE TABLE notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, note_position REAL, note_title TEXT, "
                    + "note_content TEXT, note_checklist TEXT, note_color INTEGER, note_image TEXT, note_thumbnail TEXT, "
                    + "note_audio TEXT, note_category INTEGER, " + SYNC_COLUMNS + "metadata TEXT, "
                    + "lastUpdated TEXT DEFAULT CURRENT_TIMESTAMP, note_secured INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE tasks (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_position REAL, task_title TEXT, "
                    + "task_content TEXT, task_color INTEGER, task_start_time INTEGER, task_duration INTEGER, "
                    + "task_deadline INTEGER, task_location TEXT, task_latitude REAL, task_longitude REAL, "
                    + "task_completed INTEGER DEFAULT 0, task_subtasks TEXT, task_category INTEGER, eventID INTEGER, "
                    + "task_priority INTEGER, task_rrule TEXT, task_reminders TEXT, " + SYNC_COLUMNS + "metadata TEXT, "
                    + "lastUpdated TEXT DEFAULT CURRENT_TIMESTAMP, elapsed_time INTEGER DEFAULT 0)"
    };

    // Codes: table index * 4, + 1 for an item URI, + 2 for the sync URI.
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < TABLES.length; i++) {
            // Example: i = 1 gives notes 4, notes/# 5, notes_sync 6, notes_sync/# 7.
            MATCHER.addURI(AUTHORITY, TABLES[i], i * 4);
            MATCHER.addURI(AUTHORITY, TABLES[i] + "/#", i * 4 + 1);
            MATCHER.addURI(AUTHORITY, TABLES[i] + SYNC, i * 4 + 2);
            MATCHER.addURI(AUTHORITY, TABLES[i] + SYNC + "/#", i * 4 + 3);
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Match code of the URI; an authority the manifest also declares maps to the same tables.
     */
    private static int match(Uri uri) {
        // The authority is replaced before matching, so only the path decides the code.
        int code = MATCHER.match(uri.buildUpon().authority(AUTHORITY).build());
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    /**
     * The selection narrowed to the row of an item URI; whereArgs gives its arguments.
     */
    private static String where(Uri uri, int code, String selection) {
        // Bit 1 set means an item uri; the id goes into whereArgs, not into the string, so it
        // stays a bound argument.
        if ((code & 1) == 0) {
            return selection;
        }
        String row = "_id=?";
        // The caller's selection is wrapped in parentheses so an OR inside it cannot escape the
        // row condition. Example: notes/7 with a=? OR b=? gives _id=? AND (a=? OR b=?).
        return TextUtils.isEmpty(selection) ? row : row + " AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, int code, String[] selectionArgs) {
        if ((code & 1) == 0) {
            return selectionArgs;
        }
        // The id comes first to match the leading _id=? from where; a null selectionArgs becomes
        // empty, so only the id is bound.
        return args(new String[]{String.valueOf(ContentUris.parseId(uri))}, selectionArgs == null ? new String[0] : selectionArgs);
    }

    private static String now() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; UTC keeps it
        // comparable with the CURRENT_TIMESTAMP default.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        // code / 4 picks the table, so a sync uri reads the same rows as a plain one.
        return helper.getReadableDatabase().query(TABLES[code / 4], projection, where(uri, code, selection),
                whereArgs(uri, code, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        // A copy, so the status and lastUpdated added below leave the caller's values unchanged.
        ContentValues row = new ContentValues(values);
        if ((code & 2) == 0) {
            // On the plain path the status is forced even when the caller supplied one.
            row.put("status", "inserted_not_synced");
            row.put("lastUpdated", now());
        } else if (!row.containsKey("status")) {
            // what a sync plug-in pulls from a server is in step with it
            row.put("status", "synced");
        }
        // insertOrThrow raises SQLException instead of returning -1, so the returned uri never
        // ends in -1.
        long id = helper.getWritableDatabase().insertOrThrow(TABLES[code / 4], null, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        String table = TABLES[code / 4];
        String where = where(uri, code, selection);
        selectionArgs = whereArgs(uri, code, selectionArgs);
        SQLiteDatabase db = helper.getWritableDatabase();
        if ((code & 2) == 0) {
            // Rows not yet on a server stay inserted_not_synced; deleted rows stay deleted.
            ContentValues status = new ContentValues();
            status.put("status", "updated_not_synced");
            // Marking runs before the caller's update with the same selection; if the update
            // changed a column the selection tests, marking afterwards would miss those rows.
            // ifnull makes a null status eligible. Example: a synced row becomes
            // updated_not_synced, and an inserted_not_synced row keeps its status.
            db.update(table, status, and(where, "ifnull(status,'') NOT IN (?,?)"),
                    args(selectionArgs, "inserted_not_synced", "deleted_not_synced"));
            // Copied before lastUpdated is added, so the caller's ContentValues stay unchanged.
            values = new ContentValues(values);
            values.put("lastUpdated", now());
        }
        // The returned count is of this update alone; the status update above is not added to it.
        // On the sync path, values, status included, are stored as given.
        return db.update(table, values, where, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        String table = TABLES[code / 4];
        String where = where(uri, code, selection);
        selectionArgs = whereArgs(uri, code, selectionArgs);
        SQLiteDatabase db = helper.getWritableDatabase();
        if ((code & 2) != 0) {
            return db.delete(table, where, selectionArgs);
        }
        // A row a server knows is kept, marked, until the sync has deleted it there too.
        ContentValues deleted = new ContentValues();
        deleted.put("status", "deleted_not_synced");
        deleted.put("lastUpdated", now());
        // ifnull makes a null on_server_id count as empty. Rows with a server id are marked here,
        // and the next line deletes the rest. The conditions are complementary, so each row is
        // counted once. Example: of 3 matched rows, 1 with a server id gives 1 marked + 2 deleted
        // = 3.
        int count = db.update(table, deleted, and(where, "ifnull(on_server_id,'') <> ?"), args(selectionArgs, ""));
        return count + db.delete(table, and(where, "ifnull(on_server_id,'') = ?"), args(selectionArgs, ""));
    }

    private static String and(String selection, String condition) {
        // Parentheses make an OR in the caller's selection bind before the added condition.
        return TextUtils.isEmpty(selection) ? condition : "(" + selection + ") AND " + condition;
    }

    private static String[] args(String[] selectionArgs, String... more) {
        // The new values are appended after the existing arguments, matching the condition that
        // and() places last; a null selectionArgs gives just the new ones.
        return DatabaseUtils.appendSelectionArgs(selectionArgs, more);
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Version 1 with an empty onUpgrade: SCHEMA is applied only when passistant.db is
            // first created.
            super(context, "passistant.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : SCHEMA) {
                db.execSQL(table);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
