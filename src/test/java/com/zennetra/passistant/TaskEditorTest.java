/*
 * Robolectric tests for the task editor, opened from the Tasks tab through openEditor, which
 * returns the fragment found under "showInputFragment". Fields are filled in through their views
 * and through the picker callbacks called directly on the editor. The task is stored through the
 * save button, and save or task(1) reads back the first stored row. The tests cover every stored
 * column, subtask deletion, keeping typed text across a pause, refusing an empty title, reminders
 * with or without a deadline, the repeat picker and a title from speech input.
 */
package com.zennetra.passistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.content.ContentValues;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.fragment.create.TaskInputFragment;
import com.zennetra.passistant.util.AppUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;

import static com.zennetra.passistant.TaskScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The task editor, opened from the Tasks tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskEditorTest {

    /**
     * Taps the first new-task button inside the tasks action fragment's view.
     */
    private static TaskInputFragment openEditor(MainActivity activity) {
        click(activity.getSupportFragmentManager().findFragmentById(R.id.tasksactionfragment).getView()
                .findViewById(R.id.new_task_button1));
        return (TaskInputFragment) activity.getSupportFragmentManager().findFragmentByTag("showInputFragment");
    }

    /**
     * clear() zeroes seconds and milliseconds so the result matches what the editor's pickers set;
     * month counts from zero.
     */
    private static long millis(int year, int month, int day, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day, hour, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Fills every field of a new task, then saves it and checks each column of the stored row,
     * including the list created first.
     */
    @Test
    public void aNewTaskIsStoredWithEveryFieldInItsSlot() throws Exception {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        MainActivity activity = start();
        TaskInputFragment editor = openEditor(activity);
        FragmentManager fm = activity.getSupportFragmentManager();

        ((EditText) view(editor, R.id.task_title)).setText("Pay rent");
        ((EditText) view(editor, R.id.task_content)).setText("Before the fifth");
        click(view(editor, R.id.priority_button));
        click(view(editor, R.id.task_duration));
        assertNotNull(fm.findFragmentByTag("hms_dialog"));
        // One hour, 30 minutes and zero seconds give 5400000 ms in task_duration.
        editor.onDialogHmsSet(-1, 1, 30, 0);
        click(view(editor, R.id.task_deadline));
        // The looper runs between the date and the time so the time picker shown after the date
        // can be found under its tag.
        editor.onDateSet((CalendarDatePickerDialog) fm.findFragmentByTag("deadline_date"), 2030, 0, 15);
        idle();
        editor.onTimeSet((RadialTimePickerDialog) fm.findFragmentByTag("deadline_time"), 18, 0);
        click(view(editor, R.id.task_starttime));
        // The earliest start uses its own pair of picker tags, so it is stored apart from the
        // deadline.
        editor.onDateSet((CalendarDatePickerDialog) fm.findFragmentByTag("earliest_date"), 2030, 0, 14);
        idle();
        editor.onTimeSet((RadialTimePickerDialog) fm.findFragmentByTag("earliest_time"), 9, 0);

        AutoCompleteTextView location = (AutoCompleteTextView) view(editor, R.id.task_location);
        location.requestFocus();
        location.setText("Town");
        // Suggestions are filtered off the main thread, so the loop waits up to 50 × 20 ms, about
        // one second, for the adapter to fill.
        for (int i = 0; i < 50 && location.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        location.showDropDown();
        android.widget.ListView suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // Picks the first suggestion; the test expects its full address and coordinates to be
        // stored.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);

        click(view(editor, R.id.add_subtask));
        LinearLayout subtasks = (LinearLayout) view(editor, R.id.subtask_container);
        ((EditText) subtasks.getChildAt(0).findViewById(R.id.subtask_title)).setText("Buy stamps");
        click(view(editor, R.id.add_subtask));
        ((EditText) subtasks.getChildAt(1).findViewById(R.id.subtask_title)).setText("Call the bank");
        // Deleting the second of two rows leaves "Buy stamps", which is then ticked.
        click(subtasks.getChildAt(1).findViewById(R.id.subtask_delete));
        click(subtasks.getChildAt(0).findViewById(R.id.subtask_checkbox));

        click(activity.findViewById(R.id.color_chooser));
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("colorpicker");
        // The swatch is found by its tag, the colour value boxed as an Integer, not by its place
        // in the picker.
        android.view.View green = findTagged(picker.getDialog().getWindow().getDecorView(), 0xff4caf50);
        click(green);

        click(activity.findViewById(R.id.save_button));

        // Row 1 is the first task stored in this test.
        ContentValues row = task(1);
        assertEquals("Pay rent", row.getAsString("task_title"));
        assertEquals("Before the fifth", row.getAsString("task_content"));
        assertEquals(Integer.valueOf(2), row.getAsInteger("task_priority"));
        assertEquals(Long.valueOf(5400000L), row.getAsLong("task_duration"));
        assertEquals(Long.valueOf(millis(2030, 0, 15, 18)), row.getAsLong("task_deadline"));
        assertEquals(Long.valueOf(millis(2030, 0, 14, 9)), row.getAsLong("task_start_time"));
        assertEquals("Town Hall, Main Street, Springfield", row.getAsString("task_location"));
        assertEquals(47.5, row.getAsDouble("task_latitude"), 0.001);
        assertEquals(8.25, row.getAsDouble("task_longitude"), 0.001);
        assertEquals(Integer.valueOf(0xff4caf50), row.getAsInteger("task_color"));
        assertEquals(Long.valueOf(work), row.getAsLong("task_category"));
        JSONArray stored = new org.json.JSONObject(row.getAsString("task_subtasks")).getJSONArray("Subtasks");
        assertEquals("Buy stamps", stored.getJSONObject(0).getString("title"));
        assertTrue(stored.getJSONObject(0).getBoolean("completed"));
        // The deleted subtask stays in the stored array with a deleted flag and is not dropped.
        assertTrue(stored.getJSONObject(1).getBoolean("deleted"));

        // The saved title must also appear in the task list.
        assertTrue(texts(activity.findViewById(R.id.tasks_pager), new ArrayList<String>()).contains("Pay rent"));
    }

    /**
     * Deleting the first of two typed rows must leave the second row's text both on screen and in
     * stored position 0.
     */
    @Test
    public void deletingTheFirstOfTwoTypedSubtasksKeepsTheOther() throws Exception {
        MainActivity activity = start();
        TaskInputFragment editor = openEditor(activity);
        ((EditText) view(editor, R.id.task_title)).setText("Paint the fence");
        click(view(editor, R.id.add_subtask));
        LinearLayout subtasks = (LinearLayout) view(editor, R.id.subtask_container);
        ((EditText) subtasks.getChildAt(0).findViewById(R.id.subtask_title)).setText("Sand the boards");
        click(view(editor, R.id.add_subtask));
        ((EditText) subtasks.getChildAt(1).findViewById(R.id.subtask_title)).setText("Buy primer");
        click(subtasks.getChildAt(0).findViewById(R.id.subtask_delete));

        assertEquals("Buy primer", ((EditText) subtasks.getChildAt(0).findViewById(R.id.subtask_title)).getText().toString());
        // After the deleted row is written back by position, the kept title is at index 0 and
        // index 1 is flagged deleted.
        JSONArray stored = new org.json.JSONObject(save(activity).getAsString("task_subtasks")).getJSONArray("Subtasks");
        assertEquals("Buy primer", stored.getJSONObject(0).getString("title"));
        assertTrue(stored.getJSONObject(1).getBoolean("deleted"));
    }

    /**
     * Typed subtask text must still be shown after the activity is paused and resumed.
     */
    @Test
    public void aSubtaskTypedBeforeAPauseIsStillShownAfterTheResume() throws Exception {
        services();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        TaskInputFragment editor = openEditor(controller.get());
        click(view(editor, R.id.add_subtask));
        ((LinearLayout) view(editor, R.id.subtask_container)).getChildAt(0).findViewById(R.id.subtask_title).requestFocus();
        // Keys are sent through the window so they reach the focused title field as real typing
        // would.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Sand the boards".toCharArray())) {
            controller.get().getWindow().getDecorView().dispatchKeyEvent(key);
        }
        // A dialog-styled screen takes the focus and gives it back: paused, not stopped.
        controller.pause().resume();
        idle();
        // The typed text is looked up among all texts under the subtask container.
        assertTrue(texts(view(editor, R.id.subtask_container), new ArrayList<String>()).contains("Sand the boards"));
    }

    /** Saves the editor through its save button; the stored row's columns. */
    private static ContentValues save(MainActivity activity) {
        // The saved task is read back as row 1, so an empty result means nothing was stored.
        click(activity.findViewById(R.id.save_button));
        return task(1);
    }

    /**
     * With no title, saving stores nothing, shows the no-title message as a toast and leaves the
     * editor open.
     */
    @Test
    public void anEmptyTitleIsRefusedAndNothingIsStored() throws Exception {
        MainActivity activity = start();
        openEditor(activity);
        assertEquals(0, save(activity).size());
        assertEquals(activity.getString(R.string.no_title_message), ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("showInputFragment"));
    }

    /**
     * Stored preference "15" is expected to preselect "15 minutes" in the reminder dialog.
     */
    @Test
    public void theReminderDialogStoresTheChosenMinutesAndOffersTheDefault() throws Exception {
        AppUtils.setPreference(RuntimeEnvironment.getApplication(), "preferences_default_reminder", "15");
        MainActivity activity = start();
        TaskInputFragment editor = openEditor(activity);
        ((EditText) view(editor, R.id.task_title)).setText("Dentist");
        click(view(editor, R.id.task_deadline));
        FragmentManager fm = activity.getSupportFragmentManager();
        editor.onDateSet((CalendarDatePickerDialog) fm.findFragmentByTag("deadline_date"), 2030, 4, 2);
        idle();
        editor.onTimeSet((RadialTimePickerDialog) fm.findFragmentByTag("deadline_time"), 10, 0);

        click(activity.findViewById(R.id.reminder_add));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner minutes = (Spinner) dialog.findViewById(R.id.reminder_time);
        assertEquals("15 minutes", minutes.getSelectedItem());
        // Position 7 is expected to stand for 60 minutes, shown as "60min" and stored as "60".
        minutes.setSelection(7);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("60min", text(editor, R.id.reminder_info));
        assertEquals("60", save(activity).getAsString("task_reminders"));
    }

    /**
     * Without a deadline, the reminder button first asks for one, then shows the reminder dialog
     * once the date and time are set.
     */
    @Test
    public void withoutADeadlineTheReminderAsksForOneFirst() throws Exception {
        MainActivity activity = start();
        TaskInputFragment editor = openEditor(activity);
        click(activity.findViewById(R.id.reminder_add));
        AlertDialog noDeadline = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive answer opens the deadline date picker, whose tag is looked up next.
        noDeadline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        editor.onDateSet((CalendarDatePickerDialog) fm.findFragmentByTag("deadline_date"), 2030, 4, 2);
        idle();
        editor.onTimeSet((RadialTimePickerDialog) fm.findFragmentByTag("deadline_time"), 10, 0);
        idle();
        // After the time is set, the newest dialog must be the reminder dialog with its minutes
        // spinner.
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(reminder.findViewById(R.id.reminder_time));
        reminder.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling the reminder saves nothing, since save was never pressed.
        assertEquals(0, task(1).size());
    }

    @Test
    public void theRepeatPickerStoresItsRule() throws Exception {
        MainActivity activity = start();
        TaskInputFragment editor = openEditor(activity);
        ((EditText) view(editor, R.id.task_title)).setText("Water the plants");
        click(view(editor, R.id.rrule));
        android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("recurrencePickerDialogFragment");
        // Turning the repeat switch on and pressing done is expected to give a weekly rule.
        click(picker.getView().findViewById(R.id.repeat_switch));
        click(picker.getView().findViewById(R.id.done));
        assertTrue(text(editor, R.id.rrule).startsWith("Weekly"));
        assertTrue(save(activity).getAsString("task_rrule").startsWith("FREQ=WEEKLY"));
    }

    @Test
    public void aSpokenTitleBecomesTheTitleOfTheSavedTask() throws Exception {
        // With buttons_style false the second new-task button is expected to start speech
        // recognition.
        AppUtils.putBoolean(RuntimeEnvironment.getApplication(), "buttons_style", false);
        MainActivity activity = start();
        View voice = activity.getSupportFragmentManager().findFragmentById(R.id.tasksactionfragment).getView()
                .findViewById(R.id.new_task_button2);
        click(voice);
        // The request sent for a result must be a speech recognition intent.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Cancelled: nothing opens. Heard nothing: the editor opens empty.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("showInputFragment"));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent());
        idle();
        // An OK result with no results extra opens the editor with an empty title.
        assertEquals("", text(activity.getSupportFragmentManager().findFragmentByTag("showInputFragment"), R.id.task_title));
        // Back closes that editor so the next result opens a fresh one.
        activity.onBackPressed();
        idle();
        ArrayList<String> heard = new ArrayList<>(java.util.Arrays.asList("Water the plants", "Water the planets"));
        // With several results, the first one heard becomes the title.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        idle();
        TaskInputFragment editor = (TaskInputFragment) activity.getSupportFragmentManager().findFragmentByTag("showInputFragment");
        assertEquals("Water the plants", text(editor, R.id.task_title));
        assertEquals("Water the plants", save(activity).getAsString("task_title"));
    }

    /**
     * Searches depth first from view, checking each view before its children, and returns the
     * first whose tag equals the boxed tag; returns null when none matches.
     */
    private static android.view.View findTagged(android.view.View view, int tag) {
        // equals on the boxed value is false for a null tag, so untagged views are skipped.
        if (Integer.valueOf(tag).equals(view.getTag())) {
            return view;
        }
        // The instanceof check ends the loop at once for views that are not groups, so leaves have
        // no children to search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.view.View found = findTagged(((ViewGroup) view).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
