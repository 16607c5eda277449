/*
 * Dialog button handler that starts the fragment's slide-down fade-out, whichever button index it
 * receives.
 */
package com.zennetra.passistant.fragment;

import android.content.DialogInterface;

public final class HideInputClickListener implements DialogInterface.OnClickListener {

  final BaseInputFragment fragment;

  public HideInputClickListener(BaseInputFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.fragment.animateOut();
  }
}
