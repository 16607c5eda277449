/*
 * Drives the app's alarm-based features from outside, through Robolectric shadows: a test stores
 * rows through the content provider or the UI, sends a broadcast or fires a scheduled alarm, and
 * then reads the shadow NotificationManager, the shadow AlarmManager's alarm list or the queue of
 * started activities and services. The helpers scheduled() and await() are the shared path:
 * scheduled() picks alarms out by the action of their saved broadcast intent, and await() repeats
 * idling and sleeping until asynchronous work has shown its effect. setUp must run before each
 * test, so that AsyncTask work runs inline on the calling thread. The stopwatch tests hand the
 * detail screen the same StopwatchService instance the test holds, and feed that service the
 * intents that notification buttons produce.
 */
package com.zennetra.passistant;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.content.ComponentName;
import android.content.ContentUris;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.provider.CalendarContract;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.content.alarm.AlarmRecord;
import com.zennetra.passistant.content.alarm.DaysOfWeek;
import com.zennetra.passistant.notification.alarm.AlarmStateManager;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.fragment.create.TaskInputFragment;
import com.zennetra.passistant.notification.StopwatchService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Task reminders, repeating tasks, re-arming at boot, the evening notifications and the task
 * stopwatch, as the AlarmManager and the notification shade drive them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemindersTest {
    /**
     * Every other field is taken from this one application at construction, so each test instance
     * reads the shadows of the same app the code under test posts to.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Held as the shadow rather than the real AlarmManager, so tests can list pending alarms with
     * their trigger times and intervals and fire them without waiting.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // Runs before every test, ahead of any activity being built.
        StandIns.register();
        // Paused AsyncTasks then run their background part synchronously on the thread that calls
        // execute, so their results are in place once the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs the main looper until the condition holds; TaskAlerts works on its own thread. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round, so one that already holds costs nothing;
        // otherwise 300 rounds of idle plus a 10 ms sleep give roughly three seconds or more.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The last check turns a timeout into a test failure instead of letting the test carry on
        // with the condition still false.
        assertTrue(condition.call());
    }

    /** The scheduled alarms whose broadcast has this action (null: the alarm list's own). */
    private List<ShadowAlarmManager.ScheduledAlarm> scheduled(String action) {
        // A new list each call, so callers may sort or index it without touching the shadow's own
        // list.
        List<ShadowAlarmManager.ScheduledAlarm> list = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Objects.equals takes null on either side, so scheduled(null) matches only intents
            // whose action is null, and a null action never throws.
            if (java.util.Objects.equals(action, shadowOf(alarm.operation).getSavedIntent().getAction())) {
                list.add(alarm);
            }
        }
        return list;
    }

    /**
     * Built in the default time zone: one day is added first, then the hour is set and the smaller
     * fields are zeroed; e.g. tomorrowAt(10) called at 23:30 gives 10:00:00.000 on the next day.
     */
    private static Calendar tomorrowAt(int hour) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_YEAR, 1);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    @Test
    public void reminderSavedInTheEditorNotifiesAndOpensTheTask() throws Exception {
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // anything it posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.new_task_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor fragment is looked up by the tag it is shown under, so it must be attached by
        // the idle above.
        TaskInputFragment editor = (TaskInputFragment) activity.getSupportFragmentManager().findFragmentByTag("showInputFragment");
        ((TextView) editor.getView().findViewById(R.id.task_title)).setText("Pay rent");
        // Deadline tomorrow 10:00, through the listener the editor hands the pickers.
        editor.getView().findViewById(R.id.task_deadline).performClick();
        // Commits what the deadline click posted, so the date picker fragment can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        // Calendar.MONTH is zero-based, as the date callback below takes it.
        Calendar deadline = tomorrowAt(10);
        // The picker's callback is called directly with the found dialog, standing in for a user
        // choosing the date.
        editor.onDateSet((CalendarDatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("deadline_date"),
                deadline.get(Calendar.YEAR), deadline.get(Calendar.MONTH), deadline.get(Calendar.DAY_OF_MONTH));
        // The time picker is looked up by tag only after this idle, so any transaction showing it
        // has been committed.
        shadowOf(Looper.getMainLooper()).idle();
        editor.onTimeSet((RadialTimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("deadline_time"), 10, 0);
        // Opens the reminder dialog, which the following idle shows so getLatestDialog returns it.
        activity.findViewById(R.id.reminder_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // 30 minutes before.
        ((Spinner) dialog.findViewById(R.id.reminder_time)).setSelection(6);
        // Accepting the dialog adds the chosen offset to the draft before it is saved.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving the task arms its reminder; the idle lets that work finish before the alarm list
        // is read.
        activity.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one reminder alarm must exist for the one offset chosen.
        List<ShadowAlarmManager.ScheduledAlarm> reminders = scheduled("com.zennetra.passistant.TASK_REMINDER");
        assertEquals(1, reminders.size());
        // Trigger time is the deadline minus 30 × 60 000 ms; for a 10:00 deadline that is
        // 09:30:00.000.
        assertEquals(deadline.getTimeInMillis() - 30 * 60000L, reminders.get(0).triggerAtTime);

        // fireAlarm delivers the alarm's broadcast now and takes it off the shadow's list.
        alarms.fireAlarm(reminders.get(0));
        // The reminder notification is looked up by its fixed id and may only appear after a later
        // looper round.
        await(() -> shadowOf(notifications).getNotification(28190) != null);
        // Read again after await, since await returns no value.
        Notification reminder = shadowOf(notifications).getNotification(28190);
        assertEquals("Pay rent", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Sending the content intent stands in for tapping the notification in the shade.
        reminder.contentIntent.send();
        // peekNextStartedActivity leaves the intent in the queue, so polling does not consume it
        // before the class check passes.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && TaskInfoActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        // getNextStartedActivity removes the intent from the queue as it returns it.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The task travels as a serialized TaskDraft under the "task" extra.
        assertEquals("Pay rent", ((TaskDraft) open.getSerializableExtra("task")).getTitle());
    }

    /**
     * Keys and values alternate, and all values are put as strings; an odd count throws on pairs[i
     * + 1].
     */
    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    private long insertTask(String... pairs) {
        // The new row's id is the last path segment of the uri the provider returns for the
        // insert.
        return Long.parseLong(resolver.insert(AssistantContentProvider.TASKS_URI, values(pairs)).getLastPathSegment());
    }

    /**
     * Queries with a null projection, so every column comes back; the cursor is left on the first
     * row, or empty when the row is gone, and the caller reads it by column name.
     */
    private Cursor task(long id) {
        Cursor cursor = resolver.query(AssistantContentProvider.TASKS_URI, null, "_id=" + id, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * The evening notifications are checked through their big text; a notification without it
     * throws here.
     */
    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
    }

    @Test
    public void aDoneRepeatingTaskIsReplacedByItsNextOccurrence() throws Exception {
        // One day in milliseconds: 24 × 3 600 000 = 86 400 000.
        long day = 24 * 3600000L;
        long start = System.currentTimeMillis() - day;
        // A daily task that started a day ago and is already fully done, with a deadline one hour
        // after its start.
        long id = insertTask("task_title", "Water plants", "task_rrule", "FREQ=DAILY", "task_completed", "100",
                "task_start_time", String.valueOf(start), "task_deadline", String.valueOf(start + 3600000L));
        // The boot broadcast makes the app arm its alarms, among them the recurrence alarm this
        // test then fires.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> !scheduled("com.zennetra.passistant.TASK_RECURRENCE").isEmpty());

        alarms.fireAlarm(scheduled("com.zennetra.passistant.TASK_RECURRENCE").get(0));
        // Waits until the done row is gone and the table holds exactly one row, its replacement.
        await(() -> !task(id).moveToFirst() && resolver.query(AssistantContentProvider.TASKS_URI, null, null, null, null).getCount() == 1);
        Cursor next = resolver.query(AssistantContentProvider.TASKS_URI, null, null, null, null);
        next.moveToFirst();
        assertEquals("Water plants", next.getString(next.getColumnIndex("task_title")));
        assertEquals("FREQ=DAILY", next.getString(next.getColumnIndex("task_rrule")));
        assertEquals(0, next.getInt(next.getColumnIndex("task_completed")));
        long newStart = next.getLong(next.getColumnIndex("task_start_time"));
        // The new start must lie more than a day after the old one, less one minute of slack: with
        // start = now − 86 400 000, the bound is now − 60 000.
        assertTrue(newStart > start + day - 60000L);
        // The one-hour gap between start and deadline is kept for the new occurrence.
        assertEquals(newStart + 3600000L, next.getLong(next.getColumnIndex("task_deadline")));
        // The new occurrence repeats in turn.
        await(() -> shadowOf(scheduled("com.zennetra.passistant.TASK_RECURRENCE").get(0).operation).getSavedIntent()
                .getIntExtra("taskId", -1) == next.getInt(0));
    }

    @Test
    public void bootRearmsRemindersAndTheEveningChecks() throws Exception {
        // Deadline tomorrow at 09:00 with one reminder 60 minutes before it.
        Calendar deadline = tomorrowAt(9);
        insertTask("task_title", "Dentist", "task_deadline", String.valueOf(deadline.getTimeInMillis()), "task_reminders", "60");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> !scheduled("com.zennetra.passistant.TASK_REMINDER").isEmpty());
        // 09:00 minus 3 600 000 ms gives a trigger at 08:00.
        assertEquals(deadline.getTimeInMillis() - 3600000L, scheduled("com.zennetra.passistant.TASK_REMINDER").get(0).triggerAtTime);
        // Each evening check must repeat once a day, so the first matching alarm is read for its
        // interval.
        for (String check : new String[]{"ALARM_NOTIFICATION", "EVENT_NOTIFICATION"}) {
            assertEquals(AlarmManager.INTERVAL_DAY, scheduled("com.zennetra.passistant." + check).get(0).interval);
        }
        // The free-time check comes back every hour, so a boot at night still gets it within the allowed hours.
        assertEquals(AlarmManager.INTERVAL_HOUR, scheduled("com.zennetra.passistant.TASK_NOTIFICATION").get(0).interval);
    }

    @Test
    public void anEarlyAlarmWithNothingPlannedOffersToTurnItOff() throws Exception {
        // An enabled alarm at 6:30; its record below is set for 6:00 tomorrow, and the
        // notification is expected to show that record's time.
        Alarm alarm = Alarm.addAlarm(resolver, new Alarm(6, 30, "", new DaysOfWeek(0)));
        // Registering the record schedules it, which is why the list of action-less alarms is
        // empty only after the alarm is turned off.
        AlarmStateManager.registerRecord(app, AlarmRecord.addRecord(resolver, new AlarmRecord(alarm.id, tomorrowAt(6))));
        // Sent directly, so the test does not wait for the daily alarm; the following idle runs
        // the receiver.
        app.sendBroadcast(new Intent("com.zennetra.passistant.ALARM_NOTIFICATION"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification keep = shadowOf(notifications).getNotification(1324);
        assertTrue(text(keep).contains("6:00"));

        // The first action turns the alarm off: the alarm ends up disabled, its records deleted,
        // its scheduled alarm gone and the notification cancelled.
        keep.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Alarm.findById(resolver, alarm.id).enabled);
        assertTrue(AlarmRecord.queryAlarms(resolver, null, null).isEmpty());
        assertTrue(scheduled(null).isEmpty());
        assertNull(shadowOf(notifications).getNotification(1324));
    }

    @Test
    public void anEarlyEventWithoutAlarmLeadsToTheAlarmList() throws Exception {
        // A bare calendar row is enough to own the event inserted next.
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Home");
        long calendarId = ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, calendar));
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, "Train to Leeds");
        // An event from 08:00 to 09:00 tomorrow, in the default time zone, so its start appears as
        // "8:00" in the text.
        event.put(CalendarContract.Events.DTSTART, tomorrowAt(8).getTimeInMillis());
        event.put(CalendarContract.Events.DTEND, tomorrowAt(9).getTimeInMillis());
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        app.sendBroadcast(new Intent("com.zennetra.passistant.EVENT_NOTIFICATION"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification setAlarm = shadowOf(notifications).getNotification(2525);
        assertTrue(text(setAlarm).contains("8:00"));

        // Tapping the notification must open the alarm list by action and clear the notification.
        setAlarm.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.zennetra.passistant.SHOW_ALARMS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNull(shadowOf(notifications).getNotification(2525));
    }

    @Test
    public void freeTimeSuggestsStartingATask() throws Exception {
        // A deadline a week away; the task's 90 minutes, not the deadline, set the window it needs.
        insertTask("task_title", "Tidy the garage", "task_duration", "5400000",
                "task_deadline", String.valueOf(System.currentTimeMillis() + 7 * 24 * 3600000L));
        // With no calendar events stored in this test, the expected text reports the whole day as
        // free.
        app.sendBroadcast(new Intent("com.zennetra.passistant.TASK_NOTIFICATION"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification startTask = shadowOf(notifications).getNotification(7897);
        assertTrue(text(startTask).contains("Free time: all day."));

        // Tapping opens the task list by action and clears the suggestion.
        startTask.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.zennetra.passistant.SHOW_TASKS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNull(shadowOf(notifications).getNotification(7897));
    }

    /** The task's detail, bound to the stopwatch service as the system would bind it. */
    private TaskInfoActivity openDetail(long id, StopwatchService service) throws Exception {
        // bindService for this component is answered with the binder of the service instance the
        // test holds, so the detail screen and the notification both act on that one instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, StopwatchService.class), service.onBind(null));
        // The detail receives the task as loaded by id, under the same "task" extra the reminder
        // uses.
        Intent open = new Intent(app, TaskInfoActivity.class).putExtra("task", new TaskDao(app).findById(String.valueOf(id)));
        TaskInfoActivity activity = Robolectric.buildActivity(TaskInfoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the started services queue, so the next started service tap() reads is the one
        // its click produced.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        return activity;
    }

    /** Taps a button of the stopwatch notification; the system hands its intent to the service. */
    private void tap(StopwatchService service, Notification notification, int button) {
        // RemoteViews.apply needs a parent to inflate into; this layout is never shown.
        FrameLayout shade = new FrameLayout(app);
        // The click sends the button's pending intent, which Robolectric records as a started
        // service rather than delivering it.
        notification.contentView.apply(app, shade).findViewById(button).performClick();
        // The recorded intent is delivered by hand, with flags 0 and start id 1, as the system
        // would deliver it.
        service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
    }

    @Test
    public void theStopwatchTimesATaskFromItsDetail() throws Exception {
        // A one-hour task with ten minutes (600 000 ms) already spent on it.
        long id = insertTask("task_title", "Write report", "task_duration", "3600000", "elapsed_time", "600000");
        StopwatchService service = Robolectric.setupService(StopwatchService.class);
        TaskInfoActivity activity = openDetail(id, service);
        long begin = System.currentTimeMillis();
        activity.findViewById(R.id.play_button).performClick();
        // The stopwatch notification is posted under the task id cast to int.
        Notification running = shadowOf(notifications).getNotification((int) id);
        assertTrue((running.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The one-second sleep makes the session at least 1000 ms long.
        Thread.sleep(1000);
        // Pause and play go through the notification; the second play_button click in the detail
        // stops the stopwatch.
        tap(service, running, R.id.pause);
        tap(service, shadowOf(notifications).getNotification((int) id), R.id.play);
        activity.findViewById(R.id.play_button).performClick();
        long ran = System.currentTimeMillis() - begin;

        Cursor row = task(id);
        // The session is what was added to the stored elapsed time.
        long session = row.getLong(row.getColumnIndex("elapsed_time")) - 600000L;
        // The time run counts once.
        assertTrue(session >= 1000 && session <= ran);
        // Integer percent of elapsed over duration; e.g. a 1200 ms session gives (601 200 × 100) /
        // 3 600 000 = 16.
        assertEquals((600000L + session) * 100 / 3600000L, row.getInt(row.getColumnIndex("task_completed")));
        assertNull(shadowOf(notifications).getNotification((int) id));
    }

    @Test
    public void completingFromTheNotificationStoresTheTimeOnce() throws Exception {
        // Same starting row as the previous test: one hour planned, ten minutes spent.
        long id = insertTask("task_title", "Call the bank", "task_duration", "3600000", "elapsed_time", "600000");
        StopwatchService service = Robolectric.setupService(StopwatchService.class);
        TaskInfoActivity activity = openDetail(id, service);
        long begin = System.currentTimeMillis();
        activity.findViewById(R.id.play_button).performClick();
        Thread.sleep(1000);
        // The complete button goes through the notification while the stopwatch is running.
        tap(service, shadowOf(notifications).getNotification((int) id), R.id.complete);
        long ran = System.currentTimeMillis() - begin;

        Cursor row = task(id);
        long session = row.getLong(row.getColumnIndex("elapsed_time")) - 600000L;
        assertTrue(session >= 1000 && session <= ran);
        // Completing marks the task fully done, whatever share of its duration has elapsed.
        assertEquals(100, row.getInt(row.getColumnIndex("task_completed")));
        assertNull(shadowOf(notifications).getNotification((int) id));
    }

    @Test
    public void eachReminderOffsetGoesOffInTurn() throws Exception {
        // The hour-before reminder is due in ten seconds.
        long deadline = System.currentTimeMillis() + 3600000L + 10000L;
        // Offsets are in minutes: the 60-minute reminder is armed first, the 15-minute one only
        // after it goes off.
        insertTask("task_title", "Exam", "task_deadline", String.valueOf(deadline), "task_reminders", "60,15");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> !scheduled("com.zennetra.passistant.TASK_REMINDER").isEmpty());
        assertEquals(deadline - 3600000L, scheduled("com.zennetra.passistant.TASK_REMINDER").get(0).triggerAtTime);

        // Sleeps until 500 ms after the first reminder's trigger, so that reminder is already past
        // when it fires.
        Thread.sleep(deadline - 3600000L + 500L - System.currentTimeMillis());
        alarms.fireAlarm(scheduled("com.zennetra.passistant.TASK_REMINDER").get(0));
        // After it goes off, the notification shows and exactly one reminder alarm is left, set 15
        // minutes before the deadline.
        await(() -> shadowOf(notifications).getNotification(28190) != null
                && scheduled("com.zennetra.passistant.TASK_REMINDER").size() == 1
                && scheduled("com.zennetra.passistant.TASK_REMINDER").get(0).triggerAtTime == deadline - 15 * 60000L);
    }

    @Test
    public void aReminderOpensItsOwnTaskNotAnEarlierOne() throws Exception {
        // Old task due 09:00 and new task 10:00, each with a 30-minute reminder, so the alarms
        // trigger at 08:30 and 09:30.
        long deadline = tomorrowAt(9).getTimeInMillis();
        insertTask("task_title", "Old task", "task_deadline", String.valueOf(deadline), "task_reminders", "30");
        insertTask("task_title", "New task", "task_deadline", String.valueOf(deadline + 3600000L), "task_reminders", "30");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> scheduled("com.zennetra.passistant.TASK_REMINDER").size() == 2);
        // Each going off re-arms the reminders, so the broadcasts are sent as the AlarmManager would.
        List<ShadowAlarmManager.ScheduledAlarm> reminders = scheduled("com.zennetra.passistant.TASK_REMINDER");
        // Sorting puts the reminders in trigger order, so the old task's goes off first.
        Collections.sort(reminders);
        for (ShadowAlarmManager.ScheduledAlarm reminder : reminders) {
            // The pending intent is sent directly, leaving the shadow's alarm list untouched while
            // the app re-arms.
            reminder.operation.send();
            // A trigger before the old deadline can only be the old task's: 08:30 < 09:00, while
            // 09:30 is not.
            String title = reminder.triggerAtTime < deadline ? "Old task" : "New task";
            await(() -> shadowOf(notifications).getNotification(28190) != null && title.equals(
                    shadowOf(notifications).getNotification(28190).extras.getCharSequence(Notification.EXTRA_TITLE).toString()));
        }
        // The last reminder shown is the new task's, so its tap must open the new task.
        shadowOf(notifications).getNotification(28190).contentIntent.send();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("New task", ((TaskDraft) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getSerializableExtra("task")).getTitle());
    }

    @Test
    public void droppingATaskInTheInProgressListStartsItsStopwatch() throws Exception {
        // A task list named "In Progress", the list a dropped task is expected to start in.
        long list = Long.parseLong(resolver.insert(AssistantContentProvider.CATEGORIES_URI, values(
                "category_name", "In Progress", "category_type", "task")).getLastPathSegment());
        // Position 0 puts the card first, so it is child 0 of the list below.
        long id = insertTask("task_title", "Paint the fence", "task_category", String.valueOf(list), "task_position", "0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A long press starts the drag; the card is dropped back in its place.
        ListView tasks = (ListView) activity.findViewById(R.id.tasks_pager).findViewById(android.R.id.list);
        View card = tasks.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down event gives the card a touch point before the long press starts the drag.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        tasks.getOnItemLongClickListener().onItemLongClick(tasks, card, 0, id);
        // Reads, by reflection, the local drag state kept by the parent of the root view, so each
        // drag event carries the object the drag itself stored.
        Object state = ReflectionHelpers.getField(tasks.getRootView().getParent(), "mLocalDragState");
        // The full drag sequence is dispatched to the list itself, with the drop one pixel above
        // the card's bottom edge so it lands back inside the card.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            ReflectionHelpers.callInstanceMethod(tasks, "dispatchDragEvent", ReflectionHelpers.ClassParameter.from(DragEvent.class,
                    DragEventBuilder.newBuilder().setAction(action).setX(10).setY(card.getBottom() - 1).setLocalState(state).build()));
        }
        // Lets the drop's posted work show the confirmation dialog that the next line accepts.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the dialog starts the stopwatch, whose notification is posted under the task
        // id and marked ongoing.
        assertTrue((shadowOf(notifications).getNotification((int) id).flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
