/*
 * Handles the OK button of the set-password dialog that NoteDetailFragment opens from its lock
 * button. It reads the two password fields from the inflated dialog view. When they match, it
 * stores the password preference, marks the draft secured and refreshes the lock icon; otherwise
 * it shows a toast.
 */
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
    final NoteDetailFragment fragment;

    /** The dialog view. */
    final View dialogView;

    /**
     *
     * Constructor for password dialog listener
     *
     */
    PasswordDialogListener(NoteDetailFragment fragment, View dialogView) {
        this.fragment = fragment;
        this.dialogView = dialogView;
    }

    /**
     * {@inheritDoc}
     *
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TextView newPassword = (TextView) dialogView.findViewById(R.id.new_password);
        TextView repeatPassword = (TextView) dialogView.findViewById(R.id.repeat_password);
        CharSequence newPass = newPassword.getText();
        CharSequence repPass = repeatPassword.getText();
        // Both fields must hold the same non-empty text, compared as strings. Example: "abc" and
        // "abc" are saved; an empty first field gives empty_pass; "abc" and "abd" give
        // not_matching_pass.
        if (!TextUtils.isEmpty(newPass) && String.valueOf(newPass).equals(String.valueOf(repPass))) {
            // Stored under the key the fragment checks, so the next lock press toggles the flag
            // without opening this dialog.
            AppUtils.setPreference(fragment.host, "password_settings_key", newPass.toString());
            fragment.note.setSecured(1);
            fragment.refreshLockIcon();
        } else {
            // An empty first field takes precedence over a mismatch in the message shown.
            String message = TextUtils.isEmpty(newPass) ? fragment.host.getString(R.string.empty_pass)
                    : fragment.host.getString(R.string.not_matching_pass);
            Toast.makeText(fragment.host, message, Toast.LENGTH_LONG).show();
        }
    }
}
