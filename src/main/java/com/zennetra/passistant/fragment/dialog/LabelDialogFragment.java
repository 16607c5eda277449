/*
 * Dialog fragment for editing an alarm's label. newInstance packs the current label, the alarm and
 * the tag of the alarm list fragment into the arguments. onCreateView reads them back, fills the
 * edit box, and passes the alarm and tag to the Set button and the keyboard Done action, which
 * both write the label back through that list fragment.
 */
package com.zennetra.passistant.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.alarm.Alarm;

public final class LabelDialogFragment extends DialogFragment {
	/**
	 * Package-visible so the Set and Done listeners can read the typed text.
	 */
	EditText labelEditor;

	public static LabelDialogFragment newInstance(Alarm alarm, String label, String tag) {
		LabelDialogFragment labelDialog = new LabelDialogFragment();

		Bundle args = new Bundle();
		args.putString("label", label);
		args.putParcelable("alarm", alarm);
		args.putString("tag", tag);
		labelDialog.setArguments(args);

		return labelDialog;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title bar; theme 0 keeps the default theme for that style.
		int style = DialogFragment.STYLE_NO_TITLE;
		int theme = 0;
		setStyle(style, theme);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle args = getArguments();
		String label = args.getString("label");
		final Alarm alarm = args.getParcelable("alarm");
		final String tag = args.getString("tag");

		View view = inflater.inflate(R.layout.label_dialog, container, false);

		labelEditor = (EditText) view.findViewById(R.id.labelBox);
		labelEditor.setText(label);
		labelEditor.setOnEditorActionListener(new LabelEditorActionListener(this, alarm, tag));

		Button cancel = (Button) view.findViewById(R.id.cancelButton);
		cancel.setOnClickListener(new LabelCancelClickListener(this));

		Button set = (Button) view.findViewById(R.id.setButton);
		set.setOnClickListener(new LabelSetClickListener(this, alarm, tag));

		// Opens the soft keyboard together with the dialog so the label can be typed at once.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		return view;
	}
}
