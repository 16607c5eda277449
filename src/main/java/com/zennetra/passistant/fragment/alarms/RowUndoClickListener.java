/*
 * Handles a click by collapsing the row first and then queuing the controller's rowRunnable on the
 * row container, so it runs after the collapse call.
 */
package com.zennetra.passistant.fragment.alarms;

import android.view.View;

/**
 * @class RowUndoClickListener
 * Custom click listener
 */
final class RowUndoClickListener implements View.OnClickListener {
  final AlarmListController owner;
  final AlarmViewHolder holder;

  RowUndoClickListener(AlarmListController controller, AlarmViewHolder holder) {
    this.owner = controller;
    this.holder = holder;
  }

  @Override
  public final void onClick(View v) {
    owner.collapseRow(this.holder);
    this.holder.container.post(owner.rowRunnable);
  }
}
