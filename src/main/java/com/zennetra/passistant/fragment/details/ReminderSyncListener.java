package com.zennetra.passistant.fragment.details;

import com.zennetra.passistant.tasks.OnCompleteListener;

/**
 * Refreshes the host activity once the task has finished.
 *
 */
final class ReminderSyncListener implements OnCompleteListener {

    /** The owning task fragment. */
    final TaskDetailFragment fragment;

    /**
     *
     * Constructor for reminder sync listener
     *
     */
    ReminderSyncListener(TaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.zennetra.passistant.tasks.OnCompleteListener#onComplete(Integer)
     */
    @Override
    public final void onComplete(Integer result) {
        // The result code is ignored; every completion reloads the host's data.
        fragment.host.refreshAll();
    }
}
