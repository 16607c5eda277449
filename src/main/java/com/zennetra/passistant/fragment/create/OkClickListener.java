package com.zennetra.passistant.fragment.create;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {

	final TaskInputFragment fragment;
	OkClickListener(TaskInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The reminder dialog follows once the deadline is picked.
		fragment.reminderPending = true;
		fragment.onClick(fragment.deadlineView);
	}
}
