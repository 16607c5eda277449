/*
 * Animator frame callback that sets the group's second child to the reciprocal of the group's
 * horizontal scale. At group scale 0.5 the child gets 2, so its net width stays at 1.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.ViewGroup;

final class DetailChildScaleXUpdater implements AnimatorUpdateListener {

  final DetailFragment fragment;

  final ViewGroup group;

  DetailChildScaleXUpdater(DetailFragment owner, ViewGroup group) {
    this.fragment = owner;
    this.group = group;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // Counteracts the group's horizontal scale so the second child keeps its size
    this.group.getChildAt(1).setScaleX(1 / this.group.getScaleX());
  }

}
