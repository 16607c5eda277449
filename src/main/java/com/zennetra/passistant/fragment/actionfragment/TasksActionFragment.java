package com.zennetra.passistant.fragment.actionfragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.PopupMenu;

import com.zennetra.passistant.R;
import com.zennetra.passistant.adapters.CategoryPagerAdapter;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.fragment.MenuFragment;
import com.zennetra.passistant.fragment.create.TaskInputFragment;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TitleDateReader;

import java.util.ArrayList;

/**
 * Action bar fragment element for the tasks tab.
 * This includes toolbar actions for triggering the manual and voice assisted task creation.
 */
public class TasksActionFragment extends MenuFragment {
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.new_task_button1:
                    showInput(null);

                    break;
                case R.id.new_task_button2:
                    startVoiceRecognition();

                    break;
            }
        } catch (Exception e) {
            AppUtils.showError(activity, e);
        }
    }

    /**
     * Opens the task editor; a fresh draft has position 0, priority 1, and the current
     * category.
     */
    private void showInput(Bundle extras) {
        TaskInputFragment taskInputFragment = new TaskInputFragment();

        if (extras == null || !extras.containsKey("task")) {
            // If no task is passed (the new button, or speech without a result), create an empty
            // task instance and make it available in a parameter bundle
            extras = new Bundle();

            TaskDraft task = new TaskDraft();
            task.setPosition(0);
            task.setPriority(1);
            assignCategory(task);
            extras.putSerializable("task", task);
        }

        taskInputFragment.setArguments(extras);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.tasksfragment, taskInputFragment, "showInputFragment");
        fragmentTransaction.addToBackStack("showInputFragment");
        fragmentTransaction.commit();

        inputShown = true;
    }

    /**
     * Stores the category of the visible pager page in the task; on failure uses the first
     * "task" category, or -1 when there is none.
     */
    private void assignCategory(TaskDraft task) {
        try {
            // Unlike the notes tab, viewPager is not looked up again here, so a null pager goes
            // straight to the fallback.
            task.setCategoryId(((CategoryPagerAdapter) viewPager.getAdapter()).getCategoryIdAt(viewPager.getCurrentItem()));
        } catch (Exception e) {
            Analytics.logException(e, activity, TasksActionFragment.class);

            Cursor categoryCursor = activity.queryCategory("task");

            if (categoryCursor.moveToFirst()) {
                task.setCategoryId(categoryCursor.getInt(0));
            } else {
                task.setCategoryId(-1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1234:
                    Bundle extras = new Bundle();

                    // Prefill the new task with the voice recognition result, if there is one
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (matches != null) {
                        TaskDraft taskDraft = new TaskDraft();
                        // Only the first, best ranked match is used as the title.
                        taskDraft.setTitle((String.valueOf(matches.get(0))));

                        assignCategory(taskDraft);
                        // The prefilled task is saved before the editor opens; it gets no position
                        // or priority defaults.
                        TitleDateReader.readDate(taskDraft);

                        extras.putSerializable("task", taskDraft);
                    }

                    showInput(extras);

                    break;
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        if (AppUtils.getBoolean(activity, "buttons_style", true)) {
            return R.layout.tasksactionfragment_singlebutton;
        } else {
            return R.layout.tasksactionfragment;
        }
    }

    @Override
    protected final void populateMenu(PopupMenu popupMenu) {
        popupMenu.inflate(R.menu.tasks_menu);
    }
}
