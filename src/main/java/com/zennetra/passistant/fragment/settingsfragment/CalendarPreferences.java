/*
 * Calendar settings screen that binds to a named preferences file, wires up the notification
 * checkboxes, ringtone picker and default-reminder list, and fills the two default-calendar lists
 * from the device calendar provider. onCreate stores the preference objects in fields, migrates
 * any old alert-type value and then sets which notification options are enabled; every later
 * method relies on those fields being set. onStart and onStop attach and detach both listener
 * kinds as a pair. onResume rebuilds the calendar lists each time the screen returns.
 */
package com.zennetra.passistant.fragment.settingsfragment;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.zennetra.passistant.R;
import com.zennetra.passistant.SettingsActivity;
import com.zennetra.passistant.database.CalendarQueries;

public class CalendarPreferences extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener {

    /**
     * Filled by refresh with the same calendar IDs and names as defaultTasksCalendar; both lists
     * are rebuilt on every resume.
     */
    private ListPreference defaultCalendar;
    private ListPreference defaultTasksCalendar;

    // Default reminder preferences
    public static final int NO_REMINDER = -1;
    public static final int REMINDER_DEFAULT_TIME = 10;
    /**
     * Holds the same -1 as NO_REMINDER, in the string form that list preference values use.
     */
    public static final String NO_REMINDER_STRING = "-1";

    // Alert preferences
    private static final String ALERT_TYPE_ALERTS = "0";
    /**
     * Legacy values of the old alert-type preference, read only by migrateOldPreferences: "0" maps
     * to alerts with popup, "1" to alerts without popup, "2" to everything off.
     */
    private static final String ALERT_TYPE_STATUS_BAR = "1";
    private static final String ALERT_TYPE_OFF = "2";

    public static final String KEY_START_VIEW = "preferred_startView";
    public static final String DEFAULT_CALENDAR_KEY = "default_calendar";
    public static final String DEFAULT_TASKS_CALENDAR_KEY = "default_tasks_calendar";
    public static final String DEFAULT_EVENT_DURATION_KEY = "default_event_duration";

    static final String KEY_HOME_TZ_ENABLED = "preferences_home_tz_enabled";

    public static final String KEY_ALERTS_CATEGORY = "preferences_alerts_category";

    public static final String KEY_ALERTS = "preferences_alerts";

    public static final String KEY_ALERTS_POPUP = "preferences_alerts_popup";

    /** Key to the notification vibrate preference. */
    public static final String KEY_ALERTS_VIBRATE = "preferences_alerts_vibrate";

    /** Key to the notification ringtone preference. */
    public static final String KEY_ALERTS_RINGTONE = "preferences_alerts_ringtone";
    // This is the old key used for setting the preference, it is only used to
    // remove the old settings, if present
    private static final String KEY_ALERTS_TYPE = "preferences_alerts_type";

    public static final String KEY_DEFAULT_REMINDER = "preferences_default_reminder";

    /**
     * Fallback ringtone URI for when none is stored yet; onCreate writes it into the preferences.
     */
    public static final String DEFAULT_RINGTONE = "content://settings/system/notification_sound";

    /**
     * Master notification switch; updateChildPreferences enables or disables mVibrate, mRingtone
     * and mPopup from its checked state.
     */
    CheckBoxPreference mAlert;

    ListPreference mDefaultReminder;

    RingtonePreference mRingtone;

    CheckBoxPreference mVibrate;

    CheckBoxPreference mPopup;

    CheckBoxPreference mUseHomeTZ;

    private static final String FRAG_TAG_TIME_ZONE_PICKER = "TimeZonePicker";

    @SuppressWarnings("deprecation")
    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * With readAgain false, the XML defaults are written only on the first call for this file;
     * later calls leave stored choices untouched.
     */
    @SuppressWarnings("deprecation")
    public static void setDefaultValues(Context context) {
        PreferenceManager.setDefaultValues(context, "com.zennetra.passistant_preferences",
                Context.MODE_PRIVATE, R.xml.calendarsettings, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingsActivity prefActivity = (SettingsActivity) getActivity();
        PreferenceManager prefMgr = getPreferenceManager();
        SharedPreferences prefs = getSharedPreferences(prefActivity);

        // The file name is set before the XML is inflated so the inflated preferences read and
        // write that file.
        prefMgr.setSharedPreferencesName("com.zennetra.passistant_preferences");
        addPreferencesFromResource(R.xml.calendarsettings);

        // Get preference hierarchy
        PreferenceScreen ps = getPreferenceScreen();

        // Notifications
        mAlert = (CheckBoxPreference) ps.findPreference(KEY_ALERTS);
        mVibrate = (CheckBoxPreference) ps.findPreference(KEY_ALERTS_VIBRATE);
        Vibrator vibrator = (Vibrator) prefActivity.getSystemService(Context.VIBRATOR_SERVICE);

        // A null service or a device without vibration hardware drops the vibrate checkbox from
        // the alerts category; mVibrate still refers to the detached object, so later calls on it
        // still work.
        if (vibrator == null || !vibrator.hasVibrator()) {
            PreferenceCategory alertGroup = (PreferenceCategory) ps.findPreference(KEY_ALERTS_CATEGORY);
            alertGroup.removePreference(mVibrate);
        }

        mRingtone = (RingtonePreference) ps.findPreference(KEY_ALERTS_RINGTONE);
        // Reads the stored ringtone, falling back to the system notification sound, and writes it
        // back so the key holds a value before the picker is shown.
        String ringtoneUriString = PreferenceManager.getDefaultSharedPreferences(prefActivity).getString(KEY_ALERTS_RINGTONE, CalendarPreferences.DEFAULT_RINGTONE);
        ps.getEditor().putString(KEY_ALERTS_RINGTONE, ringtoneUriString).apply();
        String ringtoneTitle = getRingtoneTitleFromUri(prefActivity, ringtoneUriString);
        mRingtone.setSummary(ringtoneTitle == null? "" : ringtoneTitle);

        mPopup = (CheckBoxPreference) ps.findPreference(KEY_ALERTS_POPUP);
        mDefaultReminder = (ListPreference) ps.findPreference(KEY_DEFAULT_REMINDER);
        // Shows the label of the selected reminder rather than its stored value.
        mDefaultReminder.setSummary(mDefaultReminder.getEntry());

        // Migration runs before updateChildPreferences so the enabled states follow the migrated
        // mAlert value.
        migrateOldPreferences(prefs);
        updateChildPreferences();
    }

    @Override
    public void onStart() {
        super.onStart();

        PreferenceScreen preferenceScreen = getPreferenceScreen();
        SharedPreferences sharedPreferences = preferenceScreen.getSharedPreferences();
        // Registered here and removed in onStop, so changes are observed only while the fragment
        // is started.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        setPreferenceListeners(this);
    }

    /**
     * Sets up all of the preference listeners for this preference group.
     *
     * @param listener Listener to hook up. Can be {@code this} to enable, or {@code null} to
     *            disable.
     */
    private void setPreferenceListeners(Preference.OnPreferenceChangeListener listener) {
        mDefaultReminder.setOnPreferenceChangeListener(listener);
        mRingtone.setOnPreferenceChangeListener(listener);
        mVibrate.setOnPreferenceChangeListener(listener);
    }

    @Override
    public void onStop() {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        SharedPreferences sharedPreferences = preferenceScreen.getSharedPreferences();
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        // Null detaches the per-preference listeners so no callbacks reach the fragment after it
        // stops.
        setPreferenceListeners(null);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        Activity act = getActivity();

        // Toggling the master switch re-derives which notification options are enabled.
        if (key.equals(KEY_ALERTS)) {
            updateChildPreferences();
        }

        // Every stored change, not only alert ones, tells the backup service the data changed;
        // skipped when the fragment has no activity.
        if (act != null) {
            BackupManager.dataChanged(act.getPackageName());
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        Activity act = getActivity();

        // The reminder is stored here, and false is returned so the framework does not set the
        // same value a second time.
        if (preference == mDefaultReminder) {
            mDefaultReminder.setValue((String) o);
            mDefaultReminder.setSummary(mDefaultReminder.getEntry());
            return false;
        } else if (preference == mRingtone) {
            if (o instanceof String) {
                String ringtoneTitle = getRingtoneTitleFromUri(act, (String) o);
                mRingtone.setSummary(ringtoneTitle == null ? "" : ringtoneTitle);
            }
        } else if (preference == mVibrate) {
            mVibrate.setChecked((Boolean) o);
        }
        return true;
    }

    /**
     * Returns null for a null or empty URI, or when RingtoneManager gives no Ringtone; the lookup
     * uses the fragment's activity, the title uses the given context.
     */
    public String getRingtoneTitleFromUri(Context context, String uri) {
        String title = null;
        if (!TextUtils.isEmpty(uri)) {
            Ringtone ring = RingtoneManager.getRingtone(getActivity(), Uri.parse(uri));
            if (ring != null) {
                title = ring.getTitle(context);
            }
        }
        return title;
    }

    /**
     * If the old "alerts type" preference is found, migrates its value to the new preference type
     * and erases the old one.
     */
    @SuppressWarnings("deprecation")
    private void migrateOldPreferences(SharedPreferences prefs) {
        // Once the new key exists there is nothing to migrate.
        if (prefs.contains(KEY_ALERTS)) {
            // No migration necessary
            return;
        }

        if (prefs.contains(KEY_ALERTS_TYPE)) {
            // Example: a stored "1" turns alerts on and popup off, but leaves the popup enabled.
            String type = prefs.getString(KEY_ALERTS_TYPE, ALERT_TYPE_STATUS_BAR);
            if (type.equals(ALERT_TYPE_OFF)) {
                mAlert.setChecked(false);
                mPopup.setChecked(false);
                mPopup.setEnabled(false);
            } else if (type.equals(ALERT_TYPE_STATUS_BAR)) {
                mAlert.setChecked(true);
                mPopup.setChecked(false);
                mPopup.setEnabled(true);
            } else if (type.equals(ALERT_TYPE_ALERTS)) {
                mAlert.setChecked(true);
                mPopup.setChecked(true);
                mPopup.setEnabled(true);
            }

            // The old key is removed whenever it was found, even for unrecognised values that
            // changed no checkbox, so this branch does not run again; commit writes synchronously.
            prefs.edit().remove(KEY_ALERTS_TYPE).commit();
        }
    }

    /**
     * Enables vibrate, ringtone and popup exactly when the master alert box is checked.
     */
    private void updateChildPreferences() {
        if (mAlert.isChecked()) {
            mVibrate.setEnabled(true);
            mRingtone.setEnabled(true);
            mPopup.setEnabled(true);
        } else {
            mVibrate.setEnabled(false);
            mRingtone.setEnabled(false);
            mPopup.setEnabled(false);
        }
    }

    private void refresh() {
        defaultCalendar = (ListPreference) findPreference(DEFAULT_CALENDAR_KEY);
        defaultTasksCalendar = (ListPreference) findPreference(DEFAULT_TASKS_CALENDAR_KEY);

        // Columns 0, 1 and 5 of each row are read below as ID, name and access level.
        Cursor calendarCursor = getActivity().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, CalendarQueries.CALENDARS_PROJECTION, null, null, null);

        // Only calendars with an access level of at least 500 (contributor) are offered
        int calCount = 0;
        // First pass only counts qualifying rows so both arrays can be sized exactly. Example:
        // access levels 700, 200 and 500 give calCount 2.
        for (int i = 0; i < calendarCursor.getCount(); i++) {
            calendarCursor.moveToPosition(i);
            if (calendarCursor.getInt(5) >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR) {
                calCount++;
            }
        }

        String[] calNames = new String[calCount];
        String[] calIDs = new String[calCount];

        int calCountTemp = 0;
        // Second pass fills names and IDs at the same index, so entry i and value i describe one
        // calendar; with the levels above, rows 0 and 2 land at indexes 0 and 1.
        for (int i = 0; i < calendarCursor.getCount(); i++) {
            calendarCursor.moveToPosition(i);
            if (calendarCursor.getInt(5) >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR) {
                calNames[calCountTemp] = calendarCursor.getString(1);
                // IDs become strings because list preference values are strings.
                calIDs[calCountTemp] = String.valueOf(calendarCursor.getInt(0));
                calCountTemp++;
            }
        }
        calendarCursor.close();

        // Both lists share the same arrays, so the same calendars are offered for events and
        // tasks.
        defaultCalendar.setEntryValues(calIDs);
        defaultCalendar.setEntries(calNames);
        defaultTasksCalendar.setEntryValues(calIDs);
        defaultTasksCalendar.setEntries(calNames);
    }
}
