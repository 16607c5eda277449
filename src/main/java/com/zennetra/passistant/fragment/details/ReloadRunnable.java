/*
 * Reloads the event details fragment first and then asks its activity to refresh all of its
 * content.
 */
package com.zennetra.passistant.fragment.details;

final class ReloadRunnable implements Runnable {

  final EventDetailsFragment fragment;

  ReloadRunnable(EventDetailsFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void run() {
    this.fragment.reload();
    this.fragment.activity.refreshAll();
  }

}
