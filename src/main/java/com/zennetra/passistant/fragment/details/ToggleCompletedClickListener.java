/*
 * Flips the completed flag of one subtask when its view is clicked and refreshes the task's
 * progress from all subtasks.
 */
package com.zennetra.passistant.fragment.details;

import android.view.View;

import com.zennetra.passistant.log.Analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ToggleCompletedClickListener implements View.OnClickListener {
    final TaskDetailFragment fragment;
    final JSONObject item;
    final JSONArray items;

    ToggleCompletedClickListener(TaskDetailFragment fragment, JSONObject item, JSONArray items) {
        this.fragment = fragment;
        this.item = item;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        try {
            // getBoolean throws a JSONException when the key is missing or not a boolean; it is
            // logged below and neither the label nor the editor changes.
            item.put("completed", !item.getBoolean("completed"));

            // Progress is computed over the whole items array after the flip; a result of 50 shows
            // "50 %" and is stored via setCompleted.
            int progress = fragment.computeProgress(items);
            fragment.completedView.setText(progress + " %");
            fragment.taskEditor.setCompleted(progress);
        } catch (JSONException e) {
            Analytics.logException(e, fragment.host, TaskDetailFragment.class);
        }
    }
}
