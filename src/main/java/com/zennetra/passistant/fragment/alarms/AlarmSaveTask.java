package com.zennetra.passistant.fragment.alarms;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.content.alarm.AlarmRecord;
import com.zennetra.passistant.util.DateTimeUtil;

/**
 * Saves one alarm off the UI thread. onPreExecute records row tops so the reload can animate the
 * list.
 */
final class AlarmSaveTask extends AsyncTask {

  final AlarmListFragment owner;
  final Context context;
  final Alarm alarm;

  AlarmSaveTask(AlarmListFragment owner, Context context, Alarm alarm) {
    this.owner = owner;
    this.context = context;
    this.alarm = alarm;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // Save the alarm to the database. If the alarm is active, schedule
    // the next instance.
    if (context != null && alarm != null) {
      final ContentResolver resolver = context.getContentResolver();
      Alarm resultAlarm = Alarm.addAlarm(resolver, alarm);
      // savedAlarmId is written from the background thread and holds the id returned by addAlarm.
      owner.savedAlarmId = resultAlarm.id;
      if (resultAlarm.enabled) {
        // Only enabled alarms produce an AlarmRecord. Otherwise null is returned and no toast is
        // shown.
        return AlarmListFragment.scheduleAlarm(context, resultAlarm);
      }
    }
    return null;
  }

  @Override
  protected final void onPostExecute(final Object obj) {
    // Show the "alarm will go off in N hours" message.
    AlarmRecord out = (AlarmRecord) obj;
    if (out != null) {
      DateTimeUtil.showCountdownToast(context, out.getAlarmTime().getTimeInMillis());
    }
    // Reload all alarms to trigger animations on the list.
    owner.alarmLoader.forceLoad();
  }

  /**
   * listView is used without a null check and must exist when the task starts.
   */
  @Override
  public final synchronized void onPreExecute() {
    // Set up for animate-in
    final ListView listView = owner.listView;
    owner.listView.setEnabled(false);
    final int firstVisiblePosition = listView.getFirstVisiblePosition();
    // Every visible row is cached, since no row is being removed.
    for (int i = 0; i < listView.getChildCount(); ++i) {
      final View child = listView.getChildAt(i);
      final long id = owner.adapter.getItemId(firstVisiblePosition + i);
      // Cache the tops of all views in the ListView to support
      // animation after reloading the data.
      owner.itemTops.put(id, child.getTop());
    }
  }
}
