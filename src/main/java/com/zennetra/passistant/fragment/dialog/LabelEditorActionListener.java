/*
 * Applies the label when the keyboard's Done action fires in the label box. The text, or "" if
 * null, becomes the alarm's label and is passed to the list fragment found by tag through
 * updateAlarm(alarm, false); then the dialog closes. Other actions return false so the editor
 * handles them itself.
 */
package com.zennetra.passistant.fragment.dialog;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.fragment.alarms.AlarmListFragment;

final class LabelEditorActionListener implements TextView.OnEditorActionListener {
	final LabelDialogFragment dialog;
	final String tag;
	final Alarm alarm;

	LabelEditorActionListener(LabelDialogFragment dialog, Alarm alarm, String tag) {
		this.dialog = dialog;
		this.alarm = alarm;
		this.tag = tag;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			String label = dialog.labelEditor.getText() == null ? "" : dialog.labelEditor.getText().toString();
			Fragment fragment = dialog.getFragmentManager().findFragmentByTag(tag);
			// A missing fragment fails this check, so the dialog still closes without updating
			// anything.
			if (fragment instanceof AlarmListFragment) {
				AlarmListFragment frag = (AlarmListFragment) fragment;
				alarm.label = label;
				frag.updateAlarm(alarm, false);
			}
			dialog.dismiss();
			handled = true;
		}

		return handled;
	}
}
