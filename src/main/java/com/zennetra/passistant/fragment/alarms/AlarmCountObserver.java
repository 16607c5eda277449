package com.zennetra.passistant.fragment.alarms;

import android.animation.ValueAnimator;
import android.database.DataSetObserver;
import android.view.View;

import com.zennetra.passistant.R;

final class AlarmCountObserver extends DataSetObserver {

  final AlarmListFragment owner;
  /**
   * -1 means no count has been seen yet. It is neither greater than 0 nor equal to 0, so the first
   * change never animates.
   */
  private int lastCount = -1;

  AlarmCountObserver(AlarmListFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onChanged() {
    // When the number of alarms changes, check if there are now 0
    // and update the add button and the bars accordingly.
    int count = owner.adapter.getCount();
    // A drop in count while a delete is pending closes the editor.
    if (owner.deletingAlarm != null && lastCount > count) {
      owner.hideEditor();
    }
    if (count == 0) {
      owner.addButton.setBackgroundResource(R.drawable.main_button_red);
      // Layouts without the undo or bottom bar only toggle the empty view.
      if (owner.undoBar == null || owner.bottomBar == null) {
        owner.emptyView.setVisibility(View.VISIBLE);
      } else {
        // The animation runs only when a non-empty list drops to zero. The first call, with
        // lastCount -1, sets the offset directly.
        if (lastCount > 0) {
          owner.emptyAnimator.start();
          owner.undoBar.setVisibility(View.VISIBLE);
          ValueAnimator translater = ValueAnimator.ofFloat(1f, 0f).setDuration(300);
          translater.setInterpolator(owner.emptyInterpolator);
          translater.addUpdateListener(new TranslateUpdateListener(this));
          translater.addListener(new OutAnimatorListener(this));
          translater.start();
        } else {
          // Set the list offset without animation.
          owner.undoBar.setVisibility(View.GONE);
          owner.emptyView.setVisibility(View.VISIBLE);
          owner.setListOffset(owner.baseOffset);
        }
      }
    } else {
      owner.addButton.setBackgroundResource(R.drawable.main_button_normal);
      if (owner.undoBar == null || owner.bottomBar == null) {
        owner.emptyView.setVisibility(View.GONE);
      } else {
        owner.undoBar.setVisibility(View.VISIBLE);
        // Only leaving a previously empty list animates. -1 on the first call takes the direct
        // path.
        if (lastCount == 0) {
          // The list was empty before: animate the undo bar in.
          owner.nonEmptyAnimator.start();
          ValueAnimator translater = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
          translater.setInterpolator(owner.nonEmptyInterpolator);
          translater.addUpdateListener(new MarginUpdateListener(this));
          translater.start();
        } else {
          // Set the list offset without animation.
          owner.undoBar.setVisibility(View.VISIBLE);
          owner.emptyView.setVisibility(View.GONE);
          owner.setListOffset(owner.baseOffset + owner.slideDistance);
        }
      }
    }
    // Save the current count to determine way of animation next time it changes
    lastCount = count;
    // lastCount is updated before the base class is notified, so the next change compares against
    // this count.
    super.onChanged();
  }
}
