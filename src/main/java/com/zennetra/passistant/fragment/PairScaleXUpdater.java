package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The horizontal counterpart of PairScaleYUpdater. Each non-null child gets 1 divided by the
 * item's scaleX.
 */
final class PairScaleXUpdater implements
    ValueAnimator.AnimatorUpdateListener {

  final BaseInputFragment fragment;

  final View scaledView;

  final View eventView;

  final View scaledView2;

  PairScaleXUpdater(BaseInputFragment basedetailfragment, View scaledView, View eventView, View scaledView2) {
    this.fragment = basedetailfragment;
    this.scaledView = scaledView;
    this.eventView = eventView;
    this.scaledView2 = scaledView2;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    if (this.scaledView != null)
      this.scaledView.setScaleX(1 / this.eventView.getScaleX());
    if (this.scaledView2 != null)
      this.scaledView2.setScaleX(1 / this.eventView.getScaleX());
  }
}
