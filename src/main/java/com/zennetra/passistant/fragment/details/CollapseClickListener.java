/*
 * Click handler on the subtask header that collapses the subtask list. Every row after the first
 * animates to a negative top margin so that it slides under the row above, and all rows move
 * together over 400 ms. The handler then marks the subtasks as not measured and installs an expand
 * handler on the header, so clicks alternate between collapsing and expanding.
 */
package com.zennetra.passistant.fragment.details;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.View.OnClickListener;

final class CollapseClickListener implements OnClickListener {

  final TaskDetailFragment fragment;

  CollapseClickListener(TaskDetailFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void onClick(View view) {
    // With fewer than two rows there is nothing to stack, so the click does nothing and the header
    // keeps this listener.
    if (this.fragment.subtaskContainer.getChildCount() >= 2) {
      ValueAnimator[] animations = new ValueAnimator[this.fragment.subtaskContainer
          .getChildCount() - 1];
      for (int i = 1; i < this.fragment.subtaskContainer.getChildCount(); i++) {
        View row = this.fragment.subtaskContainer.getChildAt(i);
        // Slides each row up under its predecessor via a negative top margin
        ValueAnimator va = ValueAnimator.ofInt(0, -(int) Math.round(0.9 * row.getMeasuredHeight()));
        va.addUpdateListener(new CollapseRowUpdater(this, row));
        // Row i fills slot i − 1 because the first row never moves.
        animations[i - 1] = va;
      }
      AnimatorSet set = new AnimatorSet();
      set.playTogether(animations);
      set.setDuration(400L);
      set.start();
      this.fragment.subtasksMeasured = false;
      this.fragment.subtaskHeader.setOnClickListener(new ExpandClickListener(this.fragment));
    }
  }

}
