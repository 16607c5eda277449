package com.zennetra.passistant.fragment.alarms;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final AlarmCountObserver holder;

  MarginUpdateListener(AlarmCountObserver holder) {
    this.holder = holder;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator va) {
    // amt runs from 0 to 1. The bottom bar's right margin is the negative of the undo bar's
    // translation, so both move together. For example, with slideDistance 200 at 0.5: translation
    // 100, right margin -100, padding 100.
    float amt = (Float) va.getAnimatedValue();
    int listPadding = (int) (amt * holder.owner.slideDistance);
    float translationX = holder.owner.slideDistance * (1f - amt);
    holder.owner.undoBar.setTranslationX(translationX);
    holder.owner.undoBar.setAlpha(amt);
    holder.owner.undoBar.requestLayout();
    ((FrameLayout.LayoutParams) holder.owner.bottomBar.getLayoutParams())
        .setMargins(0, 0, (int) -translationX, 0);
    holder.owner.bottomBar.requestLayout();
    holder.owner.setListOffset(listPadding + holder.owner.baseOffset);
  }
}
