/*
 * Plays calendar scenarios through MainActivity, EventInfoActivity and SuggestedScheduleActivity,
 * then reads the result back from CalendarContract's Events, Reminders and Instances tables, the
 * app's own tasks table and the views on screen. setUp creates a "Work" calendar and makes it the
 * default, and CalendarTabTest's static helpers build calendars, events and times. Gestures arrive
 * through performClick, through real touch events sent to the window, or through drag events
 * handed straight to a view's drag listener, with idle run after each step so loaders and dialogs
 * catch up.
 */
package com.zennetra.passistant;

import static com.zennetra.passistant.CalendarTabTest.at;
import static com.zennetra.passistant.CalendarTabTest.blocks;
import static com.zennetra.passistant.CalendarTabTest.calendar;
import static com.zennetra.passistant.CalendarTabTest.event;
import static com.zennetra.passistant.CalendarTabTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;
import android.provider.CalendarContract.Reminders;
import android.speech.RecognizerIntent;
import android.text.format.Time;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.views.TwoWayView;
import com.zennetra.passistant.views.calendar.DayGrid;
import com.zennetra.passistant.views.calendar.EventView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * Creating, opening, moving and deleting calendar events as a user does, and the suggested
 * schedule; results are read from the system calendar's stand-in and the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarEventsTest {
    MainActivity activity;
    long work;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StandIns.register();
        // Events saved from the editor go into this calendar, which the first test checks through
        // CALENDAR_ID.
        work = calendar("Work", 0xFF90CAF9);
        // commit writes synchronously, so the preference is in place before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("default_calendar", String.valueOf(work)).commit();
    }

    /**
     * Built in each test only after its data is stored, so the first load already shows that data.
     */
    void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    TwoWayView days() {
        return (TwoWayView) activity.findViewById(R.id.dayview_listview);
    }

    static Cursor rows(Uri uri, String selection, String... args) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a button of the most recent AlertDialog, given as DialogInterface's BUTTON_POSITIVE,
     * BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    static void clickDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** A drag event of the system, as the view's drag listener receives it. */
    static void drop(View target, int action, float x, float y, Object localState) {
        // DragEvent has no public constructor, so one is made and filled by reflection with the
        // action, the point and the local state a real drag would carry.
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", action);
        ReflectionHelpers.setField(event, "mX", x);
        ReflectionHelpers.setField(event, "mY", y);
        ReflectionHelpers.setField(event, "mLocalState", localState);
        // The listener is read from the view's listener info and called directly, skipping the
        // framework's drag dispatch, so the target must have its own drag listener set.
        Object listeners = ReflectionHelpers.getField(target, "mListenerInfo");
        ((View.OnDragListener) ReflectionHelpers.getField(listeners, "mOnDragListener")).onDrag(target, event);
        idle();
    }

    @Test
    public void aNewEventIsSavedWithItsRemindersAndShownOnItsDay() {
        start();
        activity.findViewById(R.id.new_event_button1).performClick();
        idle();
        ((TextView) activity.findViewById(R.id.event_title)).setText("Review");
        ((TextView) activity.findViewById(R.id.event_location)).setText("Room 7");
        // All-day on hides the time fields and off shows them again, so the event is saved with
        // timed start and end.
        activity.findViewById(R.id.all_day).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.event_start_time).getVisibility());
        activity.findViewById(R.id.all_day).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.event_start_time).getVisibility());
        activity.findViewById(R.id.reminder_add).performClick();
        // The reminder dialog's positive button keeps its preset, which the Reminders row shows as
        // 10 minutes.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        activity.findViewById(R.id.save_button).performClick();
        idle();

        Cursor event = rows(Events.CONTENT_URI, "title=?", "Review");
        assertTrue(event.moveToFirst());
        assertEquals("Room 7", event.getString(event.getColumnIndex(Events.EVENT_LOCATION)));
        assertEquals(work, event.getLong(event.getColumnIndex(Events.CALENDAR_ID)));
        Cursor reminder = rows(Reminders.CONTENT_URI, "event_id=?", event.getString(event.getColumnIndex(Events._ID)));
        assertTrue(reminder.moveToFirst());
        assertEquals(10, reminder.getInt(reminder.getColumnIndex(Reminders.MINUTES)));
        // DTSTART falls on a whole minute: no seconds or milliseconds carry over from the clock.
        assertEquals(0, event.getLong(event.getColumnIndex(Events.DTSTART)) % 60000);
        assertEquals(1, blocks(days(), "Review").size());
    }

    @Test
    public void aLongPressOnAnEmptyHourOpensTheEditorAnHourAboveThePressedLine() {
        start();
        DayGrid today = (DayGrid) days().getChildAt(0);
        // The grid spans 24 hours, so one hour is height / 24 pixels, and y = 10 * hour + 2 lies 2
        // pixels below the tenth hour line.
        float hour = today.getHeight() / 24f;
        long time = SystemClock.uptimeMillis();
        // The down event records where the finger is; performLongClick then acts on that point, as
        // a held finger would.
        today.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 10 * hour + 2, 0));
        today.performLongClick();
        idle();

        // For a press just past the tenth line the editor shows at(0, 9) to at(0, 11), compared in
        // the editor's own formatting.
        assertEquals(TimeUtils.formatTime(at(0, 9), activity), text(activity, R.id.event_start_time));
        assertEquals(TimeUtils.formatTime(at(0, 11), activity), text(activity, R.id.event_end_time));
    }

    @Test
    public void aSpokenEventOpensTheEditorWithTheTimeItNames() {
        // Set before start so the activity is built with it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("buttons_style", false).commit();
        start();
        activity.findViewById(R.id.new_event_button2).performClick();
        Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> results = new ArrayList<>();
        results.add("Dentist tomorrow at 3pm");
        // The recognizer's answer comes back as RESULT_OK with the phrase in EXTRA_RESULTS, as the
        // speech activity would return it.
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        idle();

        assertEquals("Dentist", text(activity, R.id.event_title));
        assertEquals(TimeUtils.formatDate(at(1, 15), activity), text(activity, R.id.event_start_date));
        assertEquals(TimeUtils.formatTime(at(1, 15), activity), text(activity, R.id.event_start_time));
        activity.findViewById(R.id.save_button).performClick();
        idle();
        Cursor event = rows(Events.CONTENT_URI, "title=?", "Dentist");
        assertTrue(event.moveToFirst());
        assertEquals(at(1, 15), event.getLong(event.getColumnIndex(Events.DTSTART)));
    }

    @Test
    public void aTappedRepeatingEventShowsItsDetailsAndAReminderForOnlyThisOccurrence() {
        // A daily rule with COUNT=5 gives five occurrences, so the second day's grid shows one
        // too.
        long id = event(work, "Standup", at(0, 10), at(0, 11), false, "FREQ=DAILY;COUNT=5");
        ContentValues attendee = new ContentValues();
        attendee.put(Attendees.EVENT_ID, id);
        attendee.put(Attendees.ATTENDEE_NAME, "Ann");
        attendee.put(Attendees.ATTENDEE_EMAIL, "ann@example.com");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Attendees.CONTENT_URI, attendee);
        start();
        // The second day's occurrence is tapped, so the test can tell an occurrence from the
        // series start.
        blocks(days().getChildAt(1), "Standup").get(0).performClick();
        idle();

        assertEquals("Standup", text(activity, R.id.event_title));
        assertEquals("Room 4", text(activity, R.id.event_location));
        assertEquals(TimeUtils.formatDateTime(at(1, 10), activity) + " - " + TimeUtils.formatTime(at(1, 11), activity),
                text(activity, R.id.event_time));
        assertEquals("Ann <ann@example.com>", text(activity, R.id.event_contacts));
        activity.findViewById(R.id.reminder_add).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // After the reminder dialog a second dialog asks what the change applies to; its neutral
        // button limits it to this occurrence.
        clickDialog(DialogInterface.BUTTON_NEUTRAL);

        // That choice makes an exception event whose original_id is the series and whose
        // ORIGINAL_INSTANCE_TIME is the opened occurrence's start.
        Cursor exception = rows(Events.CONTENT_URI, "original_id=?", String.valueOf(id));
        assertTrue(exception.moveToFirst());
        assertEquals(at(1, 10), exception.getLong(exception.getColumnIndex(Events.ORIGINAL_INSTANCE_TIME)));
        assertTrue(rows(Reminders.CONTENT_URI, "event_id=?", exception.getString(0)).moveToFirst());
        // The reminder belongs to the exception alone; the series gets none.
        assertFalse(rows(Reminders.CONTENT_URI, "event_id=?", String.valueOf(id)).moveToFirst());
    }

    @Test
    public void thisAndFollowingEventsSplitsTheSeriesAtTheOpenedOccurrence() {
        // COUNT=3 gives three daily occurrences; the third is opened below.
        long id = event(work, "Daily sync", at(0, 10), at(0, 11), false, "FREQ=DAILY;COUNT=3");
        start();
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(MainActivity.PAGE_CALENDAR, false);
        idle();
        // Real touches, not performClick, so the taps pass through the pager's touch handling.
        tap(blocks(days().getChildAt(2), "Daily sync").get(0));
        tap(activity.findViewById(R.id.reminder_add));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The second positive button picks this and following occurrences.
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        Cursor series = rows(ContentUris.withAppendedId(Events.CONTENT_URI, id), null);
        assertTrue(series.moveToFirst());
        // The first series keeps its start at(0, 10), and a new event starting at(2, 10) takes the
        // opened occurrence onward.
        assertEquals(at(0, 10), series.getLong(series.getColumnIndex(Events.DTSTART)));
        Cursor following = rows(Events.CONTENT_URI, "_id<>?", String.valueOf(id));
        assertTrue(following.moveToFirst());
        assertEquals(at(2, 10), following.getLong(following.getColumnIndex(Events.DTSTART)));
        assertTrue(rows(Reminders.CONTENT_URI, "event_id=?", following.getString(0)).moveToFirst());
        // The Instances URI takes begin and end millis as path segments; both series together
        // still give 3 occurrences, so the split neither loses nor doubles one.
        assertEquals(3, rows(Uri.parse(Instances.CONTENT_URI + "/" + at(0, 0) + "/" + at(7, 0)), null).getCount());
    }

    /** A finger's tap on the view, dispatched to its window. */
    static void tap(View view) {
        // The point is 5 pixels in from the view's top-left corner in window coordinates, and the
        // events go to the root view so the touch travels the normal dispatch path.
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        long time = SystemClock.uptimeMillis();
        // Down and up share one timestamp, a zero-length press that reads as a tap, not a long
        // press.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, xy[0] + 5, xy[1] + 5, 0));
        }
        idle();
    }

    @Test
    public void aDraggedEventMovesToTheHourAndDayItIsDroppedOn() {
        long id = event(work, "Standup", at(0, 10), at(0, 11), false, null);
        start();
        EventView block = blocks(days(), "Standup").get(0);
        // The long click starts the drag; the block's EventInstance passed as local state is what
        // the listener reads to know what moved.
        block.performLongClick();
        View tomorrow = days().getChildAt(1);
        // x lands 5 pixels inside the second day's grid and y on its fifteenth hour line; the
        // event then starts at(1, 14) and ends at(1, 15), keeping its hour.
        drop(days(), DragEvent.ACTION_DROP, tomorrow.getLeft() + 5, 15 * tomorrow.getHeight() / 24f, block.getEventInstance());

        Cursor event = rows(ContentUris.withAppendedId(Events.CONTENT_URI, id), null);
        assertTrue(event.moveToFirst());
        assertEquals(at(1, 14), event.getLong(event.getColumnIndex(Events.DTSTART)));
        assertEquals(at(1, 15), event.getLong(event.getColumnIndex(Events.DTEND)));
    }

    /**
     * A task linked to an event through eventID, inserted in the app's own provider.
     */
    long linkedTask(long eventId) {
        ContentValues task = new ContentValues();
        task.put("task_title", "Prepare");
        task.put("eventID", eventId);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(AssistantContentProvider.TASKS_URI, task));
    }

    long taskEventId(long taskId) {
        Cursor task = rows(AssistantContentProvider.TASKS_URI, "_id=?", String.valueOf(taskId));
        task.moveToFirst();
        return task.getLong(task.getColumnIndex("eventID"));
    }

    @Test
    public void anEventDroppedOnTheDeleteButtonIsGoneAndItsTaskUnlinked() {
        long id = event(work, "Standup", at(0, 10), at(0, 11), false, null);
        long task = linkedTask(id);
        start();
        EventView block = blocks(days(), "Standup").get(0);
        block.performLongClick();
        View delete = activity.findViewById(R.id.delete_button);
        assertEquals(View.VISIBLE, delete.getVisibility());
        drop(delete, DragEvent.ACTION_DROP, 5, 5, block.getEventInstance());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertFalse(rows(ContentUris.withAppendedId(Events.CONTENT_URI, id), null).moveToFirst());
        assertTrue(blocks(days(), "Standup").isEmpty());
        // Deleting the event sets the linked task's eventID to -1.
        assertEquals(-1, taskEventId(task));
    }

    @Test
    public void anEventBlockDroppedOnTheTasksListOpensTheTaskEditorFilledFromIt() {
        ContentValues list = new ContentValues();
        list.put("category_name", "Errands");
        list.put("category_type", "task");
        RuntimeEnvironment.getApplication().getContentResolver().insert(AssistantContentProvider.CATEGORIES_URI, list);
        event(work, "Standup", at(0, 10), at(0, 11), false, null);
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(MainActivity.PAGE_CALENDAR, false);
        idle();
        EventView block = blocks(days(), "Standup").get(0);
        block.performLongClick();
        // While the block is held, the tasks notification's action shows the tasks tab.
        controller.newIntent(new Intent(activity, MainActivity.class).setAction("com.zennetra.passistant.SHOW_TASKS"));
        idle();
        View tasks = activity.findViewById(R.id.tasks_page).findViewById(android.R.id.list);
        // The listener gets the whole started, location, drop sequence rather than a drop alone.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP}) {
            drop(tasks, action, 10, 5, block.getEventInstance());
        }
        View editor = activity.getSupportFragmentManager().findFragmentById(R.id.tasksfragment).getView();
        assertEquals("Standup", ((TextView) editor.findViewById(R.id.task_title)).getText().toString());
        assertEquals("Room 4", ((TextView) editor.findViewById(R.id.task_location)).getText().toString());
    }

    @Test
    public void cancellingTheDeleteKeepsTheEventAndItsTaskLink() {
        long id = event(work, "Standup", at(0, 10), at(0, 11), false, null);
        long task = linkedTask(id);
        start();
        EventView block = blocks(days(), "Standup").get(0);
        block.performLongClick();
        drop(activity.findViewById(R.id.delete_button), DragEvent.ACTION_DROP, 5, 5, block.getEventInstance());
        // The negative button cancels, leaving the event row and the task's eventID as they were.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(rows(ContentUris.withAppendedId(Events.CONTENT_URI, id), null).moveToFirst());
        assertEquals(id, taskEventId(task));
    }

    @Test
    public void eventInfoActivityShowsTheEventAWidgetOpens() {
        long id = event(work, "Standup", at(0, 10), at(0, 11), false, null);
        // The event URI comes with beginTime and endTime extras naming the occurrence.
        Intent open = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(Events.CONTENT_URI, id))
                .putExtra("beginTime", at(0, 10)).putExtra("endTime", at(0, 11));
        Activity info = Robolectric.buildActivity(EventInfoActivity.class, open).setup().get();
        idle();

        assertEquals("Standup", text(info, R.id.event_title));
        assertEquals("Room 4", text(info, R.id.event_location));
    }

    @Test
    public void theSuggestedScheduleProposesTasksAroundEventsAndKeepsAMovedOne() {
        event(work, "Standup", at(0, 7), at(0, 8), false, null);
        ContentValues task = new ContentValues();
        task.put("task_title", "Write report");
        task.put("task_duration", 3600000L);
        // One hour long (3600000 ms) with a deadline of -1.
        task.put("task_deadline", -1L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(AssistantContentProvider.TASKS_URI, task);
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_suggested_schedule);
        SuggestedScheduleActivity schedule = Robolectric.buildActivity(SuggestedScheduleActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();

        DayGrid grid = (DayGrid) schedule.findViewById(R.id.schedule_grid);
        // The schedule grid is split into 15 hour rows, so one row is height / 15 pixels.
        float hour = grid.getHeight() / 15f;
        assertEquals(1, blocks(grid, "Standup").size());
        EventView proposed = blocks(grid, "Write report").get(0);
        // The proposal sits one row below the grid's top, within 2 pixels for rounding.
        assertEquals(hour, proposed.getTop(), 2);
        EventInstance moved = proposed.getEventInstance();
        // Dropped 6 rows down, the block ends with its top at 5 rows, one row above the drop
        // point.
        drop(grid, DragEvent.ACTION_DROP, 10, 6 * hour, moved);

        // The moved proposal goes into pendingEvents and out of events.
        assertTrue(schedule.pendingEvents.contains(moved));
        assertFalse(schedule.events.contains(moved));
        assertEquals(5 * hour, blocks(grid, "Write report").get(0).getTop(), 2);
    }
}
