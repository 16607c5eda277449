/*
 * Removes the task's reminder when the dialog button is pressed: it stores an empty reminder
 * string, hides the reminder row and blanks its info text.
 */
package com.zennetra.passistant.fragment.create;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennetra.passistant.R;

final class ReminderClearClickListener implements DialogInterface.OnClickListener {

	final TaskInputFragment fragment;
	ReminderClearClickListener(TaskInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		fragment.task.setReminders("");
		fragment.reminderRow.setVisibility(View.GONE);
		((TextView) fragment.reminderRow.findViewById(R.id.reminder_info)).setText("");
	}
}
