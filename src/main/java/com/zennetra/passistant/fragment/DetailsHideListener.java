/*
 * Runs when the detail view's hide animation finishes. It makes the fragment's content view
 * invisible, hides the button bar, and closes the details by popping the host's back stack down to
 * the "showDetails" entry.
 */
package com.zennetra.passistant.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class DetailsHideListener implements AnimationListener {

  final DetailFragment fragment;

  DetailsHideListener(DetailFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void onAnimationStart(Animation animation) {

  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    this.fragment.contentView.setVisibility(View.INVISIBLE);
    this.fragment.hideButtonBar();
    // The inclusive flag removes the "showDetails" entry itself along with anything above it, and
    // the immediate pop completes before this method returns.
    this.fragment.host.getSupportFragmentManager().popBackStackImmediate(
        "showDetails", FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    // Not used
  }

}
