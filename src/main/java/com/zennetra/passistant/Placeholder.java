/*
 * An empty final class with no fields or methods; nothing in it runs.
 */
package com.zennetra.passistant;

public final class Placeholder {
}
