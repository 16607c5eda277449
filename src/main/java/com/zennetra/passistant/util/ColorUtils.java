package com.zennetra.passistant.util;

import android.graphics.Color;

public final class ColorUtils {
    /**
     * Blends two ARGB colours channel by channel: a fraction of 0 gives {@code from}, 1 gives
     * {@code to}.
     */
    public static int blendColors(float fraction, int from, int to) {
        // rest is the weight of from; fraction 0.25 from alpha 255 to 0 gives 255 × 0.75 = 191.25,
        // rounded to 191.
        float rest = 1f - fraction;
        return Color.argb(Math.round(Color.alpha(from) * rest + Color.alpha(to) * fraction),
                Math.round(Color.red(from) * rest + Color.red(to) * fraction),
                Math.round(Color.green(from) * rest + Color.green(to) * fraction),
                Math.round(Color.blue(from) * rest + Color.blue(to) * fraction));
    }
}
