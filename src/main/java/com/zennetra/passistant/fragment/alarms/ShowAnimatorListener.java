/*
 * Makes the empty view visible when an animation starts; unlike HideAnimatorListener it never
 * hides it again, and the other callbacks do nothing.
 */
package com.zennetra.passistant.fragment.alarms;

import android.animation.Animator;
import android.view.View;

final class ShowAnimatorListener implements Animator.AnimatorListener {

  final AlarmListFragment owner;

  ShowAnimatorListener(AlarmListFragment owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onAnimationCancel(final Animator animator) {
  }

  @Override
  public final void onAnimationEnd(final Animator animator) {
  }

  @Override
  public final void onAnimationRepeat(final Animator animator) {
  }

  @Override
  public final void onAnimationStart(final Animator animator) {
    owner.emptyView.setVisibility(View.VISIBLE);
  }
  
}
