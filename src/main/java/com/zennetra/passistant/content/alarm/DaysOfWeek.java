package com.zennetra.passistant.content.alarm;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * The weekdays an alarm repeats on, as a bit set: bit i stands for the Calendar day i + 1, so bit
 * 0 is Sunday and bit 6 Saturday. 0 means the alarm does not repeat.
 */
public final class DaysOfWeek {
    public int bitSet;

    public DaysOfWeek(int bitSet) {
        this.bitSet = bitSet;
    }

    public boolean isBitEnabled(int day) {
        return (bitSet & (1 << day)) != 0;
    }

    public void setBit(int day, boolean enabled) {
        bitSet = enabled ? bitSet | (1 << day) : bitSet & ~(1 << day);
    }

    public boolean isRepeating() {
        return bitSet != 0;
    }

    /**
     * Days from the weekday of time until the next repeat day, 0 when that weekday repeats itself or
     * the alarm does not repeat.
     */
    public int getDaysToNextAlarm(Calendar time) {
        int today = time.get(Calendar.DAY_OF_WEEK) - 1;
        int days = 0;
        // Only bits 0 to 6 are looked at, and isRepeating stops the loop for 0. Example: Friday
        // (5) with only Monday set: (5+3)%7 is 1, so 3 days.
        while (isRepeating() && !isBitEnabled((today + days) % 7)) {
            days++;
        }
        return days;
    }

    /** The short names of the repeat days, for example "Mon, Wed"; empty when not repeating. */
    @Override
    public String toString() {
        String[] names = new DateFormatSymbols().getShortWeekdays();
        StringBuilder text = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            if (isBitEnabled(day)) {
                // getShortWeekdays is indexed by Calendar day with Sunday at 1, hence day + 1.
                text.append(text.length() > 0 ? ", " : "").append(names[day + 1]);
            }
        }
        return text.toString();
    }
}
