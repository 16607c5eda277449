/*
 * Listener on the panel's open animator that puts every view the animation scaled, moved or faded
 * back at identity on cancel or end. On end it records whether the details are shown and returns
 * the content container to WRAP_CONTENT height. After a completed open it also runs the fragment's
 * pending action. The reset covers the panel views, the anchor view, and the anchor's title and
 * content children for note and task detail fragments.
 */
package com.zennetra.passistant.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.zennetra.passistant.fragment.details.NoteDetailFragment;
import com.zennetra.passistant.fragment.details.TaskDetailFragment;

final class ViewResetAnimatorListener implements AnimatorListener {

  /**
   * The open-animation owner; it gives access to the fragment and to the container, scroll and
   * shadow views that are reset here.
   */
  final OpenAnimationRunnable panel;

  /** Set by a cancel; the platform still calls onAnimationEnd after onAnimationCancel. */
  private boolean cancelled;

  ViewResetAnimatorListener(OpenAnimationRunnable owner) {
    this.panel = owner;
  }

  @Override
  public final void onAnimationStart(Animator animation) {

  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // Because cancel sets the flag before the end callback arrives, a cancelled open leaves
    // detailsShown false.
    panel.fragment.detailsShown = !cancelled;
    // With WRAP_CONTENT the container sizes itself to its content again once the animation is
    // over.
    LayoutParams lparams = panel.contentContainer.getLayoutParams();
    lparams.height = LayoutParams.WRAP_CONTENT;
    panel.contentContainer.setLayoutParams(lparams);
    // The pending action runs only after an uncancelled open, and before the views are reset.
    if(!cancelled && panel.fragment.pendingRunnable!=null) {
      panel.fragment.pendingRunnable.run();
    }
    // On cancel, resetViews runs twice, once here and once in onAnimationCancel. Each setter only
    // writes fixed values, so the repeat changes nothing.
    resetViews();
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    cancelled = true;
    resetViews();
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
    // Not needed
  }

  // Restores scale, translation and alpha of all views touched by the animation
  private void resetViews() {
    panel.stickyScroll.setScaleY(1);
    panel.inputDetailContainer.setScaleX(1);
    panel.titlePuffer.setScaleY(1);
    panel.inputDetailContainer.setTranslationY(0);
    panel.inputDetailContainer.setTranslationX(0);
    panel.dropShadow.setAlpha(1f);
    panel.inputDetailContainer.setAlpha(1f);
    // The child counter-scales are cleared as well. These calls require inputDetailContainer to
    // have a second child and stickyScroll a first.
    panel.inputDetailContainer.getChildAt(1).setScaleX(1f);
    panel.stickyScroll.getChildAt(0).setScaleY(1f);

    // The anchor gets full opacity, zero translation and unit scale.
    panel.fragment.anchorView.setAlpha(1f);
    panel.fragment.anchorView.setTranslationX(0f);
    panel.fragment.anchorView.setTranslationY(0f);
    panel.fragment.anchorView.setScaleX(1f);
    panel.fragment.anchorView.setScaleY(1f);
    // For notes, the anchor's child 0 is the title, child 1 is the content, and the content's
    // first child is the label. Each one is null-checked before it is reset.
    if(panel.fragment instanceof NoteDetailFragment) {
      if(panel.fragment.anchorView instanceof ViewGroup) {
        View titleView = ((ViewGroup)panel.fragment.anchorView).getChildAt(0);
        View contentView = ((ViewGroup)panel.fragment.anchorView).getChildAt(1);
        View contentLabel = null;
        if(contentView!=null && contentView instanceof ViewGroup) {
          contentLabel = ((ViewGroup)contentView).getChildAt(0);
        }
        if(titleView!=null) {
          titleView.setScaleY(1f);
        }
        if(contentLabel!=null) {
          contentLabel.setScaleY(1f);
        }
        if(contentView!=null) {
          contentView.setTranslationY(0f);
        }
        if(titleView!=null) {
          titleView.setScaleX(1f);
        }
        if(contentLabel!=null) {
          contentLabel.setScaleX(1f);
        }
      }
    } else if(panel.fragment instanceof TaskDetailFragment) {
      if(panel.fragment.anchorView instanceof ViewGroup) {
        View titleView = ((ViewGroup)panel.fragment.anchorView).getChildAt(0);
        if(titleView!=null) {
          titleView.setScaleY(1f);
          titleView.setScaleX(1f);
        }
      }
    }
  }

}
