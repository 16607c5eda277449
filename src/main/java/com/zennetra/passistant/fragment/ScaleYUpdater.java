/*
 * Each frame, sets a task item's first child to the reciprocal of the item's scaleY, e.g. 4 gives
 * 0.25, so the child's content keeps its height while the item scales back to 1.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

final class ScaleYUpdater implements
    ValueAnimator.AnimatorUpdateListener {

  final BaseInputFragment fragment;

  final View scaledView;

  final View eventView;

  ScaleYUpdater(BaseInputFragment fragment, View scaledView, View eventView) {
    this.fragment = fragment;
    this.scaledView = scaledView;
    this.eventView = eventView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    this.scaledView.setScaleY(1 / this.eventView.getScaleY());
  }
}
