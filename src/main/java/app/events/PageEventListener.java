/*
 * Method-free marker interface for page events, one of the six that CombinedListener joins.
 */
package app.events;

public interface PageEventListener extends BaseListener {}
