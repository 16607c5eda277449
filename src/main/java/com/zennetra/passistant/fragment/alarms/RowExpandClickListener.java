package com.zennetra.passistant.fragment.alarms;

import android.view.View;

import com.zennetra.passistant.content.alarm.Alarm;

/**
 * @class RowExpandClickListener
 * Custom click listener
 */
final class RowExpandClickListener implements View.OnClickListener {

  final AlarmListController owner;
  final Alarm alarm;
  final AlarmViewHolder holder;

  RowExpandClickListener(AlarmListController controller, Alarm alarm, AlarmViewHolder holder) {
    this.owner = controller;
    this.alarm = alarm;
    this.holder = holder;
  }

  /**
   * Each click collapses the row when isRowExpanded reports it expanded, and shows its details
   * otherwise.
   */
  @Override
  public final void onClick(final View view) {
    if (owner.isRowExpanded(alarm)) {
      owner.collapseRow(holder);
    } else {
      owner.showDetails(this.holder);
    }
  }
}
