/*
 * Starts a ChecklistToggleTask for clicks on CheckBox views and ignores any other view. The task
 * flips the clicked item in the shared checklist JSON and saves the note through the activity.
 */
package com.zennetra.passistant.animation;

import android.view.View;
import android.widget.CheckBox;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.content.NoteDraft;

import org.json.JSONObject;

public class ChecklistClickListener implements View.OnClickListener {

    BaseActivity activity;
    JSONObject checklist;
    NoteDraft note;

    public ChecklistClickListener(BaseActivity activity, JSONObject checklist, NoteDraft note) {
        this.activity = activity;
        this.checklist = checklist;
        this.note = note;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof CheckBox) {
            new ChecklistToggleTask(this, view).execute();
        }
    }
}
