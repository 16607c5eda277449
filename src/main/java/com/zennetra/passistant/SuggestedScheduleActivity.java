package com.zennetra.passistant;

import android.os.Bundle;
import android.text.format.Time;

import com.zennetra.passistant.animation.ScheduleDragListener;
import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.EventQuery;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.DayEventLayout;
import com.zennetra.passistant.util.DayGridBinder;
import com.zennetra.passistant.util.TaskScheduler;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.views.calendar.DayGrid;
import com.zennetra.passistant.views.calendar.HourGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Today in the working hours (preferences_min_hour to preferences_max_hour): the calendar's
 * events, and the open tasks that have a duration but no deadline placed in the free time.
 * Dragging a proposed block to another hour keeps it there (pendingEvents); the others are
 * proposed again around it.
 */
public class SuggestedScheduleActivity extends BaseActivity {
    DayGrid scheduleGrid;
    List scheduledTasks = new ArrayList();
    int julianDay;
    /** Task blocks the scheduler proposed. */
    public List<EventInstance> events = new ArrayList<EventInstance>();
    /** Task blocks the user moved to a time of their own. */
    public List<EventInstance> pendingEvents = new ArrayList<EventInstance>();
    private int minHour;
    private int maxHour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggested_schedule);
        Time now = new Time();
        now.setToNow();
        // Julian day of today, using the app's offset from GMT.
        julianDay = Time.getJulianDay(now.toMillis(false), TimeUtils.getGmtOffset(this));
        // Working hours from the settings, 7 and 22 by default. A value that is not a number
        // throws NumberFormatException.
        minHour = Integer.parseInt(AppUtils.getPreference(this, "preferences_min_hour", "7"));
        maxHour = Integer.parseInt(AppUtils.getPreference(this, "preferences_max_hour", "22"));
        HourGrid hourGrid = (HourGrid) findViewById(R.id.schedule_hours);
        hourGrid.setMinHour(minHour);
        hourGrid.setMaxHour(maxHour);
        scheduleGrid = (DayGrid) findViewById(R.id.schedule_grid);
        scheduleGrid.setMinHour(minHour);
        scheduleGrid.setMaxHour(maxHour);
        scheduleGrid.setOnDragListener(new ScheduleDragListener(this));
        schedule();
        scheduleGrid.getViewTreeObserver().addOnPreDrawListener(new SchedulePreDrawListener(this));
    }

    /**
     * Lays out today's events with the moved blocks and lets the scheduler place the other tasks.
     */
    private void schedule() {
        EventQuery eventQuery = new EventQuery(this);
        List<EventInstance> fixed = eventQuery.queryEvents(julianDay, julianDay);
        for (EventInstance event : fixed) {
            // Calendar events are marked fixed; the moved blocks join the same list next.
            event.fixed = true;
        }
        // The moved blocks are laid out with the events, so the other tasks are proposed around
        // them.
        fixed.addAll(pendingEvents);
        eventQuery.processEvents(fixed, julianDay, julianDay);
        List<TaskDraft> tasks = new ArrayList<TaskDraft>();
        for (Object item : new TaskDao(this).queryAllSorted("task_duration")) {
            TaskDraft task = (TaskDraft) item;
            // A deadline of -1 means none. Completion below 100 means the task is still open, and
            // a task already moved by hand is not proposed again.
            if (task.getDeadline() == -1 && task.getDuration() > 0 && task.getCompleted() < 100 && !isPending(task)) {
                tasks.add(task);
            }
        }
        // The bounds are given in minutes from midnight: hours 7 and 22 give 420 and 1320.
        scheduledTasks = new TaskScheduler(this, julianDay, minHour * 60, maxHour * 60)
                .schedule(new DayEventLayout().layoutEvents(fixed, julianDay), tasks);
        events.clear();
        for (Object group : scheduledTasks) {
            for (Object item : ((com.zennetra.passistant.util.EventGroup) group).getSortedItems()) {
                EventInstance event = (EventInstance) item;
                // Moved blocks are left out, so events holds only the blocks the scheduler
                // proposed.
                if (event.eventId == -3 && !pendingEvents.contains(event)) {
                    events.add(event);
                }
            }
        }
    }

    private boolean isPending(TaskDraft task) {
        for (EventInstance event : pendingEvents) {
            // Matched by task id, whatever time the block was moved to.
            if (event.taskId == task.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Proposes the schedule again and redraws the grid.
     */
    @Override
    public void refreshAll() {
        super.refreshAll();
        // Schedules first, so the grid is bound to the new proposal. The binder takes the grid's
        // measured size, which is 0 before the first layout.
        schedule();
        scheduleGrid.removeAllViews();
        new DayGridBinder(this, scheduleGrid.getMeasuredHeight(), scheduleGrid.getMeasuredWidth(), getLayoutInflater())
                .bindEvents(scheduledTasks, julianDay, scheduleGrid);
    }
}
