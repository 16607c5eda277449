package com.zennetra.passistant.fragment.alarms;

import android.widget.CompoundButton;

import com.zennetra.passistant.content.alarm.Alarm;

/**
 * Class used for listening to the AlarmList Alarm Switches
 * updating the enabled state of the alarm
 */
final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {

  /**
   * The parent AlarmListController
   * */
  final AlarmListController owner;

  /**
   * The parent alarm
   * */
  final Alarm alarm;

  /**
   * The view holder
   * */
  final AlarmViewHolder holder;

  AlarmSwitchListener(AlarmListController controller, Alarm alarm, AlarmViewHolder holder) {
    this.owner = controller;
    this.alarm = alarm;
    this.holder = holder;
  }

  /**
   * Callbacks where the switch already matches alarm.enabled are ignored, so setting the switch to
   * the stored state never reaches the fragment a second time.
   */
  @Override
  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    // Only proceed if the alarm is actually being enabled/disabled.
    if (isChecked != alarm.enabled) {
      // The row is updated before alarm.enabled changes, and the fragment then receives the alarm
      // already carrying the new state.
      AlarmListController.updateHolderState(holder, isChecked);
      // Update the alarm state.
      alarm.enabled = isChecked;
      // Pass the new state on to the fragment.
      owner.fragment.updateAlarm(alarm, alarm.enabled);
    }
  }

}
