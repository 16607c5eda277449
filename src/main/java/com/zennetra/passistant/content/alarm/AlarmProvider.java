/*
 * Serves both alarm tables with one generic ContentProvider: the first path segment of each uri is
 * used as the table name, with no uri matching, so alarms and alarm_records share the same query,
 * insert, update and delete code. Each write notifies observers of its uri, and query registers
 * its cursor on that uri, so open cursors see the change.
 */
package com.zennetra.passistant.content.alarm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps the alarms and their next occurrences (AlarmRecord) in their own database. The first path
 * segment of a uri names the table: alarms or alarm_records.
 */
public final class AlarmProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Version 1 with an empty onUpgrade: the tables are created only when alarms.db does not
        // exist yet.
        helper = new SQLiteOpenHelper(getContext(), "alarms.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The columns mirror Alarm.QUERY_COLUMNS: enabled holds 0 or 1, and days_of_week
                // holds the DaysOfWeek bit set.
                db.execSQL("CREATE TABLE alarms (_id INTEGER PRIMARY KEY, hour INTEGER, minutes INTEGER,"
                        + " days_of_week INTEGER, enabled INTEGER, label TEXT)");
                // An alarm has at most one scheduled occurrence, stored under the alarm's own id.
                db.execSQL("CREATE TABLE alarm_records (_id INTEGER PRIMARY KEY, year INTEGER, month INTEGER,"
                        + " day INTEGER, hour INTEGER, minute INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Only segment 0 is read, so a trailing id segment does not narrow the rows; callers
        // narrow by selection, as Alarm and AlarmRecord do with _id=?.
        Cursor cursor = helper.getReadableDatabase().query(uri.getPathSegments().get(0), projection, selection,
                args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row is rejected, and that value is appended to
        // the returned uri as it is.
        long id = helper.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = helper.getWritableDatabase().update(uri.getPathSegments().get(0), values, selection, args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = helper.getWritableDatabase().delete(uri.getPathSegments().get(0), selection, args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
