package com.zennetra.passistant.util;

/**
 * Two values held together; {@code first} and {@code second} are public fields.
 */
public class Pair<F, S> extends android.util.Pair<F, S> {
    /**
     * This only forwards to android.util.Pair, which supplies equals and hashCode.
     */
    public Pair(F first, S second) {
        super(first, second);
    }
}
