/*
 * Edits one task draft. initContent loads the TaskDraft from saved state or from the arguments,
 * builds a color palette and a JSON subtask model, and fills the views. Picker callbacks then
 * write dates, durations, recurrence, color and location straight into the draft. Subtasks live in
 * taskJson as a "Subtasks" array, with one row for each entry not flagged deleted;
 * collectSubtasksJson reads the rows back into the array and refreshSubtasks rebuilds the rows
 * from it, so each rebuild needs a collect and a cleared container first. Date and time are picked
 * in two steps that share pickedDateTime and are routed by dialog tags. refreshContent and
 * onSaveInstanceState both copy the text fields and subtasks into the draft, but only
 * refreshContent saves it, and only when the title is not empty.
 */
package com.zennetra.passistant.fragment.create;

import android.app.AlertDialog;
import android.database.Cursor;
import android.location.Address;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.adapters.AddressSuggestionAdapter;
import com.zennetra.passistant.tasks.SaveTaskAsyncTask;
import com.zennetra.passistant.content.EntityBase;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.CalendarQueries;
import com.zennetra.passistant.fragment.BaseInputFragment;
import com.zennetra.passistant.fragment.settingsfragment.CalendarPreferences;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.sync.plugins.GoogleTasksSync;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.util.colorpicker.ColorComparator;
import com.zennetra.passistant.util.colorpicker.ColorPickedListener;
import com.zennetra.passistant.util.colorpicker.ColorPickerDialog;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.doomonafireball.betterpickers.hmspicker.HmsPickerBuilder;
import com.doomonafireball.betterpickers.hmspicker.HmsPickerDialogFragment;
import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.doomonafireball.betterpickers.recurrencepicker.EventRecurrence;
import com.doomonafireball.betterpickers.recurrencepicker.EventRecurrenceFormatter;
import com.doomonafireball.betterpickers.recurrencepicker.RecurrencePickerDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for entering a task.
 */
public class TaskInputFragment extends BaseInputFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ColorPickedListener, CalendarDatePickerDialog.OnDateSetListener, HmsPickerDialogFragment.HmsPickerDialogHandler, RadialTimePickerDialog.OnTimeSetListener, RecurrencePickerDialog.OnRecurrenceSetListener {
    /**
     * Draft being edited. Every picker callback writes into it directly, and it is what
     * onSaveInstanceState stores under "task" for initContent to read back.
     */
    TaskDraft task;
    private TextView startTimeView;
    TextView deadlineView;
    TextView durationView;
    TextView completedView;
    ViewGroup reminderRow;

    /**
     * Holds the date text from the date picker until onTimeSet appends the time and clears it.
     * onDialogHmsSet also uses it as scratch text, and its task duration branch sets it back to
     * null.
     */
    private String pickedDateTime;
    /**
     * Subtask model: an object whose "Subtasks" array holds entries with "title", "completed",
     * "duration" in milliseconds and, once collected, a "deleted" flag. Entries are flagged rather
     * than removed, so the array indexes held by row listeners and subtaskDurationViews keep
     * pointing at the same entries.
     */
    private JSONObject taskJson;

    LinearLayout subtaskContainer;
    AutoCompleteTextView locationInput;
    private TextView priorityButton;

    private View subtaskHeader;
    /**
     * Maps an index in the Subtasks array to the duration view of its row, so onDialogHmsSet can
     * update the row whose index came back as the picker reference. Each rebuild overwrites
     * entries and never clears the map.
     */
    private Map subtaskDurationViews = new LinkedHashMap<>();

    /**
     * Read in onDateSet and onTimeSet to reopen the reminder dialog once a deadline is set;
     * showReminderDialog resets it to false.
     */
    boolean reminderPending = false;
    /**
     * Palette for the color picker and for random colors, built once in initContent.
     */
    private int[] colors;
    /**
     * True when the task's category matches a Google Tasks account. Such deadlines are formatted
     * with formatDateTime and are set in onDateSet without a time step.
     */
    private boolean isSynced;

    @Override
    public void onResume() {
        // refreshSubtasks appends rows, so the rows of an earlier resume are removed first.
        subtaskContainer.removeAllViews();
        refreshSubtasks();
        super.onResume();
    }

    @Override
    public void onPause() {
        // onResume rebuilds the rows from taskJson, so what was typed into them is written there first.
        collectSubtasksJson();
        super.onPause();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_detail_task, container, false);
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        // host must be set before checkGoogleTasksList and the cursor queries below, which all go
        // through it.
        host = (BaseActivity) getActivity();
        
        Analytics.logEvent("Task Input Fragment", host);

        // A draft saved by an earlier instance wins over the fragment arguments. Otherwise the
        // arguments must carry a TaskDraft under "task".
        if (savedInstanceState != null && savedInstanceState.containsKey("task")) {
            task = (TaskDraft) savedInstanceState.getSerializable("task");
        } else {
            task = (TaskDraft) getArguments().getSerializable("task");
        }

        // Must run after task is set, because its query uses the category id, and before the
        // deadline is formatted, because that reads isSynced.
        checkGoogleTasksList();

        String title = task.getTitle();
        String subtitle = task.getContent();
        String location = task.getLocation();
        String content = task.getSubtasks();

        // Default to white if no color is set
        if (task.getColor() == 0 || task.getColor() == -1) {
            // Both 0 and -1 count as no color and become white, which also makes the task eligible
            // for a random color below.
            task.setColor(getResources().getColor(R.color.white));
        }
            // Load Trello colors for Trello tasks, calendar colors otherwise
            Cursor trelloCursor = null;
            // Both cursors are declared outside the try so the finally block closes whichever were
            // opened, even when building the palette throws.
            Cursor c = null;
            try {
                // A task with no category skips this query and falls through to the calendar
                // colors.
                if (task.getCategoryId() != null) {
                    trelloCursor = host.getContentResolver()
                            .query(AssistantContentProvider.CATEGORIES_URI,
                                    new String[]{ "_id", "sync_account" },
                                    "_id=" + task.getCategoryId() + " AND sync_account LIKE '%Trello%'", null, null);
                }

                Integer[] calendarColors;
                // A matching row means the category syncs with a Trello account, so the Trello
                // color set replaces the calendar event colors.
                if (trelloCursor != null && trelloCursor.moveToFirst()) {
                    final Map colorSet = AppUtils.getTrelloColors(host);
                    calendarColors = (Integer[]) colorSet.values().toArray(new Integer[colorSet.values().size()]);
                } else {
                    // Only event-type colors are read from the calendar provider, and they are
                    // sorted with ColorComparator; Trello colors keep their map order.
                    c = host.getContentResolver().query(CalendarContract.Colors.CONTENT_URI, CalendarQueries.COLOR_PROJECTION, CalendarContract.Colors.COLOR_TYPE + "=" + CalendarContract.Colors.TYPE_EVENT, null, null);
                    calendarColors = CalendarQueries.fromCursor(c).getColors();
                    Arrays.sort(calendarColors, new ColorComparator());
                }
                // The resource array is the fallback when no colors were found. Otherwise the
                // palette is white at index 0 followed by the found colors, so three calendar
                // colors give a palette of four.
                colors = getResources().getIntArray(R.array.colors);
                if (calendarColors.length > 0) {
                    colors = new int[calendarColors.length + 1];
                    for (int i = 1; i <= calendarColors.length; i++) {
                        colors[i] = calendarColors[i - 1];
                    }
                    colors[0] = getResources().getColor(R.color.white);
                }
            } finally {
                if (trelloCursor != null) {
                    trelloCursor.close();
                }
                if (c != null) {
                    c.close();
                }
            }


        // Pick a random color for white tasks if the preference is set
        if (colors.length > 0 && AppUtils.getBoolean(host, "random_colors", true)) {
            // The index spans the whole palette: with 8 colors and Math.random() at 0.49, (int)
            // 3.92 gives 3. Index 0 can also be drawn, and in a built palette that entry is white.
            if (task.getColor() == getResources().getColor(R.color.white)) {
                int randomColor = (int) (colors.length * Math.random());

                task.setColor(colors[randomColor]);
            }
        }

        // Initialize task json JSONObject
        if (TextUtils.isEmpty(content) || content.equals("{\"Subtasks\":[]}")) {
            try {
                taskJson = new JSONObject();
                JSONArray subtasks = new JSONArray();
                taskJson.put("Subtasks", subtasks);
            } catch (JSONException e) {
                AppUtils.handleException(host, e);
            }
        } else {
            try {
                taskJson = new JSONObject(content);
            } catch (JSONException e) {
                Analytics.logException(e, host, TaskInputFragment.class);

                try {
                    taskJson = new JSONObject();
                    JSONArray subtasks = new JSONArray();
                    taskJson.put("Subtasks", subtasks);
                } catch (JSONException e1) {
                    AppUtils.handleException(host, e1);
                }
            }
        }

        // Fill duration and completed view
        durationView = (TextView) rootView.findViewById(R.id.task_duration);
        durationView.setOnClickListener(this);
        long duration = task.getDuration();
        completedView = (TextView) rootView.findViewById(R.id.task_completed);
        deadlineView = (TextView) rootView.findViewById(R.id.task_deadline);
        deadlineView.setOnClickListener(this);
        long deadline = task.getDeadline();
        if (deadline > 0) {
            // A deadline of zero or below leaves the view empty.
            String taskDeadline = (isSynced) ? (TimeUtils.formatDateTime(deadline, getActivity())) : (TimeUtils.formatShortDateTime(deadline, getActivity()));

            deadlineView.setText(taskDeadline);
        }
        startTimeView = (TextView) rootView.findViewById(R.id.task_starttime);
        startTimeView.setOnClickListener(this);
        long startTime = task.getStartTime();
        if (startTime > 0) {
            startTimeView.setText(TimeUtils.formatShortDateTime(startTime, getActivity()));
        }

        // Fill reminder rows
        reminderRow = (ViewGroup) rootView.findViewById(R.id.reminder_info_row);
        // The row shows only when a reminder string exists. Its text is the whole stored string
        // plus "min", so "10" shows as "10min".
        if (TextUtils.isEmpty(task.getReminders())) {
            reminderRow.setVisibility(View.GONE);
        } else {
            reminderRow.setVisibility(View.VISIBLE);
            ((TextView) reminderRow.findViewById(R.id.reminder_info)).setText(task.getReminders() + "min");
        }
        // Hide elapsed row
        View elapsedRow = rootView.findViewById(R.id.elapsed_info_row);
        elapsedRow.setVisibility(View.GONE);

        // Fill title and subtitle view
        titleView = (TextView) rootView.findViewById(R.id.task_title);
        subtitleView = (TextView) rootView.findViewById(R.id.task_content);
        locationInput = (AutoCompleteTextView) rootView.findViewById(R.id.task_location);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title.trim());
        }
        subtitleView.setText(subtitle);
        locationInput.setText(location);
        // Suggestions come from AddressSuggestionAdapter, a picked one is handled in onItemClick,
        // and focus changes go to LocationFocusChangeListener.
        locationInput.setAdapter(new AddressSuggestionAdapter(getActivity()));
        locationInput.setOnItemClickListener(this);
        locationInput.setOnFocusChangeListener(new LocationFocusChangeListener(this));

        // Initialize priority
        priorityButton = (TextView) rootView.findViewById(R.id.priority_button);
        priorityButton.setText(AppUtils.getPriorityLabel(host, task.getPriority()));
        priorityButton.setOnClickListener(this);

        // Adjust color of texts to background brightness
        if (AppUtils.getBrightness(task.getColor()) < 220) {
            // Brightness below 220 counts as a dark background: the texts turn white and the light
            // action bar button layout is inflated. Brighter colors get black texts and the dark
            // layout. onColorSelected repeats this test.
            titleView.setTextColor(getResources().getColor(R.color.white));
            titleView.setHintTextColor(getResources().getColor(R.color.transparent_white));
            subtitleView.setTextColor(getResources().getColor(R.color.white));
            subtitleView.setHintTextColor(getResources().getColor(R.color.transparent_white));
            buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(R.layout.ab_buttons_inputtask, null);
            ((TextView) reminderRow.findViewById(R.id.reminder_info)).setTextColor(getResources().getColor(R.color.transparent_white));
            ((ImageView) reminderRow.findViewById(R.id.bell)).setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_bell));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.black));
            titleView.setHintTextColor(getResources().getColor(R.color.grey));
            subtitleView.setTextColor(getResources().getColor(R.color.black));
            subtitleView.setHintTextColor(getResources().getColor(R.color.grey));
            buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(R.layout.ab_buttons_inputtask_dark, null);
            ((TextView) reminderRow.findViewById(R.id.reminder_info)).setTextColor(getResources().getColor(R.color.black));
            ((ImageView) reminderRow.findViewById(R.id.bell)).setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_bell_dark));
        }

        // Set title background color
        rootView.findViewById(R.id.title_container).setBackgroundColor(getBackgroundColor());

        // Get subtask container
        subtaskHeader = rootView.findViewById(R.id.subtask_header);
        subtaskContainer = (LinearLayout) rootView.findViewById(R.id.subtask_container);

        // A duration under one second counts as unset, so the sum of the subtask durations is
        // shown instead. If that sum is also under a second, the view stays empty. The sum is only
        // displayed and never written to the task.
        if (duration < 1000L) {
            duration = sumSubtaskDurations();
        }
        if (duration >= 1000L) {
            durationView.setText(TimeUtils.formatDuration(duration));
        }
        completedView.setText(task.getCompleted() + " %");

        // Add onClickListener for new subtasks
        rootView.findViewById(R.id.add_subtask).setOnClickListener(this);
        // Init rrule button
        rootView.findViewById(R.id.rrule).setOnClickListener(this);
        // Renders the label for the stored rule. A rule that parses also sets the start time to
        // now when the task has none.
        onRecurrenceSet(task.getRrule());
        // Category spinner is only shown for new tasks with categories
        Spinner categorySpinner = (Spinner) rootView.findViewById(R.id.task_category_spinner);
        Cursor cur = ((BaseActivity) getActivity()).queryCategory("task");
        // Category names come from the category_name column of the activity's cursor of task
        // categories.
        categorySpinner.setAdapter(new SimpleCursorAdapter(getActivity(), R.layout.text, cur, new String[]{ "category_name" }, new int[]{ R.id.text }));
        // The category spinner is used only for new tasks (null category id) when categories exist.
        // Otherwise it is hidden.
        if (task.getCategoryId() == null && categorySpinner.getCount() != 0) {
            categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        } else {
            // With no categories at all, the category id is forced to -1.
            if (categorySpinner.getCount() == 0) {
                task.setCategoryId(-1);
            }
            categorySpinner.setVisibility(View.GONE);
        }

    }

    /**
     * Checks whether the task belongs to a Google Tasks account.
     */
    final void checkGoogleTasksList() {
        // The selection joins the category id with the Google account filter, and any returned row
        // marks the task as synced. The cursor is closed right after the check.
        Cursor googleTasksCursor = host.getContentResolver().query(AssistantContentProvider.CATEGORIES_URI, new String[]{ "_id", "sync_account" }, "_id=" + task.getCategoryId() + " AND " + GoogleTasksSync.googleAccountSelection(), null, null);
        isSynced = googleTasksCursor.moveToFirst();
        googleTasksCursor.close();
    }

    /**
     * Updates the task from the views and saves it.
     */
    @Override
    public final void refreshContent() {
        // Empty fields are stored as empty strings rather than left unchanged.
        task.setTitle(TextUtils.isEmpty(titleView.getText()) ? "" : titleView.getText().toString());
        task.setContent(TextUtils.isEmpty(subtitleView.getText()) ? "" : subtitleView.getText().toString());
        // Collecting also drops rows with empty titles from the container and flags entries left
        // without a row as deleted.
        task.setSubtasks(collectSubtasksJson());
        // An empty location field does not clear a stored location; only non-empty text overwrites
        // it.
        if (!TextUtils.isEmpty(locationInput.getText())) {
            task.setLocation(locationInput.getText().toString());
        }
        // The check reads the title just copied from the view, so a title made only of spaces
        // passes.
        if (TextUtils.isEmpty(task.getTitle())) {
            String message = host.getString(R.string.no_title_message);
            Toast toast = Toast.makeText(host, message, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // The save runs in a SaveTaskAsyncTask with the draft as its only entity, and
            // TaskListRefresher is handed this fragment.
            new SaveTaskAsyncTask(getActivity(), new TaskListRefresher(this)).execute(new EntityBase[]{ task });
        }
    }

    @Override
    public final int getBackgroundColor() {
        int defaultColor = getResources().getColor(R.color.white);

        // A white task shows the app background color instead of white. Any other color is used as
        // is.
        return (task.getColor() == defaultColor) ? (getResources().getColor(R.color.background_color)) : (task.getColor());
    }

    /**
     * Sums up the durations of all subtasks.
     * 
     * @return Accumulated duration for the subtasks.
     */
    final long sumSubtaskDurations() {
        // Sums milliseconds over every entry of the Subtasks array, flagged deleted or not. If an
        // entry lacks a duration, the exception is logged and the sum of the entries before it is
        // returned.
        long totalDuration = 0;

        try {
            JSONArray subtasks = taskJson.getJSONArray("Subtasks");

            for (int i = 0; i < subtasks.length(); i++) {
                JSONObject subtask = subtasks.getJSONObject(i);
                totalDuration += subtask.getLong("duration");
            }
        } catch (JSONException e) {
            Analytics.logException(e, host, TaskInputFragment.class);
        }

        return totalDuration;
    }

    /**
     * Sets progress to completed duration divided by total duration. If not every subtask has a
     * duration, progress is completed over total number of subtasks.
     * 
     * @param subtasks JSONArray of all subtasks.
     * @return The percentage of completion.
     */
    int computeCompletionPercent(JSONArray subtasks) {
        // isTimed stays true only while every counted subtask has at least one second of duration.
        // A single untimed subtask switches the whole result to counting subtasks.
        boolean isTimed = true;
        long totalTime = 0;
        long completedTime = 0;
        int completedTasks = 0;
        int countedTasks = 0;
        for (int i = 0; i < subtasks.length(); i++) {
            try {
                JSONObject subtask = subtasks.getJSONObject(i);
                // Deleted subtasks stay in the array, flagged, and do not count.
                if (subtask.optBoolean("deleted")) {
                    continue;
                }
                // The entry is counted before its fields are read, so an entry whose duration
                // cannot be read still adds to the untimed divisor.
                countedTasks++;
                long subtaskDuration = subtask.getLong("duration");
                boolean completed = subtask.getBoolean("completed");
                isTimed &= (subtaskDuration >= 1000L);
                if (subtaskDuration >= 1000L) {
                    totalTime += subtaskDuration;
                }
                if (subtaskDuration >= 1000L && completed) {
                    completedTime += subtaskDuration;
                }
                if (completed) {
                    completedTasks++;
                }
            } catch (JSONException e) {
                Analytics.logException(e, host, TaskInputFragment.class);
            }
        }
        // The casts truncate. Timed example: 60000 ms open and 120000 ms done give 120000 /
        // 180000, which is 66. Untimed example: 1 of 3 subtasks done gives 33.
        return isTimed ? (int) (((float) completedTime / totalTime) * 100) : (int) (((float) completedTasks / (float) countedTasks) * 100);
    }

    /**
     * Fills the subtask container with the subtasks that are not deleted.
     */
    final void refreshSubtasks() {
        try {
            // The rows are built in two passes. The first counts entries not flagged deleted, to
            // decide whether the header and container show at all.
            JSONArray subtasks = taskJson.getJSONArray("Subtasks");

            int totalSubtasks = 0;

            for (int i = 0; i < subtasks.length(); i++) {
                JSONObject subtask = subtasks.getJSONObject(i);
                // An entry with no deleted key counts as live, as a fresh subtask from add_subtask
                // does.
                if (!subtask.has("deleted") || subtask.has("deleted") && !subtask.getBoolean("deleted")) {
                    totalSubtasks++;
                }
            }
            if (totalSubtasks == 0) {
                subtaskHeader.setVisibility(View.GONE);
                subtaskContainer.setVisibility(View.GONE);
            } else {
                // Fill subtask container
                for (int i = 0; i < subtasks.length(); i++) {
                    final JSONObject subtask = subtasks.getJSONObject(i);

                    if (!subtask.has("deleted") || !subtask.getBoolean("deleted")) {
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        // The listeners capture the entry, the array and the array index i.
                        // Deleted entries get no row, so a row's position in the container can be
                        // lower than its index.
                        View subtaskRow = inflater.inflate(R.layout.subtask_row, null);

                        View deleteTask = subtaskRow.findViewById(R.id.subtask_delete);
                        deleteTask.setOnClickListener(new DeleteSubtaskClickListener(this, subtask, subtasks));
                        CheckBox subtaskCheckbox = (CheckBox) subtaskRow.findViewById(R.id.subtask_checkbox);
                        subtaskCheckbox.setOnClickListener(new ToggleCompletedClickListener(this, subtask, subtasks));
                        subtaskCheckbox.setBackgroundResource(R.drawable.checkbox_black);
                        TextView subtaskTitle = (TextView) subtaskRow.findViewById(R.id.subtask_title);
                        TextView subtaskDuration = (TextView) subtaskRow.findViewById(R.id.subtask_duration);
                        subtaskDuration.setOnClickListener(new PickDurationClickListener(this, i));
                        // Keyed by array index to match the index handed to
                        // PickDurationClickListener.
                        subtaskDurationViews.put(i, subtaskDuration);

                        // Adjust selection and texts
                        subtaskCheckbox.setChecked(subtask.getBoolean("completed"));
                        subtaskTitle.setText(subtask.getString("title"));
                        // A zero duration leaves the text empty, which collectSubtasksJson reads
                        // back as 0.
                        if (subtask.getLong("duration") > 0) {
                            subtaskDuration.setText(TimeUtils.formatDuration(subtask.getLong("duration")));
                        }

                        subtaskContainer.addView(subtaskRow);
                    }
                }
                subtaskHeader.setVisibility(View.VISIBLE);
                subtaskContainer.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            Analytics.logException(e, host, TaskInputFragment.class);
        }

    }
    
    @Override
    public void onClick(View v) {
        // Supplies today's date as the starting date of both date pickers.
        Calendar cal = Calendar.getInstance();
        FragmentManager fm;
        RecurrencePickerDialog recurPrevious;

        switch (v.getId()) {
        case R.id.task_duration:
            // Reference -1 marks the task's own duration in onDialogHmsSet; subtask pickers pass
            // their array index instead.
            HmsPickerBuilder hpb = new HmsPickerBuilder().setTargetFragment(this).setReference(-1).setFragmentManager(host.getSupportFragmentManager()).setStyleResId(R.style.BetterPickersDialogFragment);
            hpb.show();
            break;
        case R.id.add_subtask:
            try {
                // Typed rows are written into taskJson first so the rebuild below does not lose
                // them. That collect also drops rows with empty titles.
                collectSubtasksJson();

                JSONObject subtask = new JSONObject();
                // A new subtask starts with an empty title, not completed, zero duration and no
                // deleted key. If its title is still empty at the next collect, its row is
                // removed.
                subtask.put("title", "");
                subtask.put("completed", false);
                subtask.put("duration", 0);
                JSONArray subtasks = taskJson.getJSONArray("Subtasks");
                subtasks.put(subtask);

                // The container is cleared first because refreshSubtasks appends to it.
                subtaskContainer.removeAllViews();
                refreshSubtasks();
            } catch (Exception e) {
                AppUtils.handleException(host, e);
            }
            break;
        case R.id.task_deadline:
            // The tag chooses the branch in onDateSet: "deadline_date" here, "earliest_date" for
            // the start time.
            CalendarDatePickerDialog.newInstance(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show(host.getSupportFragmentManager(), "deadline_date");
            break;
        case R.id.task_starttime:
            CalendarDatePickerDialog.newInstance(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show(host.getSupportFragmentManager(), "earliest_date");
            break;
        case R.id.reminder_add:
            // A reminder needs a deadline of at least one second. Without one, a dialog asks for a
            // deadline first, and its OK button is handled by OkClickListener.
            if (task.getDeadline() < 1000L) {
                AlertDialog.Builder noDeadlineDialog = new AlertDialog.Builder(host);
                noDeadlineDialog.setTitle("No deadline");
                noDeadlineDialog.setMessage("Please set a deadline first.");
                noDeadlineDialog.setPositiveButton(R.string.ok, new OkClickListener(this));
                noDeadlineDialog.setNegativeButton(R.string.cancel, null);
                noDeadlineDialog.show();
            } else {
                showReminderDialog();
            }
            break;
        case R.id.color_chooser:
            ColorPickerDialog colorDialog = new ColorPickerDialog();
            // Offers the palette built in initContent. This dialog goes through the framework
            // fragment manager, while the other dialogs use the support manager.
            colorDialog.setColors(colors);
            colorDialog.setOnColorPickedListener(this);
            colorDialog.show(host.getFragmentManager(), "colorpicker");
            break;
        case R.id.save_button:
            refreshContent();
            break;
        case R.id.priority_button:
            // Priority cycles 0, 1, 2 and back to 0. Any value of 2 or more wraps to 0, so 5 also
            // becomes 0.
            task.setPriority((task.getPriority() >= 2) ? (0) : (task.getPriority() + 1));
            priorityButton.setText(AppUtils.getPriorityLabel(host, task.getPriority()));
            break;
        case R.id.rrule:
            final Bundle bundle = new Bundle();

            fm = getActivity().getSupportFragmentManager();
            // A recurrence dialog still open under the same tag is dismissed first, so only one is
            // shown. The new dialog gets an empty bundle and reports to onRecurrenceSet.
            recurPrevious = (RecurrencePickerDialog) fm.findFragmentByTag("recurrencePickerDialogFragment");
            if (recurPrevious != null) {
                recurPrevious.dismiss();
            }
            final RecurrencePickerDialog rpd = new RecurrencePickerDialog();
            rpd.setArguments(bundle);
            rpd.setOnRecurrenceSetListener(this);
            rpd.show(fm, "recurrencePickerDialogFragment");
            break;
        default:
            break;
        }
    }

    /**
     * Show the reminder dialog.
     */
   private void showReminderDialog() {
        // Clearing the flag stops onDateSet and onTimeSet from reopening this dialog again.
        reminderPending = false;

        AlertDialog.Builder reminderDialog = new AlertDialog.Builder(host);
        reminderDialog.setTitle(getString(R.string.hint_set_reminder));

        LayoutInflater inflater = LayoutInflater.from(host);
        // The row's spinner is preselected by getReminderMinutes; the minutes it returns are not
        // used here.
        View reminderView = inflater.inflate(R.layout.task_reminder_row, null);

        // Set reminder
            getReminderMinutes(reminderView);

        reminderDialog.setView(reminderView);
        // The OK handler receives the row view that holds the spinner. Cancel goes to
        // ReminderClearClickListener.
        reminderDialog.setPositiveButton(R.string.ok, new ReminderSetClickListener(this, reminderView));
        reminderDialog.setNegativeButton(R.string.cancel, new ReminderClearClickListener(this));
        reminderDialog.show();
    }

    @Override
    public void onDialogHmsSet(int reference, int hours, int minutes, int seconds) {
        // -1 is the task's own duration from the task_duration button. Any other reference is an
        // index into Subtasks.
        if (reference == -1) {
            pickedDateTime = TimeUtils.formatHms(hours, minutes, seconds);
            durationView.setText(pickedDateTime);
            // Milliseconds are rebuilt from the h:m:s text that formatHms produced, so 1:30:00
            // gives (3600 + 1800 + 0) * 1000 = 5400000. The product is an int, so it is exact only
            // up to 2147483647 ms, about 596 hours.
            long duration = (Integer.parseInt(pickedDateTime.split(":")[0]) * 60 * 60 + Integer.parseInt(pickedDateTime.split(":")[1]) * 60 + Integer.parseInt(pickedDateTime.split(":")[2])) * 1000;
            task.setDuration(duration);
            pickedDateTime = null;
        } else {
            try {
                JSONArray subtasks = taskJson.getJSONArray("Subtasks");

                JSONObject subtask = subtasks.getJSONObject(reference);
                if (subtask != null) {
                    pickedDateTime = TimeUtils.formatHms(hours, minutes, seconds);
                    // The row view is found by the same index under which refreshSubtasks stored
                    // it.
                    TextView subtaskDuration = (TextView) subtaskDurationViews.get(reference);
                    subtaskDuration.setText(pickedDateTime);
                    // Uses the same h:m:s conversion as the task duration, widened to long only
                    // after the int product.
                    subtask.put("duration", (long) ((Integer.parseInt(pickedDateTime.split(":")[0]) * 60 * 60 + Integer.parseInt(pickedDateTime.split(":")[1]) * 60 + Integer.parseInt(pickedDateTime
                            .split(":")[2])) * 1000));
                    // The total shown is only replaced by the subtask sum when the task has no
                    // duration of its own. The sum is read after the new subtask value is stored.
                    if (task.getDuration() < 1000L) {
                        durationView.setText(TimeUtils.formatDuration(sumSubtaskDurations()));
                    }

                    // Completion is recomputed from the whole array and written both to the view
                    // and to the task.
                    int completion = computeCompletionPercent(subtasks);

                    completedView.setText(completion + " %");
                    task.setCompleted(completion);

                }
            } catch (JSONException e) {
                Analytics.logException(e, host, TaskInputFragment.class);
            }
        }
    }

    @Override
    public void onDateSet(CalendarDatePickerDialog dialog, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        BaseActivity activity = (BaseActivity) getActivity();
        pickedDateTime = TimeUtils.formatDate(year, month, day, getActivity());

        // An unsynced deadline goes on to a time picker preset to two hours after the current
        // hour. A synced deadline takes the date alone and is stored at once.
        if (dialog.getTag().equals("deadline_date") && !isSynced) {
            RadialTimePickerDialog.newInstance(this, cal.get(Calendar.HOUR_OF_DAY) + 2, 0, AppUtils.is24HourFormat(activity)).show(activity.getSupportFragmentManager(), "deadline_time");
        } else if (dialog.getTag().equals("deadline_date")) {
            deadlineView.setText(pickedDateTime);
            task.setDeadline(TimeUtils.parseDateTime(pickedDateTime, activity));
            if (reminderPending) {
                showReminderDialog();
            }
        } else if (dialog.getTag().equals("earliest_date")) {
            // The start time always gets a time step, preset to one hour after the current hour.
            RadialTimePickerDialog.newInstance(this, cal.get(Calendar.HOUR_OF_DAY) + 1, 0, AppUtils.is24HourFormat(activity)).show(activity.getSupportFragmentManager(), "earliest_time");
        }
    }

    @Override
    public void onTimeSet(RadialTimePickerDialog dialog, int hourOfDay, int minute) {
        // Appends to the date text left by onDateSet, so a date must have been picked first. The
        // combined text is parsed back into milliseconds.
        pickedDateTime += " " + TimeUtils.formatTime(hourOfDay, minute, getActivity());
        BaseActivity activity = (BaseActivity) getActivity();
        if (dialog.getTag().equals("deadline_time")) {
            deadlineView.setText(pickedDateTime);
            task.setDeadline(TimeUtils.parseDateTime(pickedDateTime, activity));
            if (reminderPending) {
                showReminderDialog();
            }
        }
        if (dialog.getTag().equals("earliest_time")) {
            startTimeView.setText(pickedDateTime);
            task.setStartTime(TimeUtils.parseDateTime(pickedDateTime, activity));
        }
        pickedDateTime = null;

        // Validate that deadline is not before start time plus duration
        if (task.getDeadline() > 1000L
                && task.getDeadline() < task.getStartTime() + task.getDuration()) {
            // Example: a start of 10:00 with a 2 hour duration and a deadline of 11:00 moves the
            // deadline to 12:00. The check runs after either picker, and a task with no deadline
            // is left alone.
            task.setDeadline(task.getStartTime() + task.getDuration());
            deadlineView.setText(TimeUtils.formatShortDateTime(task.getDeadline(), host));
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A picked suggestion is reported by the location field's dropdown list, not by the field.
        switch (parent.getAdapter() == locationInput.getAdapter() ? R.id.task_location : parent.getId()) {
        case R.id.task_location:
            // The adapter's item at the clicked position is an Address. The field shows its
            // feature name, street and locality joined by commas, and the coordinates are stored
            // alongside the text.
            Address selectedAddress = ((Address) locationInput.getAdapter().getItem(position));
            locationInput.setText(selectedAddress.getFeatureName() + ", " + selectedAddress.getThoroughfare() + ", " + selectedAddress.getLocality());
            double latitude = selectedAddress.getLatitude();
            double longitude = selectedAddress.getLongitude();
            task.setLocation(locationInput.getText().toString());
            task.setLatitude(latitude);
            task.setLongitude(longitude);
            break;
        default:
            // Clicks from other lists fall back to onClick with the clicked view.
            onClick(view);
            break;
        }
    }

    @Override
    public final void onColorSelected(int color) {
        // 0 counts as no color and becomes white, as in initContent.
        if(color == 0) {
            color = getResources().getColor(R.color.white);
        }
        rootView.findViewById(R.id.title_container).setBackgroundColor(color);
        applyBackgroundColor(color);
        task.setColor(color);
        /* Adjust texts' color dependent on luminance */
        if (AppUtils.getBrightness(task.getColor()) < 220) {
            // Uses the same 220 brightness split as initContent, but here the button layout is
            // also attached again through setButtonLayout.
            titleView.setTextColor(getResources().getColor(R.color.white));
            titleView.setHintTextColor(getResources().getColor(R.color.transparent_white));
            subtitleView.setTextColor(getResources().getColor(R.color.white));
            subtitleView.setHintTextColor(getResources().getColor(R.color.transparent_white));
            ((TextView) reminderRow.findViewById(R.id.reminder_info)).setTextColor(getResources().getColor(R.color.transparent_white));
            ((ImageView) reminderRow.findViewById(R.id.bell)).setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_bell));
            /* Adjust action bar buttons depending on the background color*/
            setButtonLayout(R.layout.ab_buttons_inputtask);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.black));
            titleView.setHintTextColor(getResources().getColor(R.color.grey));
            subtitleView.setTextColor(getResources().getColor(R.color.black));
            subtitleView.setHintTextColor(getResources().getColor(R.color.grey));
            ((TextView) reminderRow.findViewById(R.id.reminder_info)).setTextColor(getResources().getColor(R.color.black));
            ((ImageView) reminderRow.findViewById(R.id.bell)).setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_bell_dark));
            /* Adjust action bar buttons depending on the background color*/
            setButtonLayout(R.layout.ab_buttons_inputtask_dark);
        }
    }

    /**
     * Gets all subtasks from the views. Removes rows with an empty title, marks subtasks without
     * a row as deleted and appends subtasks of new rows.
     * 
     * @return Stringified JSON objects of subtasks.
     */
    String collectSubtasksJson() {
        // Returns null after logging if anything throws, and callers then store that null as the
        // subtask string.
        String json = null;
        try {
            // Get all subtasks
            JSONArray subtasks = taskJson.getJSONArray("Subtasks");
            // Rows and array entries are paired by position. The bound is read again on each pass
            // because rows are removed inside the loop.
            for (int i = 0; i < Math.max(subtaskContainer.getChildCount(), subtasks.length()); i++) {
                // Existing subtask
                if (i < subtasks.length() && i < subtaskContainer.getChildCount()) {
                    TextView titleView = (TextView) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_title);
                    CharSequence title = titleView.getText();
                    // A row with an empty title is removed and i steps back so the next row takes
                    // this index. Example: two entries and two rows, the second title empty; the
                    // row goes, i returns to 1, and entry 1, now without a row, is flagged
                    // deleted.
                    if (TextUtils.isEmpty(title)) {
                        subtaskContainer.removeViewAt(i);
                        i--;
                    } else {
                        JSONObject subtask = subtasks.getJSONObject(i);
                        Boolean completed = ((CheckBox) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_checkbox)).isChecked();
                        TextView duration = (TextView) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_duration);
                        String dur = duration.getText().toString();
                        long time;
                        if (TextUtils.isEmpty(dur)) {
                            time = 0;
                        } else {
                            // Duration text is read as h:m:s and turned into milliseconds, so
                            // 0:45:00 gives 2700000.
                            time = ((Integer.parseInt(dur.split(":")[0]) * 60 * 60 + Integer.parseInt(dur.split(":")[1]) * 60 + Integer.parseInt(dur.split(":")[2])) * 1000);
                        }
                        subtask.put("title", title.toString());
                        subtask.put("completed", completed);
                        subtask.put("duration", time);
                        // A row at this index marks its entry live again, even if it was flagged
                        // before.
                        subtask.put("deleted", false);
                    }
                    // View added
                } else if (i >= subtasks.length() && i < subtaskContainer.getChildCount()) {
                    // Rows past the end of the array are new and are appended as fresh objects
                    // without a deleted key.
                    TextView titleView = (TextView) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_title);
                    CharSequence title = titleView.getText();
                    if (TextUtils.isEmpty(title)) {
                        subtaskContainer.removeViewAt(i);
                        i--;
                    } else {
                        JSONObject subtask = new JSONObject();
                        Boolean completed = ((CheckBox) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_checkbox)).isChecked();
                        TextView duration = (TextView) subtaskContainer.getChildAt(i).findViewById(R.id.subtask_duration);
                        String dur = duration.getText().toString();
                        long time;
                        if (TextUtils.isEmpty(dur)) {
                            time = 0;
                        } else {
                            time = ((Integer.parseInt(dur.split(":")[0]) * 60 * 60 + Integer.parseInt(dur.split(":")[1]) * 60 + Integer.parseInt(dur.split(":")[2])) * 1000);
                        }
                        subtask.put("title", title.toString());
                        subtask.put("completed", completed);
                        subtask.put("duration", time);
                        subtasks.put(subtask);
                    }
                    // View removed
                } else if (i >= subtaskContainer.getChildCount() && i < subtasks.length()) {
                    // Entries past the last row stay in the array but are flagged deleted.
                    subtasks.getJSONObject(i).put("deleted", true);
                }
            }
            taskJson.put("Subtasks", subtasks);
            // The string holds the whole object with its Subtasks array, which initContent parses
            // back.
            json = taskJson.toString();
        } catch (Exception e) {
            Analytics.logException(e, host, TaskInputFragment.class);
        }
        return json;
    }
    
    private void setButtonLayout(int id) {
        // Replaces the action bar buttons with the given layout and attaches them again through
        // the base class.
        buttonContainer = (ViewGroup) LayoutInflater.from(host).inflate(id, null);
        attachToActionBar();
    }

	@Override
	public void onRecurrenceSet(String rrule) {
		// Default label, kept when there is no rule or the rule fails to parse. A rule that fails
		// to parse is still stored on the task.
		String repeatString = getResources().getString(R.string.task_does_not_repeat);
		if (rrule != null) {
			try {
				EventRecurrence rec = new EventRecurrence();
				rec.parse(rrule);
				repeatString = EventRecurrenceFormatter.getRepeatString(getActivity(),
						getResources(), rec, false);
				// A repeating task whose start time is under one second gets the current time as
				// its start.
				if(task.getStartTime() < 1000L) {
					task.setStartTime(Calendar.getInstance().getTimeInMillis());
					startTimeView.setText(TimeUtils.formatShortDateTime(task.getStartTime(), host));
				}
			} catch (Exception e) {
				Analytics.logException(e, host, TaskInputFragment.class);
			}
		}
		task.setRrule(rrule);
		((TextView) rootView.findViewById(R.id.rrule)).setText(repeatString);
	}

	 private int getReminderMinutes(View view) {
	        Spinner reminderSpinner = (Spinner) view.findViewById(R.id.reminder_time);
	        // Select user reminder preference
	        int defaultMinutes;
	            // The first stored reminder wins, so "30,10" gives 30. Otherwise the preference is
	            // used with "10" as its default, and NO_REMINDER is replaced by
	            // REMINDER_DEFAULT_TIME.
	            if (!TextUtils.isEmpty(task.getReminders())) {
	                // First reminder
	                defaultMinutes = Integer.parseInt(task.getReminders().split(",")[0]);
	            } else {
	                defaultMinutes = Integer.parseInt(AppUtils.getPreference(getActivity(), "preferences_default_reminder", "10"));
	                if (defaultMinutes == CalendarPreferences.NO_REMINDER) {
	                    defaultMinutes = CalendarPreferences.REMINDER_DEFAULT_TIME;
	                }
	            }
	        int[] minuteValues = getActivity().getResources().getIntArray(R.array.reminder_minutes_values);
	        for (int i = 0; i < minuteValues.length; i++) {
	            // Only an exact match moves the selection. Minutes missing from the values array
	            // leave the spinner at its current position.
	            if (minuteValues[i] == defaultMinutes) {
	                reminderSpinner.setSelection(i);
	                break;
	            }
	        }
	        // The result is read from reminder_minutes_values at the spinner's selected position.
	        return minuteValues[reminderSpinner.getSelectedItemPosition()];
	    }
	  
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    // Copies the view state into the draft as refreshContent does, but without the title check
	    // or the save.
	    task.setTitle(TextUtils.isEmpty(titleView.getText()) ? "" : titleView.getText().toString());
	        task.setContent(TextUtils.isEmpty(subtitleView.getText()) ? "" : subtitleView.getText().toString());
	        task.setSubtasks(collectSubtasksJson());
	        if (!TextUtils.isEmpty(locationInput.getText())) {
	            task.setLocation(locationInput.getText().toString());
	        }
	    // initContent reads the draft back under the same key.
	    outState.putSerializable("task", task);
	}
}
