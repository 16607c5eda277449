/*
 * Reacts to a task being placed in the category chosen by the controller's category id. If that
 * category's status name is "Done", it stops any running timer for the task, marks it 100 percent
 * complete, flags each subtask completed, writes the row and notifies observers. Otherwise, for an
 * "In Progress" category with no timer running on the task, it asks whether to start one.
 */
package com.zennetra.passistant.animation;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.CategoryColumns;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.log.Analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TaskCompleter implements Runnable {

    final ListActionController controller;
    final Task task;

    TaskCompleter(ListActionController controller, Task task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            // The category row is looked up by the controller's list id, while the task row below
            // is keyed by task.getId().
            Cursor c = controller.activity.getContentResolver().query(AssistantContentProvider.CATEGORIES_URI, CategoryColumns.PROJECTION, "_id=" + String.valueOf(controller.categoryId), null, null);
            // Column 2 holds the category's status name
            if (c.moveToFirst() && c.getString(2).equalsIgnoreCase("Done")) {
                // The stopwatch can be null, so it is checked first; a timer running on this task
                // is stopped so tracking ends once the task is done.
                if (controller.stopwatch != null) {
                    if (controller.stopwatch.isRunning(task.getId())) {
                        controller.stopwatch.stopTimer(task.getId());
                    }
                }
                ContentValues cv = new ContentValues();
                cv.put("task_completed", 100);
                // Subtasks are parsed only when real content is stored; an empty value or the
                // exact empty-list text leaves task_subtasks out of the update.
                if (!TextUtils.isEmpty(task.getSubtasks()) && !task.getSubtasks().equals("{\"Subtasks\":[]}")) {
                    try {
                        JSONObject taskContent = new JSONObject(task.getSubtasks());
                        JSONArray subtasks = taskContent.getJSONArray("Subtasks");
                        if (subtasks.length() > 0) {
                            for (int i = 0; i < subtasks.length(); i++) {
                                try {
                                    // A bad element is logged and skipped so the rest are still
                                    // marked; with three entries and a broken second one, the
                                    // first and third still become completed.
                                    subtasks.getJSONObject(i).put("completed", true);
                                } catch (JSONException ex) {
                                    Analytics.logException(ex, controller.activity, ListActionController.class);
                                }
                            }
                            // The whole object is serialized back, so the other keys of the stored
                            // JSON are kept alongside the updated array.
                            cv.put("task_subtasks", taskContent.toString());
                        }
                    } catch (JSONException ex) {
                        Analytics.logException(ex, controller.activity, ListActionController.class);
                    }
                }
                // The update uses id as the row id, the same key the stopwatch tracks by.
                controller.activity.getContentResolver().update(AssistantContentProvider.TASKS_URI, cv, "_id=" + task.getId(), null);
                // The change is announced on the tasks URI after the write, so anything observing
                // that URI is told to refresh.
                controller.activity.getContentResolver().notifyChange(AssistantContentProvider.TASKS_URI, null);
                c.close();
            } else {
                if (controller.stopwatch != null) {
                    // The dialog appears only when a stopwatch exists, the task is not already
                    // tracked and the category is "In Progress".
                    if (!controller.stopwatch.isRunning(task.getId()) && c.moveToFirst() && c.getString(2).equalsIgnoreCase("In Progress")) {
                        // Yes starts the timer through StartTaskListener; no has no listener and
                        // only closes the dialog.
                        AlertDialog.Builder ad = new AlertDialog.Builder(controller.activity);
                        ad.setTitle(controller.activity.getString(R.string.start_task_dialogtitle));
                        ad.setMessage(controller.activity.getString(R.string.start_task_dialogmessage));
                        ad.setPositiveButton(R.string.response_yes, new StartTaskListener(this));
                        ad.setNegativeButton(R.string.response_no, null);
                        ad.show();
                    }
                }
                c.close();
            }
        } catch (Exception ex) {
            // Any failure, such as a null cursor or a bad column, is logged here instead of being
            // thrown, so the run just ends.
            Analytics.logException(ex, controller.activity, ListActionController.class);
        }
    }
}
