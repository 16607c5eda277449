package com.zennetra.passistant.content;

/**
 * One occurrence of a calendar event (or of a task placed in the calendar, eventId -3) as the day
 * grid, widgets and notifications lay it out. Times are ms since the epoch (startMillis,
 * endMillis), Julian days (startDay, endDay) and minutes since midnight (startMinute, endMinute);
 * absoluteStart/absoluteEnd are minutes counted from Julian day 0, for overlap tests.
 */
public final class EventInstance implements Comparable {
    public long id;
    public long eventId;
    public int taskId;
    public CharSequence title;
    public CharSequence location;
    public int color;
    public int colorIndex;
    public int type;
    public int position;
    public int completed;
    public boolean allDay;
    public boolean fixed;
    public int startDay;
    public int endDay;
    public int startMinute;
    public int endMinute;
    public long startMillis;
    public long endMillis;
    public long previousStartMillis;
    public long previousEndMillis;
    public long absoluteStart;
    public long absoluteEnd;

    /**
     * Earlier start first; of two starting together, the one ending first.
     */
    @Override
    public int compareTo(Object obj) {
        // Anything but an EventInstance throws ClassCastException.
        EventInstance other = (EventInstance) obj;
        if (startMillis != other.startMillis) {
            // Compares rather than subtracts, since a long difference cast to int can overflow and
            // flip the sign.
            return startMillis < other.startMillis ? -1 : 1;
        }
        // Returns 0 for the same start and end, whatever the ids or titles.
        return endMillis < other.endMillis ? -1 : (endMillis == other.endMillis ? 0 : 1);
    }
}
