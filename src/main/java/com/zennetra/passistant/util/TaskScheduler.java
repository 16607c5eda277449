package com.zennetra.passistant.util;

import android.content.Context;

import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.content.TaskDraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Proposes times for tasks on one day: each task, in the given order, takes the first free stretch
 * of the working hours (startMinute to endMinute) long enough for its duration.
 */
public final class TaskScheduler {
    private final Context context;
    private final int julianDay;
    private final int startMinute;
    private final int endMinute;

    public TaskScheduler(Context context, int julianDay, int startMinute, int endMinute) {
        this.context = context;
        this.julianDay = julianDay;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }

    /**
     * Returns the groups (as DayEventLayout.layoutEvents makes them) with one group more for each
     * task that found a free stretch.
     */
    public List schedule(List eventGroups, List tasks) {
        // The result is a copy, so the caller's list is not changed.
        List groups = new ArrayList(eventGroups);
        List<int[]> busy = new ArrayList<int[]>();
        // Whole group ranges count as busy, even where a group's columns leave gaps.
        for (Object group : eventGroups) {
            busy.add(new int[]{((EventGroup) group).startTime, ((EventGroup) group).endTime});
        }
        for (Object item : tasks) {
            TaskDraft task = (TaskDraft) item;
            // The duration in whole minutes, at least 1; 90 s gives 1 minute.
            int length = (int) Math.max(1, task.getDuration() / 60000L);
            // Sorted again for every task, because each placed task appends its range to busy.
            Collections.sort(busy, new java.util.Comparator<int[]>() {
                @Override
                public int compare(int[] a, int[] b) {
                    // Minute values are small, so the subtraction cannot overflow.
                    return a[0] - b[0];
                }
            });
            // This is a first fit: with start 480, busy 500 to 560 and length 30, the 20-minute
            // gap is too short, so free becomes 560.
            int free = startMinute;
            for (int[] taken : busy) {
                if (taken[0] - free >= length) {
                    break;
                }
                // max keeps free from moving back when a busy range ends before an earlier one.
                free = Math.max(free, taken[1]);
            }
            // A task that cannot finish by endMinute gets no group and is left out of the result.
            if (free + length <= endMinute) {
                EventInstance event = createEvent(task, julianDay, free);
                List column = new ArrayList();
                column.add(event);
                List columns = new ArrayList();
                columns.add(column);
                groups.add(new EventGroup(free, free + length, columns, julianDay));
                // Later tasks see this block as busy.
                busy.add(new int[]{free, free + length});
            }
        }
        return groups;
    }

    /**
     * A task block (eventId -3) on the day, from the minute given, as long as the task's duration.
     */
    public EventInstance createEvent(TaskDraft task, int julianDay, int minute) {
        EventInstance event = new EventInstance();
        event.eventId = -3;
        event.taskId = task.getId();
        event.title = task.getTitle();
        event.location = task.getLocation();
        event.color = task.getColor();
        event.startDay = julianDay;
        event.endDay = julianDay;
        event.startMinute = minute;
        // Truncated to whole minutes; 45 min 30 s gives 45. A duration under a minute gives a
        // zero-length block.
        event.endMinute = minute + (int) Math.max(0, task.getDuration() / 60000L);
        event.startMillis = TimeUtils.toCalendar(context, julianDay, 0, minute).getTimeInMillis();
        // The end is derived from the whole-minute length, so endMillis drops the seconds of the
        // duration.
        event.endMillis = event.startMillis + (event.endMinute - minute) * 60000L;
        // The block never leaves its day, so its absolute minutes equal its day minutes.
        event.absoluteStart = event.startMinute;
        event.absoluteEnd = event.endMinute;
        return event;
    }
}
