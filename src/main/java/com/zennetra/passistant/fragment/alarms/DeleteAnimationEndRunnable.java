package com.zennetra.passistant.fragment.alarms;

/**
 * Class to perform after the animation when an alarm is to be deleted
 * */
final class DeleteAnimationEndRunnable implements Runnable {

  final DeleteAnimationClickListener parent;

  DeleteAnimationEndRunnable(DeleteAnimationClickListener parent) {
    this.parent = parent;
  }
  
  /**
   * Runs when the fade ends. The alarm removed is whatever fragment.deletingAlarm holds at that
   * moment.
   */
  @Override
  public final void run() {
    AlarmListFragment.removeWithAnimation(parent.owner.fragment, parent.owner.fragment.deletingAlarm, parent.view);
  }
}
