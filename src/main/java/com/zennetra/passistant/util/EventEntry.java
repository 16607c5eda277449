package com.zennetra.passistant.util;

/**
 * One widget row: an event (EventInstance), the id of the task linked to it (-2 for none) and
 * whether that task is completed.
 */
public final class EventEntry {
    /**
     * The fields are typed Object, so each reader must cast them; nothing here checks their types.
     */
    public final Object event;
    public final Object taskId;
    public final Object completed;

    public EventEntry(Object event, Object taskId, Object completed) {
        this.event = event;
        this.taskId = taskId;
        this.completed = completed;
    }
}
