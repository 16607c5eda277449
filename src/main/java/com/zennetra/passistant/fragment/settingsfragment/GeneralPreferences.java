/*
 * General settings screen: it restarts the app in a new language when the locale list changes,
 * disables the time-format list on older platforms, and runs a password flow from the password
 * entry. If a password is stored, it must be entered and matched first; a correct answer, or no
 * stored password, opens the new-password dialog. That dialog saves only when both fields agree.
 * The password is read and written through AppUtils under KEY_PASSWORD.
 */
package com.zennetra.passistant.fragment.settingsfragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.util.AppUtils;

import java.util.Locale;

public class GeneralPreferences extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

	private ListPreference locale, timeFormat;

	public final static String KEY_DATEFORMAT = "dateformat";
	public final static String KEY_TIMEFORMAT = "timeformat";
	public final static String KEY_LOCALE = "custom_locale";
	/**
	 * Both the password entry's key on the screen and the storage key for the password itself; an
	 * empty stored value is treated as no password.
	 */
	public final static String KEY_PASSWORD = "password_settings_key";
	public final static String KEY_BACK_BEHAVIOR = "back_button_behavior";
	public final static String KEY_NOTIFY_FOR_EVENT = "notify_for_event";
	public final static String KEY_NOTIFY_FOR_ALARM = "notify_for_alarm";
	public final static String KEY_NOTIFY_FOR_TASK = "notify_for_free_time";
	public final static String KEY_HOME_TZ = "home_time_zone";
	public final static String KEY_REMOVE_NOTES = "delete_note_after_drag";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.generalsettings);

		locale = (ListPreference) findPreference(KEY_LOCALE);
		locale.setOnPreferenceChangeListener(this);


		timeFormat = (ListPreference) findPreference(KEY_TIMEFORMAT);
		// Below API 18 the time-format list is disabled and its summary says it is not available.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			timeFormat.setSummary(getString(R.string.not_available));
			timeFormat.setEnabled(false);
		}

		Preference passwordPref = findPreference(KEY_PASSWORD);

		passwordPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// With no stored password the user goes straight to choosing one; otherwise the
				// current password must be confirmed first.
				if (TextUtils.isEmpty(AppUtils.getPreference(getActivity(), KEY_PASSWORD, ""))) {
					showNewPasswordDialog();
				} else {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
					LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
					final View password_dialog_check = layoutInflater.inflate(R.layout.password_input, null);
					alertDialogBuilder.setView(password_dialog_check);
					alertDialogBuilder.setTitle(getString(R.string.enter_current_password));

					alertDialogBuilder

									.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											TextView password_text = (TextView) password_dialog_check.findViewById(R.id.password);
											CharSequence password = password_text.getText();
											// An empty entry, or one that differs from the stored
											// value, only shows a toast; the dialog closes and
											// nothing changes.
											if (TextUtils.isEmpty(password) || !String.valueOf(password).equals(AppUtils.getPreference(getActivity(), KEY_PASSWORD, ""))) {
												Toast.makeText(getActivity(), getString(R.string.incorrect_pass), Toast.LENGTH_LONG).show();
											} else {
												showNewPasswordDialog();

											}

										}
									}


							);

					alertDialogBuilder.setNegativeButton(R.string.cancel, null);

					alertDialogBuilder.show();
				}

				// Returning true marks the click as handled.
				return true;
			}

			public void showNewPasswordDialog() {
				// 1. Instantiate an AlertDialog.Builder with its constructor
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				LayoutInflater li = LayoutInflater.from(getActivity());
				final View password_dialog = li.inflate(R.layout.password_fields, null);
				alertDialogBuilder.setView(password_dialog);


				alertDialogBuilder
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										TextView new_password = (TextView) password_dialog.findViewById(R.id.new_password);
										CharSequence new_pass = new_password.getText();
										TextView repeat_password = (TextView) password_dialog.findViewById(R.id.repeat_password);
										CharSequence repeat_pass = repeat_password.getText();

										// Saves only when the new password is non-empty and equals
										// the repeat. An empty new field reports empty_pass; any
										// other difference reports not_matching_pass. Example:
										// "abc" with an empty repeat gives the mismatch message.
										if (TextUtils.isEmpty(new_pass) || !String.valueOf(new_pass).equals(String.valueOf(repeat_pass))) {
											String message;
											if (TextUtils.isEmpty(new_pass)) {
												message = getActivity().getString(R.string.empty_pass);
											} else {
												message = getActivity().getString(R.string.not_matching_pass);
											}
											Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);

											toast.setText(message);
											toast.show();
										} else {
											// Stored under KEY_PASSWORD, the same key the check
											// above reads.
											AppUtils.setPreference(getActivity(), KEY_PASSWORD, new_pass.toString());
										}
									}

								}
						);

				// A null listener means Cancel just dismisses the dialog.
				alertDialogBuilder.setNegativeButton(R.string.cancel, null);
				alertDialogBuilder.show();
			}
		});
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Only the locale list is handled; changes to other preferences are simply accepted.
		if (preference.equals(locale)) {
			// The list value is used as the language code of the new Locale.
			Locale myLocale = new Locale(newValue.toString());
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
			Intent refresh = new Intent(getActivity(), MainActivity.class);
			// NEW_TASK with CLEAR_TASK clears the existing activities and starts MainActivity
			// fresh, so screens reload their text under the updated configuration.
			refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(refresh);

		}
		// Returning true lets the framework store the chosen value.
		return true;
	}

}
