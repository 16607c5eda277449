package com.zennetra.passistant.preference;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.preference.CheckBoxPreference;

/**
 * A checkbox preference showing a swatch of the given colour as its icon, e.g. a calendar's colour.
 */
public class ColoredCheckBoxPreference extends CheckBoxPreference {

    public ColoredCheckBoxPreference(Context context, int color) {
        super(context);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(color);
        // 24dp in pixels, e.g. 48 px at density 2.0 or 72 px at 3.0.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        swatch.setSize(size, size);
        setIcon(swatch);
    }
}
