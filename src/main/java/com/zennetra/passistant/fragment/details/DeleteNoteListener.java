package com.zennetra.passistant.fragment.details;

import android.content.DialogInterface;

import com.zennetra.passistant.database.NoteDeleter;

/**
 * Deletes the note once the deletion is confirmed.
 *
 */
final class DeleteNoteListener implements DialogInterface.OnClickListener {

    /** The owning note fragment. */
    final NoteDetailFragment fragment;

    /**
     *
     * Constructor for delete note listener
     *
     */
    DeleteNoteListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs only on the OK button of the confirm dialog. The note is deleted first, and the
        // detail view collapses after the delete call returns.
        new NoteDeleter(fragment.host).delete(fragment.note);
        fragment.collapse();
    }
}
