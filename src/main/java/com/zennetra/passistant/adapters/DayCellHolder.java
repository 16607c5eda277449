/*
 * Holds the date, name, month and all-day views of one day cell, so DayGridAdapter can rebind a
 * recycled view without repeating the findViewById lookups.
 */
package com.zennetra.passistant.adapters;

import android.widget.FrameLayout;
import android.widget.TextView;

public final class DayCellHolder {
    final DayGridAdapter owner;

    public TextView dayDate;
    public TextView dayName;
    public TextView monthName;
    public FrameLayout allDayContainer;

    public DayCellHolder(DayGridAdapter owner) {
        this.owner = owner;
    }
}
