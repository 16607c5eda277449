/*
 * Animator frame callback that sets one view's horizontal scale to the reciprocal of the fragment
 * anchor's, so the view keeps its width. The view must be non-null.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

final class ViewScaleXUpdater implements AnimatorUpdateListener {

  final DetailFragment fragment;

  final View view;

  ViewScaleXUpdater(DetailFragment owner, View view) {
    this.fragment = owner;
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    this.view.setScaleX(1 / this.fragment.anchorView.getScaleX());
  }

}
