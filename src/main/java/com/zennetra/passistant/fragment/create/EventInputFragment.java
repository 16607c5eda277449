/*
 * Edits an event held in the arguments and writes it to the system calendar. initContent copies
 * the event's times into the start and end Calendars, fills the views and builds one reminder row
 * per stored reminder. While editing, the date and time pickers change only those Calendars,
 * through setTime, and the reminder rows live only in reminderContainer. refreshContent later
 * copies everything back into the event, saves it and closes. The static indexOf and
 * readReminderRows map between spinner positions and the reminder value arrays, and
 * EventDetailsFragment uses them as well.
 */
package com.zennetra.passistant.fragment.create;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.content.ContentRecord;
import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.content.Reminder;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.CalendarQueries;
import com.zennetra.passistant.fragment.BaseInputFragment;
import com.zennetra.passistant.fragment.settingsfragment.CalendarPreferences;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.util.colorpicker.ColorPickedListener;
import com.zennetra.passistant.util.colorpicker.ColorPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Editor of a new calendar event ("eventModel"): title, start and end, all day, location,
 * description, reminders and colour. Saving writes it to the system calendar; an event made from
 * a task links the task to it.
 */
public class EventInputFragment extends BaseInputFragment implements CalendarDatePickerDialog.OnDateSetListener,
        RadialTimePickerDialog.OnTimeSetListener, ColorPickedListener {
    /**
     * The host activity, kept for the preferences, content resolver and fragment managers used
     * below; these fields are package-visible so listeners in this package, such as
     * AllDayClickListener, can reach the views.
     */
    BaseActivity activity;
    CheckBox allDayBox;
    View startTimeView;
    View endTimeView;
    ViewGroup reminderContainer;
    /**
     * Edited in place and only fully updated from the views in refreshContent.
     */
    private EditableContent event;
    /**
     * A snapshot of the event as stored, made only when it already has an id above 0, and null
     * otherwise; saveEvent receives it as the state to compare against.
     */
    private ContentRecord original;
    /**
     * The working start and end; pickers change these, showTimes displays them, and they reach the
     * event only on save.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private TextView locationView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_detail_event, container, false);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        activity = host;
        Analytics.logEvent("Event Input Fragment", activity);
        event = (EditableContent) getArguments().getSerializable("eventModel");
        original = event.getId() > 0 ? new ContentRecord().fromContent(event) : null;
        // Without a time the event starts at the next full hour and lasts the default duration.
        if (event.getStart() <= 0) {
            // Rounds up to the next full hour: at 14:37:12 the fields are zeroed to 14:00:00.000
            // and one hour is added, giving 15:00. With the default of "120" the end is 15:00 plus
            // 120 × 60000 ms, which is 17:00. After 23:00 the add moves into the next day.
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            start.add(Calendar.HOUR_OF_DAY, 1);
            event.setStart(start.getTimeInMillis());
            event.setEnd(start.getTimeInMillis()
                    + Integer.parseInt(AppUtils.getPreference(activity, "default_event_duration", "120")) * 60000L);
        }
        start.setTimeInMillis(event.getStart());
        // An end stored before the start is raised to the start, so the length is never negative.
        end.setTimeInMillis(Math.max(event.getEnd(), event.getStart()));

        titleView = (TextView) rootView.findViewById(R.id.event_title);
        titleView.setText(event.getTitle());
        subtitleView = (TextView) rootView.findViewById(R.id.event_description);
        subtitleView.setText(event.getDescription());
        locationView = (TextView) rootView.findViewById(R.id.event_location);
        locationView.setText(event.getEventLocation());
        allDayBox = (CheckBox) rootView.findViewById(R.id.all_day);
        allDayBox.setChecked(event.isAllDay());
        allDayBox.setOnClickListener(new AllDayClickListener(this));
        startTimeView = rootView.findViewById(R.id.event_start_time);
        endTimeView = rootView.findViewById(R.id.event_end_time);
        // Calling the listener directly applies the initial checkbox state, so the time views are
        // hidden for an all-day event before any click.
        new AllDayClickListener(this).onClick(allDayBox);
        // All four views open a picker in onClick whose tag begins with "start" or "end"; setTime
        // relies on that prefix to choose the Calendar.
        for (int id : new int[]{R.id.event_start_date, R.id.event_start_time, R.id.event_end_date, R.id.event_end_time}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        showTimes();

        reminderContainer = (ViewGroup) rootView.findViewById(R.id.reminder_container);
        for (Object item : event.getReminderList()) {
            View row = LayoutInflater.from(activity).inflate(R.layout.event_reminder_row, reminderContainer, false);
            // The defaults are applied first, and the two lines below then override them with the
            // stored reminder; a value missing from an array falls back to position 0.
            setupReminderView(row);
            ((Spinner) row.findViewById(R.id.reminder_time)).setSelection(indexOf(R.array.reminder_minutes_values, ((Reminder) item).minutes));
            ((Spinner) row.findViewById(R.id.reminder_type)).setSelection(indexOf(R.array.reminder_method_values, ((Reminder) item).method));
            // The delete button removes its parent from the container, so it must sit directly
            // inside the row.
            row.findViewById(R.id.reminder_delete).setOnClickListener(this);
            reminderContainer.addView(row);
        }
        // Inflated without a parent; it must exist before showColor, which casts every child to
        // TextView to recolour it.
        buttonContainer = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ab_buttons_inputevent, null);
        showColor(getBackgroundColor());
    }

    /**
     * Colours the title area; its text and the buttons are white on dark colours, black on light.
     */
    private void showColor(int color) {
        rootView.findViewById(R.id.title_container).setBackgroundColor(color);
        // Colours with a brightness under 220 get white text and a translucent white hint; all
        // others get black text and a grey hint.
        int text = getResources().getColor(AppUtils.getBrightness(color) < 220 ? R.color.white : R.color.black);
        titleView.setTextColor(text);
        titleView.setHintTextColor(getResources().getColor(AppUtils.getBrightness(color) < 220 ? R.color.transparent_white : R.color.grey));
        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            ((TextView) buttonContainer.getChildAt(i)).setTextColor(text);
        }
    }

    /**
     * Preselects the default reminder time and the alert method of a reminder row.
     */
    void setupReminderView(View row) {
        // The preference defaults to "10"; a negative stored value is replaced by
        // REMINDER_DEFAULT_TIME, and the method always starts as an alert.
        int minutes = Integer.parseInt(AppUtils.getPreference(activity, "preferences_default_reminder", "10"));
        ((Spinner) row.findViewById(R.id.reminder_time)).setSelection(indexOf(R.array.reminder_minutes_values, minutes < 0 ? CalendarPreferences.REMINDER_DEFAULT_TIME : minutes));
        ((Spinner) row.findViewById(R.id.reminder_type)).setSelection(indexOf(R.array.reminder_method_values, CalendarContract.Reminders.METHOD_ALERT));
    }

    private int indexOf(int arrayId, int value) {
        return indexOf(getResources(), arrayId, value);
    }

    /**
     * Position of a value in an int array resource, 0 when it is not there.
     */
    public static int indexOf(Resources resources, int arrayId, int value) {
        // Returns the first match. For a hypothetical array {5, 10, 15}, the value 10 gives 1 and
        // 7 gives 0, which is the same as a match at the first entry.
        int[] values = resources.getIntArray(arrayId);
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The reminders the rows of a reminder container choose.
     */
    public static ArrayList readReminderRows(ViewGroup container) {
        ArrayList reminders = new ArrayList();
        // Spinner positions index these arrays directly, so each spinner's entries must line up
        // one to one with its value array.
        int[] minutes = container.getResources().getIntArray(R.array.reminder_minutes_values);
        int[] methods = container.getResources().getIntArray(R.array.reminder_method_values);
        // Reminders come out in row order, one at most per row, as Reminder objects in a raw list.
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            int minute = minutes[((Spinner) row.findViewById(R.id.reminder_time)).getSelectedItemPosition()];
            // The "no reminder" entry (-1) adds none.
            if (minute >= 0) {
                reminders.add(new Reminder(minute, methods[((Spinner) row.findViewById(R.id.reminder_type)).getSelectedItemPosition()]));
            }
        }
        return reminders;
    }

    /**
     * Redraws all four date and time texts from the Calendars; setTime calls it after every
     * change.
     */
    private void showTimes() {
        ((TextView) rootView.findViewById(R.id.event_start_date)).setText(TimeUtils.formatDate(start.getTimeInMillis(), activity));
        ((TextView) startTimeView).setText(TimeUtils.formatTime(start.getTimeInMillis(), activity));
        ((TextView) rootView.findViewById(R.id.event_end_date)).setText(TimeUtils.formatDate(end.getTimeInMillis(), activity));
        ((TextView) endTimeView).setText(TimeUtils.formatTime(end.getTimeInMillis(), activity));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_button:
                // Saving goes through refreshContent, which can stop early and keep the editor
                // open when the title is empty.
                refreshContent();
                break;
            case R.id.reminder_add:
                // The new row is inflated without a parent and shown in a dialog, with its delete
                // button hidden; OK hands the row to ReminderRowClickListener, and cancel just
                // drops it.
                View row = LayoutInflater.from(activity).inflate(R.layout.event_reminder_row, null);
                setupReminderView(row);
                row.findViewById(R.id.reminder_delete).setVisibility(View.GONE);
                new AlertDialog.Builder(activity).setTitle(R.string.hint_set_reminder).setView(row)
                        .setPositiveButton(R.string.ok, new ReminderRowClickListener(this, row))
                        .setNegativeButton(R.string.cancel, null).show();
                break;
            case R.id.reminder_delete:
                // The button's parent is the reminder row; the reminders are only read from the
                // rows on save.
                reminderContainer.removeView((View) view.getParent());
                break;
            case R.id.color_chooser:
                // Asks the calendar provider for its event-type colours; the cursor is closed once
                // fromCursor has read it.
                Cursor cursor = activity.getContentResolver().query(CalendarContract.Colors.CONTENT_URI, CalendarQueries.COLOR_PROJECTION,
                        CalendarContract.Colors.COLOR_TYPE + "=?", new String[]{String.valueOf(CalendarContract.Colors.TYPE_EVENT)}, null);
                Integer[] calendarColors = CalendarQueries.fromCursor(cursor).getColors();
                if (cursor != null) {
                    cursor.close();
                }
                int[] colors = getResources().getIntArray(R.array.colors);
                // Any provider colours replace the app's own palette in full, unboxed one by one;
                // with none, R.array.colors is used.
                if (calendarColors.length > 0) {
                    colors = new int[calendarColors.length];
                    for (int i = 0; i < colors.length; i++) {
                        colors[i] = calendarColors[i];
                    }
                }
                ColorPickerDialog colorDialog = new ColorPickerDialog();
                colorDialog.setColors(colors);
                colorDialog.setOnColorPickedListener(this);
                // This uses the framework fragment manager, while the date and time pickers use
                // the support one.
                colorDialog.show(activity.getFragmentManager(), "colorpicker");
                break;
            case R.id.event_start_date:
            case R.id.event_end_date:
                // One handler serves both date views; the dialog tag is what tells setTime later
                // whether start or end was picked.
                Calendar date = view.getId() == R.id.event_start_date ? start : end;
                CalendarDatePickerDialog.newInstance(this, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                        date.get(Calendar.DAY_OF_MONTH)).show(activity.getSupportFragmentManager(),
                        view.getId() == R.id.event_start_date ? "start_date" : "end_date");
                break;
            case R.id.event_start_time:
            case R.id.event_end_time:
                Calendar time = view.getId() == R.id.event_start_time ? start : end;
                // The time picker opens on the chosen Calendar's hour and minute, in the 24-hour
                // mode AppUtils reports.
                RadialTimePickerDialog.newInstance(this, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
                        AppUtils.is24HourFormat(activity)).show(activity.getSupportFragmentManager(),
                        view.getId() == R.id.event_start_time ? "start_time" : "end_time");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List item clicks are handled like view clicks, by the view's id.
        onClick(view);
    }

    @Override
    public void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // A year of 0 or more tells setTime that a date was picked.
        setTime(dialog, year, monthOfYear, dayOfMonth, -1, 0);
    }

    @Override
    public void onTimeSet(RadialTimePickerDialog dialog, int hourOfDay, int minute) {
        // A year of -1 tells setTime to change only the hour and minute.
        setTime(dialog, -1, 0, 0, hourOfDay, minute);
    }

    /**
     * Sets the picked date or time on the start or the end; a start moved past the end takes the
     * end along, keeping the length.
     */
    private void setTime(DialogFragment dialog, int year, int month, int day, int hour, int minute) {
        // The tag decides the target; the length is measured before the change, so it is the old
        // length.
        boolean isStart = dialog.getTag().startsWith("start");
        Calendar changed = isStart ? start : end;
        long length = end.getTimeInMillis() - start.getTimeInMillis();
        if (year >= 0) {
            // Setting a date keeps the time of day, and setting a time below keeps the date;
            // seconds are never touched.
            changed.set(year, month, day);
        } else {
            changed.set(Calendar.HOUR_OF_DAY, hour);
            changed.set(Calendar.MINUTE, minute);
        }
        // An end equal to the start also counts. With 10:00 to 11:00, moving the start to 10:30
        // gives an end of 11:30. Picking an end of 09:00 gives 10:00 plus one hour, which is
        // 11:00. A start moved earlier leaves the end alone, so the event grows.
        if (!end.after(start)) {
            end.setTimeInMillis(start.getTimeInMillis() + (isStart ? length : 3600000L));
        }
        showTimes();
    }

    @Override
    public void onColorSelected(int color) {
        // The colour is stored on the event, then applied to the fragment background and the title
        // area.
        event.setColor(color);
        applyBackgroundColor(color);
        showColor(color);
    }

    /**
     * Takes the event from the views and writes it to the calendar, then closes the editor.
     */
    @Override
    public void refreshContent() {
        // Every field is copied into the event before the title check, so a rejected save still
        // leaves the event updated.
        event.setTitle(titleView.getText().toString());
        event.setDescription(subtitleView.getText().toString());
        event.setEventLocation(locationView.getText().toString());
        event.setAllDay(allDayBox.isChecked());
        event.setStart(start.getTimeInMillis());
        event.setEnd(end.getTimeInMillis());
        event.setReminderList(readReminderRows(reminderContainer));
        // Duplicate reminders from the rows are dropped before the event is saved.
        event.dedupeReminders();
        if (TextUtils.isEmpty(event.getTitle())) {
            Toast.makeText(activity, R.string.no_title_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // For a new event original is null; the 3 is passed on to saveEvent unchanged.
        new CalendarQueries(activity).saveEvent(event, original, 3);
        // An event made from a task is linked to it.
        if (event.sourceTaskId >= 0) {
            ContentValues values = new ContentValues();
            // The task row whose _id equals sourceTaskId gets the event's id in its eventID
            // column, read after saveEvent returns; a negative sourceTaskId skips the link.
            values.put("eventID", event.getId());
            activity.getContentResolver().update(AssistantContentProvider.TASKS_URI, values, "_id=?",
                    new String[]{String.valueOf(event.sourceTaskId)});
        }
        // The activity's views are refreshed before this editor is dismissed.
        activity.refreshAll();
        dismiss();
        confirmDelete();
    }

    @Override
    public int getBackgroundColor() {
        // An event without a colour is shown in the app's blue; initContent uses this for the
        // first showColor call.
        return event.hasColor() ? event.getColor() : getResources().getColor(R.color.app_color_blue);
    }
}
