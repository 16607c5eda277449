package com.zennetra.passistant.notification;

/**
 * {@code WallClock} is a {@link Clock} that obtains time from
 * {@link System#currentTimeMillis()}.
 */
final class WallClock implements Clock {
    /**
     * Stopwatch the {@code WallClock} belongs to.
     */
    final Stopwatch stopwatch;

    /**
     * Creates a new {@code WallClock} that is associated to a specific
     * {@link Stopwatch}.
     *
     * @param stopwatch the {@link Stopwatch} to associate with
     */
    WallClock(final Stopwatch stopwatch) {
        // Keeps the owning stopwatch. Time reading itself does not depend on it.
        this.stopwatch = stopwatch;
    }

    @Override
    public final long currentMillis() {
        // Wall time can jump when the device clock is changed, which shifts elapsed readings.
        return System.currentTimeMillis();
    }
}
