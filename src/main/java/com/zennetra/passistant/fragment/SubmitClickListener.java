package com.zennetra.passistant.fragment;

import android.content.DialogInterface;

/**
 * Dialog button that makes the fragment reload its content through refreshContent.
 */
public final class SubmitClickListener implements DialogInterface.OnClickListener {

  final BaseInputFragment fragment;

  public SubmitClickListener(BaseInputFragment basedetailfragment) {
    this.fragment = basedetailfragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.fragment.refreshContent();
  }
}
