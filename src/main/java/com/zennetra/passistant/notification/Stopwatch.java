package com.zennetra.passistant.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code Stopwatch} is a utility class to measure the passage of time.
 *
 * <p>When a {@link Stopwatch} is initially created, its state is
 * set to {@code PAUSED}.</p>
 */
public final class Stopwatch {

    /**
     * The {@link Clock} object used by this {@link Stopwatch} to obtain
     * the system time.
     */
    private Clock defaultClock = new WallClock(this);

    /**
     * Running state of this {@link Stopwatch}.
     */
    RunState state;

    /**
     * {@link List} that contains laps of this {@link Stopwatch}.
     */
    private List laps = new ArrayList();
    /**
     * {@link Clock} object that is currently used by this
     * {@link Stopwatch} to obtain the system time.
     */
    Clock clock = defaultClock;

    /**
     * Start time of the measured interval.
     */
    long startTime;
    /**
     * Time at which the measured interval was stopped.
     */
    long stopTime;

    /**
     * Accumulated time that is added to the measured interval.
     */
    long accumulatedMillis;

    /**
     * Creates a new {@link Stopwatch}. When a {@link Stopwatch} is initially created, its state is
     * set to {@code PAUSED}.
     */
    public Stopwatch() {
        // A new instance starts paused with zero elapsed time and no laps.
        reset();
    }

    /**
     * Clear the accumulated time and lap times measured by this
     * {@link Stopwatch}. As a side effect, this method will change
     * the current state to {@code PAUSED}.
     */
    public final void reset() {
        // With start, stop and accumulated time all zero, elapsedMillis returns 0 while paused.
        state = RunState.PAUSED;
        stopTime = 0;
        startTime = 0;
        accumulatedMillis = 0;
        laps.clear();
    }

    /**
     * Obtain the time measurement in milliseconds. If the {@link Stopwatch}
     * is paused, the time up to the stop time is returned.
     * @return result containing the time measured in milliseconds
     */
    public final long elapsedMillis() {
        if (state == RunState.PAUSED) {
            // While paused, the result is frozen at the stop time. For example, start 1000, stop
            // 4000 and accumulated 500 gives 3500.
            return stopTime - startTime + accumulatedMillis;
        } else {
            // While running, the result grows with the clock, which is replaced by swapping the
            // clock field.
            return clock.currentMillis() - startTime + accumulatedMillis;
        }
    }
}
