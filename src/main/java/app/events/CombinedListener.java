package app.events;

/**
 * Combines all listener types in one interface.
 */
public interface CombinedListener extends ExtendedListener, PageEventListener, ScrollEventListener, TouchEventListener, StateEventListener, ValueEventListener {}
