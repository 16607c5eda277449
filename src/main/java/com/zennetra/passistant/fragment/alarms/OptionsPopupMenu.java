/*
 * Popup menu that lets the hosting activity prepare its items each time just before the menu
 * appears.
 */
package com.zennetra.passistant.fragment.alarms;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

final class OptionsPopupMenu extends PopupMenu {

  final AlarmListFragment owner;

  OptionsPopupMenu(AlarmListFragment owner, Context context, View anchor) {
    super(context, anchor);
    this.owner = owner;
  }
  
  @Override
  public final void show() {
    final Activity act = owner.getActivity();
    // Running this before super.show() lets the activity update the items on every opening.
    act.onPrepareOptionsMenu(this.getMenu());
    super.show();
  }
}
