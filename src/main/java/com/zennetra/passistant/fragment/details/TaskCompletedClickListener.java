/*
 * Click handler for the completed checkbox. It writes the task's completion to the tasks content
 * URI for the row whose _id equals this task id, and then notifies observers of that URI. A
 * checked box stores 100 and an unchecked one stores 0. Any exception is passed to
 * AppUtils.handleException instead of propagating.
 */
package com.zennetra.passistant.fragment.details;

import android.content.ContentValues;
import android.view.View;
import android.view.View.OnClickListener;

import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.util.AppUtils;

final class TaskCompletedClickListener implements OnClickListener {

  final EventDetailsFragment fragment;

  final int taskId;

  TaskCompletedClickListener(EventDetailsFragment owner, int taskId) {
    this.fragment = owner;
    this.taskId = taskId;
  }

  @Override
  public final void onClick(View view) {
    try {

      ContentValues update = new ContentValues();
      // The checkbox state is read at click time, after the toggle, so the stored value matches
      // what the user sees.
      update.put("task_completed",
          this.fragment.completedCheckBox.isChecked() ? 100 : 0);
      // The selection matches exactly one row by _id. The int id is concatenated into the
      // selection, and no selection arguments are passed.
      this.fragment.activity.getContentResolver().update(
          AssistantContentProvider.TASKS_URI, update, "_id=" + this.taskId, null);
      // Observers of the tasks URI are told to reload the list after the update.
      this.fragment.activity.getContentResolver().notifyChange(
          AssistantContentProvider.TASKS_URI, null, false);
    } catch (Exception e) {
      AppUtils.handleException(this.fragment.activity, e);
    }
  }

}
