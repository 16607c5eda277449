/*
 * Empty state-event marker interface; implementing CombinedListener also makes a class this type.
 */
package app.events;

public interface StateEventListener extends BaseListener {}
