package com.zennetra.passistant.content;

/**
 * Editable copy of a Task. The setters write the protected fields directly, with no checks.
 */
public final class TaskDraft extends Task {

    public TaskDraft() {
    }

    /**
     * Copies every field, including color and eventId, from the given task.
     */
    public TaskDraft(Task task) {
        super(task);
    }

    public final void setColor(int i) {
        color = i;
    }

    public final void setCategoryId(int i) {
        // The value is boxed. A null categoryId can come only from the no-arg constructor, and after
        // this call it is never null again.
        categoryId = Integer.valueOf(i);
    }

    public final void setLocation(String s) {
        location = s;
    }

    /**
     * Task defaults latitude and longitude to -1.0, so set both of them together when giving a
     * real location.
     */
    public final void setLongitude(double d) {
        longitude = d;
    }

    public final void setLatitude(double d) {
        latitude = d;
    }

    public final void setCompleted(int i) {
        completed = i;
    }

    public final void setDeadline(long l) {
        deadline = l;
    }

    public final void setDuration(long l) {
        duration = l;
    }

    public final void setStartTime(long l) {
        startTime = l;
    }

    public final void setContent(String s) {
        content = s;
    }

    public final void setTitle(String s) {
        title = s;
    }

    public final void setPosition(int i) {
        position = i;
    }

    public final void setId(int i) {
        id = i;
    }

    public final void setEventId(long l) {
        eventId = l;
    }

    public final void setSubtasks(String s) {
        subtasks = s;
    }

    public final void setPriority(int i) {
        priority = i;
    }

    public final void setSyncAccount(String s) {
        syncAccount = s;
    }

    public final void setRrule(String s) {
        rrule = s;
    }

    public final void setReminders(String s) {
        reminders = s;
    }

    public final void setStatus(String s) {
        status = s;
    }

    public final void setElapsedTime(long l) {
        elapsedTime = l;
    }
}
