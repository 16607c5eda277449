/*
 * Opens the alarm editor with no alarm when the empty view is clicked.
 */
package com.zennetra.passistant.fragment.alarms;

import android.view.View;

final class EmptyViewClickListener implements View.OnClickListener {
  final AlarmListFragment owner;

  EmptyViewClickListener(AlarmListFragment owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(final View v) {
    // Unlike the add button's listener, this does not collapse an expanded row first.
    owner.showEditor(null);
  }
}
