/*
 * Makes a task editable. Every Task field gets a setter, and the copy constructor starts the draft
 * from an existing task, so the draft can change without touching that task.
 */
package com.zennetra.passistant.content;

public final class TaskDraft extends Task {

    public TaskDraft() {
    }

    /**
     * Copies every field, including color and eventId, from the given task.
     */
    public TaskDraft(Task task) {
        super(task);
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setCategoryId(int categoryId) {
        // The value is boxed. A null categoryId can come only from the no-arg constructor, and after
        // this call it is never null again.
        this.categoryId = Integer.valueOf(categoryId);
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setCompleted(int completed) {
        this.completed = completed;
    }

    public final void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    /**
     * Changes the only value compareTo uses, so a list of tasks sorted before this call may no
     * longer be in order.
     */
    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Passing -1 puts the value back to its unset default.
     */
    public final void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public final void setSubtasks(String subtasks) {
        this.subtasks = subtasks;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setSyncAccount(String syncAccount) {
        this.syncAccount = syncAccount;
    }

    public final void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public final void setReminders(String reminders) {
        this.reminders = reminders;
    }

    /**
     * status is the one field equals skips, so a draft that differs from its source only here
     * still equals that source.
     */
    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}
