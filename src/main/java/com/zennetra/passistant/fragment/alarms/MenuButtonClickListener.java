/*
 * Opens the held popup menu when its view is clicked; the menu's items are filled and handled
 * elsewhere.
 */
package com.zennetra.passistant.fragment.alarms;

import android.view.View;
import android.widget.PopupMenu;

final class MenuButtonClickListener implements View.OnClickListener {

  final AlarmListFragment owner;
  final PopupMenu menu;

  MenuButtonClickListener(AlarmListFragment owner, PopupMenu menu) {
    this.owner = owner;
    this.menu = menu;
  }
  
  @Override
  public final void onClick(final View v) {
    // Show the options menu.
    menu.show();
  }
}
