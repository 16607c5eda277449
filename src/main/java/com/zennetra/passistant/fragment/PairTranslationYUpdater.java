/*
 * Moves a note item's body up by the height its header loses to counter-scaling. E.g. with an 80
 * px header and item scaleY 2, the header shows at 0.5, so the body shifts by -80 * (1 - 0.5) =
 * -40 px. At scale 1 the shift is 0.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

final class PairTranslationYUpdater implements
    ValueAnimator.AnimatorUpdateListener {

  final BaseInputFragment fragment;

  final View bodyView;

  final View headerView;

  final View eventView;

  PairTranslationYUpdater(BaseInputFragment fragment, View bodyView, View headerView, View eventView) {
    this.fragment = fragment;
    this.bodyView = bodyView;
    this.headerView = headerView;
    this.eventView = eventView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    if (this.bodyView != null && this.headerView != null) {
      this.bodyView.setTranslationY(-this.headerView.getHeight() * (1 - (1 / this.eventView.getScaleY())));
    }

  }
}
