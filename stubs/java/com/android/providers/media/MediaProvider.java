package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store (authority "media"). The platform scans a file:// uri
 * handed to a camera app into it (Intent#migrateExtraStreamToClipData, apps targeting API 29 and
 * lower), and gallery apps hand out its content:// uris. It keeps the scanned files and answers
 * their path (_data column).
 */
public class MediaProvider extends ContentProvider {
    private final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** "scan_file" with the file's path: adds it and returns its content:// uri as EXTRA_STREAM. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method)) {
            int index = paths.indexOf(arg);
            if (index < 0) {
                paths.add(arg);
                index = paths.size() - 1;
            }
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + (index + 1)));
        }
        return out;
    }

    private String path(Uri uri) {
        int index = Integer.parseInt(uri.getLastPathSegment()) - 1;
        return index >= 0 && index < paths.size() ? paths.get(index) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String path = path(uri);
        if (path != null) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = "_data".equals(projection[i]) ? path : "_id".equals(projection[i]) ? uri.getLastPathSegment() : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type here, unlike the platform store.
        return null;
    }

    /**
     * Insert, delete and update change nothing here, unlike the platform media store, which
     * applies them.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
