/*
 * Shows a settings screen whose headers come from an XML resource. When a header opens a fragment,
 * PreferenceActivity checks its class name with isValidFragment first, and only the seven
 * fragments named there are accepted.
 */
package com.zennetra.passistant;

import android.preference.PreferenceActivity;

import com.zennetra.passistant.fragment.settingsfragment.AlarmSettingsFragment;
import com.zennetra.passistant.fragment.settingsfragment.CalendarPreferences;
import com.zennetra.passistant.fragment.settingsfragment.CalendarSettingsFragment;
import com.zennetra.passistant.fragment.settingsfragment.GeneralPreferences;
import com.zennetra.passistant.fragment.settingsfragment.StyleSettingsFragment;
import com.zennetra.passistant.fragment.settingsfragment.SyncSettingsFragment;
import com.zennetra.passistant.fragment.settingsfragment.TasksPreferences;

import java.util.List;

public class SettingsActivity extends PreferenceActivity {
	@Override
	public void onBuildHeaders(List<Header> target) {
		loadHeadersFromResource(R.xml.preference_headers, target);
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Compares full class names, so any other name, including null, returns false and the
		// framework refuses to load that fragment. A new settings fragment must also be added to
		// this list.
		return CalendarSettingsFragment.class.getName().equals(fragmentName)
				|| AlarmSettingsFragment.class.getName().equals(fragmentName)
				|| GeneralPreferences.class.getName().equals(fragmentName)
				|| CalendarPreferences.class.getName().equals(fragmentName)
				|| TasksPreferences.class.getName().equals(fragmentName)
				|| SyncSettingsFragment.class.getName().equals(fragmentName)
				|| StyleSettingsFragment.class.getName().equals(fragmentName);
	}
}
