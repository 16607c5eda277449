/*
 * Dialog button handler that makes the fragment refresh its content, whichever button index it
 * receives.
 */
package com.zennetra.passistant.fragment;

import android.content.DialogInterface;

public final class SubmitClickListener implements DialogInterface.OnClickListener {

  final BaseInputFragment fragment;

  public SubmitClickListener(BaseInputFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.fragment.refreshContent();
  }
}
