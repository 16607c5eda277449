/*
 * Animator frame callback that sets the group's first child to the reciprocal of the group's
 * vertical scale. At group scale 0.8 the child gets 1.25, so its net height stays unscaled.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.ViewGroup;

final class DetailChildScaleYUpdater implements AnimatorUpdateListener {

  final DetailFragment fragment;

  final ViewGroup group;

  DetailChildScaleYUpdater(DetailFragment owner, ViewGroup group) {
    this.fragment = owner;
    this.group = group;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // Counteracts the group's vertical scale so the first child keeps its size
    this.group.getChildAt(0).setScaleY(1 / this.group.getScaleY());
  }

}
