/*
 * Queries the tasks of one category on a background thread, leaving out rows marked
 * deleted_not_synced. Results are ordered numerically by task_position.
 */
package com.zennetra.passistant.tasks;

import android.app.Activity;

import com.zennetra.passistant.adapters.TaskCursorAdapter;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.database.AssistantContentProvider;

public final class TaskCursorTask extends CursorLoaderTask {
    protected final Object doInBackground(Object[] params) {
        // Category 5 gives task_category='5'. The REAL cast below places a position of 1.5 between
        // 1 and 2.
        String where = "task_category=" + '\'' + category + '\'' + " AND status <> 'deleted_not_synced'";
        return activity.getContentResolver().query(AssistantContentProvider.TASKS_URI, Task.PROJECTION, where, null, "cast(task_position as REAL) ASC");
    }

    public TaskCursorTask(Activity activity, TaskCursorAdapter taskAdapter, Integer category) {
        this.activity = activity;
        this.adapter = taskAdapter;
        this.category = String.valueOf(category);
    }
}
