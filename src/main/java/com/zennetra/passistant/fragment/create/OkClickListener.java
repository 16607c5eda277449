package com.zennetra.passistant.fragment.create;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {

	final TaskInputFragment fragment;
	OkClickListener(TaskInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Content is refreshed first so the deadline handler sees current data.
		fragment.refreshContent();
		fragment.onClick(fragment.deadlineView);
	}
}
