package com.zennetra.passistant.notification;

/**
 * Controls whether Stopwatch reads elapsed time from the clock or from the stored stop time.
 */
public enum RunState {
    /**
     * Paused state.
     */
    PAUSED,

    /**
     * Running state.
     */
    RUNNING
}
