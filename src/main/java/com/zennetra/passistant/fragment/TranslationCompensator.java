/*
 * Animator frame callback that moves the first view vertically. The offset comes from the second
 * view's height and the fragment anchor's current vertical scale, so the first view tracks the
 * anchor's changing height.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

final class TranslationCompensator implements AnimatorUpdateListener {

  final DetailFragment fragment;

  final View firstView;

  final View secondView;

  TranslationCompensator(DetailFragment owner, View firstView, View secondView) {
    this.fragment = owner;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // Nothing moves unless both views exist. Example with height 200: anchor scale 2 gives −200 ×
    // 0.5 = −100, scale 0.5 gives +200, and scale 1 gives 0.
    if (this.firstView != null && this.secondView != null) {
      // Shifts the view up by the height the anchor loses through its vertical scale
      this.firstView.setTranslationY(-this.secondView.getHeight()
          * (1 - 1 / this.fragment.anchorView.getScaleY()));
    }
  }

}
