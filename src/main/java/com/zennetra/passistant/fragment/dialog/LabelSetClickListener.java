/*
 * The Set button does the same as the Done action: it takes the typed label ("" if null), stores
 * it on the alarm and updates the alarm through the fragment under the tag if that is an
 * AlarmListFragment. The dialog closes in every case.
 */
package com.zennetra.passistant.fragment.dialog;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zennetra.passistant.content.alarm.Alarm;
import com.zennetra.passistant.fragment.alarms.AlarmListFragment;

final class LabelSetClickListener implements View.OnClickListener {
	final LabelDialogFragment dialog;
	final String tag;
	final Alarm alarm;

	LabelSetClickListener(LabelDialogFragment dialog, Alarm alarm, String tag) {
		this.dialog = dialog;
		this.alarm = alarm;
		this.tag = tag;
	}

	@Override
	public final void onClick(View view) {
		String label = dialog.labelEditor.getText() == null ? "" : dialog.labelEditor.getText().toString();
		Fragment fragment = dialog.getFragmentManager().findFragmentByTag(tag);
		if (fragment instanceof AlarmListFragment) {
			AlarmListFragment frag = (AlarmListFragment) fragment;
			alarm.label = label;
			frag.updateAlarm(alarm, false);
		}
		dialog.dismiss();
	}
}
