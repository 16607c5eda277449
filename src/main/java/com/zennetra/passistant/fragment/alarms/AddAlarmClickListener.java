package com.zennetra.passistant.fragment.alarms;

import android.view.View;

final class AddAlarmClickListener implements View.OnClickListener {
  final AlarmListFragment owner;

  AddAlarmClickListener(AlarmListFragment owner) {
    this.owner = owner;
  }

  /**
   * Collapsing first leaves no expanded row behind the editor. Passing null asks for a new alarm.
   */
  @Override
  public final void onClick(final View v) {
    // Collapse any expanded alarm.
    owner.collapseExpanded();
    // Launch the new alarm editor.
    owner.showEditor(null);
  }
}
