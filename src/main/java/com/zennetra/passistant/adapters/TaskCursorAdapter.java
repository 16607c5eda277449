/*
 * Binds each task row from a tasks cursor into a coloured card view. newView inflates the layout
 * and stores a TaskViewHolder as the view's tag. bindView runs on every reuse: it reads columns by
 * index and picks text and checkbox colours from the card's brightness. It shows or hides the
 * overdue marker, subtask count and priority, and attaches a fresh TaskCheckListener that writes
 * checkbox taps back. Each show/hide branch sets visibility both ways, because recycled views keep
 * the previous row's state.
 */
package com.zennetra.passistant.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.animation.DragStartListener;
import com.zennetra.passistant.tasks.TaskUpdateTask;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCursorAdapter extends ReorderableCursorAdapter {
    private BaseActivity activity;
    private LayoutInflater inflater;
    public DragStartListener touchListener;

    public TaskCursorAdapter(BaseActivity activity, DragStartListener touchListener) {
        // Starts without a cursor, so no rows appear until one is supplied to the adapter.
        super(activity, null);
        this.activity = activity;
        this.touchListener = touchListener;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public final Context getHostContext() {
        return activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        TaskViewHolder taskViewHolder = new TaskViewHolder(this);
        View view = inflater.inflate(R.layout.view_task_item, parent, false);
        taskViewHolder.titleView = (TextView) view.findViewById(R.id.task_title);
        taskViewHolder.contentView = (TextView) view.findViewById(R.id.task_content);
        taskViewHolder.subtaskCountView = (TextView) view.findViewById(R.id.task_num_subtasks);
        taskViewHolder.checkBox = (CheckBox) view.findViewById(R.id.task_checkbox);
        taskViewHolder.priorityView = (TextView) view.findViewById(R.id.priority);
        taskViewHolder.itemView = view;
        // bindView reads the holder back from this tag instead of looking the child views up
        // again.
        view.setTag(taskViewHolder);
        // Touches anywhere on the row reach the drag listener.
        view.setOnTouchListener(touchListener);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        boolean showSubtasks;
        view.setVisibility(View.VISIBLE);
        TaskViewHolder holder = (TaskViewHolder) view.getTag();
        int color = cursor.getInt(4);
        Resources res = context.getResources();
        // Cards brighter than 220 get blackish text and the black checkbox; anything at or below
        // 220, such as 150, gets white text and the white checkbox.
        int fontColor = AppUtils.getBrightness(color) > 220.0F ? res.getColor(R.color.blackish) : res.getColor(R.color.white);
        int checkBoxBackgroundRes = AppUtils.getBrightness(color) > 220.0F ? R.drawable.checkbox_black : R.drawable.checkbox_white;

        String title = cursor.getString(2);
        String content = cursor.getString(3);
        String subtasks = cursor.getString(12);

        // Repairs subtask JSON that was stored in a malformed form
        if (!TextUtils.isEmpty(subtasks) && subtasks.equals("{\"Subtasks\":]}")) {
            ContentValues taskValues = new ContentValues();
            taskValues.put("task_subtasks", "{\"Subtasks\":[]}");
            (new TaskUpdateTask(activity, cursor.getInt(0), ItemType.TASK)).execute(taskValues);
        }

        // Column 7 holds the due time in epoch milliseconds; values of 1000 or less, such as 0,
        // never mark the task overdue.
        long duetime = cursor.getLong(7);

        if (duetime > 1000 && System.currentTimeMillis() > duetime) {
            view.findViewById(R.id.overdue).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.overdue).setVisibility(View.GONE);
        }

        JSONArray subtaskArray = new JSONArray();
        // Missing or empty subtask JSON, or JSON that fails to parse, leaves subtaskArray empty
        // and hides the count.
        if (!TextUtils.isEmpty(subtasks) && !subtasks.equals("{\"Subtasks\":[]}")) {
            try {
                JSONObject subtasksJson = new JSONObject(subtasks);
                subtaskArray = subtasksJson.getJSONArray("Subtasks");
            } catch (JSONException e) {
                Analytics.logException(e, context, TaskCursorAdapter.class);
            }
        }

        // A new listener on each bind, so it carries this row's subtask string and not a recycled
        // row's.
        holder.checkBox.setOnClickListener(new TaskCheckListener(this, subtasks, context, holder));
        holder.titleView.setText(title);
        holder.titleView.setTextColor(fontColor);

        if (!TextUtils.isEmpty(content)) {
            holder.contentView.setVisibility(View.VISIBLE);

            final String tasksLines;

            if (AppUtils.isLargeScreen(context)) {
                tasksLines = "10";
            } else {
                tasksLines = "3";
            }

            // Line limit defaults to 10 on large screens and 3 otherwise, passed as the default
            // for the tasks_number_of_lines preference.
            holder.contentView.setMaxLines(Integer.parseInt(AppUtils.getPreference(context, "tasks_number_of_lines", tasksLines)));
            holder.contentView.setText(content);
            holder.contentView.setTextColor(fontColor);

        } else {
            holder.contentView.setVisibility(View.GONE);
        }

        // TaskCheckListener reads taskId when clicked, so it must be refreshed to the current row
        // here.
        holder.taskId = cursor.getString(0);
        holder.itemType = ItemType.TASK;
        // Checked means exactly 100, the value TaskCheckListener writes; setChecked does not fire
        // the click listener, so binding writes nothing back.
        holder.checkBox.setChecked(cursor.getInt(11) == 100);
        holder.checkBox.setTag(holder);
        holder.checkBox.setBackgroundResource(checkBoxBackgroundRes);

        String accountType = cursor.getString(19);

        // Subtask counts and priority are hidden for com.google accounts; a null or empty account
        // type counts as not com.google.
        if (subtaskArray.length() > 0 && (TextUtils.isEmpty(accountType) || !accountType.equals("com.google"))) {
            showSubtasks = true;
        } else {
            showSubtasks = false;
        }

        if (showSubtasks) {
            int numSubTasks = 0;
            for (int i = 0; i < subtaskArray.length(); i++) {
                try {
                    JSONObject taskObject = subtaskArray.getJSONObject(i);
                    // Entries with no deleted flag, or with it false, are counted; for example,
                    // [{}, {deleted:true}, {deleted:false}] gives 2 and the plural label.
                    if (!taskObject.has("deleted") || (taskObject.has("deleted") && !taskObject.getBoolean("deleted"))) {
                        numSubTasks++;
                    }
                } catch (JSONException e) {
                    Analytics.logException(e, context, TaskCursorAdapter.class);
                }
            }
            if (numSubTasks > 0) {
                // One subtask takes the singular string; any other count takes the plural.
                String subtasksText = numSubTasks == 1 ? context.getString(R.string.subtask) : context.getString(R.string.subtasks);

                holder.subtaskCountView.setVisibility(View.VISIBLE);
                holder.subtaskCountView.setText(numSubTasks + " " + subtasksText);
            } else {
                holder.subtaskCountView.setVisibility(View.GONE);
            }
        } else {
            holder.subtaskCountView.setVisibility(View.GONE);
        }

        int priority = cursor.getInt(15);
        boolean showPriority;

        // A priority of 0 or below hides the label.
        if (priority > 0 && (TextUtils.isEmpty(accountType) || !accountType.equals("com.google"))) {
            showPriority = true;
        } else {
            showPriority = false;
        }

        if (showPriority) {
            holder.priorityView.setVisibility(View.VISIBLE);
            holder.priorityView.setText(context.getString(R.string.priority) + " " + AppUtils.getPriorityLabel(context, priority));
        } else {
            holder.priorityView.setVisibility(View.GONE);
        }

        holder.color = color;

        // Padding is saved here and restored after the background swap, since setting a drawable
        // background can replace the view's padding with the drawable's.
        int left = holder.itemView.getPaddingLeft();
        int right = holder.itemView.getPaddingRight();
        int top = holder.itemView.getPaddingTop();
        int bottom = holder.itemView.getPaddingBottom();

        try {
            // White cards use the plain shadow drawable, while any other colour paints the
            // colorlayer layer of the gradient card. If that drawable is not the expected
            // LayerDrawable and GradientDrawable, the exception is logged and the previous
            // background stays.
            if (color == res.getColor(R.color.white)) {
                Drawable background = res.getDrawable(R.drawable.rounded_card_shadow);
                holder.itemView.setBackground(background);
            } else {
                // A card's own copy of the drawable, so setColor on its color layer leaves the
                // other cards' colours alone.
                Drawable background = res.getDrawable(R.drawable.rounded_card_gd_shadow).mutate();
                LayerDrawable ld = (LayerDrawable) background.getCurrent();

                GradientDrawable colorLayer = (GradientDrawable) ld.findDrawableByLayerId(R.id.colorlayer);
                colorLayer.setColor(color);

                holder.itemView.setBackground(background);
            }
        } catch (Exception e) {
            Analytics.logException(e, activity, TaskCursorAdapter.class);
        }

        holder.itemView.setPadding(left, top, right, bottom);
    }
}
