package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Used for note items. Cancels the item's Y scale on its header and on the list heading, so their
 * text keeps its size while the item scales.
 */
final class PairScaleYUpdater implements
    ValueAnimator.AnimatorUpdateListener {

  final BaseInputFragment fragment;

  final View scaledView;

  final View eventView;

  final View scaledView2;

  PairScaleYUpdater(BaseInputFragment basedetailfragment, View scaledView, View eventView, View scaledView2) {
    this.fragment = basedetailfragment;
    this.scaledView = scaledView;
    this.eventView = eventView;
    this.scaledView2 = scaledView2;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // Either view may be null. Each one is corrected only if it exists.
    if (this.scaledView != null)
      this.scaledView.setScaleY(1 / this.eventView.getScaleY());
    if (this.scaledView2 != null)
      this.scaledView2.setScaleY(1 / this.eventView.getScaleY());
  }
}
