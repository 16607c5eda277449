/*
 * Animator frame callback that sets one view's vertical scale to the reciprocal of the fragment
 * anchor's, so the view keeps its height. The view must be non-null.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

final class ViewScaleYUpdater implements AnimatorUpdateListener {

  final DetailFragment fragment;

  final View view;

  ViewScaleYUpdater(DetailFragment owner, View view) {
    this.fragment = owner;
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    this.view.setScaleY(1 / this.fragment.anchorView.getScaleY());
  }

}
