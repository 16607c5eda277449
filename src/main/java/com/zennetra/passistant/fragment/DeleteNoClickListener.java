/*
 * Handles the "no" answer of the delete-note dialog by only logging the choice; the note and the
 * preference are left as they are.
 */
package com.zennetra.passistant.fragment;

import android.content.DialogInterface;

import com.zennetra.passistant.log.Analytics;

final class DeleteNoClickListener implements DialogInterface.OnClickListener {
	final BaseInputFragment fragment;

	DeleteNoClickListener(BaseInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Analytics.logEvent("Original Note Deleted: No", this.fragment.host);
	}
}
