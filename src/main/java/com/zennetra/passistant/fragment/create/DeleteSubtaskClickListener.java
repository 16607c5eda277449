package com.zennetra.passistant.fragment.create;

import android.view.View;

import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The subtask must be an element of subtasks, the array the percent is computed from.
 */
final class DeleteSubtaskClickListener implements View.OnClickListener {

	final TaskInputFragment fragment;
	final JSONObject subtask;
	final JSONArray subtasks;
	DeleteSubtaskClickListener(TaskInputFragment fragment, JSONObject subtask, JSONArray subtasks) {
		this.fragment = fragment;
		this.subtask = subtask;
		this.subtasks = subtasks;
	}

	@Override
	public final void onClick(View view) {
		// Any failure while updating the views is shown to the user instead of crashing the click.
		try {
			// Mark the subtask as deleted:
			try {
				// The subtask stays in the array flagged as deleted, so the completion percent
				// below must skip flagged entries.
				subtask.put("deleted", true);
			} catch (JSONException e) {
				// A failed flag is only logged; the views are rebuilt regardless.
				Analytics.logException(e, fragment.host, TaskInputFragment.class);
			}

			// What was typed in the other rows is written into the JSON first, as adding does.
			fragment.subtaskContainer.removeView((View) view.getParent());
			// The deleted row leaves the container before the remaining rows are collected.
			fragment.collectSubtasksJson();
			// Every row is then dropped and rebuilt from the JSON by refreshSubtasks.
			fragment.subtaskContainer.removeAllViews();
			fragment.refreshSubtasks();

			// Restore the duration view if necessary:
			if (fragment.task.getDuration() < 1000L) {
				// A task duration under one second counts as unset, so the subtasks' sum is shown
				// instead.
				fragment.durationView.setText(TimeUtils.formatDuration(fragment.sumSubtaskDurations()));
			}

			// Recalculate the progress:
			fragment.completedView.setText(fragment.computeCompletionPercent(subtasks) + " %");
			// The percent is computed a second time here; both calls must see the same array
			// state.
			fragment.task.setCompleted(fragment.computeCompletionPercent(subtasks));
		} catch (Exception e) {
			AppUtils.showError(fragment.host, e);
		}
	}
}
