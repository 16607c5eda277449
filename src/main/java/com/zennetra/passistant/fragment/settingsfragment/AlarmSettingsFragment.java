package com.zennetra.passistant.fragment.settingsfragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.zennetra.passistant.R;

/**
 * The hours of the day between which free-time notifications appear and the agenda widget
 * schedules tasks (keys preferences_min_hour and preferences_max_hour).
 */
public class AlarmSettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is checked here; both hour preferences are stored as the XML defines them.
        addPreferencesFromResource(R.xml.alarmsettings);
    }
}
