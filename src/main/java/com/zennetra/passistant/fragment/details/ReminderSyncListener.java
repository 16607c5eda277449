package com.zennetra.passistant.fragment.details;

import com.zennetra.passistant.tasks.OnCompleteListener;

/**
 * Refreshes the host activity once the task has finished.
 *
 */
final class ReminderSyncListener implements OnCompleteListener {

    /** The reminder fragment. */
    final TaskDetailFragment reminderFragment;

    /**
     *
     * Constructor for reminder sync listener
     *
     */
    ReminderSyncListener(TaskDetailFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.zennetra.passistant.tasks.OnCompleteListener#onComplete(Integer)
     */
    @Override
    public final void onComplete(Integer asyncState) {
        reminderFragment.host.refreshAll();
    }
}
