/*
 * Stores the reminder picked in the dialog's spinner as a number of minutes on the task, then
 * shows the reminder row with that value.
 */
package com.zennetra.passistant.fragment.create;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennetra.passistant.R;

final class ReminderSetClickListener implements DialogInterface.OnClickListener {

	final TaskInputFragment fragment;
	final View view;
	ReminderSetClickListener(TaskInputFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Spinner reminderTime = ((Spinner) view.findViewById(R.id.reminder_time));
		int selectedTime = reminderTime.getSelectedItemPosition();
		// The spinner position indexes this integer array, so the spinner entries and the array
		// must have the same order and length; position 2 picks the third value.
		int[] minutes = fragment.getResources().getIntArray(R.array.reminder_minutes_values);
		fragment.task.setReminders(String.valueOf(minutes[selectedTime]));
		fragment.reminderRow.setVisibility(View.VISIBLE);
		((TextView) fragment.reminderRow.findViewById(R.id.reminder_info)).setText(fragment.task.getReminders() + "min");
	}
}
