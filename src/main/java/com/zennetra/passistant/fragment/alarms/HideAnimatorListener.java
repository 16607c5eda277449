/*
 * Shows the fragment's empty view when an animation starts and hides it when the animation ends;
 * cancel and repeat do nothing.
 */
package com.zennetra.passistant.fragment.alarms;

import android.animation.Animator;
import android.view.View;

final class HideAnimatorListener implements Animator.AnimatorListener {

  final AlarmListFragment owner;

  HideAnimatorListener(AlarmListFragment owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onAnimationCancel(final Animator animator) {
  }

  @Override
  public final void onAnimationEnd(final Animator animator) {
    // Under the Animator contract a cancelled animation also reaches onAnimationEnd, so the view
    // ends hidden either way.
    owner.emptyView.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(final Animator animator) {
  }

  @Override
  public final void onAnimationStart(final Animator animator) {
    owner.emptyView.setVisibility(View.VISIBLE);
  }
  
}
