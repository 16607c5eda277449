package app.events;

import java.util.EventListener;

/**
 * A BaseListener to extend all others
 */
public interface BaseListener extends EventListener { }
