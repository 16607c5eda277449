/*
 * Animator frame callback that writes the animator's current integer into the row's top margin and
 * reapplies the params, so the row moves while the collapse runs.
 */
package com.zennetra.passistant.fragment.details;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;
import android.widget.LinearLayout;

final class CollapseRowUpdater implements AnimatorUpdateListener {

  final CollapseClickListener parent;

  final View row;

  CollapseRowUpdater(CollapseClickListener parent, View row) {
    this.parent = parent;
    this.row = row;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The cast requires the row's parent to be a LinearLayout. setLayoutParams is what triggers
    // the relayout; changing the params object alone would not move the row.
    LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) this.row.getLayoutParams();
    lparams.topMargin = (Integer) animation.getAnimatedValue();
    this.row.setLayoutParams(lparams);
  }

}
