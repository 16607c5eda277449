/*
 * Click handler on the subtask header that reverses a collapse. Each row after the first animates
 * its top margin from its present value back to 0, with all rows together over 400 ms. The handler
 * then marks the subtasks as measured and installs a collapse handler on the header, so the next
 * click folds the list again.
 */
package com.zennetra.passistant.fragment.details;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

final class ExpandClickListener implements OnClickListener {

  final TaskDetailFragment fragment;

  ExpandClickListener(TaskDetailFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void onClick(View view) {
    // With fewer than two rows nothing animates, and neither the flag nor the listener changes.
    if (this.fragment.subtaskContainer.getChildCount() >= 2) {
      ValueAnimator[] animations = new ValueAnimator[this.fragment.subtaskContainer
          .getChildCount() - 1];
      for (int i = 1; i < this.fragment.subtaskContainer.getChildCount(); i++) {
        View row = this.fragment.subtaskContainer.getChildAt(i);
        // Example: a 50 px row left at −45 by a collapse animates back to 0 from −45.
        ValueAnimator va = ValueAnimator.ofInt(
            ((LinearLayout.LayoutParams) row.getLayoutParams()).topMargin, 0);
        va.addUpdateListener(new ExpandRowUpdater(this, row));
        animations[i - 1] = va;
      }
      AnimatorSet set = new AnimatorSet();
      set.playTogether(animations);
      set.setDuration(400L);
      set.start();
      this.fragment.subtasksMeasured = true;
      this.fragment.subtaskHeader.setOnClickListener(new CollapseClickListener(this.fragment));
    }
  }

}
