package com.zennetra.passistant.fragment.create;

import android.view.View;

final class LocationFocusChangeListener implements View.OnFocusChangeListener {
	final TaskInputFragment instance;

	LocationFocusChangeListener(TaskInputFragment instance) {
		this.instance = instance;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String newlocation = instance.locationInput.getText().toString();
			instance.task.setLocation(newlocation);
		}
	}
}
