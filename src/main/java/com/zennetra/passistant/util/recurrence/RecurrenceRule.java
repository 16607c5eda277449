package com.zennetra.passistant.util.recurrence;

import com.doomonafireball.betterpickers.recurrencepicker.EventRecurrence;

/**
 * A task's RRULE, parsed by EventRecurrence; byDay holds its BYDAY days as Calendar.DAY_OF_WEEK
 * values (empty when the rule names none).
 */
public final class RecurrenceRule extends EventRecurrence {
    public int[] byDay = new int[0];

    @Override
    public void parse(String rrule) {
        super.parse(rrule);
        // Rebuilt on every parse, so the days of an earlier rule do not linger.
        byDay = new int[bydayCount];
        for (int i = 0; i < bydayCount; i++) {
            byDay[i] = day2CalendarDay(byday[i]);
        }
    }
}
