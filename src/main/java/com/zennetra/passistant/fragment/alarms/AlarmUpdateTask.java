package com.zennetra.passistant.fragment.alarms;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.content.alarm.AlarmRecord;
import com.zennetra.passistant.notification.alarm.AlarmStateManager;
import com.zennetra.passistant.util.DateTimeUtil;

final class AlarmUpdateTask extends AsyncTask {

  final AlarmListFragment owner;
  final Context context;
  final Alarm alarm;
  final boolean notify;

  AlarmUpdateTask(AlarmListFragment owner, Context context, Alarm alarm, boolean notify) {
    this.owner = owner;
    this.context = context;
    this.alarm = alarm;
    this.notify = notify;
  }

  /**
   * context and alarm are used without a null check here and must be set by the caller.
   */
  @Override
  protected final Object doInBackground(Object[] params) {
    final ContentResolver resolver = context.getContentResolver();
    // Stop any active notification of this alarm.
    AlarmStateManager.cancelAlarm(context, this.alarm.id);
    // Update the alarm in the database.
    Alarm.updateAlarm(resolver, this.alarm);
    // If the alarm is active, schedule the next alarm instance.
    return alarm.enabled
        ? AlarmListFragment.scheduleAlarm(context, this.alarm)
        : null;
  }

  @Override
  protected final void onPostExecute(final Object obj) {
    // Show the "alarm will go off in N hours" message.
    AlarmRecord out = (AlarmRecord) obj;
    // The toast appears only when notify was requested and the alarm ended up enabled. The reload
    // happens either way.
    if (notify && out != null) {
      DateTimeUtil.showCountdownToast(context, out.getAlarmTime().getTimeInMillis());
    }
    // Reload all alarms to trigger animations on the list.
    owner.alarmLoader.forceLoad();
  }
}
