/*
 * Checks the text typed into the password field of the dialog's view against the stored
 * preference. A match sets the activity's unlocked flag before showContent runs; otherwise a long
 * toast reports the wrong password.
 */
package com.zennetra.passistant;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetra.passistant.util.AppUtils;

final class PasswordDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final View view;

    PasswordDialogListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TextView password = ((TextView) view.findViewById(R.id.password));
        CharSequence entered = password.getText();
        // The entry must be non-empty and equal, as a String, to the password_settings_key
        // preference.
        boolean isPasswordCorrect = !TextUtils.isEmpty(entered) && String.valueOf(entered).equals(AppUtils.getPreference(activity, "password_settings_key", ""));
        if (isPasswordCorrect) {
            activity.unlocked = true;
            activity.showContent();
        } else {
            Toast.makeText(activity, activity.getString(R.string.incorrect_pass), Toast.LENGTH_LONG).show();
        }
    }
}
