/*
 * Adds one checkbox per device calendar to the choose_calendars category of the calendar-chooser
 * screen. Each checkbox is persistent under a key built from the calendar's ID, and its starting
 * state comes from the default shared preferences.
 */
package com.zennetra.passistant.fragment.settingsfragment;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;

import com.zennetra.passistant.R;
import com.zennetra.passistant.database.CalendarQueries;
import com.zennetra.passistant.preference.ColoredCheckBoxPreference;

public class CalendarSettingsFragment extends PreferenceFragment {

	public static final String KEY_SHOW_TASKS = "show_tasks";
	public static final String KEY_FIRST_DAY_OF_WEEK = "first_day_of_week";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.calendarchooser);


		Cursor c = getActivity().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, CalendarQueries.CALENDARS_PROJECTION, null, null, null);
		while (c.moveToNext()) {
			PreferenceCategory mainCategory = (PreferenceCategory) findPreference("choose_calendars");

			ColoredCheckBoxPreference mc = new ColoredCheckBoxPreference(getActivity(), c.getInt(3));
			// Column 0 is the calendar ID; ID 7 gives the key "calendar_id_7".
			String key = "calendar_id_" + c.getInt(0);
			mc.setKey(key);
			mc.setPersistent(true);
			mc.setTitle(c.getString(1));
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// A calendar with no stored choice starts checked.
			mc.setChecked(prefs.getBoolean(key, true));

			mainCategory.addPreference(mc);
		}
		c.close();
	}
}
