/*
 * Handles the set-password dialog shown when locking a note while no password is stored. Only a
 * non-empty password that matches its repeat is saved to the password_settings_key preference,
 * after which the note is locked and its lock icon redrawn. Otherwise a toast says whether the
 * field was empty or the two entries differ.
 */
package com.zennetra.passistant.fragment.create;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetra.passistant.R;
import com.zennetra.passistant.util.AppUtils;

final class PasswordDialogClickListener implements DialogInterface.OnClickListener {
	final NoteDetailFragment fragment;
	final View passwordView;

	PasswordDialogClickListener(NoteDetailFragment fragment, View passwordView) {
		this.fragment = fragment;
		this.passwordView = passwordView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CharSequence pass = ((TextView) passwordView.findViewById(R.id.new_password)).getText();
		CharSequence cpass = ((TextView) passwordView.findViewById(R.id.repeat_password)).getText();
		// Both are converted to String first, because CharSequence implementations need not
		// compare by content in equals.
		if (!TextUtils.isEmpty(pass) && String.valueOf(pass).equals(String.valueOf(cpass))) {
			AppUtils.setPreference(fragment.host, "password_settings_key", pass.toString());
			fragment.note.setSecured(1);
			fragment.refreshLockIcon();
		}
		else {
			String message = TextUtils.isEmpty(pass) ? fragment.host.getString(R.string.empty_pass)
					: fragment.host.getString(R.string.not_matching_pass);
			Toast.makeText(fragment.host, message, Toast.LENGTH_LONG).show();
		}
	}
}
