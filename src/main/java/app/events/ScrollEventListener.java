/*
 * Marker for scroll events that declares nothing beyond BaseListener; CombinedListener extends it.
 */
package app.events;

public interface ScrollEventListener extends BaseListener {}
