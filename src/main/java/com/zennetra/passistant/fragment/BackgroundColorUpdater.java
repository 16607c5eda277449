package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;

import com.zennetra.passistant.util.ColorUtils;

final class BackgroundColorUpdater implements
    ValueAnimator.AnimatorUpdateListener {

  final BaseInputFragment fragment;

  final int backgroundColor;

  BackgroundColorUpdater(BaseInputFragment fragment, int backgroundColor) {
    this.fragment = fragment;
    this.backgroundColor = backgroundColor;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The fraction goes from 0 to 1, blending the host's default color into this fragment's color.
    int c = ColorUtils.blendColors(animation.getAnimatedFraction(), this.fragment.host.getDefaultHeight(), this.backgroundColor);
    // Assumes the buttons view exists. The animator is only created when it is not null.
    this.fragment.host.getActionBarButtonsView().setBackgroundColor(c);
  }
}
