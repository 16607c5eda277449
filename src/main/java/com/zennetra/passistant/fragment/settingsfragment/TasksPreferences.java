/*
 * Task settings screen that only inflates its preference XML; the two constants hold the keys for
 * the default duration and for showing tasks in the schedule.
 */
package com.zennetra.passistant.fragment.settingsfragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.zennetra.passistant.R;

public class TasksPreferences extends PreferenceFragment {

    public static final String KEY_DEFAULT_DURATION = "default_duration";
    public static final String KEY_SHOW_TASKS_IN_SCHEDULE = "show_tasks_in_schedule";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.tasksettings);
    }
}
