package com.zennetra.passistant.fragment.create;

import android.view.View;

import com.zennetra.passistant.log.Analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ToggleCompletedClickListener implements View.OnClickListener {

	final TaskInputFragment fragment;
	final JSONObject task;
	final JSONArray tasks;
	ToggleCompletedClickListener(TaskInputFragment fragment, JSONObject task, JSONArray tasks) {
		this.fragment = fragment;
		this.task = task;
		this.tasks = tasks;
	}

	@Override
	public final void onClick(View view) {
		try {
			// Throws if the subtask has no "completed" key, and then the percent is left
			// unchanged.
			task.put("completed", !task.getBoolean("completed"));
			// Computed once so the label and the stored task value always match.
			int percent = fragment.computeCompletionPercent(tasks);
			fragment.completedView.setText(percent + " %");
			fragment.task.setCompleted(percent);
		} catch (JSONException e) {
			Analytics.logException(e, fragment.host, TaskInputFragment.class);
		}
	}
}
