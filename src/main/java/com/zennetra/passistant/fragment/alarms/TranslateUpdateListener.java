/*
 * Slides the undo bar out and shrinks the list offset back toward baseOffset as the animated value
 * falls from 1 to 0 when the list becomes empty.
 */
package com.zennetra.passistant.fragment.alarms;

import android.animation.ValueAnimator;

final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final AlarmCountObserver observer;

  TranslateUpdateListener(AlarmCountObserver observer) {
    this.observer = observer;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator va) {
    float amt = (Float) va.getAnimatedValue();
    // With slideDistance 80 and amt 0.5, listPadding is 40, translationX is 40 and alpha is 0.5;
    // at amt 0 the offset is baseOffset alone.
    int listPadding = (int) (amt * observer.owner.slideDistance);
    float translationX = observer.owner.slideDistance * (1f - amt);
    observer.owner.undoBar.setTranslationX(translationX);
    observer.owner.undoBar.setAlpha(amt);
    observer.owner.undoBar.requestLayout();
    observer.owner.setListOffset(listPadding + observer.owner.baseOffset);
  }
}
