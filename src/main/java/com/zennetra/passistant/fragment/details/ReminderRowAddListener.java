/*
 * Dialog button handler that adds a reminder row. It inflates a new row, prepares its spinners,
 * and copies the time and type selections from the source row. It then wires the row's delete
 * button to the fragment, appends the row to the reminder container, and has the fragment update
 * its reminders.
 */
package com.zennetra.passistant.fragment.details;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import com.zennetra.passistant.R;

final class ReminderRowAddListener implements OnClickListener {

  final EventDetailsFragment fragment;

  final View rowView;

  ReminderRowAddListener(EventDetailsFragment owner, View rowView) {
    super();
    this.fragment = owner;
    this.rowView = rowView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    View row = LayoutInflater.from(this.fragment.activity).inflate(
        R.layout.event_reminder_row, null);
    // The spinners are prepared before the selections are copied. Because the copies go by
    // position, both rows' spinners need the same item order.
    this.fragment.prepareReminderSpinners(row);
    ((Spinner) row.findViewById(R.id.reminder_time))
        .setSelection(
            ((Spinner) this.rowView.findViewById(R.id.reminder_time))
                .getSelectedItemPosition());
    ((Spinner) row.findViewById(R.id.reminder_type))
        .setSelection(
            ((Spinner) this.rowView.findViewById(R.id.reminder_type))
                .getSelectedItemPosition());
    // The fragment itself handles the delete clicks of every added row.
    row.findViewById(R.id.reminder_delete).setOnClickListener(this.fragment);
    this.fragment.reminderContainer.addView(row);
    // updateReminders runs after addView, so the new row is already in the container when the
    // reminders are updated.
    this.fragment.updateReminders();
  }

}
