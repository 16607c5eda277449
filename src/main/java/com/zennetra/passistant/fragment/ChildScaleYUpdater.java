/*
 * On each frame, sets the sticky header's first child to the reciprocal of the header's scaleY,
 * e.g. 0.25 gives 4, so the product stays 1 and the content does not squash.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class ChildScaleYUpdater implements
    ValueAnimator.AnimatorUpdateListener {

  final BaseInputFragment fragment;

  final ViewGroup stickyScroll;

  ChildScaleYUpdater(BaseInputFragment fragment, ViewGroup stickyScroll) {
    this.fragment = fragment;
    this.stickyScroll = stickyScroll;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    this.stickyScroll.getChildAt(0).setScaleY(1 / this.stickyScroll.getScaleY());
  }
}
