/*
 * Gives MoveTask the notes table and the "note" prefix, so a drop writes note_position and
 * note_category. After the writes, a NoteCursorTask reloads the same list with the activity's
 * current note filter.
 */
package com.zennetra.passistant.tasks;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.adapters.NoteAdapter;
import com.zennetra.passistant.database.AssistantContentProvider;

/**
 * Stores the order of a notes list after a drop.
 */
public final class NoteMoveTask extends MoveTask {
    private final NoteAdapter adapter;

    public NoteMoveTask(NoteAdapter adapter, MainActivity activity, Integer categoryId) {
        super(adapter, activity, categoryId, AssistantContentProvider.NOTES_URI, "note");
        this.adapter = adapter;
    }

    @Override
    void reload() {
        new NoteCursorTask(activity, adapter, categoryId, activity.noteFilter).execute();
    }
}
