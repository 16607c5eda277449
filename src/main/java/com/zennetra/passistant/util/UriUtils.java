package com.zennetra.passistant.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class UriUtils {
    /**
     * The file path behind a content:// uri (the media store's data column), or null when the
     * provider knows none.
     */
    public static String getPath(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
        // query may return null, for example when no provider serves the uri.
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read; an empty result gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed even if reading throws.
            cursor.close();
        }
    }
}
