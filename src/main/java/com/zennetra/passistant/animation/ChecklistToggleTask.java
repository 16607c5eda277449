package com.zennetra.passistant.animation;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.View;

import com.zennetra.passistant.R;
import com.zennetra.passistant.tasks.TaskUpdateTask;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The JSON toggle runs in the background. The checked state is stored in the listener's shared
 * checklist object.
 */
final class ChecklistToggleTask extends AsyncTask<Long, Void, Void> {

    final ChecklistClickListener listener;

    final View checkBox;

    ChecklistToggleTask(ChecklistClickListener listener, View checkBox) {
        this.listener = listener;
        this.checkBox = checkBox;
    }

    protected final Void doInBackground(Long[] params) {
        return toggleItem();
    }

    private Void toggleItem() {
        try {
            JSONArray array = listener.checklist.getJSONArray("Checklist");

            // The clicked row's index is read from the view tag. If the tag is missing, unboxing
            // throws a NullPointerException, which this catch does not handle.
            Integer position = (Integer) checkBox.getTag(R.id.CHECKBOX_POSITION);
            // The tag counts visible items only; each deleted item up to it moves the JSON index on.
            for (int i = 0; i <= position && i < array.length(); i++) {
                if (array.getJSONObject(i).optBoolean("deleted")) {
                    position++;
                }
            }

            // The JSON checked flag is flipped, not copied from the CheckBox, so the two can drift
            // if clicks race.
            array.getJSONObject(position).put("checked", !array.getJSONObject(position).getBoolean("checked"));

            listener.note.setChecklist(listener.checklist.toString());

            ContentValues values = AppUtils.toValues(listener.note, listener.activity);

            TaskUpdateTask updateTask = new TaskUpdateTask(listener.activity, listener.note.getId(), ItemType.NOTE);
            // This starts a second async task from inside the background thread, and the whole
            // note is saved with the new checklist.
            updateTask.execute(values);
        } catch (JSONException e) {
            Analytics.logException(e, listener.activity, ChecklistClickListener.class);
        }

        return null;
    }
}
