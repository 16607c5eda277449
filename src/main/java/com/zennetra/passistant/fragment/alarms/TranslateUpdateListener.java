package com.zennetra.passistant.fragment.alarms;

import android.animation.ValueAnimator;

final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final AlarmCountObserver holder;

  TranslateUpdateListener(AlarmCountObserver holder) {
    this.holder = holder;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator va) {
    // amt runs from 1 to 0 while the bar slides right and fades. For example, with slideDistance
    // 200 and amt 0.25, padding is 50 and translation is 150.
    float amt = (Float) va.getAnimatedValue();
    int listPadding = (int) (amt * holder.owner.slideDistance);
    float translationX = holder.owner.slideDistance * (1f - amt);
    holder.owner.undoBar.setTranslationX(translationX);
    holder.owner.undoBar.setAlpha(amt);
    holder.owner.undoBar.requestLayout();
    holder.owner.setListOffset(listPadding + holder.owner.baseOffset);
  }
}
