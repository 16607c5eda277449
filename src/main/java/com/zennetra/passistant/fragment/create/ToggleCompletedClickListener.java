/*
 * Flips a subtask's completed flag when it is clicked, then recomputes the task's completion
 * percentage from all the subtasks and shows it.
 */
package com.zennetra.passistant.fragment.create;

import android.view.View;

import com.zennetra.passistant.log.Analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ToggleCompletedClickListener implements View.OnClickListener {

	final TaskInputFragment fragment;
	final JSONObject subtask;
	final JSONArray subtasks;
	ToggleCompletedClickListener(TaskInputFragment fragment, JSONObject subtask, JSONArray subtasks) {
		this.fragment = fragment;
		this.subtask = subtask;
		this.subtasks = subtasks;
	}

	@Override
	public final void onClick(View view) {
		try {
			// getBoolean throws JSONException if the key is missing or not a boolean; that is
			// logged, and the percentage is left unchanged.
			subtask.put("completed", !subtask.getBoolean("completed"));
			// The percentage is computed over the whole array and stored both in the view text and
			// on the task.
			int percent = fragment.computeCompletionPercent(subtasks);
			fragment.completedView.setText(percent + " %");
			fragment.task.setCompleted(percent);
		} catch (JSONException e) {
			Analytics.logException(e, fragment.host, TaskInputFragment.class);
		}
	}
}
