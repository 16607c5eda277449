/*
 * Empty marker interface over BaseListener; it adds no methods and CombinedListener extends it.
 */
package app.events;

public interface ExtendedListener extends BaseListener {}
