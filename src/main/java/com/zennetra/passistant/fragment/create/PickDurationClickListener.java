/*
 * Opens an hours-minutes-seconds picker dialog from the betterpickers library, targeting the
 * fragment so the picked duration comes back to it tagged with this listener's reference number.
 */
package com.zennetra.passistant.fragment.create;

import android.view.View;

import com.zennetra.passistant.R;
import com.doomonafireball.betterpickers.hmspicker.HmsPickerBuilder;

final class PickDurationClickListener implements View.OnClickListener {

	final TaskInputFragment fragment;
	/**
	 * Passed on to the picker so the fragment can tell which field the picked duration belongs to.
	 */
	final int reference;
	PickDurationClickListener(TaskInputFragment fragment, int reference) {
		this.fragment = fragment;
		this.reference = reference;
	}

	@Override
	public final void onClick(View view) {
		HmsPickerBuilder hmsPickerBuilder = new HmsPickerBuilder().setTargetFragment(fragment).
			setReference(reference).setFragmentManager(fragment.getActivity().
			getSupportFragmentManager()).setStyleResId(R.style.BetterPickersDialogFragment);

		hmsPickerBuilder.show();
	}
}
