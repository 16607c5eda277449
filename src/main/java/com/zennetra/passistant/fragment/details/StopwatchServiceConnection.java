package com.zennetra.passistant.fragment.details;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennetra.passistant.notification.LocalBinder;

/**
 * Service connection for timer service
 *
 */
final class StopwatchServiceConnection implements ServiceConnection {

    /** The owning task fragment. */
    final TaskDetailFragment fragment;

    /**
     *
     * Constructor for stopwatch service connection
     *
     */
    StopwatchServiceConnection(TaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     *
     * @see ServiceConnection#onServiceConnected(ComponentName, IBinder)
     */
    @Override
    public final void onServiceConnected(ComponentName component, IBinder service) {
        // The binder is cast to LocalBinder, so this works only for a service in the same process.
        fragment.stopwatchService = ((LocalBinder) service).service;
    }

    /**
     * {@inheritDoc}
     *
     * @see ServiceConnection#onServiceDisconnected(ComponentName)
     */
    @Override
    public final void onServiceDisconnected(ComponentName component) {
        // Cleared when the service goes away; the fragment must check stopwatchService for null
        // before use.
        fragment.stopwatchService = null;
    }
}
