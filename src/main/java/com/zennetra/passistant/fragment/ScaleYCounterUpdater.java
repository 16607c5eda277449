/*
 * Animator frame callback that sets up to two views to the reciprocal of the fragment anchor's
 * vertical scale, so they keep their height while the anchor stretches.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

final class ScaleYCounterUpdater implements AnimatorUpdateListener {

  final DetailFragment fragment;

  final View firstView;

  final View secondView;

  ScaleYCounterUpdater(DetailFragment owner, View firstView, View secondView) {
    this.fragment = owner;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // Each view is optional and skipped when null. The anchor's scale is read every frame.
    // Example: anchor scale 0.5 gives the views 2, for a net scale of 1.
    if (this.firstView != null) {
      this.firstView.setScaleY(1 / this.fragment.anchorView.getScaleY());
    }
    if (this.secondView != null) {
      this.secondView.setScaleY(1 / this.fragment.anchorView.getScaleY());
    }
  }

}
