package com.zennetra.passistant.notification;

/**
 * {@code Clock} is an interface that must be implemented by
 * classes that provide the system time.
 */
public interface Clock {
    /**
     * @return the current system time in milliseconds
     */
    public abstract long currentMillis();
}
