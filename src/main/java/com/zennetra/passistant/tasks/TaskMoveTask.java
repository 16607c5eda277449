package com.zennetra.passistant.tasks;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.adapters.TaskCursorAdapter;
import com.zennetra.passistant.database.AssistantContentProvider;

/**
 * Stores the order of a tasks list after a drop, then runs the completer (what the list's name
 * does to the moved task) on the UI thread.
 */
public final class TaskMoveTask extends MoveTask {
    private final TaskCursorAdapter adapter;
    private final Runnable completer;

    public TaskMoveTask(TaskCursorAdapter adapter, MainActivity activity, Integer categoryId) {
        this(adapter, activity, categoryId, null);
    }

    public TaskMoveTask(TaskCursorAdapter adapter, MainActivity activity, Integer categoryId, Runnable completer) {
        // Writes the task_position and task_category columns.
        super(adapter, activity, categoryId, AssistantContentProvider.TASKS_URI, "task");
        this.adapter = adapter;
        this.completer = completer;
    }

    @Override
    void reload() {
        // The reload runs in the background, so the completer runs before the reloaded cursor
        // arrives.
        new TaskCursorTask(activity, adapter, categoryId).execute();
        if (completer != null) {
            completer.run();
        }
    }
}
