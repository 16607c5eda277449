package com.zennetra.passistant.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.content.NoteDraft;

/**
 * Reads and writes notes the way the app keeps them: getType() is the row _id,
 * getSortIndex() the position, getChecklist() the text (note_content), getCategory() the
 * checklist JSON, getPosition() the colour, getColor() the list (category) id and
 * getSyncStateValue() the lock flag (note_secured).
 */
public final class NoteCursorMapper {
    private final Context context;

    public NoteCursorMapper(Context context) {
        this.context = context;
    }

    /**
     * The note with this _id, or null when there is none or it is marked deleted.
     */
    public final NoteDraft findById(String id) {
        Cursor cursor = context.getContentResolver().query(AssistantContentProvider.NOTES_URI, Note.PROJECTION,
                "status <> 'deleted_not_synced' AND _id = ?", new String[]{id}, null);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor, context) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the current row of a cursor over Note.PROJECTION; the cursor stays open.
     */
    public static NoteDraft fromCursor(Cursor cursor, Context context) {
        NoteDraft note = new NoteDraft();
        note.setType(cursor.getInt(0));
        note.setSortIndex(cursor.getInt(1));
        note.setTitle(cursor.getString(2));
        note.setChecklist(cursor.getString(3));
        note.setCategory(cursor.getString(4));
        note.setPosition(cursor.getInt(5));
        note.setImage(cursor.getString(6));
        note.setThumbnail(cursor.getString(7));
        note.setColor(cursor.getInt(9));
        note.setSyncState(cursor.getInt(15));
        return note;
    }

    /**
     * The columns fromCursor reads, from the note's fields; _id and the sync columns are left to
     * the provider.
     */
    public static ContentValues toValues(Note note, Context context) {
        ContentValues values = new ContentValues();
        values.put("note_position", note.getSortIndex());
        values.put("note_title", note.getTitle());
        values.put("note_content", note.getChecklist());
        values.put("note_checklist", note.getCategory());
        values.put("note_color", note.getPosition());
        values.put("note_image", note.getImage());
        values.put("note_thumbnail", note.getThumbnail());
        values.put("note_category", note.getColor());
        values.put("note_secured", note.getSyncStateValue());
        return values;
    }
}
