/*
 * Handles the "once" answer of the delete-note dialog: it logs the choice and deletes the given
 * note without storing a preference, so the same question can be asked next time. Failures go to
 * the app handler.
 */
package com.zennetra.passistant.fragment;

import android.content.DialogInterface;

import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.database.NoteDeleter;
import com.zennetra.passistant.util.AppUtils;

final class DeleteOnceClickListener implements DialogInterface.OnClickListener {
	final BaseInputFragment fragment;
	final int noteId;

	DeleteOnceClickListener(BaseInputFragment fragment, int noteId) {
		this.fragment = fragment;
		this.noteId = noteId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Analytics.logEvent("Original Note Deleted: Once", this.fragment.host);
			new NoteDeleter(this.fragment.host).delete(this.noteId);
		} catch (Exception e) {
			AppUtils.handleException(this.fragment.host, e);
		}
	}
}
