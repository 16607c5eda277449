/*
 * Schedules three repeating broadcasts and, as their receiver, turns each one into a contextual
 * notification. A nightly check offers to switch off an early alarm when tomorrow starts late. A
 * second nightly check suggests setting an alarm when tomorrow starts early and no alarm is set.
 * An hourly check suggests starting a task when enough free time lies ahead. Each check's
 * PendingIntent request code is also the id of the notification it posts (1324, 2525, 7897), so
 * the DISMISS_ALARM, CREATE_ALARM and DO_TASK branches can cancel the right one. onReceive
 * dispatches on the intent action alone.
 */
package com.zennetra.passistant.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.format.Time;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.content.alarm.AlarmRecord;
import com.zennetra.passistant.database.EventQuery;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.notification.alarm.AlarmStateManager;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Class to handle all the notification for the app
 */
public class NotificationUtils extends BroadcastReceiver {
    /**
     * Schedule the alarms for all the notifications in the application
     * The evening checks repeat every 24 hours, the free-time check every hour
     * @param context
     */
    public static void scheduleAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Despite its variable name, this intent carries ALARM_NOTIFICATION, which onReceive
        // answers with the keep-or-turn-off-alarm check; the free-time check is driven by
        // TASK_NOTIFICATION below.
        Intent freeTimeNotificationIntent = new Intent("com.zennetra.passistant.ALARM_NOTIFICATION");
        Intent eventNotificationIntent = new Intent("com.zennetra.passistant.EVENT_NOTIFICATION");
        Intent taskNotificationIntent = new Intent("com.zennetra.passistant.TASK_NOTIFICATION");

        Calendar eveningCal = Calendar.getInstance();
        eveningCal.setTimeInMillis(System.currentTimeMillis());
        // The hour is set to 22; seconds are left as they are. If 22:00 has already passed today
        // the first trigger lies in the past and fires right away.
        eveningCal.set(Calendar.HOUR_OF_DAY, 22);
        eveningCal.set(Calendar.MINUTE, 0);

        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so each alarm is
        // registered only once and a later call does not move an existing schedule. Matching
        // compares the intent's action and the request code, not its extras.
        boolean alarmUp = (PendingIntent.getBroadcast(context, 1324,
                freeTimeNotificationIntent, PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmUp) {
            PendingIntent pendingIntentFreeTime = PendingIntent.getBroadcast(context, 1324,
                    freeTimeNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // RTC does not wake a sleeping device, and inexact repeating lets the system batch
            // deliveries, so the 22:00 time is only approximate.
            alarmManager.setInexactRepeating(AlarmManager.RTC, eveningCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentFreeTime);
        }

        alarmUp = (PendingIntent.getBroadcast(context, 2525,
                eventNotificationIntent, PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmUp) {
            PendingIntent pendingIntentEvent = PendingIntent.getBroadcast(context, 2525,
                    eventNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Uses the same eveningCal as the alarm check, so both evening checks aim at the same
            // time of day.
            alarmManager.setInexactRepeating(AlarmManager.RTC, eveningCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentEvent);
        }

        // The task check starts 30 seconds from now and then repeats hourly, unlike the other two
        // which aim at a fixed evening time once a day, so it also runs within the allowed hours.
        Calendar halfMinuteCal = Calendar.getInstance();
        halfMinuteCal.setTimeInMillis(System.currentTimeMillis());
        halfMinuteCal.add(Calendar.SECOND, 30);

        alarmUp = (PendingIntent.getBroadcast(context, 7897,
                taskNotificationIntent, PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmUp) {
            PendingIntent pendingIntentTask = PendingIntent.getBroadcast(context, 7897,
                    taskNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.setInexactRepeating(AlarmManager.RTC, halfMinuteCal.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pendingIntentTask);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms registered with AlarmManager do not survive a reboot, so they are scheduled again
        // here; the FLAG_NO_CREATE checks make this harmless when they still exist.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            scheduleAlarms(context);
        }
        else if (intent.getAction().equals("com.zennetra.passistant.ALARM_NOTIFICATION")) {
            ContentResolver contentResolver = context.getContentResolver();

            Calendar tomorrowCalendar =  Calendar.getInstance();
            // Adding to DAY_OF_YEAR carries into month and year, so on the last day of a year this
            // yields the first day of the next one.
            tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);

            // Calendar.MONTH is zero-based (January is 0), so the stored month column must use the
            // same numbering for this filter to match. For the fifth day of the third month the
            // selection reads month=2 AND day=5 AND hour<=8, which keeps only alarms at 8 o'clock
            // or earlier.
            List<AlarmRecord> alarmRecords = AlarmRecord.
                    queryAlarms(contentResolver, "year=" + tomorrowCalendar.get(Calendar.YEAR) +
                    " AND month=" + tomorrowCalendar.get(Calendar.MONTH) + " AND " +
                    "day=" + tomorrowCalendar.get(Calendar.DATE) + " AND hour<=8", new String[0]);

            Time startTimeEarly = new Time();
            startTimeEarly.set(tomorrowCalendar.getTimeInMillis());
            // Tomorrow's Julian day is passed as both bounds of the event query, which limits it
            // to that single day.
            int startDayEarly = Time.getJulianDay(startTimeEarly.toMillis(false), TimeUtils.getGmtOffset(context));

            EventQuery eventQuery = new EventQuery(context);
            List<EventInstance> eventInstances = eventQuery.queryEvents(startDayEarly, startDayEarly);

            // Only the first element is inspected below, so EventInstance's own ordering decides
            // which event counts as tomorrow's first.
            Collections.sort(eventInstances);

            boolean freeTomorrow = true;
            // 600 is ten hours' worth of minutes. A first event with startMinute 540 makes the day
            // not free; a first event at 660, or no events at all, leaves it free.
            if (!eventInstances.isEmpty() && eventInstances.get(0).startMinute <= 600) {
                freeTomorrow = false;
            }

            // Only the first alarm record returned is offered, in whatever order queryAlarms
            // returns them. The notify_for_alarm preference defaults to true.
            if (!alarmRecords.isEmpty() && freeTomorrow &&
                    AppUtils.getBoolean(context, "notify_for_alarm", true)) {
                Intent turnOffAlarm = new Intent("com.zennetra.passistant.DISMISS_ALARM");
                // With request code 0 and FLAG_UPDATE_CURRENT, the single DISMISS_ALARM
                // PendingIntent is rewritten on each run, so its extra holds the id from the
                // latest notification.
                turnOffAlarm.putExtra("extra_id", alarmRecords.get(0).id);
                PendingIntent turnOffPendingIntent = PendingIntent.getBroadcast(context, 0, turnOffAlarm, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent createAlarm = new Intent("com.zennetra.passistant.CREATE_ALARM");
                // Flags 0 reuse an existing CREATE_ALARM PendingIntent unchanged; the event check
                // below builds the same one.
                PendingIntent createAlarmIntent = PendingIntent.getBroadcast(context, 0, createAlarm, 0);

                Notification notification = new Notification.Builder(context)
                        .setContentTitle(context.getString(R.string.keepalarmnotif))
                        .setStyle(new Notification.BigTextStyle()
                                .bigText(context.getString(R.string.havealarm) + " " +
                                        TimeUtils.formatTime(alarmRecords.get(0).hour, alarmRecords.get(0).minute, context) + " " +
                                        context.getString(R.string.havealarm2) + "\n\n" +
                                        context.getString(R.string.clicktochangealarms)))
                        .setSmallIcon(R.drawable.icon_white)
                        .addAction(android.R.drawable.ic_menu_close_clear_cancel,
                                context.getString(R.string.turnoffalarm), turnOffPendingIntent)
                        .setContentIntent(createAlarmIntent)
                        .setPriority(Notification.PRIORITY_MAX)
                        .build();

                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification id equals the alarm check's request code; DISMISS_ALARM and
                // CREATE_ALARM cancel it by this id.
                notificationManager.notify(1324, notification);
            }
        }
        else if (intent.getAction().equals("com.zennetra.passistant.DISMISS_ALARM")){
            ContentResolver contentResolver = context.getContentResolver();

            // -1 is the fallback when the extra is missing. If the lookup yields null, no alarm is
            // touched, but the notification is still cancelled.
            long id = intent.getLongExtra("extra_id", -1);
            Alarm turnOff = Alarm.findById(contentResolver, id);
            if (turnOff != null) {
                // The scheduled alarm is cancelled and the record is also saved with enabled
                // false, so the change persists in the content provider.
                AlarmStateManager.cancelAlarm(context, turnOff.id);

                turnOff.enabled = false;
                Alarm.updateAlarm(contentResolver, turnOff);
            }

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1324);
        }
        else if (intent.getAction().equals("com.zennetra.passistant.EVENT_NOTIFICATION")) {
            ContentResolver contentResolver = context.getContentResolver();

            Calendar tomorrowCalendar =  Calendar.getInstance();
            tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);

            Time startTime = new Time();
            startTime.set(tomorrowCalendar.getTimeInMillis());
            int startDay = Time.getJulianDay(startTime.toMillis(false), TimeUtils.getGmtOffset(context));

            EventQuery eventQuery = new EventQuery(context);
            List<EventInstance> eventInstances = eventQuery.queryEvents(startDay, startDay);

            Collections.sort(eventInstances);

            // This filter uses hour<=9 where the check above uses hour<=8. An alarm at 9 o'clock
            // therefore counts here as already set, but it is never offered for turning off.
            List<AlarmRecord> alarmRecords = AlarmRecord.
                    queryAlarms(contentResolver, "year=" + tomorrowCalendar.get(Calendar.YEAR) +
                            " AND month=" + tomorrowCalendar.get(Calendar.MONTH) + " AND " +
                            "day=" + tomorrowCalendar.get(Calendar.DATE) + " AND hour<=9", new String[0]);

            // This is the mirror of the free-day test: the first event is early when startMinute
            // is below 660 (eleven hours of minutes). For example, 630 qualifies and 660 does not.
            boolean eventTomorrow = (eventInstances.size() > 0 && eventInstances.get(0).startMinute < 660);

            // The suggestion appears only when no alarm at 9 o'clock or earlier exists, the first
            // event is early, and notify_for_event (default true) allows it.
            if (alarmRecords.isEmpty() && eventTomorrow &&
                    AppUtils.getBoolean(context, "notify_for_event", true)) {
                Intent alarmIntent = new Intent("com.zennetra.passistant.CREATE_ALARM");
                PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

                Calendar calendar = Calendar.getInstance();
                // The shown hour and minute come from the event's startMillis in the default time
                // zone, not from startMinute.
                calendar.setTimeInMillis(eventInstances.get(0).startMillis);

                Notification notification = new Notification.Builder(context)
                        .setContentTitle(context.getString(R.string.setalarmnotif))
                        .setStyle(new Notification.BigTextStyle()
                                .bigText(context.getString(R.string.haveeventnotif1) + " " +
                                        TimeUtils.formatTime(calendar.get(Calendar.HOUR_OF_DAY),
                                                calendar.get(Calendar.MINUTE), context) +
                                        context.getString(R.string.haveeventnotif2) + "\n\n" +
                                        context.getString(R.string.clicktosetalarm)))
                        .setSmallIcon(R.drawable.icon_white)
                        .setContentIntent(alarmPendingIntent)
                        .setPriority(Notification.PRIORITY_MAX)
                        .build();

                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification id equals the event check's request code; CREATE_ALARM cancels
                // it.
                notificationManager.notify(2525, notification);
            }
        }
        else if (intent.getAction().equals("com.zennetra.passistant.CREATE_ALARM")) {
            Intent showAlarms = new Intent(context, MainActivity.class);
            showAlarms.setAction("com.zennetra.passistant.SHOW_ALARMS");
            // An activity started from a receiver's non-activity context needs
            // FLAG_ACTIVITY_NEW_TASK.
            showAlarms.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(showAlarms);

            // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade so that the opened
            // activity is visible.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(2525);
            // Both alarm-related notifications are cleared, because the content intent of either
            // one leads here.
            notificationManager.cancel(1324);
        }
        else if(intent.getAction().equals("com.zennetra.passistant.TASK_NOTIFICATION")) {
            // Runs the free-time evaluation on every hourly TASK_NOTIFICATION broadcast; the
            // gating there decides whether anything is shown.
            showFreeTimeNotification(context);
        }
        else if (intent.getAction().equals("com.zennetra.passistant.DO_TASK")) {
            Intent showTasks = new Intent(context, MainActivity.class);
            showTasks.setAction("com.zennetra.passistant.SHOW_TASKS");
            showTasks.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(showTasks);

            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears the free-time notification, whose content intent is DO_TASK.
            notificationManager.cancel(7897);
        }
        else if (intent.getAction().equals("com.zennetra.passistant.LOGIN_DROPBOX")) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification 1414 is cleared before MainActivity opens with the same LOGIN_DROPBOX
            // action; the Trello branch below follows the same pattern with id 1514.
            notificationManager.cancel(1414);

            Intent dropboxLogin = new Intent(context, MainActivity.class);
            dropboxLogin.setAction("com.zennetra.passistant.LOGIN_DROPBOX");
            dropboxLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dropboxLogin);

            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        else if (intent.getAction().equals("com.zennetra.passistant.LOGIN_TRELLO")) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1514);

            Intent trelloLogin = new Intent(context, MainActivity.class);
            trelloLogin.setAction("com.zennetra.passistant.LOGIN_TRELLO");
            trelloLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(trelloLogin);

            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * Method to show notification if the user has more than 1 hour of free time
     * Calculate the available time through the calendar events and the todo list
     * @param context
     */
    private static void showFreeTimeNotification(Context context) {
        // The current time is read once and reused for every comparison below, so all of them
        // refer to the same instant.
        long currentTime = System.currentTimeMillis();
        // 1440 is the number of minutes in a day. It stays as a sentinel when no later event is
        // found today, and the message then says "today" instead of a number of hours.
        int freeTime = 1440;

        int requiredMinutes = 60;
        long nextFreeTime = 0;

        TaskDao taskDao = new TaskDao(context);
        // Tasks come sorted by duration (getDuration(), column task_duration), so the first runnable
        // task longer than 1000 ms sets the required free window. For example a 90 minute task gives
        // 5400000 / 60000 = 90, while anything shorter is raised to at least 60.
        List<TaskDraft> tasks = taskDao.queryAllSorted("task_duration");
        List<TaskDraft> runnableTasks = new ArrayList<TaskDraft>();
        for (TaskDraft task: tasks) {
            // Tasks whose start time has not arrived yet are ignored. When none are left, the
            // method shows nothing at all.
            if (task.getStartTime() <= currentTime) {
                runnableTasks.add(task);
            }
        }

        if (!runnableTasks.isEmpty()) {
            for (TaskDraft task: runnableTasks) {
                if (task.getDuration() > 1000) {
                    requiredMinutes = Math.max((int) (task.getDuration() / 60000L), 60);
                    break;
                }
            }

            Time startTime = new Time();
            startTime.setToNow();
            int startDay = Time.getJulianDay(startTime.toMillis(false), TimeUtils.getGmtOffset(context));

            EventQuery eventQuery = new EventQuery(context);
            // Only today's events are considered, using the same single-day Julian bound as the
            // evening checks.
            List<EventInstance> eventInstances = eventQuery.queryEvents(startDay, startDay);

            Collections.sort(eventInstances);

            Calendar tomorrowCalendar =  Calendar.getInstance();
            tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);
            tomorrowCalendar.set(Calendar.HOUR_OF_DAY, 0);
            tomorrowCalendar.set(Calendar.MINUTE, 0);
            tomorrowCalendar.set(Calendar.SECOND, 0);
            // Tomorrow at 00:00:00 (milliseconds are not cleared) is the default for the
            // next_notification value when no event starts later today.
            nextFreeTime = tomorrowCalendar.getTimeInMillis();

            boolean currentEvent = false;
            for (EventInstance event: eventInstances) {
                // An event running right now blocks the notification. An event starting exactly at
                // currentTime counts as neither running nor upcoming.
                if (event.startMillis < currentTime && event.endMillis > currentTime) {
                    currentEvent = true;
                }

                // The first event still to come ends the scan, and later events are not checked
                // for overlapping now. For example, at 14:00 an event from 16:30 to 17:00 gives
                // freeTime 150 and nextFreeTime 17:00.
                if (event.startMillis > currentTime) {
                    freeTime = (int) ((event.startMillis - currentTime) / 60000L);
                    nextFreeTime = event.endMillis;
                    break;
                }
            }

            Calendar calendar = Calendar.getInstance();
            // The hour bounds are stored as strings. A non-numeric value makes Integer.parseInt
            // below throw NumberFormatException.
            String minHour = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("preferences_min_hour", "7");
            String maxHour = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("preferences_max_hour", "22");

            // Both hour bounds are exclusive: with the defaults 7 and 22, the notification can
            // appear only from 8:00 to 21:59. freeTime must strictly exceed requiredMinutes, and
            // now must be later than the stored next_notification.
            if (!currentEvent && freeTime > requiredMinutes
                    && calendar.get(Calendar.HOUR_OF_DAY) > Integer.parseInt(minHour)
                    && calendar.get(Calendar.HOUR_OF_DAY) < Integer.parseInt(maxHour)
                    && AppUtils.getBoolean(context, "notify_for_free_time", true)
                    && currentTime > AppUtils.getLong(context, "next_notification")) {
                // Storing nextFreeTime first suppresses further hourly runs until the coming event
                // has ended or, if there is none, until midnight.
                AppUtils.putLong(context, "next_notification", nextFreeTime);

                Intent doTaskIntent = new Intent("com.zennetra.passistant.DO_TASK");
                PendingIntent doTaskPendingIntent = PendingIntent.getBroadcast(context, 0, doTaskIntent, 0);

                // freeTime/60 truncates, so 150 free minutes read as 2 hours.
                Notification notification = new Notification.Builder(context)
                        .setContentTitle(context.getString(R.string.startatask))
                        .setStyle(new Notification.BigTextStyle()
                                .bigText(context.getString(R.string.noeventsnotif) + " " +
                                        ((freeTime == 1440) ? context.getString(R.string.today_small) + ". " :
                                                (freeTime/60) + " " + context.getString(R.string.hours_small) + ". ") +
                                        context.getString(R.string.tasksnotif)))
                        .setSmallIcon(R.drawable.icon_white)
                        .setContentIntent(doTaskPendingIntent)
                        .setPriority(Notification.PRIORITY_MAX)
                        .build();

                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification id equals the task schedule's request code; DO_TASK cancels it.
                notificationManager.notify(7897, notification);
            }
        }
    }
}
