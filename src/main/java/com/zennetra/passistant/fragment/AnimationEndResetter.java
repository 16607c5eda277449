/*
 * Runs when the shrink-back animation built in animateInFromItem finishes or is cancelled. It
 * returns the list item and the children that the scale updaters changed to their resting
 * transform, then pops the "showInputFragment" back stack entry. End and cancel do the same work,
 * so the item is not left scaled or shifted however the animator stops. The child handling mirrors
 * the fragment type checks in animateInFromItem, so a change to which children are scaled there
 * needs the same change here.
 */
package com.zennetra.passistant.fragment;

import android.animation.Animator;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.zennetra.passistant.fragment.create.NoteDetailFragment;
import com.zennetra.passistant.fragment.create.TaskInputFragment;

final class AnimationEndResetter implements
    Animator.AnimatorListener {

  /**
   * Supplies the host's FragmentManager for the pop, and its concrete type picks which children
   * get reset.
   */
  final BaseInputFragment fragment;

  final View eventView;

  AnimationEndResetter(BaseInputFragment fragment, View eventView) {
    this.fragment = fragment;
    this.eventView = eventView;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // The reset runs before the try block, so the item is restored even when the pop throws and is
    // skipped.
    this.resetViews();
    try {
      // The inclusive pop removes "showInputFragment" itself too. The pop is skipped if the state
      // was already saved.
      this.fragment.host.getSupportFragmentManager().popBackStackImmediate(
          "showInputFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    } catch (IllegalStateException ise) {
      // Do not pop fragment when state is lost
    }
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    // Same work as onAnimationEnd, so a cancelled animation leaves no scaled or shifted item
    // behind.
    this.resetViews();
    try {
      this.fragment.host.getSupportFragmentManager().popBackStackImmediate(
          "showInputFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    } catch (IllegalStateException ise) {
      // Do not pop fragment when state is lost
    }
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
  }

  /**
   * Restores the identity transform: alpha 1, no translation and scale 1, on the item and on the
   * children that the Pair and Scale updaters counter-scaled during the animation.
   */
  private void resetViews() {
    // Reset view
    this.eventView.setAlpha(1);
    this.eventView.setTranslationX(0);
    this.eventView.setTranslationY(0);
    this.eventView.setScaleX(1);
    this.eventView.setScaleY(1);
    // Note items have two counter-scaled children, the header and the first child of the body, and
    // a body shifted by PairTranslationYUpdater. Each is reset only if present.
    if (this.fragment instanceof NoteDetailFragment) {
      if (this.eventView instanceof ViewGroup) {
        View eventHeader = ((ViewGroup) this.eventView).getChildAt(0);
        // Child 1 is the note body.
        View eventBody = ((ViewGroup) this.eventView).getChildAt(1);
        View eventListHeading = null;
        if (eventBody != null && eventBody instanceof ViewGroup) {
          eventListHeading = ((ViewGroup) eventBody).getChildAt(0);
        }
        if (eventHeader != null) {
          eventHeader.setScaleY(1);
        }
        if (eventListHeading != null) {
          eventListHeading.setScaleY(1);
        }
        if (eventBody != null) {
          eventBody.setTranslationY(0);
        }
        if (eventHeader != null) {
          eventHeader.setScaleX(1);
        }
        if (eventListHeading != null) {
          eventListHeading.setScaleX(1);
        }
      }
    } else if (this.fragment instanceof TaskInputFragment) {
      // Task items only had their first child counter-scaled, by ScaleXUpdater and ScaleYUpdater.
      if (this.eventView instanceof ViewGroup) {
        View scaledView = ((ViewGroup) this.eventView).getChildAt(0);
        if (scaledView != null) {
          scaledView.setScaleY(1);
          scaledView.setScaleX(1);
        }
      }
    }
  }
}
