/*
 * Animates the undo bar in, pushes the bottom bar aside and grows the list offset as the animated
 * value rises from 0 to 1 when the alarm list stops being empty.
 */
package com.zennetra.passistant.fragment.alarms;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final AlarmCountObserver observer;

  MarginUpdateListener(AlarmCountObserver observer) {
    this.observer = observer;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator va) {
    float amt = (Float) va.getAnimatedValue();
    // With slideDistance 100 and amt 0.25, listPadding is 25, translationX is 75 and the bottom
    // bar's right margin is -75; at amt 1 the bar sits in place and is fully opaque.
    int listPadding = (int) (amt * observer.owner.slideDistance);
    float translationX = observer.owner.slideDistance * (1f - amt);
    observer.owner.undoBar.setTranslationX(translationX);
    observer.owner.undoBar.setAlpha(amt);
    observer.owner.undoBar.requestLayout();
    ((FrameLayout.LayoutParams) observer.owner.bottomBar.getLayoutParams())
        .setMargins(0, 0, (int) -translationX, 0);
    observer.owner.bottomBar.requestLayout();
    observer.owner.setListOffset(listPadding + observer.owner.baseOffset);
  }
}
