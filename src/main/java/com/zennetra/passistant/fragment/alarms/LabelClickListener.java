package com.zennetra.passistant.fragment.alarms;

import android.view.View;

import com.zennetra.passistant.fragment.dialog.LabelDialogFragment;

/**
 * Opens the label dialog for the row's alarm; the dialog finds the list again by its tag.
 */
final class LabelClickListener implements View.OnClickListener {
    final AlarmListController owner;
    final AlarmViewHolder holder;

    LabelClickListener(AlarmListController owner, AlarmViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The dialog gets the fragment's tag, not the fragment itself; a fragment added without a
        // tag passes null.
        LabelDialogFragment.newInstance(holder.alarm, holder.alarm.label, owner.fragment.getTag())
                .show(owner.fragment.getFragmentManager(), "label_dialog");
    }
}
