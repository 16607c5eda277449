package com.zennetra.passistant.content;

import com.zennetra.passistant.util.AppUtils;

/**
 * Task record. PROJECTION holds the column names; elapsed_time is last even though it is declared
 * before title.
 */
public class Task extends EntityBase implements Comparable {
    public static final String[] PROJECTION = {
            "_id", "task_position", "task_title", "task_content", "task_color", "task_start_time", "task_duration", "task_deadline", "task_location", "task_latitude", "task_longitude", "task_completed", "task_subtasks", "task_category", "eventID",
            "task_priority", "task_rrule", "task_reminders", "on_server_id", "sync_account", "status", "metadata", "lastUpdated", "elapsed_time"
    };
    /**
     * -1 marks an unset position, time, duration or coordinate.
     */
    protected int position = -1;
    protected int priority;
    protected long startTime = -1L;
    protected long deadline = -1L;
    protected long duration = -1L;
    protected long elapsedTime = -1L;
    protected String title;
    protected String category;
    protected String location;
    protected double latitude = -1.0;
    protected double longitude = -1.0;
    protected int color;
    protected int subtasks = 0;
    protected String content;
    protected Integer eventId;
    protected int completed;
    protected String rrule;
    protected String syncAccount;
    protected String serverId;
    protected String reminders;
    protected long lastUpdated;

    public Task() {
    }

    /**
     * Copies every field; the strings and eventId are shared by reference.
     */
    public Task(Task task) {
        priority = task.priority;
        title = task.title;
        category = task.category;
        startTime = task.startTime;
        deadline = task.deadline;
        duration = task.duration;
        location = task.location;
        latitude = task.latitude;
        longitude = task.longitude;
        color = task.color;
        content = task.content;
        eventId = task.eventId;
        subtasks = task.subtasks;
        position = task.position;
        elapsedTime = task.elapsedTime;
        completed = task.completed;
        rrule = task.rrule;
        syncAccount = task.syncAccount;
        serverId = task.serverId;
        reminders = task.reminders;
        lastUpdated = task.lastUpdated;
    }

    @Override
    public int compareTo(Object obj) {
        Task task = (Task) obj;
        int i;
        // Compares instead of subtracting, so two long values far apart cannot overflow into the
        // wrong sign.
        if (deadline < task.deadline)
            i = -1;
        else if (deadline == task.deadline)
            i = 0;
        else if (deadline > task.deadline)
            i = 1;
        else
            i = 0;
        return i;
    }

    public final String getTitle() {
        return title;
    }

    public final String getCategory() {
        return category;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getDeadline() {
        return deadline;
    }

    public final long getDuration() {
        return duration;
    }

    public final int getColor() {
        return color;
    }

    public final String getContent() {
        return content;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final String getLocation() {
        return location;
    }

    public final Integer getEventId() {
        return eventId;
    }

    public final int getPosition() {
        return position;
    }

    public final int getColorCode() {
        return color;
    }

    public final int getSubtasks() {
        return subtasks;
    }

    public final int getPriority() {
        return priority;
    }

    public final long getElapsedTime() {
        return elapsedTime;
    }

    public final int getCompleted() {
        return completed;
    }

    public final String getRrule() {
        return rrule;
    }

    public final String getSyncAccount() {
        return syncAccount;
    }

    public final String getServerId() {
        return serverId;
    }

    public final String getReminders() {
        return reminders;
    }

    public final long getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag;
        if (obj instanceof Task) {
            Task task = (Task) obj;
            // Equality covers every field except reminders, and content is compared through
            // AppUtils.contentsMatch. latitude and longitude use ==, so any NaN stops a task from
            // equaling even itself. Task has no matching hashCode override.
            if ((title == null && task.title == null || title != null && title.equals(task.title)) && (category == null && task.category == null || category != null && category.equals(task.category)) && (location == null && task.location == null || location != null && location.equals(task.location)) && (eventId == null && task.eventId == null || eventId != null && eventId.equals(task.eventId)) && AppUtils.contentsMatch(content, task.content) && (rrule == null && task.rrule == null || rrule != null && rrule.equals(task.rrule)) && (syncAccount == null && task.syncAccount == null || syncAccount != null && syncAccount.equals(task.syncAccount)) && (serverId == null && task.serverId == null || serverId != null && serverId.equals(task.serverId)) && position == task.position && startTime == task.startTime && deadline == task.deadline && duration == task.duration && latitude == task.latitude && longitude == task.longitude && color == task.color && elapsedTime == task.elapsedTime && subtasks == task.subtasks && completed == task.completed && lastUpdated == task.lastUpdated && priority == task.priority) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }
}
