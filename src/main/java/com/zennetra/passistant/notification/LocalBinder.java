package com.zennetra.passistant.notification;

import android.os.Binder;

/**
 * The {@code LocalBinder} class can be used by the {@link android.app.Activity} to
 * obtain a reference on the {@link android.app.Service}.
 */
public final class LocalBinder extends Binder {

    /**
     * Reference to the {@link android.app.Service}.
     */
    public final StopwatchService service;

    /**
     * Creates a new {@code LocalBinder} to a specific service.
     *
     * @param service the service to bind to
     */
    public LocalBinder(StopwatchService service) {
        // Binding returns this object, giving callers in the same process direct access to the
        // service.
        this.service = service;
    }
}
