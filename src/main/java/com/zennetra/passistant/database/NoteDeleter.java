/*
 * Reads the note's two stored file columns, deletes the files that are local paths, then deletes
 * the row and notifies observers of the notes URI without asking for a network sync.
 */
package com.zennetra.passistant.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zennetra.passistant.content.Note;

import java.io.File;

/**
 * Deletes a note together with the image and thumbnail files it stored on this device; images
 * it only points at (content:// URIs) stay.
 */
public final class NoteDeleter {
    private final Context context;

    public NoteDeleter(Context context) {
        this.context = context;
    }

    public final void delete(Note note) {
        delete(note.getId());
    }

    public final void delete(int noteId) {
        String[] id = {String.valueOf(noteId)};
        Cursor cursor = context.getContentResolver().query(AssistantContentProvider.NOTES_URI,
                new String[]{"note_image", "note_thumbnail"}, "_id = ?", id, null);
        if (cursor.moveToFirst()) {
            // Index 0 is note_image and 1 is note_thumbnail, in projection order; an empty value
            // or a content: URI is skipped.
            for (int i = 0; i < 2; i++) {
                String image = cursor.getString(i);
                if (!TextUtils.isEmpty(image) && !image.startsWith("content:")) {
                    new File(Uri.parse(image).getPath()).delete();
                }
            }
        }
        cursor.close();
        // The delete runs even when no row matched the id, and then it removes nothing.
        context.getContentResolver().delete(AssistantContentProvider.NOTES_URI, "_id = ?", id);
        context.getContentResolver().notifyChange(AssistantContentProvider.NOTES_URI, null, false);
    }
}
