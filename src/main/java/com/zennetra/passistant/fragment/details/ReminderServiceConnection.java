package com.zennetra.passistant.fragment.details;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennetra.passistant.notification.LocalBinder;

/**
 * Service connection for timer service
 *
 */
final class ReminderServiceConnection implements ServiceConnection {

    /** The reminder fragment. */
    final TaskDetailFragment reminderFragment;

    /**
     *
     * Constructor for reminder service connection
     *
     */
    ReminderServiceConnection(TaskDetailFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see ServiceConnection#onServiceConnected(ComponentName, IBinder)
     */
    @Override
    public final void onServiceConnected(ComponentName acomponent, IBinder aservice) {
        reminderFragment.stopwatchService = ((LocalBinder) aservice).service;
    }

    /**
     * {@inheritDoc}
     *
     * @see ServiceConnection#onServiceDisconnected(ComponentName)
     */
    @Override
    public final void onServiceDisconnected(ComponentName acomponent) {
        reminderFragment.stopwatchService = null;
    }
}
