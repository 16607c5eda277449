package com.zennetra.passistant.fragment.details;

import android.content.DialogInterface;

import com.zennetra.passistant.database.NoteDeleter;

/**
 * Deletes the note once the deletion is confirmed.
 *
 */
final class DeleteNoteListener implements DialogInterface.OnClickListener {

    /** The owning note fragment. */
    final NoteDetailFragment reminderFragment;

    /**
     *
     * Constructor for delete note listener
     *
     */
    DeleteNoteListener(NoteDetailFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface adialog, int awhich) {
        new NoteDeleter(reminderFragment.host).delete(reminderFragment.note);
        reminderFragment.collapse();
    }
}
