/*
 * Dialog button handler that duplicates a reminder row. It inflates a new row, lets the event
 * fragment set it up, and copies the time and type spinner positions from the existing row. It
 * then routes the new delete button to the fragment and appends the row to the reminder container.
 */
package com.zennetra.passistant.fragment.create;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import com.zennetra.passistant.R;

final class ReminderRowClickListener implements DialogInterface.OnClickListener {
	final EventInputFragment fragment;
	final View existingRow;

	ReminderRowClickListener(EventInputFragment fragment, View existingRow) {
		this.fragment = fragment;
		this.existingRow = existingRow;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		View row = LayoutInflater.from(fragment.activity).inflate(R.layout.event_reminder_row, null);
		fragment.setupReminderView(row);
		((Spinner) row.findViewById(R.id.reminder_time)).setSelection(((Spinner) existingRow.findViewById(R.id.reminder_time)).getSelectedItemPosition());
		((Spinner) row.findViewById(R.id.reminder_type)).setSelection(((Spinner) existingRow.findViewById(R.id.reminder_type)).getSelectedItemPosition());
		row.findViewById(R.id.reminder_delete).setOnClickListener(fragment);
		fragment.reminderContainer.addView(row);
	}
}
