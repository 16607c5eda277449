/*
 * Each frame, sets a task item's first child to the reciprocal of the item's scaleX, e.g. 2 gives
 * 0.5, so the child's content keeps its width while the item scales back to 1.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

final class ScaleXUpdater implements
    ValueAnimator.AnimatorUpdateListener {

  final BaseInputFragment fragment;

  final View scaledView;

  final View eventView;

  ScaleXUpdater(BaseInputFragment fragment, View scaledView, View eventView) {
    this.fragment = fragment;
    this.scaledView = scaledView;
    this.eventView = eventView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    this.scaledView.setScaleX(1 / this.eventView.getScaleX());
  }
}
