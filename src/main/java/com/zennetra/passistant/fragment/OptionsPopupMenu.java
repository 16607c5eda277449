/*
 * Popup menu that lets the fragment's activity prepare it as its options menu each time before it
 * is shown, so items reflect the current state.
 */
package com.zennetra.passistant.fragment;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

final class OptionsPopupMenu extends PopupMenu {
	final MenuFragment fragment;

	OptionsPopupMenu(MenuFragment fragment, Context context, View anchor) {
		super(context, anchor);
		this.fragment = fragment;
	}

	@Override
	public final void show() {
		this.fragment.getActivity().onPrepareOptionsMenu(this.getMenu());

		super.show();
	}
}
