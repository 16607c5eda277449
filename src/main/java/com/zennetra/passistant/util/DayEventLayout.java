package com.zennetra.passistant.util;

import com.zennetra.passistant.content.EventInstance;

import java.util.ArrayList;
import java.util.List;

public final class DayEventLayout {

	/**
	 * Splits the events into groups of overlapping events, each laid out in columns.
	 */
	public final List layoutEvents(final List events, final int day) {
		final List result = new ArrayList();
		// events.size() is read on every pass because placeEvent removes the events it absorbs
		// into a group.
		for (int i = 0; i < events.size(); i++) {
			// Each group starts with its own empty column list; only events not yet absorbed into
			// an earlier group start a group.
			final EventGroup grp = placeEvent(i, events, new ArrayList(), day); 
			result.add(grp);
		}
		
		return result;
	}

	/**
	 * Places the event into a column and then recursively places every later event that overlaps it.
	 * @param idx index of the event in the list
	 * @param events the events; overlapping events that were placed are removed from it
	 * @param columns the columns of the current group
	 * @param day the day being laid out
	 */
	private EventGroup placeEvent(final int idx, final List events, final List columns,
			final int day) {
		final EventInstance event = (EventInstance) events.get(idx);
		// An event running over midnight is clamped to this day's edges, 0 to 1440 minutes.
		int start = event.startDay < day ? 0 : event.startMinute;
		int end = event.endDay > day ? 1440 : event.endMinute ;

		// First find an existing column that does not overlap the given event; also, determine the starting and ending positions of this block.
		boolean placed = false;		
		for (int i = 0; i < columns.size(); i++) {
			final List column = (List) columns.get(i);
			// Only the last event of a column is checked, since each column grows in placing
			// order.
			final EventInstance otherEvent = (EventInstance) column.get(column.size() - 1);
			if (otherEvent.endMinute <= event.startMinute
               && otherEvent.endDay == otherEvent.startDay) { // The column's last event must also end on the day it starts
				column.add(event);
				placed = true;
				break;
			} 
		}
			
		// ...If there is no existing column we can place the event in, we create a new column:
		if (!placed) {
			final ArrayList newColumn = new ArrayList();
			newColumn.add(event);
			columns.add(newColumn);
		}

		// Recursively place every later event that overlaps this one, widen the block's range
		// and remove that event from the list
		for (int i = idx + 1; i < events.size(); i++) {
			final EventInstance other = (EventInstance) events.get(i);
			// The ranges are half-open, so an event ending at the minute another starts does not
			// overlap it.
			if (other.absoluteStart < event.absoluteEnd && other.absoluteEnd > event.absoluteStart) {
				final EventGroup grp = placeEvent(i, events, columns, day);
				start = Math.min(start, grp.startTime);
				end = Math.max(end, grp.endTime);
				
				// The list shrinks by one, so i steps back to avoid skipping the event that moved
				// into this slot.
				events.remove(other);
				i--;
			}
		}
		return new EventGroup(start, end, columns, day);
	}
}
