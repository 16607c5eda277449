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
   * Runs when the fade ends and removes the alarm of the row that was faded out.
   */
  @Override
  public final void run() {
    parent.owner.fragment.removeWithAnimation(parent.alarm, parent.view);
  }
}
