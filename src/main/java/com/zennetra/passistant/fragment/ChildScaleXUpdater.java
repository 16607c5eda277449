/*
 * On every frame of the container's width scale, sets its second child's scaleX to the reciprocal,
 * e.g. container 0.5 gives child 2, so the child's content keeps its width.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class ChildScaleXUpdater implements
    ValueAnimator.AnimatorUpdateListener {

  final BaseInputFragment fragment;

  final ViewGroup inputDetailContainer;

  ChildScaleXUpdater(BaseInputFragment fragment, ViewGroup inputDetailContainer) {
    this.fragment = fragment;
    this.inputDetailContainer = inputDetailContainer;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    this.inputDetailContainer.getChildAt(1).setScaleX(1 / this.inputDetailContainer.getScaleX());
  }
}
