/*
 * Keeps a note item's header and list heading at normal width while the item is scaled on X. Each
 * frame sets both to the reciprocal of the item's scaleX, e.g. 2 gives 0.5. A null view is
 * skipped, so an item without a list heading still animates.
 */
package com.zennetra.passistant.fragment;

import android.animation.ValueAnimator;
import android.view.View;

final class PairScaleXUpdater implements
    ValueAnimator.AnimatorUpdateListener {

  final BaseInputFragment fragment;

  final View headerView;

  final View eventView;

  final View headingView;

  PairScaleXUpdater(BaseInputFragment fragment, View headerView, View eventView, View headingView) {
    this.fragment = fragment;
    this.headerView = headerView;
    this.eventView = eventView;
    this.headingView = headingView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    if (this.headerView != null)
      this.headerView.setScaleX(1 / this.eventView.getScaleX());
    if (this.headingView != null)
      this.headingView.setScaleX(1 / this.eventView.getScaleX());
  }
}
