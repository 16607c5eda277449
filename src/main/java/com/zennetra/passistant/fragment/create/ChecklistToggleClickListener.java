package com.zennetra.passistant.fragment.create;

import android.view.View;

final class ChecklistToggleClickListener implements View.OnClickListener {
	final EventInputFragment fragment;

	ChecklistToggleClickListener(EventInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.collapseBox.isChecked()) {
			fragment.firstCollapsibleView.setVisibility(View.GONE);
			fragment.secondCollapsibleView.setVisibility(View.GONE);
		}
		else {
			fragment.firstCollapsibleView.setVisibility(View.VISIBLE);
			fragment.secondCollapsibleView.setVisibility(View.VISIBLE);
		}
	}
}
