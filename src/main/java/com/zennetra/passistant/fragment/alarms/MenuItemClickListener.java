/*
 * Sends each item picked in the popup menu to the hosting activity's options handler.
 */
package com.zennetra.passistant.fragment.alarms;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

  final AlarmListFragment owner;

  MenuItemClickListener(AlarmListFragment owner) {
    this.owner = owner;
  }
  
  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    // The activity's return value tells the popup whether the click was consumed.
    return owner.getActivity().onOptionsItemSelected(item);
  }
}
