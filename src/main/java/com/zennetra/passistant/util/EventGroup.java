package com.zennetra.passistant.util;

import com.zennetra.passistant.content.EventInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Represents a group of events that should be drawn adjacent to one another.
 */
public final class EventGroup {

	int startTime;
	int endTime;
	
	/**
	 * Sorted by start time, earliest first (top line first).
	 */
	private List sortedItems = null;
	
	/**
	 * "Columns" of mutually non-overlapping events.
	 * Each list is sorted by start time, earliest first (top line first).
	 */
	List columns;

	private int day;
	

	public EventGroup(final int start, final int end, final List columns, final int day) {
		this.startTime = start;
		this.endTime = end;
		this.columns = columns;
		this.day = day;
		
		mergeColumns();
	}
	
	/**
	 * Never null after construction, since the constructor already merges.
	 */
	public final List getSortedItems() {
		if (sortedItems == null) {
			mergeColumns();
		}
		return sortedItems;
	}
	
	
	/**
	 * Merges the remaining columns into a copy of the first by insertion. An event goes after
	 * every item that starts at the same time or earlier, so ties keep column order. Requires at
	 * least one column.
	 */
	private void mergeColumns() {
		final List items = new ArrayList((Collection) columns.get(0));
		for (int i = 1; i < columns.size(); i++) {
			final List column = (List) columns.get(i);
			for (int j = 0; j < column.size(); j++) {
				final EventInstance event = (EventInstance) column.get(j);
				int loc = 0;
				while (loc < items.size() && event.startMinute >= ((EventInstance) items.get(loc)).startMinute) {
					loc++;
				}
				items.add(loc, event);
			}
		}
		sortedItems = items;
	}
}
