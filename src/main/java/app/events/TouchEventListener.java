/*
 * Declares no methods; it only tags touch-event listeners as BaseListener types within
 * CombinedListener.
 */
package app.events;

public interface TouchEventListener extends BaseListener {}
