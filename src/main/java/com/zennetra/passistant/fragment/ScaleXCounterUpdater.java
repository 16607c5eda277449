/*
 * Animator frame callback that sets up to two views to the reciprocal of the fragment anchor's
 * horizontal scale, so they keep their width while the anchor stretches.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

final class ScaleXCounterUpdater implements AnimatorUpdateListener {

  final DetailFragment fragment;

  final View firstView;

  final View secondView;

  ScaleXCounterUpdater(DetailFragment owner, View firstView, View secondView) {
    this.fragment = owner;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // Each view is optional and skipped when null. The anchor's scale is read fresh every frame.
    // Example: anchor scale 1.25 gives the views 0.8, for a net scale of 1.
    if (this.firstView != null) {
      this.firstView.setScaleX(1 / this.fragment.anchorView.getScaleX());
    }
    if (this.secondView != null) {
      this.secondView.setScaleX(1 / this.fragment.anchorView.getScaleX());
    }
  }

}
