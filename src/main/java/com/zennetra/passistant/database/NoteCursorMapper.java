package com.zennetra.passistant.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.content.NoteDraft;

/**
 * Reads and writes notes the way the app keeps them: getId() is the row _id,
 * getPosition() the position, getText() the text (note_content), getChecklist() the
 * checklist JSON, getColor() the colour, getCategoryId() the list (category) id and
 * getSecured() the lock flag (note_secured).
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
        // Reads by position in Note.PROJECTION; indexes 8 and 10 to 14 are not read here.
        note.setId(cursor.getInt(0));
        note.setPosition(cursor.getInt(1));
        note.setTitle(cursor.getString(2));
        note.setText(cursor.getString(3));
        note.setChecklist(cursor.getString(4));
        note.setColor(cursor.getInt(5));
        note.setImage(cursor.getString(6));
        note.setThumbnail(cursor.getString(7));
        note.setCategoryId(cursor.getInt(9));
        note.setSecured(cursor.getInt(15));
        return note;
    }

    /**
     * The columns fromCursor reads, from the note's fields; _id and the sync columns are left to
     * the provider.
     */
    public static ContentValues toValues(Note note, Context context) {
        ContentValues values = new ContentValues();
        // No _id is put here, so the same values serve both an insert and an update.
        values.put("note_position", note.getPosition());
        values.put("note_title", note.getTitle());
        values.put("note_content", note.getText());
        values.put("note_checklist", note.getChecklist());
        values.put("note_color", note.getColor());
        values.put("note_image", note.getImage());
        values.put("note_thumbnail", note.getThumbnail());
        values.put("note_category", note.getCategoryId());
        values.put("note_secured", note.getSecured());
        return values;
    }
}
