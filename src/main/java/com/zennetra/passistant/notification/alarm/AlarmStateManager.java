/*
 * registerRecord schedules an exact wake-up broadcast back to this receiver that carries the alarm
 * id, and cancelAlarm undoes it with an equal PendingIntent. When the broadcast comes, onReceive
 * drops the stored record, reloads the alarm and posts a notification under tag "alarm" with the
 * alarm id. Scheduling, cancelling and both notification calls all key on the same id cast to int.
 */
package com.zennetra.passistant.notification.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.content.alarm.AlarmRecord;
import com.zennetra.passistant.fragment.alarms.AlarmListFragment;
import com.zennetra.passistant.util.TimeUtils;

/**
 * Registers the next occurrence of each alarm with the AlarmManager and, when it comes, shows the
 * alarm's notification. A repeating alarm is then scheduled again; a one-time alarm is switched off.
 */
public final class AlarmStateManager extends BroadcastReceiver {

    /** The broadcast of the alarm with id alarmId, one per alarm. */
    private static PendingIntent createFireIntent(Context context, long alarmId) {
        Intent intent = new Intent(context, AlarmStateManager.class).putExtra("extra_id", alarmId);
        // PendingIntents are matched by action, component and request code, not by extras. The
        // request code is therefore what keeps alarms apart, and FLAG_UPDATE_CURRENT refreshes the
        // extra of an existing match.
        return PendingIntent.getBroadcast(context, (int) alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void registerRecord(Context context, AlarmRecord record) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Because the PendingIntent is equal to any earlier one for the same id, this replaces
        // that alarm's previous schedule instead of adding a second one.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, record.getAlarmTime().getTimeInMillis(),
                createFireIntent(context, record.id));
    }

    /** Unschedules the alarm's occurrence and removes its notification if it is showing. */
    public static void cancelAlarm(Context context, long alarmId) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(createFireIntent(context, alarmId));
        // The stored record goes together with the schedule, so nothing remains listed as pending.
        AlarmRecord.deleteRecord(context.getContentResolver(), alarmId);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel("alarm", (int) alarmId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ContentResolver resolver = context.getContentResolver();
        // An intent without the extra yields -1.
        long id = intent.getLongExtra("extra_id", -1);
        // The record is deleted before the lookup, so it is gone even when the alarm itself no
        // longer exists.
        AlarmRecord.deleteRecord(resolver, id);
        Alarm alarm = Alarm.findById(resolver, id);
        // The alarm was deleted after it was scheduled: no notification and no rescheduling.
        if (alarm == null) {
            return;
        }

        // Each alarm's turn-off action uses its id as request code, so their PendingIntents stay
        // distinct. The content tap uses request code 0 for all alarms.
        Intent turnOff = new Intent("com.zennetra.passistant.DISMISS_ALARM").putExtra("extra_id", id);
        Notification notification = new Notification.Builder(context)
                .setContentTitle(TextUtils.isEmpty(alarm.label) ? context.getString(R.string.alarm_default_label) : alarm.label)
                .setContentText(TimeUtils.formatTime(alarm.hour, alarm.minutes, context))
                .setSmallIcon(R.drawable.icon_white)
                .setContentIntent(PendingIntent.getBroadcast(context, 0, new Intent("com.zennetra.passistant.CREATE_ALARM"), 0))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.turnoffalarm),
                        PendingIntent.getBroadcast(context, (int) id, turnOff, PendingIntent.FLAG_UPDATE_CURRENT))
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify("alarm", (int) id, notification);

        // A repeating alarm goes back to AlarmListFragment.scheduleAlarm for its next occurrence.
        // A one-time alarm is stored as disabled.
        if (alarm.daysOfWeek.isRepeating()) {
            AlarmListFragment.scheduleAlarm(context, alarm);
        } else {
            alarm.enabled = false;
            Alarm.updateAlarm(resolver, alarm);
        }
    }
}
