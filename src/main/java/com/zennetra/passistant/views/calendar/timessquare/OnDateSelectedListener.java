package com.zennetra.passistant.views.calendar.timessquare;

import java.util.Date;

/**
 * Told which day the user picked in a CalendarPickerView.
 */
public interface OnDateSelectedListener {
    /**
     * The date is the tapped cell's tag.
     */
    void onDateSelected(Date date);
}
