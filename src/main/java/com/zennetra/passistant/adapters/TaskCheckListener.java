/*
 * Handles a tap on a task row's checkbox by writing the new completion state back to the tasks
 * table. The adapter creates one listener on every bind and passes in the row's subtask JSON as it
 * was at bind time. On click, the checkbox state becomes task_completed 100 or 0, and every
 * subtask entry gets the same completed flag. The row matching the holder's current taskId is then
 * updated, and observers of the tasks URI are notified.
 */
package com.zennetra.passistant.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TaskCheckListener implements View.OnClickListener {
    final TaskCursorAdapter adapter;
    final String subtasksJson;
    final Context context;
    final TaskViewHolder holder;

    TaskCheckListener(TaskCursorAdapter taskCursorAdapter, String subtasksJson, Context context, TaskViewHolder taskViewHolder) {
        this.adapter = taskCursorAdapter;
        this.subtasksJson = subtasksJson;
        this.context = context;
        this.holder = taskViewHolder;
    }

    @Override
    public final void onClick(View v) {
        try {
            ContentValues cv = new ContentValues();
            CheckBox checkb = (CheckBox) v;
            int completed = checkb.isChecked() ? 100 : 0;
            cv.put("task_completed", completed);

            // With no subtask JSON, or JSON that fails to parse, only task_completed is written.
            if (!TextUtils.isEmpty(subtasksJson)) {
                try {
                    JSONObject json = new JSONObject(subtasksJson);
                    JSONArray subtasks = json.getJSONArray("Subtasks");
                    // An empty Subtasks array leaves task_subtasks untouched.
                    if (subtasks.length() > 0) {
                        for (int i = 0; i < subtasks.length(); i++) {
                            // A bad entry is logged and skipped, so the remaining subtasks are
                            // still updated.
                            try {
                                JSONObject subtaskObj = subtasks.getJSONObject(i);
                                subtaskObj.put("completed", checkb.isChecked());
                            } catch (JSONException e1) {
                                Analytics.logException(e1, context, TaskCursorAdapter.class);
                            }
                        }

                        cv.put("task_subtasks", json.toString());
                    }
                } catch (JSONException e1) {
                    Analytics.logException(e1, context, TaskCursorAdapter.class);
                }

            }

            // taskId is read at click time, so the row most recently bound to this holder is the
            // one updated.
            context.getContentResolver().update(AssistantContentProvider.TASKS_URI, cv, "_id=" + this.holder.taskId, null);
            context.getContentResolver().notifyChange(AssistantContentProvider.TASKS_URI, null, false);
        } catch (Exception e) {
            Analytics.logException(e, context, TaskCursorAdapter.class);
            AppUtils.handleException(context, e);
        }
    }
}
