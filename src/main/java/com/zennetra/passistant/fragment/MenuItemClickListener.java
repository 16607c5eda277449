/*
 * Forwards a popup menu item click to the fragment's activity as an options menu selection and
 * returns that activity's handled result.
 */
package com.zennetra.passistant.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	final MenuFragment fragment;

	MenuItemClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		return this.fragment.getActivity().onOptionsItemSelected(item);
	}
}
