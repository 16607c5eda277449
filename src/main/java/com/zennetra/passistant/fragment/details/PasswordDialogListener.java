package com.zennetra.passistant.fragment.details;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetra.passistant.R;
import com.zennetra.passistant.util.AppUtils;

/**
 * Listens for the password dialog button click
 *
 */
final class PasswordDialogListener implements DialogInterface.OnClickListener {

    /** The owning note fragment. */
    final NoteDetailFragment reminderFragment;

    /** The dialog view. */
    final View dialogView;

    /**
     *
     * Constructor for password dialog listener
     *
     */
    PasswordDialogListener(NoteDetailFragment reminderFragment, View dialogView) {
        this.reminderFragment = reminderFragment;
        this.dialogView = dialogView;
    }

    /**
     * {@inheritDoc}
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface adialog, int awhich) {
        TextView newPassword = (TextView) dialogView.findViewById(R.id.new_password);
        TextView repeatPassword = (TextView) dialogView.findViewById(R.id.repeat_password);
        CharSequence newPass = newPassword.getText();
        CharSequence repPass = repeatPassword.getText();
        if (!TextUtils.isEmpty(newPass) && String.valueOf(newPass).equals(String.valueOf(repPass))) {
            AppUtils.setPreference(reminderFragment.host, "password_settings_key", newPass.toString());
            reminderFragment.note.setSecured(1);
            reminderFragment.refreshLockIcon();
        } else {
            String message = TextUtils.isEmpty(newPass) ? reminderFragment.host.getString(R.string.empty_pass)
                    : reminderFragment.host.getString(R.string.not_matching_pass);
            Toast.makeText(reminderFragment.host, message, Toast.LENGTH_LONG).show();
        }
    }
}
