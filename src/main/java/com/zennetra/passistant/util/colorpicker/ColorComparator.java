package com.zennetra.passistant.util.colorpicker;

import android.graphics.Color;

import java.util.Comparator;

/**
 * Orders palette colours by hue, then saturation, then brightness, so similar colours sit
 * together.
 */
public class ColorComparator implements Comparator<Integer> {
    @Override
    public int compare(Integer lhs, Integer rhs) {
        float[] left = new float[3];
        float[] right = new float[3];
        Color.colorToHSV(lhs, left);
        Color.colorToHSV(rhs, right);
        // Compares hue (0 to 360), then saturation, then value. Alpha is ignored, so colours
        // differing only in alpha compare equal.
        for (int i = 0; i < 3; i++) {
            // Float.compare keeps differences below 1 from being truncated to 0.
            int result = Float.compare(left[i], right[i]);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
