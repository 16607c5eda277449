package com.zennetra.passistant.fragment.alarms;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.notification.alarm.AlarmStateManager;

/**
 * Removes one alarm off the UI thread. onPreExecute records row tops first so the reload can
 * animate the rows that remain.
 */
final class AlarmDeleteTask extends AsyncTask {
  final AlarmListFragment owner;
  final View view;
  final Context context;
  final Alarm alarm;

  AlarmDeleteTask(AlarmListFragment owner, View view, Context context, Alarm alarm) {
    this.owner = owner;
    this.view = view;
    this.context = context;
    this.alarm = alarm;
  }
  
  @Override
  protected final Object doInBackground(Object[] params) {
    // Remove the parent alarm from the database.
    if (context != null && alarm != null) {
      // With a null context or alarm nothing is deleted, but onPostExecute still reloads the list.
      final ContentResolver resolver = context.getContentResolver();
      // Stop any active notification of this alarm.
      AlarmStateManager.cancelAlarm(context, alarm.id);
      // Delete the alarm from the database.
      Alarm.deleteAlarm(resolver, alarm.id);
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object obj) {
    // Reload all alarms so the list drops the deleted alarm.
    owner.alarmLoader.forceLoad();
  }

  @Override
  public final synchronized void onPreExecute() {
    // Set up for animate-out
    if (view != null) {
      owner.listView.setEnabled(false);
      final ListView listView = owner.listView;
      final int firstVisiblePosition = listView.getFirstVisiblePosition();
      for (int i = 0; i < listView.getChildCount(); ++i) {
        final View child = listView.getChildAt(i);
        // The row being deleted is skipped, so itemTops holds only rows that stay. Adapter
        // position is firstVisiblePosition plus child index; for example, first visible 4 and
        // child 2 give position 6.
        if (child != view) {
          // Cache the tops of all views in the ListView to support
          // animation after reloading the data.
          final long id = owner.adapter.getItemId(firstVisiblePosition + i);
          owner.itemTops.put(id, child.getTop());
        }
      }
    }
  }
}
