/*
 * Supplies task rows for a widget: onDataSetChanged replaces the cursor kept in
 * BaseRemoteViewsFactory with tasks filtered by this widget's category settings, and getViewAt
 * reads the row at a position through TaskDao and fills widget_task_item with the title and a
 * checkbox.
 */
package com.zennetra.passistant.widget.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.view.View;
import android.widget.RemoteViews;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.widget.BaseRemoteViewsFactory;
import com.zennetra.passistant.widget.CategoryPreferences;

public final class TaskRemoteViewsFactory extends BaseRemoteViewsFactory {

    public TaskRemoteViewsFactory(Context applicationContext, Intent intent) {
        super(applicationContext, intent);

        onDataSetChanged();
    }

    public final RemoteViews getViewAt(int position) {
        RemoteViews rv = null;

        // A position the cursor cannot reach yields null.
        if (cursor.moveToPosition(position)) {
            TaskDraft task = TaskDao.readRecord(cursor);
            rv = new RemoteViews(context.getPackageName(), R.layout.widget_task_item);

            rv.setTextViewText(R.id.title, task.getTitle());
            rv.setTextColor(R.id.title, context.getResources().getColor(R.color.black));

            // Only a completion of 100 counts as done; it picks which checkbox is visible.
            boolean completed = task.getCompleted() == 100;
            rv.setViewVisibility(R.id.task_checkbox_checked, completed ? View.VISIBLE : View.GONE);
            rv.setViewVisibility(R.id.task_checkbox_unchecked, completed ? View.GONE : View.VISIBLE);

            Intent completeTaskIntent = new Intent();
            // The checkboxes send complete with the task id and the state before the tap; the
            // title sends openTask.
            completeTaskIntent.setAction("complete")
                    .putExtra("itemID", task.getId())
                    .putExtra("completed", completed);
            rv.setOnClickFillInIntent(R.id.checkboxes, completeTaskIntent);

            Intent openTaskIntent = new Intent();
            openTaskIntent.setAction("openTask");
            openTaskIntent.putExtra("itemID", task.getId());
            rv.setOnClickFillInIntent(R.id.title, openTaskIntent);
        }
        return rv;
    }

    public final void onDataSetChanged() {
        String whereClause = "status <> 'deleted_not_synced'";

        CategoryPreferences prefs = new CategoryPreferences(context, appWidgetId);

        if (!prefs.getBoolean("all_categories")) {
            // Unless all categories are shown, tasks are limited to the saved category id, default
            // "0"; rows with status deleted_not_synced are left out in every case.
            whereClause += " AND task_category=" + prefs.getString("category_id", "0");
        }

        long callingId = Binder.clearCallingIdentity();

        // Closes the previous cursor before replacing it.
        if (cursor != null) {
            cursor.close();
        }

        // Results are ordered by task_position cast to REAL, so positions sort as numbers.
        cursor = context.getContentResolver().query(
                AssistantContentProvider.TASKS_URI,
                Task.PROJECTION,
                whereClause,
                null,
                "cast(task_position as REAL) ASC");

        Binder.restoreCallingIdentity(callingId);
    }
}
