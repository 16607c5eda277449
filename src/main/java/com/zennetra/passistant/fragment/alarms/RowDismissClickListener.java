/*
 * Collapses its row on click, then posts the controller's rowRunnable to the row container so that
 * it runs later on the UI thread, after this click handling returns.
 */
package com.zennetra.passistant.fragment.alarms;

import android.view.View;

/**
 * @class RowDismissClickListener
 * Custom click listener
 */
final class RowDismissClickListener implements View.OnClickListener {
  final AlarmListController owner;
  final AlarmViewHolder holder;

  RowDismissClickListener(AlarmListController controller, AlarmViewHolder holder) {
    this.owner = controller;
    this.holder = holder;
  }

  @Override
  public final void onClick(View v) {
    owner.collapseRow(this.holder);
    this.holder.container.post(owner.rowRunnable);
  }
}
