/*
 * Deletes the held note when the dialog button it is attached to is clicked, building a
 * NoteDeleter from the controller's activity at click time.
 */
package com.zennetra.passistant.animation;

import android.content.DialogInterface;

import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.database.NoteDeleter;

/**
 * Dialog button handler that removes the given note through NoteDeleter.
 */
final class DeleteNoteListener implements DialogInterface.OnClickListener {

    final ListActionController controller;
    final Note note;

    DeleteNoteListener(ListActionController controller, Note note) {
        this.controller = controller;
        this.note = note;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button given this listener triggers the delete.
        new NoteDeleter(controller.activity).delete(note);
    }
}
