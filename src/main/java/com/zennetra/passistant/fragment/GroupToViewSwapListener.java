/*
 * Animation listener that swaps what is displayed when the animation ends: the given view becomes
 * visible and the group is taken out of layout with GONE.
 */
package com.zennetra.passistant.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class GroupToViewSwapListener implements AnimationListener {

  final DetailFragment fragment;

  final View view;

  final ViewGroup group;

  GroupToViewSwapListener(DetailFragment owner, View view, ViewGroup group) {
    this.fragment = owner;
    this.view = view;
    this.group = group;
  }

  @Override
  public final void onAnimationStart(Animation animation) {

  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // The view is optional and skipped when null. The group is hidden in every case, so it must
    // not be null.
    if (this.view != null) {
      this.view.setVisibility(View.VISIBLE);
    }
    this.group.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    // Not used
  }

}
