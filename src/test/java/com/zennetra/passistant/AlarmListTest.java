/*
 * Drives MainActivity's alarm list under Robolectric the way a user would, then checks the stored
 * alarms, the AlarmRecord rows, the AlarmManager's pending alarms, toasts and notifications. Each
 * test stores what it needs, opens the list through the SHOW_ALARMS action and calls settle after
 * each step, since the list's data arrives through loaders running on their own thread pool.
 */
package com.zennetra.passistant;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.content.alarm.AlarmRecord;
import com.zennetra.passistant.content.alarm.DaysOfWeek;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alarm list, reached through SHOW_ALARMS: add, switch, delete and undo, label and repeat days,
 * and the alarm going off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlarmListTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Robolectric's shadow of the AlarmManager, read to see which alarms are pending and used to
     * fire one.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.register();
        // Plain AsyncTasks then run at once on the calling thread; the support library's loader
        // tasks use their own pool, which settle watches instead.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The list's loader thread must be done before the test ends: a query it ran after Robolectric's
     * reset would make the alarm provider anew on this test's data, for the next test to find.
     */
    @After
    public void tearDown() throws Exception {
        settle();
    }

    /** Runs the main looper until the loaders' thread pool has been quiet for a few rounds. */
    public static void settle() throws Exception {
        // THREAD_POOL_EXECUTOR is looked up by class name so the test reads the very pool the
        // loaders run on.
        java.lang.reflect.Field pool = Class.forName("android.support.v4.content.ModernAsyncTask")
                .getField("THREAD_POOL_EXECUTOR");
        pool.setAccessible(true);
        java.util.concurrent.ThreadPoolExecutor loaders = (java.util.concurrent.ThreadPoolExecutor) pool.get(null);
        // At most 500 rounds of 10 ms, about 5 s of sleeping, and it stops sooner once 5 rounds in
        // a row find the pool idle; a busy round sets the count back to 0.
        for (int i = 0, quiet = 0; i < 500 && quiet < 5; i++) {
            // Idling the main looper first delivers loader results already posted, which can start
            // new queries before the pool is checked.
            shadowOf(Looper.getMainLooper()).idle();
            quiet = loaders.getActiveCount() == 0 && loaders.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(10);
        }
    }

    private ListView openAlarms() throws Exception {
        // setup() takes the activity through create, start and resume with the SHOW_ALARMS intent,
        // and settle lets the list's first load finish before the view is looked up.
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).setAction("com.zennetra.passistant.SHOW_ALARMS")).setup().get();
        settle();
        return (ListView) activity.findViewById(R.id.alarms_list);
    }

    /** The alarm list's alarms registered with the AlarmManager (the evening checks left out). */
    private List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        List<ShadowAlarmManager.ScheduledAlarm> list = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Only intents with an explicit component are kept, which is how the alarm list's own
            // alarms are told from the rest.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent() != null) {
                list.add(alarm);
            }
        }
        return list;
    }

    private Alarm stored(long id) {
        return Alarm.findById(resolver, id);
    }

    private View row(ListView list) {
        // Every test here has at most one alarm, so the first child is its row.
        return list.getChildAt(0);
    }

    @Test
    public void showAlarmsOpensTheListWithItsEmptyView() throws Exception {
        ListView list = openAlarms();
        assertTrue(list.isShown());
        TextView empty = (TextView) activity.findViewById(R.id.alarms_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No alarms. Tap to add one.", empty.getText().toString());
    }

    @Test
    public void moreShowsTheCalendarTabItemsThatDoWhatTheyDoThere() throws Exception {
        openAlarms();
        com.zennetra.passistant.animation.DragDropTest.tap(activity.getSupportFragmentManager().findFragmentByTag("alarms")
                .getView().findViewById(R.id.menu_button));
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            items.add(popup.getMenu().getItem(i).getTitle().toString());
        }
        // assertEquals on the lists also checks the order of the titles.
        assertEquals(java.util.Arrays.asList("Suggested schedule", "Sync now", "Settings"), items);
        // Each item is clicked through the popup's own listener, and the next started activity
        // shows where it leads.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_suggested_schedule));
        assertEquals(SuggestedScheduleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addStoresSchedulesAndCountsDown() throws Exception {
        ListView list = openAlarms();
        activity.findViewById(R.id.alarm_add_button).performClick();
        settle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alarm_time");
        // Pressing done at once keeps the time the picker opened with.
        picker.getDialog().findViewById(com.doomonafireball.betterpickers.R.id.done_button).performClick();
        settle();

        assertEquals(1, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.alarms_empty_view).getVisibility());
        // The row's item id is the stored alarm's id, which is how the test finds the alarm behind
        // a row.
        Alarm alarm = stored(list.getItemIdAtPosition(0));
        assertTrue(alarm.enabled);
        // The picker opens at the current minute, which has begun, so the alarm goes off tomorrow.
        List<AlarmRecord> records = AlarmRecord.queryAlarms(resolver, null, null);
        assertEquals(alarm.id, records.get(0).id);
        // The AlarmManager is asked to fire exactly at the record's alarm time, in milliseconds.
        assertEquals(records.get(0).getAlarmTime().getTimeInMillis(), scheduled().get(0).triggerAtTime);
        // A minute may turn between opening the picker and the toast.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Alarm set for (24 h 0|23 h 59) min from now\\."));
    }

    /** The list with one alarm that is off, as stored before the list opens. */
    private ListView listWithAlarm(Alarm alarm) throws Exception {
        // Storing it off means no AlarmRecord or AlarmManager entry exists yet, so the first
        // switch click is what schedules it.
        alarm.enabled = false;
        Alarm.addAlarm(resolver, alarm);
        return openAlarms();
    }

    @Test
    public void switchCancelsAndSchedulesAgain() throws Exception {
        // A days mask of 0 sets no repeat day, so this is a one-time 7:30 alarm.
        ListView list = listWithAlarm(new Alarm(7, 30, "", new DaysOfWeek(0)));
        row(list).findViewById(R.id.alarm_switch).performClick();
        settle();
        assertTrue(stored(list.getItemIdAtPosition(0)).enabled);
        Calendar next = AlarmRecord.queryAlarms(resolver, null, null).get(0).getAlarmTime();
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        assertEquals(next.getTimeInMillis(), scheduled().get(0).triggerAtTime);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm set for"));

        // A second click turns it off, which must remove both its AlarmRecord and its AlarmManager
        // entry.
        row(list).findViewById(R.id.alarm_switch).performClick();
        settle();
        assertFalse(stored(list.getItemIdAtPosition(0)).enabled);
        assertTrue(scheduled().isEmpty());
        assertTrue(AlarmRecord.queryAlarms(resolver, null, null).isEmpty());
    }

    @Test
    public void deleteFadesTheRowAndUndoBringsTheAlarmBack() throws Exception {
        ListView list = listWithAlarm(new Alarm(6, 0, "Gym", new DaysOfWeek(0)));
        long id = list.getItemIdAtPosition(0);
        // The alarm is switched on first, so the delete must also cancel a live schedule and undo
        // must restore one.
        row(list).findViewById(R.id.alarm_switch).performClick();
        settle();
        row(list).findViewById(R.id.alarm_summary).performClick();
        settle();
        row(list).findViewById(R.id.alarm_delete).performClick();
        // The 400 ms cover the row's fade-out, after which the alarm is gone from the provider.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
        assertNull(stored(id));
        assertEquals(0, list.getCount());
        assertTrue(scheduled().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_undo_bar).getVisibility());

        activity.findViewById(R.id.alarm_undo_button).performClick();
        settle();
        assertEquals("Gym", stored(id).label);
        assertEquals(1, list.getCount());
        // Undo brings back the label and schedules the alarm again, since it was on when deleted.
        assertEquals(1, scheduled().size());
        assertEquals(View.GONE, activity.findViewById(R.id.alarm_undo_bar).getVisibility());
    }

    @Test
    public void labelAndRepeatDaysAreStored() throws Exception {
        ListView list = listWithAlarm(new Alarm(8, 15, "", new DaysOfWeek(0)));
        long id = list.getItemIdAtPosition(0);
        row(list).findViewById(R.id.alarm_switch).performClick();
        settle();
        row(list).findViewById(R.id.alarm_summary).performClick();
        settle();
        row(list).findViewById(R.id.alarm_edit_label).performClick();
        settle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("label_dialog");
        ((TextView) dialog.getDialog().findViewById(R.id.labelBox)).setText("Train");
        dialog.getDialog().findViewById(R.id.setButton).performClick();
        settle();
        // The second toggle is Monday.
        ((ViewGroup) row(list).findViewById(R.id.alarm_days)).getChildAt(1).performClick();
        settle();

        Alarm alarm = stored(id);
        assertEquals("Train", alarm.label);
        // Bit 1 is Monday, the bit the second toggle sets; the next alarm time then falls on a
        // Monday whatever day the test runs.
        assertTrue(alarm.daysOfWeek.isBitEnabled(1));
        assertEquals(Calendar.MONDAY, AlarmRecord.queryAlarms(resolver, null, null).get(0).getAlarmTime().get(Calendar.DAY_OF_WEEK));
        assertEquals("Train", ((TextView) row(list).findViewById(R.id.alarm_label)).getText().toString());
    }

    @Test
    public void goingOffShowsTheAlarmAndTurnOffStopsIt() throws Exception {
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so minus one gives the bit index the day toggles use:
        // on a Wednesday it is 4, today is 3 and the mask below is 1 << 3 = 8.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Repeating on today alone keeps the test independent of the weekday it runs on.
        ListView list = listWithAlarm(new Alarm(5, 45, "Flight", new DaysOfWeek(1 << today)));
        row(list).findViewById(R.id.alarm_switch).performClick();
        settle();
        long id = list.getItemIdAtPosition(0);
        // fireAlarm sends the alarm's PendingIntent as the system would at its trigger time, and
        // idling the looper lets the notification be posted.
        alarms.fireAlarm(scheduled().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the tag "alarm" and the alarm's id cast to an int.
        Notification notification = shadowOf(manager).getNotification("alarm", (int) id);
        assertEquals("Flight", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // A repeating alarm stays on and is scheduled again.
        assertTrue(stored(id).enabled);
        assertEquals(1, scheduled().size());

        // Sending the first action's PendingIntent turns the alarm off even though it repeats, and
        // removes its notification.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stored(id).enabled);
        assertTrue(scheduled().isEmpty());
        assertNull(shadowOf(manager).getNotification("alarm", (int) id));
    }
}
