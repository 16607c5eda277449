/*
 * Queries the notes of one category on a background thread. Rows marked deleted_not_synced are
 * left out, and so are secured notes unless includeSecured is true. Results are ordered
 * numerically by note_position.
 */
package com.zennetra.passistant.tasks;

import android.app.Activity;

import com.zennetra.passistant.adapters.NoteAdapter;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.database.AssistantContentProvider;

public final class NoteCursorTask extends CursorLoaderTask {
    private boolean includeSecured = false;

    protected final Object doInBackground(Object[] params) {
        // The category is quoted as text: 3 gives note_category='3', and a null Integer gives
        // 'null'.
        String where = "note_category=" + '\'' + category + '\'' + " AND status <> 'deleted_not_synced'";
        if (!includeSecured) {
            where += " AND note_secured=0";
        }
        return activity.getContentResolver().query(AssistantContentProvider.NOTES_URI, Note.PROJECTION, where, null, "cast(note_position as REAL) ASC");
    }

    public NoteCursorTask(Activity activity, NoteAdapter noteAdapter, Integer category, boolean includeSecured) {
        this.includeSecured = includeSecured;
        this.activity = activity;
        this.adapter = noteAdapter;
        // String.valueOf on the Integer turns null into "null" rather than throwing.
        this.category = String.valueOf(category);
    }
}
