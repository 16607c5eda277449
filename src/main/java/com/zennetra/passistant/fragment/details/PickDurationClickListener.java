/*
 * Opens an hours-minutes-seconds picker dialog for a task detail field.
 */
package com.zennetra.passistant.fragment.details;

import android.view.View;

import com.zennetra.passistant.R;
import com.doomonafireball.betterpickers.hmspicker.HmsPickerBuilder;

final class PickDurationClickListener implements View.OnClickListener {
    final TaskDetailFragment fragment;
    final int referenceId;

    PickDurationClickListener(TaskDetailFragment fragment, int referenceId) {
        this.fragment = fragment;
        this.referenceId = referenceId;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is set as target and referenceId as reference, so the chosen hours, minutes
        // and seconds come back to TaskDetailFragment tagged with the field they belong to.
        new HmsPickerBuilder()
                .setTargetFragment(fragment)
                .setReference(referenceId)
                .setFragmentManager(fragment.getActivity().getSupportFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment)
                .show();
    }
}
