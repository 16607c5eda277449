/*
 * Keeps a note item's header and list heading at normal height while the item is scaled on Y. Each
 * frame sets both to the reciprocal of the item's scaleY, e.g. 4 gives 0.25. A null view is
 * skipped, so an item without a list heading still animates.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

final class PairScaleYUpdater implements
    ValueAnimator.AnimatorUpdateListener {

  final BaseInputFragment fragment;

  final View headerView;

  final View eventView;

  final View headingView;

  PairScaleYUpdater(BaseInputFragment fragment, View headerView, View eventView, View headingView) {
    this.fragment = fragment;
    this.headerView = headerView;
    this.eventView = eventView;
    this.headingView = headingView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    if (this.headerView != null)
      this.headerView.setScaleY(1 / this.eventView.getScaleY());
    if (this.headingView != null)
      this.headingView.setScaleY(1 / this.eventView.getScaleY());
  }
}
