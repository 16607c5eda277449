package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the note body up by the height the header appears to lose.
 */
final class PairTranslationYUpdater implements
    ValueAnimator.AnimatorUpdateListener {

  final BaseInputFragment fragment;

  final View scaledView2;

  final View scaledView;

  final View eventView;

  PairTranslationYUpdater(BaseInputFragment basedetailfragment, View scaledView2, View scaledView, View eventView) {
    this.fragment = basedetailfragment;
    this.scaledView2 = scaledView2;
    this.scaledView = scaledView;
    this.eventView = eventView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    if (this.scaledView2 != null && this.scaledView != null) {
      // Worked example: with a 100 px header and item scaleY 2, the result is -100×(1-0.5), which
      // is -50 px.
      this.scaledView2.setTranslationY(-this.scaledView.getHeight() * (1 - (1 / this.eventView.getScaleY())));
    }

  }
}
