package com.zennetra.passistant.fragment.details;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zennetra.passistant.tasks.OnCompleteListener;

/**
 * Arms or cancels the reminder alarm of one task. It is the TASK_REMINDER broadcast that TaskAlerts
 * receives, with the task id as request code, so TaskAlerts.rescheduleAll addresses the same alarm.
 * TaskAlerts builds the notification from the stored row (title and description).
 */
final class ReminderSyncClient {
    private final Context context;
    private final long triggerAtMillis;
    private final int taskId;
    private final OnCompleteListener listener;

    ReminderSyncClient(Context context, long triggerAtMillis, int taskId, OnCompleteListener listener) {
        this.context = context;
        this.triggerAtMillis = triggerAtMillis;
        this.taskId = taskId;
        this.listener = listener;
    }

    ReminderSyncClient(Context context, String title, String text, int smallIcon, long triggerAtMillis, int taskId, OnCompleteListener listener) {
        this(context, triggerAtMillis, taskId, listener);
    }

    private PendingIntent reminderIntent() {
        Intent intent = new Intent("com.zennetra.passistant.TASK_REMINDER");
        intent.putExtra("taskId", taskId);
        return PendingIntent.getBroadcast(context, taskId, intent, 0);
    }

    /**
     * Cancels every reminder alarm of the task.
     */
    final void cancelAll() {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(reminderIntent());
        listener.onComplete(taskId);
    }

    /**
     * Arms the reminder, unless its time has already passed.
     */
    final void start() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (triggerAtMillis > System.currentTimeMillis()) {
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                am.setExact(AlarmManager.RTC, triggerAtMillis, reminderIntent());
            } else {
                am.set(AlarmManager.RTC, triggerAtMillis, reminderIntent());
            }
        }
        listener.onComplete(taskId);
    }
}
