package com.zennetra.passistant.content;

/**
 * Drag-local state of a dragged task row; drop targets accept it because it is a Task.
 */
public final class TaskDragItem extends Task {

    public TaskDragItem(Task task) {
        // Takes its fields from the given task through Task's constructor.
        super(task);
    }
}
