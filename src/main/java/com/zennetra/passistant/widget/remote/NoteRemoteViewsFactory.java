/*
 * Supplies note rows for a widget from the cursor kept in BaseRemoteViewsFactory. onDataSetChanged
 * replaces that cursor with a query limited by this widget's category settings, and getViewAt maps
 * the row at a position to a Note and fills widget_note_item. A checklist, if present, is drawn as
 * child rows by addChecklist instead of the plain text; title, text and image are each hidden when
 * empty.
 */
package com.zennetra.passistant.widget.remote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.NoteCursorMapper;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.widget.BaseRemoteViewsFactory;
import com.zennetra.passistant.widget.CategoryPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NoteRemoteViewsFactory extends BaseRemoteViewsFactory {

    public NoteRemoteViewsFactory(Context applicationContext, Intent intent) {
        super(applicationContext, intent);

        // The cursor is loaded at construction so rows can be read before the first refresh.
        onDataSetChanged();
    }

    public final RemoteViews getViewAt(int position) {
        RemoteViews rv = null;

        // A position the cursor cannot reach yields null.
        if (cursor.moveToPosition(position)) {
            Note note = NoteCursorMapper.fromCursor(cursor, context);

            rv = new RemoteViews(context.getPackageName(), R.layout.widget_note_item);
            rv.setTextColor(R.id.title, context.getResources().getColor(R.color.black));
            rv.setTextColor(R.id.note_content, context.getResources().getColor(R.color.black));

            String theTitle = note.getTitle();
            if (!TextUtils.isEmpty(theTitle)) {
                rv.setTextViewText(R.id.title, theTitle);
                rv.setViewVisibility(R.id.title, View.VISIBLE);
            } else {
                rv.setViewVisibility(R.id.title, View.GONE);
            }

            String imageUri = note.getImage();
            String theText = note.getText();
            String theChecklist = note.getChecklist();

            // A checklist wins over plain text; text that begins with the checklist JSON prefix is
            // not shown as text.
            if (!TextUtils.isEmpty(theChecklist)) {
                addChecklist(theChecklist, rv);
                rv.setViewVisibility(R.id.note_checklist, View.VISIBLE);
                rv.setViewVisibility(R.id.note_content, View.GONE);
            } else if (TextUtils.isEmpty(theText)) {
                rv.setViewVisibility(R.id.note_checklist, View.GONE);
                rv.setViewVisibility(R.id.note_content, View.GONE);
            } else if (!TextUtils.isEmpty(theText) && !theText.startsWith("{\"Checklist\":")) {
                rv.setTextViewText(R.id.note_content, theText);
                rv.setViewVisibility(R.id.note_checklist, View.GONE);
                rv.setViewVisibility(R.id.note_content, View.VISIBLE);
            }

            // The image string is parsed as a URI and loaded into the image view.
            if (!TextUtils.isEmpty(imageUri)) {
                rv.setViewVisibility(R.id.note_image, View.VISIBLE);
                rv.setImageViewUri(R.id.note_image, Uri.parse(imageUri));
            } else {
                rv.setViewVisibility(R.id.note_image, View.GONE);
            }

            Intent fillInIntent = new Intent();
            fillInIntent.setAction("openNote");
            fillInIntent.putExtra("itemID", note.getId());
            // Tapping anywhere on the item sends openNote with the note id.
            rv.setOnClickFillInIntent(R.id.widget_note_item, fillInIntent);
        }
        return rv;
    }

    // Shows at most the configured number of checklist lines, followed by "..." if there are more
    private void addChecklist(String json, RemoteViews parent) {
        try {
            // Emptied first so only this note's checklist rows appear.
            parent.removeAllViews(R.id.note_checklist);

            JSONObject object = new JSONObject(json);
            JSONArray checklist = object.getJSONArray("Checklist");

            int numberOfLines = Integer.parseInt(
                    AppUtils.getPreference(context, "notes_number_of_lines", "3"));

            // Runs min(length, lines + 1) times: with 3 lines and 5 entries it draws entries 0 to
            // 2 and then a "..." row; with exactly 3 entries no "..." row is added.
            for (int i = 0; i < Math.min(checklist.length(), (numberOfLines + 1)); i++) {
                RemoteViews checklistItem = new RemoteViews(context.getPackageName(), R.layout.widget_note_checklist_item);

                if (i < numberOfLines) {
                    JSONObject item = checklist.getJSONObject(i);

                    checklistItem.setTextViewText(R.id.text, item.getString("text"));
                    checklistItem.setTextColor(R.id.text, context.getResources().getColor(R.color.black));

                    boolean checked = item.getBoolean("checked");

                    checklistItem.setViewVisibility(R.id.note_checkbox_checked, checked ? View.VISIBLE : View.GONE);
                    checklistItem.setViewVisibility(R.id.note_checkbox_unchecked, checked ? View.GONE : View.VISIBLE);
                } else {
                    checklistItem.setTextViewText(R.id.text, "...");
                    checklistItem.setTextColor(R.id.text, context.getResources().getColor(R.color.black));
                    checklistItem.setViewVisibility(R.id.note_checkbox_checked, View.GONE);
                    checklistItem.setViewVisibility(R.id.note_checkbox_unchecked, View.GONE);
                }

                parent.addView(R.id.note_checklist, checklistItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void onDataSetChanged() {
        // Rows whose status is deleted_not_synced are left out, as are secured notes below.
        String whereClause = "status <> 'deleted_not_synced'";

        CategoryPreferences prefs = new CategoryPreferences(context, appWidgetId);

        // Unless this widget shows all categories, notes are limited to its saved category id,
        // default "0".
        if (!prefs.getBoolean("all_categories")) {
            whereClause += " AND note_category=" + prefs.getString("category_id", "0");
        }

        whereClause += " AND note_secured=0";

        long callingId = Binder.clearCallingIdentity();

        // The previous cursor is closed before it is replaced.
        if (cursor != null) {
            cursor.close();
        }

        // Positions sort as numbers through the cast, so a text value "10" still follows "9".
        cursor = context.getContentResolver().query(
                AssistantContentProvider.NOTES_URI,
                Note.PROJECTION,
                whereClause,
                null,
                "cast(note_position as REAL) ASC");

        // Restores the caller identity cleared above.
        Binder.restoreCallingIdentity(callingId);
    }
}
