/*
 * Holds a task's values as protected fields with getters only, so changes go through a subclass:
 * schedule times, location and coordinates, completion, subtasks, category, priority, recurrence,
 * reminder text, sync details and elapsed time. The copy constructor copies every field, compareTo
 * orders tasks by duration alone, and equals compares all fields but status as values. Unset
 * times, coordinates and color start at -1, and position starts at 0.
 */
package com.zennetra.passistant.content;

import com.zennetra.passistant.util.AppUtils;

public class Task extends EntityBase implements Comparable {
    public static final String[] PROJECTION = {
            "_id", "task_position", "task_title", "task_content", "task_color", "task_start_time", "task_duration", "task_deadline", "task_location", "task_latitude", "task_longitude", "task_completed", "task_subtasks", "task_category", "eventID",
            "task_priority", "task_rrule", "task_reminders", "on_server_id", "sync_account", "status", "metadata", "lastUpdated", "elapsed_time"
    };
    /**
     * -1 marks an unset color, time, deadline or coordinate.
     */
    protected int color = -1;
    protected int id;
    protected long startTime = -1L;
    protected long duration = -1L;
    protected long deadline = -1L;
    protected long eventId = -1L;
    protected String title;
    protected String content;
    protected String location;
    protected double latitude = -1.0;
    protected double longitude = -1.0;
    /**
     * completed, priority and elapsedTime start at 0, the Java default, and not at -1.
     */
    protected int completed;
    /**
     * Starts at 0, not at the -1 that Note uses for an unset position.
     */
    protected int position = 0;
    protected String subtasks;
    protected Integer categoryId;
    protected int priority;
    protected String syncAccount;
    protected String rrule;
    protected String reminders;
    protected String status;
    protected long elapsedTime;

    public Task() {
    }

    /**
     * Copies every field; the strings and categoryId are shared by reference.
     */
    public Task(Task task) {
        id = task.id;
        title = task.title;
        content = task.content;
        startTime = task.startTime;
        duration = task.duration;
        deadline = task.deadline;
        location = task.location;
        latitude = task.latitude;
        longitude = task.longitude;
        completed = task.completed;
        subtasks = task.subtasks;
        categoryId = task.categoryId;
        position = task.position;
        color = task.color;
        eventId = task.eventId;
        priority = task.priority;
        syncAccount = task.syncAccount;
        rrule = task.rrule;
        reminders = task.reminders;
        status = task.status;
        elapsedTime = task.elapsedTime;
    }

    /**
     * Orders by duration ascending, so an unset duration of -1 comes before any set one. Example:
     * durations 30 and 60 give -1. compareTo returns 0 for tasks with equal durations even when
     * equals says they differ.
     */
    @Override
    public int compareTo(Object obj) {
        Task task = (Task) obj;
        int i;
        if (duration < task.duration)
            i = -1;
        else if (duration == task.duration)
            i = 0;
        else if (duration > task.duration)
            i = 1;
        else
            i = 0;
        return i;
    }

    public final String getTitle() {
        return title;
    }

    public final String getContent() {
        return content;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getDuration() {
        return duration;
    }

    public final long getDeadline() {
        return deadline;
    }

    /**
     * Returns the stored int unchanged; equals compares it exactly, so unlike Note's secured
     * value, 1 and 2 differ.
     */
    public final int getCompleted() {
        return completed;
    }

    public final String getSubtasks() {
        return subtasks;
    }

    /**
     * Holds -1.0 while unset. Because equals compares with ==, -0.0 and 0.0 match.
     */
    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final String getLocation() {
        return location;
    }

    public final Integer getCategoryId() {
        return categoryId;
    }

    public final int getColor() {
        return color;
    }

    public final int getPosition() {
        return position;
    }

    public final int getId() {
        return id;
    }

    public final long getEventId() {
        return eventId;
    }

    public final int getPriority() {
        return priority;
    }

    public final String getSyncAccount() {
        return syncAccount;
    }

    public final String getRrule() {
        return rrule;
    }

    public final String getReminders() {
        return reminders;
    }

    public final String getStatus() {
        return status;
    }

    public final long getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag;
        // instanceof lets a subclass such as TaskDraft equal a plain Task that holds the same
        // values.
        if (obj instanceof Task) {
            Task task = (Task) obj;
            // Equality covers every field except status, and subtasks is compared through
            // AppUtils.textsMatch. latitude and longitude use ==, so any NaN stops a task from
            // equaling even itself. Task has no matching hashCode override.
            if ((title == null && task.title == null || title != null && title.equals(task.title)) && (content == null && task.content == null || content != null && content.equals(task.content)) && (location == null && task.location == null || location != null && location.equals(task.location)) && (categoryId == null && task.categoryId == null || categoryId != null && categoryId.equals(task.categoryId)) && AppUtils.textsMatch(subtasks, task.subtasks) && (syncAccount == null && task.syncAccount == null || syncAccount != null && syncAccount.equals(task.syncAccount)) && (rrule == null && task.rrule == null || rrule != null && rrule.equals(task.rrule)) && (reminders == null && task.reminders == null || reminders != null && reminders.equals(task.reminders)) && color == task.color && startTime == task.startTime && duration == task.duration && deadline == task.deadline && latitude == task.latitude && longitude == task.longitude && completed == task.completed && eventId == task.eventId && position == task.position && priority == task.priority && elapsedTime == task.elapsedTime && id == task.id) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            // Reached for null as well as for any non-Task object.
            flag = false;
        }
        return flag;
    }
}
