/*
 * Deletes the category with the given id, then its notes or tasks depending on the activity's
 * listType, and finally requeries the activity's adapter so the removed row disappears. Each
 * direct delete is followed by a notifyChange so observers of that URI reload.
 */
package com.zennetra.passistant;

import android.content.DialogInterface;

import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.TaskDeleter;

final class DeleteListListener implements DialogInterface.OnClickListener {
    final ManageListsActivity activity;
    final String id;

    DeleteListListener(ManageListsActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The id is concatenated into the selection string, so it has to be a plain numeric row id
        // such as the one the list rows store.
        activity.getContentResolver().delete(AssistantContentProvider.CATEGORIES_URI,
                "_id = " + id, null);
        activity.getContentResolver().notifyChange(AssistantContentProvider.CATEGORIES_URI, null, false);
        // A listType other than note or task removes only the category row.
        if (activity.listType.equals("note")) {
            activity.getContentResolver().delete(AssistantContentProvider.NOTES_URI,
                    "note_category = " + id, null);
            activity.getContentResolver().notifyChange(AssistantContentProvider.NOTES_URI, null, false);
        } else if (activity.listType.equals("task")) {
            // Tasks are removed through TaskDeleter instead of a direct delete.
            TaskDeleter deleter = new TaskDeleter(activity);
            deleter.deleteWhere("task_category = " + id);
        }
        activity.adapter.changeCursor(activity.queryCategory(activity.listType));
    }
}
