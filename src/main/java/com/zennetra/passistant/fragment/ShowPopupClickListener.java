/*
 * Shows the given list popup window whenever the clicked view is tapped.
 */
package com.zennetra.passistant.fragment;

import android.view.View;
import android.widget.ListPopupWindow;

final class ShowPopupClickListener implements View.OnClickListener {
	final BaseInputFragment fragment;
	final ListPopupWindow popup;

	ShowPopupClickListener(BaseInputFragment fragment, ListPopupWindow popup) {
		this.fragment = fragment;
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		this.popup.show();
	}
}
