/*
 * Handles the "always" answer of the delete-note dialog: it logs the choice, stores "always" in
 * the "delete_note_after_drag" preference, then deletes the note. Any exception along the way goes
 * to the app handler with the host activity.
 */
package com.zennetra.passistant.fragment;

import android.content.DialogInterface;

import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.database.NoteDeleter;
import com.zennetra.passistant.util.AppUtils;

final class DeleteAlwaysClickListener implements DialogInterface.OnClickListener {
	final BaseInputFragment fragment;
	final int noteId;

	DeleteAlwaysClickListener(BaseInputFragment fragment, int noteId) {
		this.fragment = fragment;
		this.noteId = noteId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Analytics.logEvent("Original Note Deleted: Always", this.fragment.host);
			// Stored before the delete, so the choice is kept even if the delete then throws.
			AppUtils.setPreference(this.fragment.host, "delete_note_after_drag", "always");
			new NoteDeleter(this.fragment.host).delete(this.noteId);
		} catch (Exception e) {
			AppUtils.handleException(this.fragment.host, e);
		}
	}
}
