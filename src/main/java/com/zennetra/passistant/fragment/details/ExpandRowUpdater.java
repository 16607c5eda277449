/*
 * Animator frame callback that writes the animator's current integer into the row's top margin and
 * reapplies the params, so the row moves while the expand runs.
 */
package com.zennetra.passistant.fragment.details;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;
import android.widget.LinearLayout;

final class ExpandRowUpdater implements AnimatorUpdateListener {

  final ExpandClickListener parent;

  final View row;

  ExpandRowUpdater(ExpandClickListener parent, View row) {
    this.parent = parent;
    this.row = row;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The cast requires the row's parent to be a LinearLayout. Reapplying the params with
    // setLayoutParams is what makes the row move.
    LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) this.row.getLayoutParams();
    lparams.topMargin = (Integer) animation.getAnimatedValue();
    this.row.setLayoutParams(lparams);
  }

}
