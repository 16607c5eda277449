/*
 * Closes the label dialog when its cancel button is pressed, leaving the alarm's label unchanged.
 */
package com.zennetra.passistant.fragment.dialog;

import android.view.View;

final class LabelCancelClickListener implements View.OnClickListener {
	final LabelDialogFragment dialog;

	LabelCancelClickListener(LabelDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
