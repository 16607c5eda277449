/*
 * Writes the location field's text into the fragment's task only when the field loses focus, so
 * edits reach the task once the user leaves the field.
 */
package com.zennetra.passistant.fragment.create;

import android.view.View;

final class LocationFocusChangeListener implements View.OnFocusChangeListener {
	final TaskInputFragment fragment;

	LocationFocusChangeListener(TaskInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String newlocation = fragment.locationInput.getText().toString();
			fragment.task.setLocation(newlocation);
		}
	}
}
