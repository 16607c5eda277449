package com.zennetra.passistant.animation;

import android.content.DialogInterface;

import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.database.NoteDeleter;

/**
 * Dialog button handler that removes the given reminder note through NoteDeleter.
 */
final class SaveReminderListener implements DialogInterface.OnClickListener {

    final ListActionController controller;
    final Note reminder;

    SaveReminderListener(ListActionController controller, Note reminder) {
        this.controller = controller;
        this.reminder = reminder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new NoteDeleter(controller.activity).delete(reminder);
    }
}
