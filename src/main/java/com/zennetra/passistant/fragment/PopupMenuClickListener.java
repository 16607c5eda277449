/*
 * Shows the given popup menu on click; if showing throws, the exception is logged with
 * MenuFragment as its source and passed to the app handler with the fragment's activity.
 */
package com.zennetra.passistant.fragment;

import android.view.View;
import android.widget.PopupMenu;

import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;

final class PopupMenuClickListener implements View.OnClickListener {
	final MenuFragment fragment;
	final PopupMenu menu;

	PopupMenuClickListener(MenuFragment fragment, PopupMenu menu) {
		this.fragment = fragment;
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		try {
			this.menu.show();
		} catch (Exception e) {
			Analytics.logException(e, this.fragment.activity, MenuFragment.class);
			AppUtils.handleException(this.fragment.activity, e);
		}
	}
}
