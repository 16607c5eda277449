/*
 * Robolectric tests that open a stored task's detail from the Tasks tab, and then change,
 * complete, split into subtasks or delete the task. Each test stores one task through storeTask,
 * starts the main screen with start, taps the row through open, and after close reads the row back
 * with task to check that each edit reached its own column. open returns the detail found under
 * the "showDetails" tag, and close checks that this tag is gone and the tab strip is visible
 * again. One test builds TaskInfoActivity directly from the stored task instead of tapping a row.
 */
package com.zennetra.passistant;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.fragment.details.TaskDetailFragment;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.zennetra.passistant.TaskScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail of a stored task, opened by tapping its row in the Tasks tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskDetailTest {
    private static final long DEADLINE = 1904378400000L; // 2030-05-07, mid-day
    /**
     * Two subtasks, only the first completed, so one of two done agrees with the stored
     * task_completed of 50.
     */
    private static final String SUBTASKS = "{\"Subtasks\":[{\"title\":\"Buy stamps\",\"completed\":true,\"duration\":0},"
            + "{\"title\":\"Call the bank\",\"completed\":false,\"duration\":0}]}";

    /**
     * Id of the list created by the latest storeTask call; a test may put a second task in that
     * same list only after storeTask has run.
     */
    private long list;

    /** A stored task in a list of its own; returns its id. */
    private long storeTask(Object... more) {
        // Every call creates a new list named "Work", so each stored task sits alone in its own
        // list.
        list = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        // Default column and value pairs, alternating name then value; 5400000 ms is one hour
        // thirty minutes.
        Object[] pairs = {"task_title", "Pay rent", "task_content", "Before the fifth", "task_color", 0xff4caf50,
                "task_duration", 5400000, "task_deadline", DEADLINE, "task_location", "Town Hall", "task_priority", 2,
                "task_reminders", "15", "task_subtasks", SUBTASKS, "task_completed", 50, "task_category", list,
                "task_position", 0};
        // Extra pairs such as a repeat rule are placed after the defaults, so callers add columns
        // without restating the whole task.
        Object[] all = new Object[pairs.length + more.length];
        System.arraycopy(pairs, 0, all, 0, pairs.length);
        System.arraycopy(more, 0, all, pairs.length, more.length);
        return insert(AssistantContentProvider.TASKS_URI, all);
    }

    /** Taps the task's row in the Tasks tab. */
    private static TaskDetailFragment open(MainActivity activity, long id) {
        // The row comes from the activity's own lookup by task id; its parent is taken to be the
        // list that holds it.
        View row = activity.findEventView(id);
        ListView rows = (ListView) row.getParent();
        // Clicking through the ListView with the row's position and the task id is how a real tap
        // reaches the item listener.
        rows.performItemClick(row, rows.getPositionForView(row), id);
        // The detail is added by a fragment transaction, so the looper must run before the
        // "showDetails" tag can be found.
        idle();
        return (TaskDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("showDetails");
    }

    /** The Back key: the detail closes into its card and the tabs come back. */
    private static void close(MainActivity activity) {
        View window = activity.getWindow().getDecorView();
        // Both a key down and a key up are sent, as a real Back press would send them.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        // Closing must both remove the detail fragment and show the tab strip again; either alone
        // fails the helper.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("showDetails"));
        assertEquals(View.VISIBLE, activity.getCustomActionBarView().findViewById(R.id.pagerslidingtabstrip).getVisibility());
    }

    private static ArrayList<String> listTexts(MainActivity activity) {
        // Gathers the shown strings under the tasks pager so a test can check whether a title is
        // listed.
        return (ArrayList<String>) texts(activity.findViewById(R.id.tasks_pager), new ArrayList<String>());
    }

    /**
     * Each field is compared with text made by the same formatting helpers the app uses, so the
     * check does not depend on locale or time zone.
     */
    @Test
    public void aTappedRowShowsItsTaskInDetail() throws Exception {
        long id = storeTask();
        MainActivity activity = start();
        TaskDetailFragment detail = open(activity, id);
        assertEquals("Pay rent", text(detail, R.id.task_title));
        assertEquals("Before the fifth", text(detail, R.id.task_content));
        assertEquals(TimeUtils.formatDateTime(DEADLINE, activity), text(detail, R.id.task_deadline));
        assertEquals(TimeUtils.formatDuration(5400000L), text(detail, R.id.task_duration));
        assertEquals(AppUtils.getPriorityLabel(activity, 2).toString(), text(detail, R.id.priority_button));
        assertEquals("Town Hall", text(detail, R.id.task_location));
        // The stored reminder "15" is expected to show as "15min".
        assertEquals("15min", text(detail, R.id.reminder_info));
        assertEquals("50 %", text(detail, R.id.task_completed));
        // The task colour is read back from the title area's background, which must be a
        // ColorDrawable.
        assertEquals(0xff4caf50, ((ColorDrawable) view(detail, R.id.title_container).getBackground()).getColor());
        LinearLayout subtasks = (LinearLayout) view(detail, R.id.subtask_container);
        assertEquals(2, subtasks.getChildCount());
        // The first subtask in SUBTASKS is stored with completed true, so its box starts ticked.
        assertTrue(((CheckBox) subtasks.getChildAt(0).findViewById(R.id.subtask_checkbox)).isChecked());
    }

    /**
     * One edit per field, each through its own control or dialog, then close the detail and check
     * each column of the stored row.
     */
    @Test
    public void editsAreStoredInTheirSlotsAndShownInTheListAfterClosing() throws Exception {
        long id = storeTask();
        MainActivity activity = start();
        TaskDetailFragment detail = open(activity, id);
        FragmentManager fm = activity.getSupportFragmentManager();
        ((EditText) view(detail, R.id.task_title)).setText("Pay the rent");
        ((EditText) view(detail, R.id.task_content)).setText("By transfer");
        // One click on the priority button is expected to move the stored priority from 2 to 0.
        click(view(detail, R.id.priority_button));
        click(view(detail, R.id.task_duration));
        // Zero hours, 45 minutes and zero seconds give 45 × 60 × 1000 = 2700000 ms in
        // task_duration.
        detail.onDialogHmsSet(-1, 0, 45, 0);
        done(fm, "hms_dialog");
        click(view(detail, R.id.task_deadline));
        // The date is set first and the time picker is then looked up under its own tag, so the
        // two dialogs follow each other.
        detail.onDateSet((CalendarDatePickerDialog) fm.findFragmentByTag("deadline_date"), 2031, 1, 3);
        done(fm, "deadline_date");
        detail.onTimeSet((RadialTimePickerDialog) fm.findFragmentByTag("deadline_time"), 8, 0);
        done(fm, "deadline_time");
        click(activity.findViewById(R.id.color_chooser));
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("colorpicker");
        // Picks the second swatch in the first row of the colour picker's custom view; the stored
        // colour is checked after closing.
        click(((ViewGroup) ((ViewGroup) picker.getDialog().findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(1));
        click(activity.findViewById(R.id.reminder_add));
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) reminder.findViewById(R.id.reminder_time)).setSelection(6);
        // The spinner position 6 set above is expected to store "30" minutes once the dialog is
        // confirmed.
        reminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        close(activity);

        ContentValues row = task(id);
        assertEquals("Pay the rent", row.getAsString("task_title"));
        assertEquals("By transfer", row.getAsString("task_content"));
        assertEquals(Integer.valueOf(0), row.getAsInteger("task_priority"));
        assertEquals(Long.valueOf(2700000L), row.getAsLong("task_duration"));
        java.util.Calendar due = java.util.Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the value equals what the date and time
        // pickers set; the month index counts from zero, as in java.util.Calendar.
        due.clear();
        due.set(2031, 1, 3, 8, 0);
        assertEquals(Long.valueOf(due.getTimeInMillis()), row.getAsLong("task_deadline"));
        assertEquals(Integer.valueOf(0xfff44336), row.getAsInteger("task_color"));
        assertEquals("30", row.getAsString("task_reminders"));
        // The reminder alarm goes off 30 minutes before the deadline.
        ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) activity.getSystemService(android.content.Context.ALARM_SERVICE));
        boolean armed = false;
        // Other alarms may be scheduled as well, so the test only needs one alarm at the deadline
        // minus 30 × 60 × 1000 = 1800000 ms.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            armed |= alarm.triggerAtTime == due.getTimeInMillis() - 1800000L;
        }
        assertTrue(armed);
        // The new title must appear in the list once the detail has closed.
        assertTrue(listTexts(activity).contains("Pay the rent"));
    }

    /**
     * Ticking the last open subtask sets completion to 100, and unticking the task in the list
     * clears both the completion and every subtask.
     */
    @Test
    public void completionFollowsTheSubtasksAndTheListCheckbox() throws Exception {
        long id = storeTask();
        MainActivity activity = start();
        TaskDetailFragment detail = open(activity, id);
        LinearLayout subtasks = (LinearLayout) view(detail, R.id.subtask_container);
        // With both subtasks now done, 2 of 2 gives "100 %".
        click(subtasks.getChildAt(1).findViewById(R.id.subtask_checkbox));
        assertEquals("100 %", text(detail, R.id.task_completed));
        close(activity);
        assertEquals(Integer.valueOf(100), task(id).getAsInteger("task_completed"));
        CheckBox done = (CheckBox) activity.findEventView(id).findViewById(R.id.task_checkbox);
        assertTrue(done.isChecked());

        // Unticking in the list is expected to write 0 to task_completed and reset the first
        // subtask's flag to false.
        click(done);
        assertEquals(Integer.valueOf(0), task(id).getAsInteger("task_completed"));
        JSONArray stored = new JSONObject(task(id).getAsString("task_subtasks")).getJSONArray("Subtasks");
        assertFalse(stored.getJSONObject(0).getBoolean("completed"));
        assertFalse(((CheckBox) activity.findEventView(id).findViewById(R.id.task_checkbox)).isChecked());
    }

    @Test
    public void subtasksAddedTickedAndDeletedAreStoredWithTheirProgress() throws Exception {
        long id = storeTask();
        MainActivity activity = start();
        TaskDetailFragment detail = open(activity, id);
        LinearLayout subtasks = (LinearLayout) view(detail, R.id.subtask_container);
        // Removing the completed subtask leaves 0 of 1 done, so the label reads "0 %".
        click(subtasks.getChildAt(0).findViewById(R.id.subtask_delete));
        assertEquals("0 %", text(detail, R.id.task_completed));
        click(view(detail, R.id.add_subtask));
        ((EditText) subtasks.getChildAt(1).findViewById(R.id.subtask_title)).setText("Post the letter");
        // The new row is ticked, so 1 of 2 remaining subtasks done gives "50 %".
        click(subtasks.getChildAt(1).findViewById(R.id.subtask_checkbox));
        assertEquals("50 %", text(detail, R.id.task_completed));
        close(activity);

        ContentValues row = task(id);
        JSONArray stored = new JSONObject(row.getAsString("task_subtasks")).getJSONArray("Subtasks");
        // Rows are written back by position; the entry left without a row is flagged deleted.
        ArrayList<String> kept = new ArrayList<>();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject subtask = stored.getJSONObject(i);
            // Entries flagged deleted are skipped, so only subtasks still shown are compared, each
            // with " done" added when completed.
            if (!subtask.optBoolean("deleted")) {
                kept.add(subtask.getString("title") + (subtask.getBoolean("completed") ? " done" : ""));
            }
        }
        assertEquals(java.util.Arrays.asList("Call the bank", "Post the letter done"), kept);
        assertEquals(Integer.valueOf(50), row.getAsInteger("task_completed"));
    }

    /**
     * Text typed into the second row must move with it when the first row is deleted, on screen
     * and in the stored first entry.
     */
    @Test
    public void aSubtaskTypedBeforeAnotherIsDeletedKeepsItsText() throws Exception {
        long id = storeTask();
        MainActivity activity = start();
        TaskDetailFragment detail = open(activity, id);
        LinearLayout subtasks = (LinearLayout) view(detail, R.id.subtask_container);
        ((EditText) subtasks.getChildAt(1).findViewById(R.id.subtask_title)).setText("Call the bank at nine");
        click(subtasks.getChildAt(0).findViewById(R.id.subtask_delete));

        assertEquals("Call the bank at nine", ((EditText) subtasks.getChildAt(0).findViewById(R.id.subtask_title)).getText().toString());
        close(activity);
        assertEquals("Call the bank at nine", new JSONObject(task(id).getAsString("task_subtasks")).getJSONArray("Subtasks")
                .getJSONObject(0).getString("title"));
    }

    /**
     * Taps delete in the action bar and confirms the first dialog with its positive button.
     */
    private static void confirmDelete(MainActivity activity, TaskDetailFragment detail) {
        click(activity.getCustomActionBarView().findViewById(R.id.delete_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void deleteAsksThenRemovesTheTask() throws Exception {
        long id = storeTask();
        MainActivity activity = start();
        confirmDelete(activity, open(activity, id));
        // An empty set of columns means no row exists any more for this id.
        assertEquals(0, task(id).size());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("showDetails"));
        assertFalse(listTexts(activity).contains("Pay rent"));
    }

    /**
     * A repeating task asks a second question after the delete is confirmed; the negative answer
     * keeps the repeat and the positive answer removes the row.
     */
    @Test
    public void deletingARepeatingTaskAsksWhetherTheRepeatStops() throws Exception {
        // The weekly rule is passed as an extra pair to storeTask; the second task shares the same
        // list through the list field.
        long keep = storeTask("task_rrule", "FREQ=WEEKLY;BYDAY=MO");
        long stop = insert(AssistantContentProvider.TASKS_URI, "task_title", "Stretch", "task_rrule", "FREQ=DAILY",
                "task_category", list, "task_position", 1);
        MainActivity activity = start();

        confirmDelete(activity, open(activity, keep));
        AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second dialog's message must be the stop_recurrence text.
        assertEquals(activity.getString(R.string.stop_recurrence), shadowOf(repeat).getMessage().toString());
        repeat.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Kept repeating: marked deleted, so the repeat alarm puts its next occurrence in place.
        assertEquals("deleted_not_synced", task(keep).getAsString("status"));
        assertEquals("FREQ=WEEKLY;BYDAY=MO", task(keep).getAsString("task_rrule"));

        // This time the second dialog gets the positive answer, so the repeat stops and the row is
        // removed.
        confirmDelete(activity, open(activity, stop));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, task(stop).size());
        assertFalse(listTexts(activity).contains("Stretch"));
    }

    /**
     * Opens the task in TaskInfoActivity from an intent that carries the stored task under "task",
     * and checks that a change of list is written when the activity pauses.
     */
    @Test
    public void taskInfoActivityShowsTheTaskAndItsListCanChange() throws Exception {
        long id = storeTask();
        long home = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Home", "category_type", "task");
        services();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskInfoActivity.class)
                .putExtra("task", new TaskDao(RuntimeEnvironment.getApplication()).findById(String.valueOf(id)));
        org.robolectric.android.controller.ActivityController<TaskInfoActivity> controller =
                Robolectric.buildActivity(TaskInfoActivity.class, intent).setup();
        idle();
        TaskDetailFragment detail = (TaskDetailFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Pay rent", text(detail, R.id.task_title));
        Spinner lists = (Spinner) view(detail, R.id.task_category_spinner);
        assertEquals(View.VISIBLE, lists.getVisibility());
        // Position 1 is expected to be the "Home" list created above.
        lists.setSelection(1);
        idle();
        // The list column is only checked after the pause, which is when the detail is expected to
        // store it.
        controller.pause();
        idle();
        assertEquals(Long.valueOf(home), task(id).getAsLong("task_category"));
    }

    @Test
    public void aRunningTimerStopsRefreshingWhenTheDetailCloses() throws Exception {
        long id = storeTask();
        MainActivity activity = start();
        TaskDetailFragment detail = open(activity, id);
        // Starts the timer, so the elapsed label would be updated while the detail is open.
        click(activity.findViewById(R.id.play_button));
        android.widget.TextView elapsed = (android.widget.TextView) view(detail, R.id.elapsed_info);
        close(activity);
        // The label's text is taken after closing, then the main looper is moved on two minutes.
        String shown = elapsed.getText().toString();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        // The closed detail's label is no longer refreshed each minute.
        assertEquals(shown, elapsed.getText().toString());
    }
}
