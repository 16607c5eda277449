package com.zennetra.passistant.fragment.alarms;

import android.view.View;

import com.zennetra.passistant.content.alarm.Alarm;

/**
 * OnClickListener that fades out an alarm row and then performs the removal of that alarm in the list
 * */
final class DeleteAnimationClickListener implements View.OnClickListener {
  final AlarmListController owner;
  final Alarm alarm;
  final View view;

  DeleteAnimationClickListener(AlarmListController parent, Alarm alarm, View view) {
    this.owner = parent;
    this.alarm = alarm;
    this.view = view;
  }

  /**
   * The alarm is stored on the fragment before the 300 ms fade starts. The end runnable removes
   * this listener's alarm, so a second delete during the fade does not change which one goes.
   */
  @Override
  public final void onClick(View v) {
    // Set up a delete animation.
    owner.fragment.deletingAlarm = alarm;
    view.animate().setDuration(300)
        .alpha(0)
        .translationY(-1f)
        .withEndAction(new DeleteAnimationEndRunnable(this));
  }
}
