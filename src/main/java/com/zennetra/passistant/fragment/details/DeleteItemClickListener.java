/*
 * Deletes one subtask from the task detail screen: its JSON object is flagged deleted rather than
 * cut from the array, the rows are saved and rebuilt, and the shown duration and progress are
 * recomputed from the same array.
 */
package com.zennetra.passistant.fragment.details;

import android.view.View;

import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DeleteItemClickListener implements View.OnClickListener {
    final TaskDetailFragment fragment;
    final JSONObject item;
    final JSONArray items;

    DeleteItemClickListener(TaskDetailFragment fragment, JSONObject item, JSONArray items) {
        this.fragment = fragment;
        this.item = item;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        try {
            try {
                // Flagging keeps the object in items; a JSONException here is only logged and the
                // view update still goes on.
                item.put("deleted", true);
            } catch (JSONException e) {
                Analytics.logException(e, fragment.host, TaskDetailFragment.class);
            }

            // Update the subtask listing
            // What was typed in the other rows is written into the JSON first, as adding does.
            fragment.subtaskContainer.removeView((View) view.getParent());
            fragment.saveSubtasks();
            fragment.subtaskContainer.removeAllViews();
            fragment.refreshSubtasks();

            // An own duration under 1000 ms counts as unset, so the field shows
            // sumSubtaskDurations(); with 500 ms stored, the subtask total is displayed instead.
            if (fragment.taskEditor.getDuration() < 1000L) {
                fragment.durationView.setText(TimeUtils.formatDuration(fragment.sumSubtaskDurations()));
            }
            // The same progress value is written to the label and stored on the task editor.
            fragment.completedView.setText(fragment.computeProgress(items) + " %");
            fragment.taskEditor.setCompleted(fragment.computeProgress(items));
        } catch (Exception e) {
            AppUtils.showError(fragment.host, e);
        }
    }
}
