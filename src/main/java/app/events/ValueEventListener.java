/*
 * Value-event marker interface with no methods, extending BaseListener and included in
 * CombinedListener.
 */
package app.events;

public interface ValueEventListener extends BaseListener {}
