/*
 * Binds each row of the alarm list from the cursor, creating its views and listeners once in
 * newView and refreshing them from the current alarm in bindView. Expansion state lives only in
 * expandedId, so at most one row is open at a time. showDetails sets it and rebinds every row,
 * while collapseRow hides only the given holder. Row listeners are given this adapter and the
 * row's holder so they can call back into it.
 */
package com.zennetra.passistant.fragment.alarms;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.views.alarm.TextTime;

import java.text.DateFormatSymbols;

/**
 * The rows of the alarm list: time, switch, label and repeat days, and for the one expanded row
 * the day toggles, the label editor and the delete button.
 */
public final class AlarmListController extends CursorAdapter {
    final AlarmListFragment fragment;
    /** Id of the expanded alarm, -1 when every row is collapsed. */
    long expandedId = -1;
    /** Rebinds the rows after a collapse, so their summaries show the latest state. */
    final Runnable rowRunnable = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    AlarmListController(AlarmListFragment fragment) {
        // Starts without a cursor, so it shows no rows until one is supplied.
        super(fragment.getActivity(), null, 0);
        this.fragment = fragment;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.alarm_row, parent, false);
        AlarmViewHolder holder = new AlarmViewHolder(this);
        holder.container = (LinearLayout) view;
        holder.summaryPanel = view.findViewById(R.id.alarm_summary);
        holder.timeView = (TextTime) view.findViewById(R.id.alarm_time);
        holder.enabledSwitch = (Switch) view.findViewById(R.id.alarm_switch);
        holder.expandIcon = (android.widget.ImageView) view.findViewById(R.id.alarm_expand);
        holder.labelView = (TextView) view.findViewById(R.id.alarm_label);
        holder.repeatView = (TextView) view.findViewById(R.id.alarm_repeat);
        holder.detailsView = view.findViewById(R.id.alarm_details);
        holder.daysLayout = (LinearLayout) view.findViewById(R.id.alarm_days);
        holder.nameView = (TextView) view.findViewById(R.id.alarm_edit_label);
        holder.collapseButton = view.findViewById(R.id.alarm_collapse);
        // getShortWeekdays is indexed by Calendar day constants starting at 1, so toggle day 0
        // takes names[1], Sunday, and day 6 takes names[7], Saturday.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int day = 0; day < 7; day++) {
            ToggleButton toggle = new ToggleButton(context);
            toggle.setText(names[day + 1]);
            toggle.setTextOn(names[day + 1]);
            toggle.setTextOff(names[day + 1]);
            // Each toggle keeps its own day index, matching the bit index checked in bindView.
            toggle.setOnClickListener(new DayToggleClickListener(this, holder, day));
            holder.daysLayout.addView(toggle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.dayToggles[day] = toggle;
        }
        holder.nameView.setOnClickListener(new LabelClickListener(this, holder));
        holder.collapseButton.setOnClickListener(new RowDismissClickListener(this, holder));
        // The holder rides on the view's tag, so bindView can reuse it for a recycled row.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        AlarmViewHolder holder = (AlarmViewHolder) view.getTag();
        Alarm alarm = new Alarm(cursor);
        holder.alarm = alarm;
        // A row faded out by a delete comes back through recycling.
        view.setAlpha(1f);
        view.setTranslationY(0f);
        holder.timeView.setTime(alarm.hour, alarm.minutes);
        // The old listener is removed first so that setting the checked state for a rebind does
        // not fire a toggle for the previous alarm.
        holder.enabledSwitch.setOnCheckedChangeListener(null);
        holder.enabledSwitch.setChecked(alarm.enabled);
        holder.enabledSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this, alarm, holder));
        updateHolderState(holder, alarm.enabled);
        holder.labelView.setText(alarm.label);
        holder.nameView.setText(alarm.label);
        holder.repeatView.setText(alarm.daysOfWeek.toString());
        for (int day = 0; day < 7; day++) {
            // Day toggle positions and repeat bits use the same index, 0 for Sunday through 6 for
            // Saturday.
            holder.dayToggles[day].setChecked(alarm.daysOfWeek.isBitEnabled(day));
        }
        // Only the row whose alarm id equals expandedId shows its details; with -1 no row matches.
        boolean expanded = isRowExpanded(alarm);
        holder.detailsView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.expandIcon.setImageResource(expanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        // Listeners are rebuilt on each bind because a recycled view may now show a different
        // alarm.
        holder.summaryPanel.setOnClickListener(new RowExpandClickListener(this, alarm, holder));
        // The delete button is looked up again on every bind because the holder does not keep it.
        view.findViewById(R.id.alarm_delete).setOnClickListener(new DeleteAnimationClickListener(this, alarm, view));
    }

    /** Dims the time of an alarm that is off. */
    static void updateHolderState(AlarmViewHolder holder, boolean enabled) {
        holder.timeView.setAlpha(enabled ? 1f : 0.4f);
    }

    boolean isRowExpanded(Alarm alarm) {
        return expandedId == alarm.id;
    }

    /** Expands this row; any other expanded row collapses on the rebind. */
    void showDetails(AlarmViewHolder holder) {
        // The rebind opens this row and, because expandedId holds one id, collapses any row that
        // was open before.
        expandedId = holder.alarm.id;
        notifyDataSetChanged();
    }

    void collapseRow(AlarmViewHolder holder) {
        // Only this holder is collapsed right away; other rows' views are not touched until a
        // later rebind.
        expandedId = -1;
        holder.detailsView.setVisibility(View.GONE);
        holder.expandIcon.setImageResource(android.R.drawable.arrow_down_float);
    }

    /** While the list slides out it takes no touches. */
    void setIsAnimatingOut(boolean animatingOut) {
        // Turning off the list view blocks row touches until it is enabled again with false.
        fragment.listView.setEnabled(!animatingOut);
    }
}
