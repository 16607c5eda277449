package com.zennetra.passistant.fragment.alarms;

import android.view.View;
import android.widget.ToggleButton;

/**
 * A weekday toggle of an expanded row: the alarm repeats on that day or no longer does.
 */
final class DayToggleClickListener implements View.OnClickListener {
    final AlarmListController owner;
    final AlarmViewHolder holder;
    final int day;

    DayToggleClickListener(AlarmListController owner, AlarmViewHolder holder, int day) {
        this.owner = owner;
        this.holder = holder;
        this.day = day;
    }

    @Override
    public final void onClick(View v) {
        // The toggle has already flipped when onClick runs, so isChecked is the new state.
        holder.alarm.daysOfWeek.setBit(day, ((ToggleButton) v).isChecked());
        holder.repeatView.setText(holder.alarm.daysOfWeek.toString());
        // false: no countdown toast for a repeat-day change.
        owner.fragment.updateAlarm(holder.alarm, false);
    }
}
