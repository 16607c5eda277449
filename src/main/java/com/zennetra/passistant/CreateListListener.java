/*
 * Handles the confirm button of the new-list dialog by inserting a category row named from the
 * EditText and typed by the activity's listType. The row is tied to a sync account when the dialog
 * has a choice list. After the insert it notifies category observers. If this is the first list,
 * it moves notes or tasks without a category into it. It then requeries the activity's adapter and
 * cancels the dialog. An empty name only shows a short toast and writes nothing.
 */
package com.zennetra.passistant;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.zennetra.passistant.database.AssistantContentProvider;

import java.util.Map;

final class CreateListListener implements DialogInterface.OnClickListener {
    final ManageListsActivity activity;
    final EditText text;
    final Map services;

    CreateListListener(ManageListsActivity activity, EditText text, Map services) {
        this.activity = activity;
        this.text = text;
        this.services = services;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(text.getText())) {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("category_name", text.getText().toString());
            values.put("category_type", activity.listType);
            // getListView is null when the dialog has no choice list; when present, the checked
            // row's text is the key into services, and the mapped String is stored as
            // sync_account.
            ListView lv = ((AlertDialog) dialog).getListView();
            if (lv != null) {
                Object item = lv.getAdapter().getItem(lv.getCheckedItemPosition());
                values.put("sync_account", (String) services.get(item.toString()));
            }
            Uri uri = resolver.insert(AssistantContentProvider.CATEGORIES_URI, values);
            resolver.notifyChange(AssistantContentProvider.CATEGORIES_URI, null, false);
            // the first list takes over all items that have no category yet
            if (activity.adapter.getCount() == 0) {
                // values is reused, so clearing it keeps the category columns out of the note or
                // task update below.
                values.clear();
                if (activity.listType.equals("note")) {
                    // The new category's id is the last path segment of the uri returned by
                    // insert; rows holding -1 are the ones with no category.
                    String insertedCat = uri.getLastPathSegment();
                    values.put("note_category", insertedCat);
                    resolver.update(AssistantContentProvider.NOTES_URI, values, "note_category = -1", null);
                    resolver.notifyChange(AssistantContentProvider.NOTES_URI, null, false);
                } else if (activity.listType.equals("task")) {
                    String insertedCat = uri.getLastPathSegment();
                    values.put("task_category", insertedCat);
                    resolver.update(AssistantContentProvider.TASKS_URI, values, "task_category = -1", null);
                    resolver.notifyChange(AssistantContentProvider.TASKS_URI, null, false);
                }
            }
            // The count check above reads the adapter before this requery, so it reflects only the
            // lists that existed before the insert.
            activity.adapter.changeCursor(activity.queryCategory(activity.listType));
            dialog.cancel();
        } else {
            String message = activity.getString(R.string.no_title_message);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
