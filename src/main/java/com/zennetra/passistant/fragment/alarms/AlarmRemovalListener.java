package com.zennetra.passistant.fragment.alarms;

import com.zennetra.passistant.views.alarm.AlarmEventListener;

final class AlarmRemovalListener implements AlarmEventListener {
  final AlarmListFragment owner;

  AlarmRemovalListener(AlarmListFragment owner) {
    this.owner = owner;
  }
  
  /**
   * Undo: the deleted alarm is stored and scheduled again. deletingAlarm is cleared afterwards so
   * AlarmCountObserver no longer treats a removal as pending.
   */
  @Override
  public final void onAlarmRemoved() {
    owner.addAlarm(owner.deletingAlarm);
    owner.deletingAlarm = null;
    owner.reloadAlarms();
  }
}
