/*
 * Runs after a task is saved. In MainActivity it refreshes the host, queries the shown category's
 * tasks again into the list adapter, and animates back from the saved item. Otherwise it dismisses
 * the editor. Every branch then calls confirmDelete.
 */
package com.zennetra.passistant.fragment.create;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.tasks.OnCompleteListener;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.fragment.BaseListFragment;

final class TaskListRefresher implements OnCompleteListener {

	final TaskInputFragment fragment;
	TaskListRefresher(TaskInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onComplete(Integer savedId) {
		// Only a MainActivity host has a list fragment to update; any other host just closes the
		// editor.
		if (fragment.host instanceof MainActivity) {
			BaseListFragment listFragment = ((MainActivity) fragment.host).getListFragment();

			// First we refresh the host's data:
			fragment.host.refreshAll();

			if (listFragment != null) {
				// Then we update the visible list:
				String where = "task_category=" + DatabaseUtils.sqlEscapeString(String.valueOf(listFragment.category.categoryId))
					+ " AND status <> 'deleted_not_synced'";
				Cursor cursor = fragment.host.getContentResolver().query(AssistantContentProvider.TASKS_URI, Task.PROJECTION,
					where, null, "cast(task_position as REAL) ASC");

				// The adapter gets the new cursor and is told its data changed, so the visible
				// list shows the saved task.
				listFragment.actionController.resolveAdapter().changeCursor(cursor);
				listFragment.actionController.resolveAdapter().notifyDataSetChanged();
				// The editor closes onto the saved task's row before the delete is confirmed.
				fragment.animateInFromItem(savedId);
				fragment.confirmDelete();
			} else {
				fragment.dismiss();
				fragment.confirmDelete();
			}
		} else {
			fragment.dismiss();
			fragment.confirmDelete();
		}
	}
}
