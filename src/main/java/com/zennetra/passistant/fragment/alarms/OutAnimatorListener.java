/*
 * Sets the alarm adapter's animating-out flag while the slide that AlarmCountObserver runs on an
 * emptied list is playing.
 */
package com.zennetra.passistant.fragment.alarms;

import android.animation.Animator;

final class OutAnimatorListener implements Animator.AnimatorListener {
  final AlarmCountObserver owner;

  OutAnimatorListener(AlarmCountObserver owner) {
    this.owner = owner;
  }

  @Override
  public final void onAnimationCancel(final Animator animation) {
  }

  @Override
  public final void onAnimationEnd(final Animator animation) {
    // A cancelled animation also reaches onAnimationEnd, so the flag is cleared in both cases.
    owner.owner.adapter.setIsAnimatingOut(false);
  }

  @Override
  public final void onAnimationRepeat(final Animator animation) {
  }

  @Override
  public final void onAnimationStart(final Animator animation) {
    owner.owner.adapter.setIsAnimatingOut(true);
  }
}
