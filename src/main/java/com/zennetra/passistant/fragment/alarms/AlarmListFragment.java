package com.zennetra.passistant.fragment.alarms;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;

import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.zennetra.passistant.R;
import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.content.alarm.AlarmRecord;
import com.zennetra.passistant.content.alarm.DaysOfWeek;
import com.zennetra.passistant.notification.alarm.AlarmStateManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The alarm list: add an alarm through the time picker (or by dropping a task or note on the
 * list), switch, expand, label, repeat and delete it, and undo a delete from the undo bar. It
 * must be added with a tag, by which the label dialog finds it again.
 */
public final class AlarmListFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>, RadialTimePickerDialog.OnTimeSetListener, View.OnClickListener {
    /**
     * -1 when no saved alarm waits to be scrolled to.
     */
    long savedAlarmId = -1;
    Loader<Cursor> alarmLoader;
    ListView listView;
    AlarmListController adapter;
    final Map<Long, Integer> itemTops = new HashMap<Long, Integer>();
    Alarm deletingAlarm;
    /** The alarm the time picker is open for; null for a new one. */
    Alarm dragAlarm;
    View addButton;
    View undoBar;
    /** Only layouts with a side panel have one; without it the list only toggles the empty view. */
    View bottomBar;
    /** The empty view. */
    View emptyView;
    Animator emptyAnimator;
    Animator nonEmptyAnimator;
    TimeInterpolator emptyInterpolator = new DecelerateInterpolator();
    TimeInterpolator nonEmptyInterpolator = new AccelerateInterpolator();
    int baseOffset;
    int slideDistance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.alarm_list_fragment, container, false);
        listView = (ListView) root.findViewById(R.id.alarms_list);
        adapter = new AlarmListController(this);
        listView.setAdapter(adapter);
        listView.setOnDragListener(new AlarmDragListener(this));
        addButton = root.findViewById(R.id.alarm_add_button);
        addButton.setOnClickListener(new AddAlarmClickListener(this));
        emptyView = root.findViewById(R.id.alarms_empty_view);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
        undoBar = root.findViewById(R.id.alarm_undo_bar);
        root.findViewById(R.id.alarm_undo_button).setOnClickListener(this);
        // The items of the calendar tab, which the list is shown in.
        View menuButton = root.findViewById(R.id.menu_button);
        OptionsPopupMenu menu = new OptionsPopupMenu(this, menuButton.getContext(), menuButton);
        menu.inflate(R.menu.calendar_menu);
        menu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        menuButton.setOnClickListener(new MenuButtonClickListener(this, menu));
        // Both animators fade the empty view over 300 ms, one in and one out.
        emptyAnimator = ObjectAnimator.ofFloat(emptyView, "alpha", 0f, 1f).setDuration(300);
        emptyAnimator.addListener(new ShowAnimatorListener(this));
        nonEmptyAnimator = ObjectAnimator.ofFloat(emptyView, "alpha", 1f, 0f).setDuration(300);
        nonEmptyAnimator.addListener(new HideAnimatorListener(this));
        adapter.registerDataSetObserver(new AlarmCountObserver(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        alarmLoader = getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sorted by hour, then minutes, so the list runs through the day from midnight.
        return new CursorLoader(getActivity(), Alarm.CONTENT_URI, Alarm.QUERY_COLUMNS, null, null, "hour, minutes");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
        // The new cursor ends any slide-out, so the list takes touches again.
        listView.setEnabled(true);
        itemTops.clear();
        // Bring a newly saved alarm into view.
        for (int position = 0; position < adapter.getCount() && savedAlarmId != -1; position++) {
            // An id missing from this cursor stays set and is looked for again on the next load;
            // once found it is reset, which ends the loop.
            if (adapter.getItemId(position) == savedAlarmId) {
                listView.setSelection(position);
                savedAlarmId = -1;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    /** Stores the next occurrence of the alarm and registers it to go off. */
    public static AlarmRecord scheduleAlarm(Context context, Alarm alarm) {
        // The next time is counted from the moment of this call.
        AlarmRecord record = AlarmRecord.addRecord(context.getContentResolver(),
                new AlarmRecord(alarm.id, alarm.getNextAlarmTime(Calendar.getInstance())));
        AlarmStateManager.registerRecord(context, record);
        return record;
    }

    /** Opens the time picker for a new alarm (null) or for the given unsaved one. */
    void showEditor(Alarm alarm) {
        // Hiding the undo bar means a pending delete can no longer be undone. A new alarm's picker
        // starts at the current hour and minute, in the system's 12- or 24-hour form.
        dragAlarm = alarm;
        undoBar.setVisibility(View.GONE);
        Calendar now = Calendar.getInstance();
        RadialTimePickerDialog.newInstance(this, alarm == null ? now.get(Calendar.HOUR_OF_DAY) : alarm.hour,
                alarm == null ? now.get(Calendar.MINUTE) : alarm.minutes, DateFormat.is24HourFormat(getActivity()))
                .show(getFragmentManager(), "alarm_time");
    }

    @Override
    public void onTimeSet(RadialTimePickerDialog dialog, int hour, int minute) {
        // A new alarm has an empty label and no repeat day bits set.
        Alarm alarm = dragAlarm != null ? dragAlarm : new Alarm(hour, minute, "", new DaysOfWeek(0));
        alarm.hour = hour;
        alarm.minutes = minute;
        // Cleared so the next picker for a new alarm does not reuse this one.
        dragAlarm = null;
        addAlarm(alarm);
    }

    /** Stores the alarm (under its old id when it has one) and schedules it. */
    void addAlarm(Alarm alarm) {
        // Saving runs in the background; the list updates when the loader reloads.
        new AlarmSaveTask(this, getActivity(), alarm).execute();
    }

    /** Stores a changed alarm and schedules it again; the countdown toast shows when popToast is set. */
    public void updateAlarm(Alarm alarm, boolean popToast) {
        new AlarmUpdateTask(this, getActivity(), alarm, popToast).execute();
    }

    /** Shows the undo bar after a delete, in place of the editor. */
    void hideEditor() {
        undoBar.setVisibility(View.VISIBLE);
    }

    /** The undo bar's button. */
    @Override
    public void onClick(View v) {
        // The undo button is the only view this fragment registers itself on, so no id check is
        // needed.
        undoBar.setVisibility(View.GONE);
        new AlarmRemovalListener(this).onUndo();
    }

    void setListOffset(int px) {
        // Only the right side is padded; the other sides are reset to 0.
        listView.setPadding(0, 0, px, 0);
    }

    /**
     * Unlike collapseRow, which changes one holder, this rebinds every row.
     */
    void collapseExpanded() {
        adapter.expandedId = -1;
        adapter.notifyDataSetChanged();
    }

    void reloadAlarms() {
        // Reloads at once instead of waiting for a content change.
        alarmLoader.forceLoad();
    }

    void removeWithAnimation(Alarm alarm, View row) {
        new AlarmDeleteTask(this, row, getActivity(), alarm).execute();
    }
}
